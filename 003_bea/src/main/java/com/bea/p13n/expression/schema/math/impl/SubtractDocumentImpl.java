/*
 * Gives an XmlBeans document one "subtract" child element holding a BinaryOperator, stored in the
 * inherited store under a single qualified name. The getter and appender take the shared monitor
 * and reject a detached object before any store access. The setter uses the library's singleton
 * helper to set, or create, the element at index 0.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

public class SubtractDocumentImpl extends MethodDocumentImpl implements com.bea.p13n.expression.schema.math.SubtractDocument
{
    private static final long serialVersionUID = 1L;
    
    public SubtractDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Key for every lookup and insert; documents using a different name or namespace are not
     * matched.
     */
    private static final javax.xml.namespace.QName SUBTRACT$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "subtract");
    
    
    /**
     * Gets the "subtract" element
     */
    public com.bea.p13n.expression.schema.BinaryOperator getSubtract()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.BinaryOperator target = null;
            // Fetches only index 0 and returns null when no "subtract" element is present.
            target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().find_element_user(SUBTRACT$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "subtract" element
     */
    public void setSubtract(com.bea.p13n.expression.schema.BinaryOperator subtract)
    {
        // Writes the first "subtract" element, creating it if absent, so repeated calls leave one
        // element.
        generatedSetterHelperImpl(subtract, SUBTRACT$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "subtract" element
     */
    public com.bea.p13n.expression.schema.BinaryOperator addNewSubtract()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.BinaryOperator target = null;
            // Always appends; with an existing element this creates a second "subtract" child,
            // while the getter still reads the first.
            target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().add_element_user(SUBTRACT$0);
            return target;
        }
    }
}
