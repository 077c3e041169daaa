/*
 * Holds one string value of the category schema type; storing, converting and checking the text
 * are all inherited from the XMLBeans string holder base class.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

/**
 * An XML category(@http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1).
 *
 * This is a string-based simple type.
 */
public class CategoryImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.commerce.ebusiness.discount.schema.Category
{
    private static final long serialVersionUID = 1L;
    
    public CategoryImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Lets subclasses pick the base class flag, which the public constructor always sets to false.
     */
    protected CategoryImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
