package com.bea.p13n.management.data.repository;

import java.io.Reader;
import java.io.Writer;

/**
 * A top-level document: it opens the marshalling context to write itself as the root element,
 * and the unmarshalling context to read itself back, finding the classes of nested elements in
 * this package.
 */
public abstract class XmlMarshalableDocument implements XmlMarshalable {

  public void xmlMarshal(Writer out) throws XmlMarshalException {
    XmlMarshallingContext ctx = new XmlMarshallingContext(out, null);
    ctx.marshal(getXmlName(), this);
  }

  public void xmlUnmarshal(Reader in) throws XmlMarshalException {
    XmlUnmarshallingContext ctx = new XmlUnmarshallingContext(in);
    ctx.setPackage("com.bea.p13n.management.data.repository");
    ctx.unmarshal(this);
  }

  public abstract String getXmlName();

  public abstract void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException;

  public abstract void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException;
}
