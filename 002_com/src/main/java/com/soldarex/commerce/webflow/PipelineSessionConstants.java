/*
 * Holds String constants whose values name pipeline session variables. They cover customer and
 * login, addresses and shipping, shopping carts, orders and order history, credit cards,
 * discounts, payments, catalog browsing and search, and order search. The class has no methods or
 * state, and each static final String literal is inlined into reading classes at compile time, so
 * changing a value requires those classes to be recompiled. Some values equal those of like-named
 * fields in HttpRequestConstants while others with the same field name differ, so the two classes
 * cannot stand in for one another.
 */
package com.soldarex.commerce.webflow;

/**
 * <code>PipelineSessionConstants</code> defines the pipeline session variable names.
 */
public class PipelineSessionConstants {

    public static final String CUSTOMER = "wlcs_customer";

    public static final String PASSWORD = "wlcs_password";

    /**
     * Lowercase "username", unlike HttpRequestConstants.USER_NAME ("wlcs_userName"); names match
     * case-sensitively, so these are different keys.
     */
    public static final String USER_NAME = "wlcs_username";

    public static final String ADDRESS = "wlcs_address";

    public static final String ADDRESS_KEY = "wlcs_addressKey";

    public static final String SHIPPING_METHOD_LIST = "wlcs_shippingMethodList";

    public static final String SHIPPING_ADDRESS = "wlcs_shippingAddress";

    public static final String SHIPPING_METHOD = "wlcs_shippingMethod";

    public static final String SPLITTING_PREFERENCE_CODE = "wlcs_splittingPreferenceCode";

    public static final String SPLITTING_PREFERENCE = "wlcs_splittingPreference";

    public static final String SPECIAL_INSTRUCTIONS = "wlcs_specialInstructions";

    public static final String SHOPPING_CART = "wlcs_shoppingCart";

    public static final String SAVED_SHOPPING_CART = "wlcs_savedShoppingCart";

    public static final String QUANTITY = "wlcs_quantity";

    public static final String ORDER_VALUE = "wlcs_orderValue";

    public static final String ORDER_HANDLE = "wlcs_orderHandle";

    public static final String ORDER_SHIPPING_METHOD = "wlcs_orderShippingMethod";

    public static final String ORDER_HISTORY = "wlcs_customerOrderHistory";

    public static final String ORDER_HISTORY_FROM_DATE = "wlcs_orderHistoryFrom";

    public static final String ORDER_HISTORY_TO_DATE = "wlcs_orderHistoryTo";

    public static final String SELECTED_ORDER = "wlcs_selectedOrder";

    public static final String ORDER_ADJUSTMENTS = "wlcs_orderAdjustments";

    public static final String AVS_SHIPPING_ADDRESSES = "wlcs_avsShippingAddresses";

    public static final String AVS_POSSIBLE_ZIPCODES = "wlcs_avsPossibleZipcodes";

    /**
     * The value is "wlcs_creditCard", not the "wlcs_creditCardKey" of
     * HttpRequestConstants.CREDITCARD_KEY.
     */
    public static final String CREDITCARD_KEY = "wlcs_creditCard";

    public static final String DISCOUNT_IDS = "wlcs_discountIds";

    public static final String GLOBAL_DISCOUNT_IDS = "wlcs_globalDiscountIds";

    public static final String PAYMENT_CREDIT_CARD = "wlcs_payment_creditCard";

    public static final String PAYMENT_AUTHORIZATION_AMOUNT =
		"wlcs_payment_authorizationAmount";

    public static final String PAYMENT_HISTORY = "wlcs_payment_history";

    public static final String PAYMENT_ID = "wlcs_payment_id";

    public static final String PAYMENT_AMOUNT = "wlcs_payment_amount";

    /**
     * These two search keys differ from their HttpRequestConstants namesakes, e.g.
     * "wlcs_payment_customerId" here against "wlcs_payment_search_customer_id" there.
     */
    public static final String SEARCH_PAYMENT_CUSTOMER_ID = "wlcs_payment_customerId";

    public static final String SEARCH_PAYMENT_STATUS = "wlcs_payment_status";

    public static final String CATALOG_MANAGER = "wlcs_catalogManager";

    public static final String CATALOG_REQUEST = "wlcs_catalogRequest";

    /**
     * Item values use "product" rather than "catalog", e.g. "wlcs_productItemKey" and
     * "wlcs_productItems", so a value does not follow its field name.
     */
    public static final String CATALOG_ITEM_KEY = "wlcs_productItemKey";
    
    public static final String CATALOG_ITEM_SKU = "wlcs_productItemSku";
    
    public static final String CATALOG_CATEGORY_KEY = "wlcs_categoryKey";
    
    public static final String CATALOG_ITEM = "wlcs_productItem";
    
    public static final String CATALOG_CATEGORY = "wlcs_category";

    public static final String CATALOG_QUERY = "wlcs_catalogQuery";
    
    public static final String CATALOG_ANCESTORS = "wlcs_ancestors";
    
    public static final String CATALOG_ITEMS = "wlcs_productItems";

    public static final String CATALOG_CATEGORIES = "wlcs_categories";

    public static final String CATALOG_SEARCH_RESULTS = "wlcs_searchResults";

    public static final String CATALOG_VIEW_SIZE = "wlcs_viewSize";
    
    public static final String CATALOG_SOURCE_KEY = "wlcs_sourceKey";

    public static final String CATALOG_DESTINATION_KEY = "wlcs_destinationKey";
	
    /**
     * Order search keeps one key per end of the date range, where HttpRequestConstants splits each
     * end into day, month and year.
     */
    public static final String SEARCH_ORDER_CUSTOMER_ID = "wlcs_searchOrderCustomerId";

    public static final String SEARCH_ORDER_ID = "wlcs_searchOrderId";

    public static final String SEARCH_FROM_DATE = "wlcs_searchFromDate";

    public static final String SEARCH_TO_DATE = "wlcs_searchToDate";

    public static final String HTTP_SESSION_ID = "wlcs_httpSessionId";

    public static final String STOREFRONT = "wlcs_storefront";

    public static final String CUSTOM_REQUEST = "wlcs_customRequest";

    public static final String SCROLLABLE_MODEL = "wlcs_scrollableModel";

    /**
     * These two values use underscores, unlike the camelCase of most other values in this class.
     */
    public static final String UPDATED_PRODUCT_ITEMS = "wlcs_updated_items";

    public static final String UPDATED_QUANTITY_DELTAS = "wlcs_updated_quantity_deltas";
}
