package com.bea.p13n.management.data.repository;

import java.io.Serializable;
import java.util.List;

/**
 *   The collection of data items that matched the query specification.
 *   <code>DataItemRetultSet</code> holds the query execution status as well as a list of the resulted data items.
 *   
 * @see DataItemQuery
 */
public interface DataItemResultSet extends Serializable {

   /**
    *   Gets the list of <code>DataItem</code>s matched by the query.
    *
    *   @return Returns the list of <code>DataItem</code>s matched by the query.
    */
   public List getDataItems();

   /**
    * Holds the execution status of the query, kept apart from the list of matched items.
    */
   public Result getResult();
   /**
    * Lets a persistence manager record the status after the result set has been built.
    */
   public void setResult(Result result);

}
