/*
 * Specializes LiteralDocumentImpl for a literal holding one boolean element. Reads and writes go
 * through the first boolean child in the element store, under monitor() and after check_orphaned.
 * The plain accessors convert to and from a Java boolean, and the x-prefixed ones exchange
 * XmlBoolean objects.
 */
package com.bea.p13n.expression.schema.literal.impl;

import com.bea.p13n.expression.schema.impl.LiteralDocumentImpl;
import com.bea.p13n.expression.schema.literal.BooleanDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;

/**
 * A document containing one boolean(@http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1)
 * element.
 * 
 * This is a complex type.
 */
public class BooleanDocumentImpl extends LiteralDocumentImpl implements BooleanDocument {
  private static final long serialVersionUID = 1L;

  public BooleanDocumentImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Element name in the literal namespace, which is separate from the expressions namespace.
   */
  private static final QName BOOLEAN$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
      "boolean");

  public boolean getBoolean() {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(BOOLEAN$0, 0);
      if (target == null) {
        // A missing element reads as false, which looks the same as a stored false. Use
        // xgetBoolean, which returns null when absent, to tell the two apart.
        return false;
      }
      return target.getBooleanValue();
    }
  }

  public XmlBoolean xgetBoolean() {
    synchronized (monitor()) {
      check_orphaned();
      XmlBoolean target = null;
      // Returns the live stored element, or null when the literal has no boolean yet.
      target = (XmlBoolean) get_store().find_element_user(BOOLEAN$0, 0);
      return target;
    }
  }

  public void setBoolean(boolean xboolean) {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(BOOLEAN$0, 0);
      if (target == null) {
        // The element is created on first set only, so repeated calls rewrite one child.
        target = (SimpleValue) get_store().add_element_user(BOOLEAN$0);
      }
      target.setBooleanValue(xboolean);
    }
  }

  public void xsetBoolean(XmlBoolean xboolean) {
    synchronized (monitor()) {
      check_orphaned();
      XmlBoolean target = null;
      target = (XmlBoolean) get_store().find_element_user(BOOLEAN$0, 0);
      if (target == null) {
        target = (XmlBoolean) get_store().add_element_user(BOOLEAN$0);
      }
      // Copies the argument's value into the stored element.
      target.set(xboolean);
    }
  }
}
