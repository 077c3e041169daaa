/*
 * Represents the Sku string simple type as an XMLBeans string holder; the public constructor fixes
 * the base class's second argument to false, while the protected one lets subclasses choose it.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.Sku;

/**
 * An XML Sku(@http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1).
 *
 * This is a string type.
 */
public class SkuImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements Sku
{
    private static final long serialVersionUID = 1L;

    public SkuImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }

    protected SkuImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
