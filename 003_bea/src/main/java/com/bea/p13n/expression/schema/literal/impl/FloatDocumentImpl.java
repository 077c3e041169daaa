/*
 * Specializes LiteralDocumentImpl for a literal holding one float element. The getter and setter
 * reach the first float child under monitor() after check_orphaned. The plain pair converts to
 * Java float, and the x-prefixed pair exchanges XmlFloat objects.
 */
package com.bea.p13n.expression.schema.literal.impl;

import com.bea.p13n.expression.schema.impl.LiteralDocumentImpl;
import com.bea.p13n.expression.schema.literal.FloatDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlFloat;

/**
 * A document containing one float(@http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1)
 * element.
 * 
 * This is a complex type.
 */
public class FloatDocumentImpl extends LiteralDocumentImpl implements FloatDocument {
  private static final long serialVersionUID = 1L;

  public FloatDocumentImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Element name in the literal namespace.
   */
  private static final QName FLOAT$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
      "float");

  public float getFloat() {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(FLOAT$0, 0);
      if (target == null) {
        // An absent element reads as 0.0F, the same as a stored zero. Call xgetFloat, which
        // returns null instead, to detect absence.
        return 0.0F;
      }
      return target.getFloatValue();
    }
  }

  public XmlFloat xgetFloat() {
    synchronized (monitor()) {
      check_orphaned();
      XmlFloat target = null;
      // Returns the stored element, or null if none exists yet.
      target = (XmlFloat) get_store().find_element_user(FLOAT$0, 0);
      return target;
    }
  }

  public void setFloat(float xfloat) {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(FLOAT$0, 0);
      if (target == null) {
        // The float child is created on first set only, so the literal holds one element.
        target = (SimpleValue) get_store().add_element_user(FLOAT$0);
      }
      target.setFloatValue(xfloat);
    }
  }

  public void xsetFloat(XmlFloat xfloat) {
    synchronized (monitor()) {
      check_orphaned();
      XmlFloat target = null;
      target = (XmlFloat) get_store().find_element_user(FLOAT$0, 0);
      if (target == null) {
        target = (XmlFloat) get_store().add_element_user(FLOAT$0);
      }
      // Copies the given value into the existing or new element.
      target.set(xfloat);
    }
  }
}
