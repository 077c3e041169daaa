/*
 * Specializes LiteralDocumentImpl for a literal holding one decimal element. The getter and setter
 * reach the first decimal child under monitor() after check_orphaned. They convert through
 * BigDecimal, or exchange XmlDecimal objects in the x-prefixed pair.
 */
package com.bea.p13n.expression.schema.literal.impl;

import com.bea.p13n.expression.schema.impl.LiteralDocumentImpl;
import com.bea.p13n.expression.schema.literal.DecimalDocument;

import java.math.BigDecimal;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDecimal;

/**
 * A document containing one decimal(@http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1)
 * element.
 * 
 * This is a complex type.
 */
public class DecimalDocumentImpl extends LiteralDocumentImpl implements DecimalDocument {
  private static final long serialVersionUID = 1L;

  public DecimalDocumentImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Element name in the literal namespace.
   */
  private static final QName DECIMAL$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
      "decimal");

  public BigDecimal getDecimal() {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(DECIMAL$0, 0);
      if (target == null) {
        // Unlike the primitive literals, an absent decimal reads as null rather than zero, so
        // callers must check before use.
        return null;
      }
      return target.getBigDecimalValue();
    }
  }

  public XmlDecimal xgetDecimal() {
    synchronized (monitor()) {
      check_orphaned();
      XmlDecimal target = null;
      // Returns the live stored element, or null when none exists.
      target = (XmlDecimal) get_store().find_element_user(DECIMAL$0, 0);
      return target;
    }
  }

  public void setDecimal(BigDecimal decimal) {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(DECIMAL$0, 0);
      if (target == null) {
        // Creates the decimal child only on first set, keeping one element per literal.
        target = (SimpleValue) get_store().add_element_user(DECIMAL$0);
      }
      target.setBigDecimalValue(decimal);
    }
  }

  public void xsetDecimal(XmlDecimal decimal) {
    synchronized (monitor()) {
      check_orphaned();
      XmlDecimal target = null;
      target = (XmlDecimal) get_store().find_element_user(DECIMAL$0, 0);
      if (target == null) {
        target = (XmlDecimal) get_store().add_element_user(DECIMAL$0);
      }
      // Copies the argument's value into the stored element.
      target.set(decimal);
    }
  }
}
