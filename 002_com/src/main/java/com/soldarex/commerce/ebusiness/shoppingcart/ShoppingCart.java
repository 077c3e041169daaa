package com.soldarex.commerce.ebusiness.shoppingcart;

import java.io.Serializable;

/**
 * A customer's shopping cart. The webflow keeps it in the pipeline session under
 * "wlcs_shoppingCart", where the campaign attribute loader finds it for the rules.
 */
public interface ShoppingCart extends Serializable
{
}
