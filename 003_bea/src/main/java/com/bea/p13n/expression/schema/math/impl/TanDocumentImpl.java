/*
 * Holds one "tan" child element of UnaryOperator type in an XmlBeans document, kept in the
 * inherited store under one qualified name. The getter and appender synchronize on the shared
 * monitor and verify attachment before reading or writing. The setter relies on the singleton
 * helper to keep a single element.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

public class TanDocumentImpl extends MethodDocumentImpl implements com.bea.p13n.expression.schema.math.TanDocument
{
    private static final long serialVersionUID = 1L;
    
    public TanDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name used by all three accessors to find or create the element.
     */
    private static final javax.xml.namespace.QName TAN$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "tan");
    
    
    /**
     * Gets the "tan" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator getTan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Index 0 is the only position read; a missing "tan" element gives null.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(TAN$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "tan" element
     */
    public void setTan(com.bea.p13n.expression.schema.UnaryOperator tan)
    {
        // Sets index 0 in place, or inserts it when absent, so the count stays at one.
        generatedSetterHelperImpl(tan, TAN$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "tan" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator addNewTan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Appends with no existence check, so duplicates can accumulate, and getTan sees only
            // the first.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(TAN$0);
            return target;
        }
    }
}
