/*
 * Wraps a single "sqrt" child element of UnaryOperator type in an XmlBeans document kept in the
 * inherited store. The getter and appender synchronize on the common monitor and check that the
 * object is still attached before using the store. The setter calls the singleton helper, which
 * works on index 0.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

public class SqrtDocumentImpl extends MethodDocumentImpl implements com.bea.p13n.expression.schema.math.SqrtDocument
{
    private static final long serialVersionUID = 1L;
    
    public SqrtDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name through which every accessor here reaches the "sqrt" element.
     */
    private static final javax.xml.namespace.QName SQRT$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "sqrt");
    
    
    /**
     * Gets the "sqrt" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator getSqrt()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Consults only the first matching child; with no "sqrt" element the method returns
            // null.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(SQRT$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "sqrt" element
     */
    public void setSqrt(com.bea.p13n.expression.schema.UnaryOperator sqrt)
    {
        // Singleton mode replaces index 0 or creates it, so the document never gains a second
        // element from this call.
        generatedSetterHelperImpl(sqrt, SQRT$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "sqrt" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator addNewSqrt()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Adds at the end without checking, so a second call yields a duplicate that getSqrt
            // never returns.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(SQRT$0);
            return target;
        }
    }
}
