/*
 * Holds one "random-number" child element of RandomNumber type in an XmlBeans document, kept in
 * the inherited store under one qualified name. The getter and appender serialize on the shared
 * monitor and fail for a detached object before touching the store. The setter relies on the
 * library's singleton helper.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.impl.MethodDocumentImpl;
import com.bea.p13n.expression.schema.math.RandomNumber;
import com.bea.p13n.expression.schema.math.RandomNumberDocument;

public class RandomNumberDocumentImpl extends MethodDocumentImpl implements RandomNumberDocument
{
    private static final long serialVersionUID = 1L;
    
    public RandomNumberDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The local name contains a hyphen, so it differs from the Java method names derived from it.
     */
    private static final javax.xml.namespace.QName RANDOMNUMBER$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "random-number");
    
    
    /**
     * Gets the "random-number" element
     */
    public RandomNumber getRandomNumber()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RandomNumber target = null;
            // Index 0 is the only one consulted; null signals that no "random-number" element
            // exists.
            target = (RandomNumber)get_store().find_element_user(RANDOMNUMBER$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "random-number" element
     */
    public void setRandomNumber(RandomNumber randomNumber)
    {
        // Singleton mode sets index 0, creating the element when needed, so the count stays at
        // one.
        generatedSetterHelperImpl(randomNumber, RANDOMNUMBER$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "random-number" element
     */
    public RandomNumber addNewRandomNumber()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RandomNumber target = null;
            // Appends regardless of existing children; after two calls getRandomNumber still
            // returns the first.
            target = (RandomNumber)get_store().add_element_user(RANDOMNUMBER$0);
            return target;
        }
    }
}
