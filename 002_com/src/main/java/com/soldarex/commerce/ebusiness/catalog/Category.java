package com.soldarex.commerce.ebusiness.catalog;

/**
 * A category of the catalog; its key's identifier is the category id.
 */
public interface Category extends CatalogItem
{
}
