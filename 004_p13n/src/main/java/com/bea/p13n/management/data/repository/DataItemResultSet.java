/*
 * Holds the data items returned by a repository query, together with an overall Result. Only the
 * items take part in XML: each is marshalled under its own element name, and unmarshalling appends
 * elements until none remain. The Result field is never marshalled, so an unmarshalled set reports
 * OK.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Result set from a query of the a repository.
 *
 *
 */
public class DataItemResultSet implements XmlMarshalable {

  private List mDataItemList;
  /**
   * Defaults to OK, so a set that is only filled with items reports success.
   */
  private Result result = Result.OK;

  public DataItemResultSet() {
      mDataItemList = new LinkedList();
  }

  /**
   * The caller's list is stored by reference, so later changes to it show here; a null list fails
   * in xmlMarshal, xmlUnmarshal and toString.
   */
  public DataItemResultSet( List dataItemList ) {
    mDataItemList = dataItemList;
  }

  public List getDataItems() {
    return mDataItemList;
  }

  public Result getResult() {
      return result;
  }

  public void setResult(Result result) {
      this.result = result;
  }

  // XmlMarshalable //////////////////////////////////////////////////

  public String getXmlName() {
    return getClassXmlName();
  }

  public void xmlMarshal( XmlMarshallingContext ctx ) throws XmlMarshalException {
    for ( Iterator it = mDataItemList.iterator(); it.hasNext(); ) {
      Object next = it.next();
      // Every element must implement XmlMarshalable, otherwise the cast throws ClassCastException
      // partway through the output.
      ctx.marshal( ( ( XmlMarshalable ) next ).getXmlName(), next );
    }
  }

  public void xmlUnmarshal( XmlUnmarshallingContext ctx ) throws XmlMarshalException {
    XmlMarshalable marshalable = null;
    // Appends to the existing list rather than replacing it; the loop ends when unmarshal returns
    // null.
    while ( ( marshalable = ctx.unmarshal( "DataInfo" ) ) != null ) {
      mDataItemList.add( marshalable );
    }
  }

  public static String getClassXmlName() {
    return "data-item-result-set";
  }

  public String toString() {
    // Any marshalling failure is turned into the returned text, so toString never throws.
    try {
      StringWriter writer = new StringWriter();
      XmlMarshallingContext ctx = new XmlMarshallingContext( writer, "" );
      xmlMarshal( ctx );
      return writer.toString();
    } catch ( Exception e ) {
      return "Exception marshalling: " + e;
    }
  }
}
