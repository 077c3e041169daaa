/*
 * Stores one "pow" child element holding a BinaryOperator inside an XmlBeans document, using the
 * inherited store and a single qualified name. The getter and appender lock the common monitor and
 * confirm that the object is still attached before reading or changing the store. Setting goes
 * through the singleton helper.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

public class PowDocumentImpl extends MethodDocumentImpl implements com.bea.p13n.expression.schema.math.PowDocument
{
    private static final long serialVersionUID = 1L;
    
    public PowDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Element key for all three accessors; it must match the name used in parsed documents.
     */
    private static final javax.xml.namespace.QName POW$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "pow");
    
    
    /**
     * Gets the "pow" element
     */
    public com.bea.p13n.expression.schema.BinaryOperator getPow()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.BinaryOperator target = null;
            // Reads the first "pow" child only and returns null when it is missing.
            target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().find_element_user(POW$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "pow" element
     */
    public void setPow(com.bea.p13n.expression.schema.BinaryOperator pow)
    {
        // Singleton helper updates index 0, or inserts it when absent, keeping one element.
        generatedSetterHelperImpl(pow, POW$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "pow" element
     */
    public com.bea.p13n.expression.schema.BinaryOperator addNewPow()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.BinaryOperator target = null;
            // Adds another element unconditionally; with two present, getPow still returns index
            // 0.
            target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().add_element_user(POW$0);
            return target;
        }
    }
}
