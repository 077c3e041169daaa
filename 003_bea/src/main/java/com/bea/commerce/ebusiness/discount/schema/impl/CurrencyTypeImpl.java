/*
 * Holds one string value of the currency type schema type, implementing the CurrencyType interface
 * that CurrencyImpl's typed type accessors cast to; all its behavior comes from the inherited
 * XMLBeans string holder.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

/**
 * An XML currencyType(@http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1).
 *
 * This is a string-based simple type.
 */
public class CurrencyTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.bea.commerce.ebusiness.discount.schema.CurrencyType
{
    private static final long serialVersionUID = 1L;
    
    public CurrencyTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Passes the flag through so subclasses can choose it; the public constructor always passes
     * false.
     */
    protected CurrencyTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
