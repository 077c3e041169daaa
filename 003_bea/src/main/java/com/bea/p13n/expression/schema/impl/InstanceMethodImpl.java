/*
 * Maps the instance-method complex type onto three child elements in the XMLBeans store: a
 * variable, a name and an optional list of arguments. Each accessor locks the store's monitor and
 * checks that the object is still attached, except the setters that delegate to the XMLBeans
 * setter helper. The name element is a simple value. It can be read or written either as a plain
 * String or as the typed MethodIdentifier. Only arguments has isSet and unset accessors, so it is
 * the only child this class lets a caller test for or remove.
 */
package com.bea.p13n.expression.schema.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML instance-method(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1).
 *
 * This is a complex type.
 */
public class InstanceMethodImpl extends com.bea.p13n.expression.schema.impl.MethodImpl implements com.bea.p13n.expression.schema.InstanceMethod
{
    private static final long serialVersionUID = 1L;

    public InstanceMethodImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * All three child names share one namespace; each accessor finds its own child by matching the
     * full qualified name.
     */
    private static final QName VARIABLE = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");
    private static final QName NAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "name");
    private static final QName ARGUMENTS = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "arguments");

    /**
     * Gets the "variable" element
     */
    public com.bea.p13n.expression.schema.VariableDocument.Variable getVariable()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
            // Reads the first variable child; null when the element has none.
            target = (com.bea.p13n.expression.schema.VariableDocument.Variable)get_store().find_element_user(VARIABLE, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "variable" element
     */
    public void setVariable(com.bea.p13n.expression.schema.VariableDocument.Variable variable)
    {
            // Singleton mode works on the variable at index 0 and adds it first if it is absent.
            generatedSetterHelperImpl(variable, VARIABLE, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "variable" element
     */
    public com.bea.p13n.expression.schema.VariableDocument.Variable addNewVariable()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
            // Always appends, so calling this method while a variable already exists leaves two
            // variables, and getVariable reads only the first.
            target = (com.bea.p13n.expression.schema.VariableDocument.Variable)get_store().add_element_user(VARIABLE);
            return target;
        }
    }

    /**
     * Gets the "name" element
     */
    public java.lang.String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The name element is looked up through the generic SimpleValue view, so its text can
            // be read without the MethodIdentifier type.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME, 0);
            if (target == null)
            {
                return null;
            }
            // Returns the element's text content, not the typed object. A missing element yields
            // null rather than an empty string.
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "name" element
     */
    public com.bea.p13n.expression.schema.MethodIdentifier xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.MethodIdentifier target = null;
            // Returns the typed MethodIdentifier as it is stored, without converting it to text;
            // null when the element is absent.
            target = (com.bea.p13n.expression.schema.MethodIdentifier)get_store().find_element_user(NAME, 0);
            return target;
        }
    }

    /**
     * Sets the "name" element
     */
    public void setName(java.lang.String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-create means the first call adds the name element and later calls overwrite
            // its value instead of adding another.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NAME);
            }
            // The string is stored as the element's text; any checks on it come from the
            // MethodIdentifier schema type.
            target.setStringValue(name);
        }
    }

    /**
     * Sets (as xml) the "name" element
     */
    public void xsetName(com.bea.p13n.expression.schema.MethodIdentifier name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.MethodIdentifier target = null;
            // Same find-or-create order as setName, but the whole typed value is copied in through
            // set().
            target = (com.bea.p13n.expression.schema.MethodIdentifier)get_store().find_element_user(NAME, 0);
            if (target == null)
            {
                target = (com.bea.p13n.expression.schema.MethodIdentifier)get_store().add_element_user(NAME);
            }
            target.set(name);
        }
    }

    /**
     * Gets the "arguments" element
     */
    public com.bea.p13n.expression.schema.MethodArgumentList getArguments()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.MethodArgumentList target = null;
            target = (com.bea.p13n.expression.schema.MethodArgumentList)get_store().find_element_user(ARGUMENTS, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "arguments" element
     */
    public boolean isSetArguments()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts the arguments children; a nonzero count means the optional element is
            // present.
            return get_store().count_elements(ARGUMENTS) != 0;
        }
    }

    /**
     * Sets the "arguments" element
     */
    public void setArguments(com.bea.p13n.expression.schema.MethodArgumentList arguments)
    {
            // Singleton mode writes to the first arguments element and creates it if it is
            // missing.
            generatedSetterHelperImpl(arguments, ARGUMENTS, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "arguments" element
     */
    public com.bea.p13n.expression.schema.MethodArgumentList addNewArguments()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.MethodArgumentList target = null;
            // Appends an empty argument list; use setArguments to replace an existing one.
            target = (com.bea.p13n.expression.schema.MethodArgumentList)get_store().add_element_user(ARGUMENTS);
            return target;
        }
    }

    /**
     * Unsets the "arguments" element
     */
    public void unsetArguments()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the arguments element at index 0; use isSetArguments to learn whether
            // one exists before calling.
            get_store().remove_element(ARGUMENTS, 0);
        }
    }
}
