package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataItemResultSet;
import com.bea.p13n.management.data.repository.Result;

import java.util.List;

/**
 * Encapsulates a custom DataItemResultSet wherein a list of DataItems and
 * a result code indicating the success of the operation are encapsulated.
 *
 */
public class DataItemResultSetImpl implements DataItemResultSet {

  private List dataItemList = null;

  /**
   * Defaults to Result.OK, so the result reads as success unless setResult is called.
   */
  private Result result = Result.OK;


  public DataItemResultSetImpl(List dataItemList) {
    this.dataItemList = dataItemList;
  }


  public List getDataItems() {
    return dataItemList;
  }


  public Result getResult() {
    return result;
  }


  public void setResult(Result result) {
    this.result = result;
  }

}
