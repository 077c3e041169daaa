/*
 * Gives an XmlBeans document one "rint" child element of UnaryOperator type, held in the inherited
 * store under a single qualified name. The getter and appender synchronize on the shared monitor
 * and verify that the object is still attached before each store access. The setter uses the
 * singleton helper to replace or create the element at index 0.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

public class RintDocumentImpl extends MethodDocumentImpl implements com.bea.p13n.expression.schema.math.RintDocument
{
    private static final long serialVersionUID = 1L;
    
    public RintDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Key for every store lookup and insert made by this class.
     */
    private static final javax.xml.namespace.QName RINT$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "rint");
    
    
    /**
     * Gets the "rint" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator getRint()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Only the first "rint" child is examined; none present means a null result.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(RINT$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "rint" element
     */
    public void setRint(com.bea.p13n.expression.schema.UnaryOperator rint)
    {
        // Targets index 0, creating it if missing, so repeated sets never add a second element.
        generatedSetterHelperImpl(rint, RINT$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "rint" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator addNewRint()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Appends without looking for an existing element, so duplicates are possible and
            // getRint sees only index 0.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(RINT$0);
            return target;
        }
    }
}
