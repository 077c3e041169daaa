/*
 * Gives an XmlBeans document a single "maximum" child element that holds a BinaryOperator. Reads,
 * writes and appends all go through the inherited XmlBeans store, keyed by one qualified name. The
 * getter and appender first lock the shared monitor and then check that the object is still
 * attached, so calls on one document from several threads are serialized.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

public class MaximumDocumentImpl extends MethodDocumentImpl implements com.bea.p13n.expression.schema.math.MaximumDocument
{
    private static final long serialVersionUID = 1L;
    
    public MaximumDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Namespace and local name used for every lookup and insert; changing either makes existing
     * "maximum" elements invisible to these methods.
     */
    private static final javax.xml.namespace.QName MAXIMUM$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "maximum");
    
    
    /**
     * Gets the "maximum" element
     */
    public com.bea.p13n.expression.schema.BinaryOperator getMaximum()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.BinaryOperator target = null;
            // Only index 0 is read, so any later "maximum" sibling is ignored; when there is none
            // the result is null.
            target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().find_element_user(MAXIMUM$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "maximum" element
     */
    public void setMaximum(com.bea.p13n.expression.schema.BinaryOperator maximum)
    {
        // Singleton mode targets the element at index 0 and creates it when absent, rather than
        // appending another one.
        generatedSetterHelperImpl(maximum, MAXIMUM$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "maximum" element
     */
    public com.bea.p13n.expression.schema.BinaryOperator addNewMaximum()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.BinaryOperator target = null;
            // Appends without checking for an existing element, so two calls leave two "maximum"
            // children and getMaximum still returns the first.
            target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().add_element_user(MAXIMUM$0);
            return target;
        }
    }
}
