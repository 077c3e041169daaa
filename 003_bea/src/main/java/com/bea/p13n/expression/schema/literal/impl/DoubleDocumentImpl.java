/*
 * Specializes LiteralDocumentImpl for a literal holding one double element. The getter and setter
 * use the first double child under monitor() after check_orphaned. The plain pair uses Java double
 * values, and the x-prefixed pair uses XmlDouble objects.
 */
package com.bea.p13n.expression.schema.literal.impl;

import com.bea.p13n.expression.schema.impl.LiteralDocumentImpl;
import com.bea.p13n.expression.schema.literal.DoubleDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDouble;

/**
 * A document containing one double(@http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1)
 * element.
 * 
 * This is a complex type.
 */
public class DoubleDocumentImpl extends LiteralDocumentImpl implements DoubleDocument {
  private static final long serialVersionUID = 1L;

  public DoubleDocumentImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Element name in the literal namespace.
   */
  private static final QName DOUBLE$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
      "double");

  public double getDouble() {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(DOUBLE$0, 0);
      if (target == null) {
        // A missing element yields 0.0, which matches a stored zero. xgetDouble returns null in
        // that case and so distinguishes the two.
        return 0.0;
      }
      return target.getDoubleValue();
    }
  }

  public XmlDouble xgetDouble() {
    synchronized (monitor()) {
      check_orphaned();
      XmlDouble target = null;
      // Returns the stored element as is, or null when absent.
      target = (XmlDouble) get_store().find_element_user(DOUBLE$0, 0);
      return target;
    }
  }

  public void setDouble(double xdouble) {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(DOUBLE$0, 0);
      if (target == null) {
        // Adds the element only when missing, so repeated sets rewrite the same child.
        target = (SimpleValue) get_store().add_element_user(DOUBLE$0);
      }
      target.setDoubleValue(xdouble);
    }
  }

  public void xsetDouble(XmlDouble xdouble) {
    synchronized (monitor()) {
      check_orphaned();
      XmlDouble target = null;
      target = (XmlDouble) get_store().find_element_user(DOUBLE$0, 0);
      if (target == null) {
        target = (XmlDouble) get_store().add_element_user(DOUBLE$0);
      }
      // Copies the typed argument's value into the stored element.
      target.set(xdouble);
    }
  }
}
