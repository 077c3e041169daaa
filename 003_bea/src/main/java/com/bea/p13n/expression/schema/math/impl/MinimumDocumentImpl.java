/*
 * Exposes one "minimum" child element of BinaryOperator type on an XmlBeans document, stored in
 * the inherited store under a single qualified name. The getter and appender hold the shared
 * monitor while they reach the store, and they reject an object that has been detached from its
 * document. The setter delegates to the XmlBeans helper.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

public class MinimumDocumentImpl extends MethodDocumentImpl implements com.bea.p13n.expression.schema.math.MinimumDocument
{
    private static final long serialVersionUID = 1L;
    
    public MinimumDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Key for every store call here; a document whose element uses another namespace or name is
     * never found.
     */
    private static final javax.xml.namespace.QName MINIMUM$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "minimum");
    
    
    /**
     * Gets the "minimum" element
     */
    public com.bea.p13n.expression.schema.BinaryOperator getMinimum()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.BinaryOperator target = null;
            // Looks only at the first matching child; null means the document has no "minimum"
            // element yet.
            target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().find_element_user(MINIMUM$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "minimum" element
     */
    public void setMinimum(com.bea.p13n.expression.schema.BinaryOperator minimum)
    {
        // Singleton mode keeps the count at one by setting index 0, or creating it if missing.
        generatedSetterHelperImpl(minimum, MINIMUM$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "minimum" element
     */
    public com.bea.p13n.expression.schema.BinaryOperator addNewMinimum()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.BinaryOperator target = null;
            // Always adds a fresh element at the end, even when one already exists; getMinimum
            // keeps returning index 0.
            target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().add_element_user(MINIMUM$0);
            return target;
        }
    }
}
