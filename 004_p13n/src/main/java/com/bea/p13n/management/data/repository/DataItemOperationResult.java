/*
 * Progress message reporting the outcome of one operation: the action type string, the URI it
 * touched and a Result. Only these three fields are written and read here. A missing Result is
 * simply left out of the XML.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Result from executing a particular operation.
 *
 *
 */
public class DataItemOperationResult extends ProgressMessage {

  private String mAction;
  private String mUri;
  private Result mOperationResult;

  public DataItemOperationResult() {
    super();
  }

  public String getAction() {
    return mAction;
  }

  public void setAction( String action ) {
    mAction = action;
  }

  public String getUri() {
    return mUri;
  }

  public void setUri( String uri ) {
    mUri = uri;
  }

  public Result getOperationResult() {
    return mOperationResult;
  }

  public void setOperationResult( Result operationResult ) {
    mOperationResult = operationResult;
  }

  // XmlMarshalable //////////////////////////////////////////////////

  public String getXmlName() {
    return getClassXmlName();
  }

  /**
   * No super call is made, so only this class's own fields reach the XML.
   */
  public void xmlMarshal( XmlMarshallingContext ctx ) throws XmlMarshalException {
    ctx.marshal( "action", mAction );
    ctx.marshal( "uri", mUri );
    // A null result writes no element; the element is named after the Result's own XML name.
    if ( mOperationResult != null ) {
      ctx.marshal( mOperationResult.getXmlName(), mOperationResult );
    }
  }

  public void xmlUnmarshal( XmlUnmarshallingContext ctx ) throws XmlMarshalException {
    mAction = ctx.unmarshalString( "action" );
    mUri = ctx.unmarshalString( "uri" );

    // If no such element is present, mOperationResult keeps its current value, which is null on a
    // fresh instance.
    XmlMarshalable marshalable = ctx.unmarshal( "Result" );
    if ( marshalable != null ) {
      mOperationResult = ( Result ) marshalable;
    }
  }

  public static String getClassXmlName() {
    return "data-item-operation-result";
  }

  /**
   * Unset fields print as "null", for example "URI: null. Action: UPDATE. Result: null".
   */
  public String toString() {
    return ( "URI: " + mUri + ". Action: " + mAction + ". Result: " + mOperationResult );
  }
}
