package com.soldarex.commerce.ebusiness.catalog;

import java.io.Serializable;

/**
 * The key of an item of the catalog: a product item's SKU or a category's id.
 */
public class CatalogItemKey implements Serializable
{
    private final String identifier;

    public CatalogItemKey(String identifier)
    {
        this.identifier = identifier;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    /**
     * Two null identifiers are equal, and hashCode gives 0 for null to stay consistent with this.
     */
    public boolean equals(Object o)
    {
        return (o instanceof CatalogItemKey &&
                (identifier == null ? ((CatalogItemKey)o).identifier == null
                                    : identifier.equals(((CatalogItemKey)o).identifier)));
    }

    public int hashCode()
    {
        return (identifier == null ? 0 : identifier.hashCode());
    }

    public String toString()
    {
        // Returns null when the identifier is null.
        return identifier;
    }
}
