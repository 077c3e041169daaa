/*
 * Maps the variable element to a typed document. Its VariableImpl type exposes two optional
 * children, name and type-alias, each as a single element. Every property has two access paths.
 * The plain get/set pair converts through SimpleValue strings. The x-prefixed pair exchanges the
 * schema-typed objects, VariableIdentifier and TypeAliasDocument.TypeAlias. Setters look up the
 * first child and add one only when none exists, so repeated sets overwrite in place. Each method
 * locks monitor() and calls check_orphaned before reaching the store.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.TypeAliasDocument;
import com.bea.p13n.expression.schema.VariableDocument;
import com.bea.p13n.expression.schema.VariableIdentifier;
import com.bea.p13n.expression.schema.support.impl.OpenAttributeTypeImpl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class VariableDocumentImpl extends XmlComplexContentImpl implements VariableDocument {
  private static final long serialVersionUID = 1L;

  public VariableDocumentImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Element name for the document's single variable child, in the expressions namespace.
   */
  private static final QName VARIABLE$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
      "variable");

  public Variable getVariable() {
    synchronized (monitor()) {
      check_orphaned();
      Variable target = null;
      // Returns the first variable child, or null if the document is still empty.
      target = (Variable) get_store().find_element_user(VARIABLE$0, 0);
      if (target == null) {
        return null;
      }
      return target;
    }
  }

  public void setVariable(Variable variable) {
    // The singleton helper overwrites the first variable element or creates it, so the document
    // never gains a second one through this path.
    generatedSetterHelperImpl(variable, VARIABLE$0, 0,
        org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
  }

  public Variable addNewVariable() {
    synchronized (monitor()) {
      check_orphaned();
      Variable target = null;
      // Adds a new empty variable on every call; the getter reads only the first.
      target = (Variable) get_store().add_element_user(VARIABLE$0);
      return target;
    }
  }

  /**
   * An XML variable(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1).
   * 
   * This is a complex type.
   */
  public static class VariableImpl extends OpenAttributeTypeImpl implements Variable {
    private static final long serialVersionUID = 1L;

    public VariableImpl(SchemaType sType) {
      super(sType);
    }

    /**
     * Child element names inside a variable; both share the outer namespace.
     */
    private static final QName NAME$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
        "name");
    private static final QName TYPEALIAS$2 = new QName(
        "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "type-alias");

    public String getName() {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target = null;
        // Index 0 means only the first name child is read. Null here means the name is absent, not
        // that it is empty text.
        target = (SimpleValue) get_store().find_element_user(NAME$0, 0);
        if (target == null) {
          return null;
        }
        return target.getStringValue();
      }
    }

    public VariableIdentifier xgetName() {
      synchronized (monitor()) {
        check_orphaned();
        VariableIdentifier target = null;
        // Returns the stored typed object itself, or null when absent. The caller can use it to
        // inspect the value against the VariableIdentifier type.
        target = (VariableIdentifier) get_store().find_element_user(NAME$0,
            0);
        return target;
      }
    }

    public boolean isSetName() {
      synchronized (monitor()) {
        check_orphaned();
        // Counts name children, so this is true as soon as at least one exists, whatever its text.
        return get_store().count_elements(NAME$0) != 0;
      }
    }

    public void setName(String name) {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue) get_store().find_element_user(NAME$0, 0);
        if (target == null) {
          // Creating the element only when it is missing keeps a single name child across repeated
          // calls.
          target = (SimpleValue) get_store().add_element_user(NAME$0);
        }
        target.setStringValue(name);
      }
    }

    public void xsetName(VariableIdentifier name) {
      synchronized (monitor()) {
        check_orphaned();
        VariableIdentifier target = null;
        target = (VariableIdentifier) get_store().find_element_user(NAME$0,
            0);
        if (target == null) {
          target = (VariableIdentifier) get_store().add_element_user(NAME$0);
        }
        // Copies the given value's content into the stored element. Later changes to the argument
        // do not reach this variable.
        target.set(name);
      }
    }

    public void unsetName() {
      synchronized (monitor()) {
        check_orphaned();
        // Removes the first name child only. Any further duplicates added elsewhere would remain.
        get_store().remove_element(NAME$0, 0);
      }
    }

    public String getTypeAlias() {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target = null;
        // Reads the first type-alias child as a string, or returns null when none is present.
        target = (SimpleValue) get_store().find_element_user(TYPEALIAS$2, 0);
        if (target == null) {
          return null;
        }
        return target.getStringValue();
      }
    }

    public TypeAliasDocument.TypeAlias xgetTypeAlias() {
      synchronized (monitor()) {
        check_orphaned();
        TypeAliasDocument.TypeAlias target = null;
        // Returns the typed type-alias element, or null; it performs no conversion to a string.
        target = (TypeAliasDocument.TypeAlias) get_store().find_element_user(TYPEALIAS$2,
            0);
        return target;
      }
    }

    public void setTypeAlias(String typeAlias) {
      synchronized (monitor()) {
        check_orphaned();
        SimpleValue target = null;
        target = (SimpleValue) get_store().find_element_user(TYPEALIAS$2, 0);
        if (target == null) {
          // Adds the type-alias element only on first use, so later sets rewrite the same child.
          target = (SimpleValue) get_store().add_element_user(TYPEALIAS$2);
        }
        target.setStringValue(typeAlias);
      }
    }

    public void xsetTypeAlias(TypeAliasDocument.TypeAlias typeAlias) {
      synchronized (monitor()) {
        check_orphaned();
        TypeAliasDocument.TypeAlias target = null;
        target = (TypeAliasDocument.TypeAlias) get_store().find_element_user(TYPEALIAS$2,
            0);
        if (target == null) {
          target = (TypeAliasDocument.TypeAlias) get_store().add_element_user(TYPEALIAS$2);
        }
        // Overwrites the stored type-alias with the content of the given object, creating the
        // child first if needed.
        target.set(typeAlias);
      }
    }
  }
}
