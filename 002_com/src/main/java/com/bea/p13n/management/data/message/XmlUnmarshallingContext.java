/*
 * Reads XML back into objects through a cursor that walks the parsed DOM one element at a time.
 * The constructor parses the whole input and points the cursor at the root element. The
 * string-based readers consume the current element only when its local name matches, then move to
 * the next sibling element. Otherwise they return null and leave the cursor in place. Object reads
 * step into the element's children, let the object's xmlUnmarshal read its own fields through this
 * context, then step back out and past the element. Callers must therefore request fields in
 * document order.
 */
package com.bea.p13n.management.data.message;

import HTTPClient.Codecs;

import com.bea.p13n.management.data.common.MessageCatalog;
import com.bea.p13n.management.data.common.XmlHelper;
import com.bea.p13n.xml.schema.TimeInstant;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.zip.GZIPInputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import weblogic.apache.xerces.framework.XMLParser;
import weblogic.apache.xerces.parsers.DOMParser;

public class XmlUnmarshallingContext {

  /**
   * The cursor is the element the next read examines; it is null once the current level has no
   * more elements.
   */
  private Element mElement;
  private String mPackage;

  public XmlUnmarshallingContext(Reader in) throws XmlMarshalException {
    // create an XML parser
    Document doc = null;
    try {
      DOMParser parser = new DOMParser();
      // never load external entities
      parser.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      ((XMLParser)parser).parse(new InputSource(in));
      doc = parser.getDocument();
   } catch(Exception e) {
      // Any parse failure, including malformed XML, surfaces as an XmlMarshalException wrapping
      // the cause.
      throw new XmlMarshalException(e);
    }
    // The cursor starts at the root, so the first read must name the root element.
    mElement = doc.getDocumentElement();
  }

  public void setPackage(String pkg) {
    mPackage = pkg;
  }

  public String getPackage() {
    return mPackage;
  }

  /**
   * If the element is absent, this returns false and consumes nothing. Only the exact strings
   * "true" and "false" are accepted, so "TRUE" or an empty element throws.
   */
  public boolean unmarshalBoolean(String elementName)
    throws XmlMarshalException {
    boolean result = false;
    String string = unmarshalString(elementName);
    if (string != null) {
      if(string.equals("true") || string.equals("false"))
        result = Boolean.valueOf(string).booleanValue();
      else {
        Object[] o = {string};
        String err =  MessageCatalog.getExceptionMessage(
        "message.unmarshal.invalid.boolean.value", o);
        XmlMarshalException e = new XmlMarshalException(err);
        throw e;
      }
    }
    return result;
  }
  /**
   * If the element is absent, this returns 0. An empty element reads as "", which Integer.parseInt
   * rejects, and that exception is rethrown wrapped.
   */
  public int unmarshalInt(String elementName) throws XmlMarshalException {
    int result = 0;
    String string = unmarshalString(elementName);
    if (string != null) {
      try {
        result = Integer.parseInt(string);
      } catch(NumberFormatException nfe) {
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
      } catch(NumberFormatException nfe) {
        throw new XmlMarshalException(nfe);
      }
    }
    return result;
  }

  public byte[] unmarshalByteArray(String elementName)
    throws XmlMarshalException {
    byte[] bytes = null;
    String string = null;
    
    string = unmarshalString(elementName);
    if ( string != null) {
      // Decoding runs in three stages: base64 to a string, uudecode to bytes, then gunzip. An
      // absent element returns null.
      string = Codecs.base64Decode(string);
      bytes = Codecs.uudecode(string.toCharArray());

      ByteArrayInputStream in = new ByteArrayInputStream(bytes);

      try {
        GZIPInputStream zip = new GZIPInputStream(in);
        // The decompressed size is unknown up front, so each read is copied into an exact-length
        // chunk and the chunks are joined afterwards. For example, reads of 1024, 1024 and 452
        // bytes give a total of 2500 and one 2500-byte result.
        byte[] buffer = new byte[1024];
        LinkedList buffers = new LinkedList();
        int count = -1;
        int total = 0;

        while ((count = zip.read(buffer)) != -1) {
          total += count;
          byte[] copy = new byte[count];
          System.arraycopy(buffer, 0, copy, 0, count);
          buffers.add(copy);
        }
        zip.close();

        bytes = new byte[total];
        int size = buffers.size();
        int pos = 0;
        for(int i = 0; i < size; i++) {
          buffer = (byte[])buffers.get(i);
          System.arraycopy(buffer, 0, bytes, pos, buffer.length);
          pos += buffer.length;
        }
      } catch (IOException ioe) {
        throw new XmlMarshalException(ioe);
      }
    }

    return bytes;
  }

  public TimeInstant unmarshalTimeInstant(String elementName)
    throws XmlMarshalException {
    TimeInstant timeInstant = null;
    String string = null;
    if ((string = unmarshalString(elementName)) != null) {
      try {
        timeInstant = TimeInstant.createTimeInstant(string);
      } catch (ParseException pe) {
        throw new XmlMarshalException(pe);
      }        
    }
    return timeInstant;
  } 

  public String unmarshalString(String elementName)
    throws XmlMarshalException {
    String result = null;
    
    // A name mismatch returns null without moving the cursor, which is how optional fields are
    // skipped.
    if (mElement != null && mElement.getLocalName().equals(elementName)) {
      // Only the first child node is examined, and its value is XML-unescaped before it is
      // returned.
      Node child = mElement.getFirstChild(); 
      if ( child != null) {
        short type = child.getNodeType();
        if ( type == Node.CDATA_SECTION_NODE || type == Node.TEXT_NODE) {
          result = child.getNodeValue();
          result = XmlHelper.xmlUnescape(result);
        } else {
          // An element or other non-text first child is rejected, and the error reports its DOM
          // node type.
          Object[] o = {new Short(type)};
          String err = MessageCatalog.getExceptionMessage(
           "message.unmarshal.invalid.dom.node.type", o);
          XmlMarshalException e = new XmlMarshalException(err);
          throw e;        
        }
      } else { 
        // An element with no children reads as the empty string, not null.
        result = "";
      }
      // The cursor moves past the consumed element, skipping whitespace, comments and other
      // non-element siblings.
      mElement = next();
    }
    
    return result;
  } 
  
  /**
   * The class comes from the element's tag, translated to a Java name, and not from type. When a
   * package is set, it prefixes both names, so package "com.x" with type "Result" loads
   * "com.x.Result". If the element's class is neither the same as nor a subclass of the base type,
   * this returns null and the cursor stays put.
   */
  public XmlMarshalable unmarshal(String type) throws XmlMarshalException {
    XmlMarshalable result = null;

    if (mElement != null) {
      String elemName = mElement.getLocalName();
      String elemType = XmlHelper.xlateXmlTagToJavaName(elemName);
      if (mPackage != null) {
        elemType = mPackage + "." + elemType;
        type = mPackage +  "." + type;
      }
      Element savedElement = mElement;
      try {
        Class baseClass = Class.forName(type);
        Class elemClass = Class.forName(elemType);
        // Any reflection failure returns null with the cursor restored to this element; unmarshal
        // errors are rethrown.
        if (elemType.equals(type) || baseClass.isAssignableFrom(elemClass)) {
          // The element's class needs a public no-argument constructor.
          result = (XmlMarshalable)elemClass.newInstance();
          result = unmarshal(result);
        }
      } catch(XmlMarshalException e) {
        // This restores the cursor, which unmarshal(blank) left inside the children when the
        // nested read failed.
        mElement = savedElement;
        throw e;
      } catch(Exception e) {
        // ignore like it didn't happen
        mElement = savedElement;
        result = null;
      }
    }

    return result;
  }

  /**
   * The blank's getXmlName must equal the current element's local name, or an exception is thrown.
   * A null cursor returns null and leaves blank untouched.
   */
  public XmlMarshalable unmarshal(XmlMarshalable blank)
    throws XmlMarshalException {
    XmlMarshalable result = null;
    if (mElement != null) {
      String elementName = mElement.getLocalName();
      String blankName = blank.getXmlName();
      if (!elementName.equals(blankName)) {
        Object[] o = {elementName, blankName};
        String err = MessageCatalog.getExceptionMessage(
          "message.unmarshal.element.name.mismatch", o);
        XmlMarshalException e = new XmlMarshalException(err);
        throw e;        
      }
      result = blank;
      // save this element while we recurse down into the tree
      Element savedElement = mElement;
      // now get the first child
      mElement = firstChild();
      // and let the element unmarshal its children
      result.xmlUnmarshal(this);
      // this element is done, so restore the saved element
      mElement = savedElement;
      // Restoring the cursor before stepping means any children the object did not read are
      // skipped, not misread as siblings.
      mElement = next();
    }
    return result;
  }

  /**
   * This returns the next sibling element, skipping non-element nodes, or null when the cursor is
   * null or nothing follows. It does not move the cursor itself.
   */
  private Element next() {
    Element element = null;
    if (mElement != null) {
      Node next = mElement.getNextSibling();      
      while(next != null) {
        if (next instanceof Element) {
          element = (Element)next;
          break;
        }
        next = next.getNextSibling();
      }
    }
    return element;
  }

  /**
   * This is like next but starts from the cursor's first child, returning its first element child
   * or null.
   */
  private Element firstChild() {
    Element element = null;
    if (mElement != null) {
      Node next = mElement.getFirstChild();
      while(next != null) {
        if (next instanceof Element) {
          element = (Element)next;
          break;
        }
        next = next.getNextSibling();
      }
    }
    return element;
  }

}
