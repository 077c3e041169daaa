package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.common.XmlHelper;
import com.bea.p13n.xml.schema.TimeInstant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

/**
 * Streams indented XML to a Writer. Null values of every type are skipped entirely, so the
 * reading side gets its default for them.
 */
public class XmlMarshallingContext {

  private Writer mOut;
  private String mNamespace;
  private boolean mNewLine;
  private int mIndent;

  public XmlMarshallingContext(Writer out, String namespace) throws XmlMarshalException {
    this(out, namespace, true);
  }

  public XmlMarshallingContext(Writer out, String namespace, boolean appendPrologue)
      throws XmlMarshalException {
    mOut = out;
    mNamespace = namespace;
    mNewLine = true;
    if (appendPrologue) {
      appendln("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    }
  }

  public String getNamespace() {
    return mNamespace;
  }

  public void marshal(String xmlName, boolean value) throws XmlMarshalException {
    marshal(xmlName, String.valueOf(value));
  }

  public void marshal(String xmlName, int value) throws XmlMarshalException {
    marshal(xmlName, String.valueOf(value));
  }

  public void marshal(String xmlName, long value) throws XmlMarshalException {
    marshal(xmlName, String.valueOf(value));
  }

  /**
   * The bytes are gzipped, then base64 encoded; XmlUnmarshallingContext.unmarshalByteArray undoes
   * both.
   */
  public void marshal(String xmlName, byte[] value) throws XmlMarshalException {
    if (value != null) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
        GZIPOutputStream zip = new GZIPOutputStream(out);
        zip.write(value);
        zip.close();
      }
      catch (IOException ioe) {
        throw new XmlMarshalException(ioe);
      }
      marshal(xmlName, Base64.getEncoder().encodeToString(out.toByteArray()));
    }
  }

  public void marshal(String xmlName, String value) throws XmlMarshalException {
    if (value != null) {
      append("<");
      append(xmlName);
      append(">");
      append(XmlHelper.xmlEscape(value));
      append("</");
      append(xmlName);
      appendln(">");
    }
  }

  public void marshal(String xmlName, TimeInstant value) throws XmlMarshalException {
    if (value != null) {
      marshal(xmlName, value.toString());
    }
  }

  public void marshal(String xmlName, XmlMarshalable value) throws XmlMarshalException {
    if (value != null) {
      append("<");
      append(xmlName);
      appendln(">");
      indent();
      value.xmlMarshal(this);
      unindent();
      append("</");
      append(xmlName);
      appendln(">");
    }
  }

  /**
   * Marshalable objects are written nested, everything else through toString().
   */
  public void marshal(String xmlName, Object value) throws XmlMarshalException {
    if (value != null) {
      if (value instanceof XmlMarshalable) {
        marshal(xmlName, (XmlMarshalable) value);
      }
      else {
        marshal(xmlName, value.toString());
      }
    }
  }

  public void marshalCData(String xmlName, String value) throws XmlMarshalException {
    if (value != null) {
      append("<");
      append(xmlName);
      append("><![CDATA[");
      append(value);
      append("]]></");
      append(xmlName);
      appendln(">");
    }
  }

  public void append(String s) throws XmlMarshalException {
    try {
      if (mNewLine) {
        for (int i = 0; i < mIndent; i++) {
          mOut.write("  ");
        }
        mNewLine = false;
      }
      mOut.write(s);
      mOut.flush();
    }
    catch (IOException ioe) {
      throw new XmlMarshalException(ioe);
    }
  }

  public void appendln() throws XmlMarshalException {
    append(System.getProperty("line.separator", "\n"));
    mNewLine = true;
  }

  public void appendln(String s) throws XmlMarshalException {
    append(s);
    appendln();
  }

  public void indent() {
    mIndent++;
  }

  public void unindent() {
    mIndent--;
  }
}
