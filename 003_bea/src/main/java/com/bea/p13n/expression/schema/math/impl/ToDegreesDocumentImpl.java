/*
 * Keeps a single "to-degrees" child element of UnaryOperator type in an XmlBeans document, stored
 * through the inherited store under one qualified name. The getter and appender lock the shared
 * monitor and check that the object is still attached before touching the store. The setter hands
 * the value to the singleton helper, which works on index 0.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

public class ToDegreesDocumentImpl extends MethodDocumentImpl implements com.bea.p13n.expression.schema.math.ToDegreesDocument
{
    private static final long serialVersionUID = 1L;
    
    public ToDegreesDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The hyphenated local name differs from the method names; lookups use this exact name.
     */
    private static final javax.xml.namespace.QName TODEGREES$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "to-degrees");
    
    
    /**
     * Gets the "to-degrees" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator getToDegrees()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Reads the first "to-degrees" child only; null is returned when none exists.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(TODEGREES$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "to-degrees" element
     */
    public void setToDegrees(com.bea.p13n.expression.schema.UnaryOperator toDegrees)
    {
        // Singleton mode replaces or creates the element at index 0 instead of adding another.
        generatedSetterHelperImpl(toDegrees, TODEGREES$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "to-degrees" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator addNewToDegrees()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Adds a new element even when one is present, so two calls leave two children and the
            // getter returns the first.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(TODEGREES$0);
            return target;
        }
    }
}
