/*
 * Exposes one "to-radians" child element holding a UnaryOperator on an XmlBeans document, kept in
 * the inherited store under a single qualified name. The getter and appender synchronize on the
 * common monitor and confirm attachment before each store call. The setter delegates to the
 * singleton helper, which keeps one element at index 0.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

public class ToRadiansDocumentImpl extends MethodDocumentImpl implements com.bea.p13n.expression.schema.math.ToRadiansDocument
{
    private static final long serialVersionUID = 1L;
    
    public ToRadiansDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Element key with a hyphenated local name; every accessor here uses it for lookups and
     * inserts.
     */
    private static final javax.xml.namespace.QName TORADIANS$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "to-radians");
    
    
    /**
     * Gets the "to-radians" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator getToRadians()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Only index 0 is checked, so a missing "to-radians" element yields null.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(TORADIANS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "to-radians" element
     */
    public void setToRadians(com.bea.p13n.expression.schema.UnaryOperator toRadians)
    {
        // Overwrites the first "to-radians" element, creating it when absent, so the document
        // keeps one.
        generatedSetterHelperImpl(toRadians, TORADIANS$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "to-radians" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator addNewToRadians()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Appends unconditionally; after a second call there are two elements and getToRadians
            // still returns index 0.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(TORADIANS$0);
            return target;
        }
    }
}
