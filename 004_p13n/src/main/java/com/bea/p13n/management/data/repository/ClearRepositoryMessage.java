package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Instructs repository to clear persistent data items.
 */
public class ClearRepositoryMessage extends Message {

  private DataItemFilter mDataItemFilter;

  // XmlMarshalable //////////////////////////////////////////////////

  public String getXmlName() {
    return getClassXmlName();
  }

  /**
   * Returns the filter that will be applied.
   *
   * @return the filter described by this message.
   */
  public DataItemFilter getDataItemFilter() {
    return mDataItemFilter;
  }

  /**
   * Sets the filter that will be applied.
   * Null means all URIs.
   */
  public void setDataItemFilter( DataItemFilter filter ) {
    mDataItemFilter = filter;
  }

  public void xmlMarshal( XmlMarshallingContext ctx ) throws XmlMarshalException {
    super.xmlMarshal( ctx );
    // A null filter, which means all URIs, is written as no element at all.
    if ( mDataItemFilter != null ) {
      ctx.marshal( mDataItemFilter.getXmlName(), mDataItemFilter );
    }
  }

  public void xmlUnmarshal( XmlUnmarshallingContext ctx ) throws XmlMarshalException {
    super.xmlUnmarshal( ctx );
    // The filter is read from "uri-filter". It stays null when that element is absent, which keeps
    // the all-URIs meaning.
    XmlMarshalable marshalable = ctx.unmarshal( "uri-filter" );
    if ( marshalable != null ) {
      mDataItemFilter = ( DataItemFilter ) marshalable;
    }
  }

  public static String getClassXmlName() {
    return "clear-repository-message";
  }
}
