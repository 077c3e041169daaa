/*
 * Stores one "sin" child element of UnaryOperator type in an XmlBeans document via the inherited
 * store, keyed by a single qualified name. The getter and appender hold the shared monitor and
 * confirm attachment before each store call. Setting is delegated to the singleton helper.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

public class SinDocumentImpl extends MethodDocumentImpl implements com.bea.p13n.expression.schema.math.SinDocument
{
    private static final long serialVersionUID = 1L;
    
    public SinDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Element key used by the getter, setter and appender alike.
     */
    private static final javax.xml.namespace.QName SIN$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "sin");
    
    
    /**
     * Gets the "sin" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator getSin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Reads index 0 only, yielding null when no "sin" element exists.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(SIN$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "sin" element
     */
    public void setSin(com.bea.p13n.expression.schema.UnaryOperator sin)
    {
        // Updates the first "sin" element, or creates it, keeping exactly one after the call.
        generatedSetterHelperImpl(sin, SIN$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "sin" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator addNewSin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Unconditional append: calling it twice produces two "sin" children, of which getSin
            // returns the first.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(SIN$0);
            return target;
        }
    }
}
