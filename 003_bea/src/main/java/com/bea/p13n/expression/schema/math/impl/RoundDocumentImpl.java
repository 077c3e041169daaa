/*
 * Keeps one "round" child element holding a UnaryOperator in an XmlBeans document, through the
 * inherited store and one qualified name. The getter and appender lock the shared monitor and
 * reject a detached object before reading or writing. The setter goes through the library's
 * singleton setter helper, which keeps the element count at one.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;

public class RoundDocumentImpl extends MethodDocumentImpl implements com.bea.p13n.expression.schema.math.RoundDocument
{
    private static final long serialVersionUID = 1L;
    
    public RoundDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name shared by all accessors; altering it would disconnect them from stored data.
     */
    private static final javax.xml.namespace.QName ROUND$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "round");
    
    
    /**
     * Gets the "round" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator getRound()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Returns the element at index 0, or null when the document has no "round" child.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(ROUND$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "round" element
     */
    public void setRound(com.bea.p13n.expression.schema.UnaryOperator round)
    {
        // Singleton mode overwrites the first "round" element, or inserts it when there is none.
        generatedSetterHelperImpl(round, ROUND$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "round" element
     */
    public com.bea.p13n.expression.schema.UnaryOperator addNewRound()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.UnaryOperator target = null;
            // Adds a new element even if one exists; the getter continues to return the first.
            target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(ROUND$0);
            return target;
        }
    }
}
