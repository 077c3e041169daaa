package com.soldarex.commerce.ebusiness.catalog;

import java.io.Serializable;

/**
 * An item of the product catalog, known by its key.
 */
public interface CatalogItem extends Serializable
{
    /**
     * Keys compare by identifier only, so an equal SKU and category id match.
     */
    CatalogItemKey getKey();
}
