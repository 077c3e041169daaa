/*
 * Specializes LiteralDocumentImpl for a literal holding one integer element, typed as XmlInt. The
 * getter and setter use the first integer child under monitor() after check_orphaned. The plain
 * pair converts to Java int.
 */
package com.bea.p13n.expression.schema.literal.impl;

import com.bea.p13n.expression.schema.impl.LiteralDocumentImpl;
import com.bea.p13n.expression.schema.literal.IntegerDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;

/**
 * A document containing one integer(@http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1)
 * element.
 * 
 * This is a complex type.
 */
public class IntegerDocumentImpl extends LiteralDocumentImpl implements IntegerDocument {
  private static final long serialVersionUID = 1L;

  public IntegerDocumentImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Element name in the literal namespace.
   */
  private static final QName INTEGER$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
      "integer");

  public int getInteger() {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(INTEGER$0, 0);
      if (target == null) {
        // A missing element reads as 0, the same as a stored zero. xgetInteger returns null
        // instead, so it can tell the two cases apart.
        return 0;
      }
      return target.getIntValue();
    }
  }

  public XmlInt xgetInteger() {
    synchronized (monitor()) {
      check_orphaned();
      XmlInt target = null;
      // Returns the stored XmlInt, or null when the literal has no integer.
      target = (XmlInt) get_store().find_element_user(INTEGER$0, 0);
      return target;
    }
  }

  public void setInteger(int integer) {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(INTEGER$0, 0);
      if (target == null) {
        // Adds the integer child only when missing, so repeated sets overwrite one element.
        target = (SimpleValue) get_store().add_element_user(INTEGER$0);
      }
      target.setIntValue(integer);
    }
  }

  public void xsetInteger(XmlInt integer) {
    synchronized (monitor()) {
      check_orphaned();
      XmlInt target = null;
      target = (XmlInt) get_store().find_element_user(INTEGER$0, 0);
      if (target == null) {
        target = (XmlInt) get_store().add_element_user(INTEGER$0);
      }
      // Copies the argument's value into the stored element.
      target.set(integer);
    }
  }
}
