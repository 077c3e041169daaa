/*
 * A data item for query result sets that adds no fields of its own; marshalling and unmarshalling
 * go straight to DataItemImpl.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;

/**
 * Data item carrying information returned in a result set.
 */
public class DataInfo extends DataItemImpl {

  // XmlMarshalable //////////////////////////////////////////////////

  public void xmlMarshal( XmlMarshallingContext ctx ) throws XmlMarshalException {
    super.xmlMarshal( ctx );
  }

  public void xmlUnmarshal( XmlUnmarshallingContext ctx ) throws XmlMarshalException {
    super.xmlUnmarshal( ctx );
  }

  /**
   * Static, so it hides rather than overrides anything; callers must ask for this name on the
   * class directly.
   */
  public static String getClassXmlName () {
    return "data-info";
  }
}
