package com.bea.p13n.content;

/**
 * The provider supplies the values for <property> operands in a query; the result may be a single
 * value or a Collection, of which only the first element is used.
 */
public interface PropertyProvider
{
    /**
     * Allows property substitution for property names.
     *
     * @param propertySetType Type of property set
     * @param propertySet Name of property set
     * @param propertyName Name of the property
     */
    public Object getProperty(String propertySetType, String propertySet, String propertyName)
        throws IllegalArgumentException;
}
