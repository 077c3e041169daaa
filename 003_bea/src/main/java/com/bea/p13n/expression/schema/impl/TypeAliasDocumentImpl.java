/*
 * Binds an XML document whose content is a single "type-alias" element in a fixed namespace. Each
 * accessor locks the store's monitor, checks the object is still attached, and looks up the first
 * matching element. Getters return the element's text or its typed holder. Setters create the
 * element when it is absent and otherwise overwrite it. The nested holder type stores the
 * element's atomic string value.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.TypeAliasDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML type-alias(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1).
 *
 * This is a complex type.
 */
public class TypeAliasDocumentImpl extends XmlComplexContentImpl
    implements TypeAliasDocument {
  private static final long serialVersionUID = 1L;

  public TypeAliasDocumentImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Every accessor looks elements up by this name, so changing the namespace or local part makes
   * existing content invisible to the getters.
   */
  private static final QName TYPE_ALIAS =
      new QName(
          "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
          "type-alias");

  /**
   * Gets the "type-alias" element
   */
  public java.lang.String getTypeAlias() {
    // Holding the store's monitor serializes reads and writes, and check_orphaned runs before any
    // store access.
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(
          TYPE_ALIAS, 0);
      // A missing element yields null, not an empty string, so callers can tell absent from blank.
      if (target == null) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
   * Gets (as xml) the "type-alias" element
   */
  public TypeAliasDocument.TypeAlias xgetTypeAlias() {
    synchronized (monitor()) {
      check_orphaned();
      TypeAliasDocument.TypeAlias target;
      target = (TypeAliasDocument.TypeAlias) get_store().find_element_user(
          TYPE_ALIAS, 0);
      // Returns null when the document has no type-alias element yet.
      return target;
    }
  }

  /**
   * Sets the "type-alias" element
   */
  public void setTypeAlias(java.lang.String typeAlias) {
    synchronized (monitor()) {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue) get_store().find_element_user(
          TYPE_ALIAS, 0);
      // Creating the element only on a miss means repeated sets rewrite index 0 instead of
      // appending duplicates.
      if (target == null) {
        target = (SimpleValue) get_store().add_element_user(
            TYPE_ALIAS);
      }
      target.setStringValue(typeAlias);
    }
  }

  /**
   * Sets (as xml) the "type-alias" element
   */
  public void xsetTypeAlias(TypeAliasDocument.TypeAlias typeAlias) {
    synchronized (monitor()) {
      check_orphaned();
      TypeAliasDocument.TypeAlias target;
      target = (TypeAliasDocument.TypeAlias) get_store()
          .find_element_user(TYPE_ALIAS, 0);
      if (target == null) {
        target = (TypeAliasDocument.TypeAlias) get_store()
            .add_element_user(TYPE_ALIAS);
      }
      // Copies the given holder's value into the stored element.
      target.set(typeAlias);
    }
  }

  /**
   * An XML type-alias(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1).
   *
   * This is an atomic string type.
   */
  public static class TypeAliasImpl extends
      JavaStringHolderEx implements
      TypeAliasDocument.TypeAlias {
    private static final long serialVersionUID = 1L;

    public TypeAliasImpl(SchemaType sType) {
      super(sType, false);
    }

    protected TypeAliasImpl(SchemaType sType, boolean b) {
      super(sType, b);
    }
  }
}
