package com.soldarex.commerce.ebusiness.catalog;

/**
 * A product of the catalog; its key's identifier is the product's SKU.
 */
public interface ProductItem extends CatalogItem
{
}
