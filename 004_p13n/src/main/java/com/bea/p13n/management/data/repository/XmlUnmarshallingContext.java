package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.common.XmlHelper;
import com.bea.p13n.xml.schema.TimeInstant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.text.ParseException;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Reads a parsed document as a cursor: the current element is the next one to consume, and each
 * successful unmarshal call moves it to the following sibling element. Fields must therefore be
 * read in the order they were written; a field that is absent gives its default and leaves the
 * cursor where it is.
 */
public class XmlUnmarshallingContext {

  private Element mElement;
  private String mPackage;

  public XmlUnmarshallingContext(Reader in) throws XmlMarshalException {
    Document doc = null;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setValidating(false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      // never load external entities
      builder.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      doc = builder.parse(new InputSource(in));
    }
    catch (Exception e) {
      throw new XmlMarshalException(e);
    }
    mElement = doc.getDocumentElement();
  }

  /**
   * Sets the package that element names are looked up in by {@link #unmarshal(String)}.
   */
  public void setPackage(String pkg) {
    mPackage = pkg;
  }

  public String getPackage() {
    return mPackage;
  }

  /**
   * A missing element gives false; text other than "true" or "false" is rejected.
   */
  public boolean unmarshalBoolean(String elementName) throws XmlMarshalException {
    boolean result = false;
    String string = unmarshalString(elementName);
    if (string != null) {
      if (string.equals("true") || string.equals("false")) {
        result = Boolean.valueOf(string).booleanValue();
      }
      else {
        throw new XmlMarshalException("Invalid boolean value for " + elementName + ": " + string);
      }
    }
    return result;
  }

  public int unmarshalInt(String elementName) throws XmlMarshalException {
    int result = 0;
    String string = unmarshalString(elementName);
    if (string != null) {
      try {
        result = Integer.parseInt(string);
      }
      catch (NumberFormatException nfe) {
        throw new XmlMarshalException(nfe);
      }
    }
    return result;
  }

  public long unmarshalLong(String elementName) throws XmlMarshalException {
    long result = 0;
    String string = unmarshalString(elementName);
    if (string != null) {
      try {
        result = Long.parseLong(string);
      }
      catch (NumberFormatException nfe) {
        throw new XmlMarshalException(nfe);
      }
    }
    return result;
  }

  /**
   * The text is base64 decoded, then gunzipped; null when the element is absent.
   */
  public byte[] unmarshalByteArray(String elementName) throws XmlMarshalException {
    byte[] bytes = null;
    String string = unmarshalString(elementName);
    if (string != null) {
      try {
        GZIPInputStream zip = new GZIPInputStream(
            new ByteArrayInputStream(Base64.getMimeDecoder().decode(string)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int count = zip.read(buffer); count != -1; count = zip.read(buffer)) {
          out.write(buffer, 0, count);
        }
        zip.close();
        bytes = out.toByteArray();
      }
      catch (IOException ioe) {
        throw new XmlMarshalException(ioe);
      }
      catch (IllegalArgumentException iae) {
        throw new XmlMarshalException(iae);
      }
    }
    return bytes;
  }

  public TimeInstant unmarshalTimeInstant(String elementName) throws XmlMarshalException {
    TimeInstant timeInstant = null;
    String string = unmarshalString(elementName);
    if (string != null) {
      try {
        timeInstant = TimeInstant.createTimeInstant(string);
      }
      catch (ParseException pe) {
        throw new XmlMarshalException(pe);
      }
    }
    return timeInstant;
  }

  /**
   * Returns null and leaves the cursor unmoved unless the current element has this name; an
   * empty element yields "".
   */
  public String unmarshalString(String elementName) throws XmlMarshalException {
    String result = null;
    if (mElement != null && elementName.equals(localName(mElement))) {
      StringBuffer text = new StringBuffer();
      for (Node child = mElement.getFirstChild(); child != null; child = child.getNextSibling()) {
        short type = child.getNodeType();
        if (type == Node.CDATA_SECTION_NODE || type == Node.TEXT_NODE) {
          text.append(child.getNodeValue());
        }
        else if (type != Node.COMMENT_NODE) {
          throw new XmlMarshalException("Unexpected content in element " + elementName
                                        + ", node type " + type);
        }
      }
      result = XmlHelper.xmlUnescape(text.toString());
      mElement = next();
    }
    return result;
  }

  /**
   * Builds an object from the current element's name (qualified by the package when set), if
   * that class is the given type or a subtype of it; otherwise returns null and leaves the
   * cursor unmoved.
   */
  public XmlMarshalable unmarshal(String type) throws XmlMarshalException {
    XmlMarshalable result = null;
    if (mElement != null) {
      String elemType = XmlHelper.xlateXmlTagToJavaName(localName(mElement));
      if (mPackage != null) {
        elemType = mPackage + "." + elemType;
        type = mPackage + "." + type;
      }
      Class baseClass;
      Class elemClass;
      try {
        baseClass = Class.forName(type);
        elemClass = Class.forName(elemType);
      }
      catch (ClassNotFoundException cnfe) {
        return null;
      }
      if (baseClass.isAssignableFrom(elemClass) && XmlMarshalable.class.isAssignableFrom(elemClass)) {
        try {
          result = (XmlMarshalable) elemClass.newInstance();
        }
        catch (Exception e) {
          throw new XmlMarshalException("Cannot create " + elemType, e);
        }
        result = unmarshal(result);
      }
    }
    return result;
  }

  /**
   * Fills the given object from the current element, which must carry the object's XML name.
   */
  public XmlMarshalable unmarshal(XmlMarshalable blank) throws XmlMarshalException {
    XmlMarshalable result = null;
    if (mElement != null) {
      String elementName = localName(mElement);
      String blankName = blank.getXmlName();
      if (!elementName.equals(blankName)) {
        throw new XmlMarshalException("Element " + elementName + " found where " + blankName
                                      + " was expected");
      }
      result = blank;
      Element savedElement = mElement;
      mElement = firstChild();
      result.xmlUnmarshal(this);
      mElement = savedElement;
      mElement = next();
    }
    return result;
  }

  private static String localName(Element element) {
    String name = element.getLocalName();
    return name != null ? name : element.getTagName();
  }

  private Element next() {
    if (mElement != null) {
      for (Node next = mElement.getNextSibling(); next != null; next = next.getNextSibling()) {
        if (next instanceof Element) {
          return (Element) next;
        }
      }
    }
    return null;
  }

  private Element firstChild() {
    if (mElement != null) {
      for (Node next = mElement.getFirstChild(); next != null; next = next.getNextSibling()) {
        if (next instanceof Element) {
          return (Element) next;
        }
      }
    }
    return null;
  }
}
