/*
 * Maps the variable-binding element of the expressions namespace to a typed document object, where
 * the element lives as a child in the XMLBeans element store. The nested VariableBindingImpl is
 * the element's own type and reaches its single variable child in the same way. Callers usually go
 * document, then addNewVariableBinding, then setVariable or addNewVariable. The getters and add
 * methods lock monitor() and call check_orphaned before touching get_store(), so a bean that has
 * been detached from its tree is refused.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;
import com.bea.p13n.expression.schema.support.impl.OpenAttributeTypeImpl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class VariableBindingDocumentImpl extends XmlComplexContentImpl implements VariableBindingDocument {
  private static final long serialVersionUID = 1L;

  public VariableBindingDocumentImpl(SchemaType sType) {
    super(sType);
  }

  /**
   * Lookups and inserts match on this exact namespace and local name. If either part differs,
   * find_element_user finds nothing and the getter returns null.
   */
  private static final QName VARIABLEBINDING$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
      "variable-binding");

  public VariableBinding getVariableBinding() {
    synchronized (monitor()) {
      check_orphaned();
      VariableBinding target = null;
      // Index 0 selects the first variable-binding child. The result is null until one has been
      // set or added.
      target = (VariableBinding) get_store().find_element_user(
          VARIABLEBINDING$0, 0);
      if (target == null) {
        return null;
      }
      return target;
    }
  }

  public void setVariableBinding(VariableBinding variableBinding) {
    // The singleton kind writes the value into the first existing variable-binding element, or
    // creates that element when none exists. Calling it again therefore replaces the content
    // rather than adding a sibling.
    generatedSetterHelperImpl(variableBinding, VARIABLEBINDING$0, 0,
        org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
  }

  public VariableBinding addNewVariableBinding() {
    synchronized (monitor()) {
      check_orphaned();
      VariableBinding target = null;
      // Each call adds another empty element. After two calls getVariableBinding still returns
      // only the first one.
      target = (VariableBinding) get_store().add_element_user(
          VARIABLEBINDING$0);
      return target;
    }
  }

  /**
   * An XML variable-binding(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1).
   * 
   * This is a complex type.
   */
  public static class VariableBindingImpl extends OpenAttributeTypeImpl implements VariableBinding {
    private static final long serialVersionUID = 1L;

    public VariableBindingImpl(SchemaType sType) {
      super(sType);
    }

    /**
     * Names the variable element nested inside a binding. It uses the same namespace as the outer
     * element.
     */
    private static final QName VARIABLE$0 = new QName(
        "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");

    public VariableDocument.Variable getVariable() {
      synchronized (monitor()) {
        check_orphaned();
        VariableDocument.Variable target = null;
        // Returns the first variable child, or null when the binding has none yet.
        target = (VariableDocument.Variable) get_store().find_element_user(VARIABLE$0,
            0);
        if (target == null) {
          return null;
        }
        return target;
      }
    }

    public void setVariable(VariableDocument.Variable variable) {
      // Replaces the content of the first variable child, or creates it when absent, so a binding
      // keeps a single variable.
      generatedSetterHelperImpl(variable, VARIABLE$0, 0,
          org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    public VariableDocument.Variable addNewVariable() {
      synchronized (monitor()) {
        check_orphaned();
        VariableDocument.Variable target = null;
        // Adds a new empty variable each time, and the getter only sees index 0. Use setVariable
        // to overwrite instead.
        target = (VariableDocument.Variable) get_store().add_element_user(VARIABLE$0);
        return target;
      }
    }
  }
}
