/*
 * Wraps a "multiply" child element, typed as BinaryOperator, in an XmlBeans document whose content
 * lives in the inherited store. The getter and appender synchronize on the shared monitor and
 * verify attachment before each store access. The setter goes through the library's singleton
 * setter helper, which locates or creates the element at index 0.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

public class MultiplyDocumentImpl extends MethodDocumentImpl implements com.bea.p13n.expression.schema.math.MultiplyDocument
{
    private static final long serialVersionUID = 1L;
    
    public MultiplyDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name shared by the getter, setter and appender, so all three address the same
     * element.
     */
    private static final javax.xml.namespace.QName MULTIPLY$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "multiply");
    
    
    /**
     * Gets the "multiply" element
     */
    public com.bea.p13n.expression.schema.BinaryOperator getMultiply()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.BinaryOperator target = null;
            // Fetches index 0 only; an absent element yields null rather than an empty operator.
            target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().find_element_user(MULTIPLY$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "multiply" element
     */
    public void setMultiply(com.bea.p13n.expression.schema.BinaryOperator multiply)
    {
        // Writes into the first "multiply" element, creating it when none exists, so repeated
        // calls do not grow the document.
        generatedSetterHelperImpl(multiply, MULTIPLY$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "multiply" element
     */
    public com.bea.p13n.expression.schema.BinaryOperator addNewMultiply()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.BinaryOperator target = null;
            // No existence check: a second call yields a second "multiply" element, while the
            // getter still sees only the first.
            target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().add_element_user(MULTIPLY$0);
            return target;
        }
    }
}
