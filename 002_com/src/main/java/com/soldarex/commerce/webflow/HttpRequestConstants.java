/*
 * Holds String constants whose values are the names of HTTP request parameters. They fall loosely
 * into groups: customer profile and addresses, credit card, demographics, login, order search,
 * order splitting and shipping, payment, and catalog editing and search. The class has no methods
 * or state, so a class that reads a field gets each parameter name from this one place. Every
 * field is a static final String set from a literal, so Java inlines its value into each reading
 * class at compile time, and a changed value takes effect only in callers that are recompiled.
 */
package com.soldarex.commerce.webflow;

/**
 * <code>HttpRequestConstants</code> defines the HTTP request parameter names.
 */
public class HttpRequestConstants {

    /**
     * Most values carry the "wlcs_" prefix; DEMOGRAPHICS and HANDINESS further down are the
     * exceptions, so searching by that prefix will not find every parameter this class names.
     */
    public static final String PIPELINE_MESSAGE = "wlcs_pipelineExceptionMessage";

    public static final String CONFIGURATION_EXCEPTION_MESSAGE = "wlcs_configurationErrorMessage";

    /**
     * Parameter names are matched as exact, case-sensitive strings, so the literal on the right,
     * not the field name, is what a form field or query string has to carry.
     */
    public static final String CUSTOMER_FIRST_NAME = "wlcs_customerFirstName";

    public static final String CUSTOMER_MIDDLE_NAME = "wlcs_customerMiddleName";

    public static final String CUSTOMER_LAST_NAME = "wlcs_customerLastName";

    public static final String CUSTOMER_ADDRESS1 = "wlcs_customerAddress1";

    public static final String CUSTOMER_ADDRESS2 = "wlcs_customerAddress2";

    public static final String CUSTOMER_CITY = "wlcs_customerCity";

    public static final String CUSTOMER_STATE = "wlcs_customerState";

    public static final String CUSTOMER_ZIPCODE = "wlcs_customerZipCode";

    public static final String CUSTOMER_COUNTRY = "wlcs_customerCountry";

    public static final String CUSTOMER_HOME_PHONE = "wlcs_customerHomePhone";

    public static final String CUSTOMER_BUSINESS_PHONE = "wlcs_customerBusinessPhone";

    public static final String CUSTOMER_EMAIL = "wlcs_customerEmail";

    public static final String SAME_AS_ABOVE = "wlcs_sameAsAbove";

    /**
     * The shipping fields mirror CUSTOMER_ADDRESS1 through CUSTOMER_COUNTRY with "Shipping"
     * inserted after "customer", e.g. "wlcs_customerCity" becomes "wlcs_customerShippingCity"; the
     * name, phone and email fields have no shipping counterpart.
     */
    public static final String CUSTOMER_SHIPPING_ADDRESS1 = "wlcs_customerShippingAddress1";

    public static final String CUSTOMER_SHIPPING_ADDRESS2 = "wlcs_customerShippingAddress2";

    public static final String CUSTOMER_SHIPPING_CITY = "wlcs_customerShippingCity";

    public static final String CUSTOMER_SHIPPING_STATE = "wlcs_customerShippingState";

    public static final String CUSTOMER_SHIPPING_ZIPCODE = "wlcs_customerShippingZipCode";

    public static final String CUSTOMER_SHIPPING_COUNTRY = "wlcs_customerShippingCountry";

    /**
     * The credit card fields add type, holder, number, display number, month and year, then repeat
     * the six address parts (ADDRESS1 to COUNTRY) under a "CreditCard" infix.
     */
    public static final String CUSTOMER_CREDITCARD_TYPE = "wlcs_customerCreditCardType";

    public static final String CUSTOMER_CREDITCARD_HOLDER = "wlcs_customerCreditCardHolder";

    public static final String CUSTOMER_CREDITCARD_NUMBER = "wlcs_customerCreditCardNumber";

    /**
     * Separate from CUSTOMER_CREDITCARD_NUMBER with a value of its own, so the two are distinct
     * parameters; the declaration wraps over two lines but holds a single literal.
     */
    public static final String CUSTOMER_CREDITCARD_DISPLAY_NUMBER =
		"wlcs_customerCreditCardDisplayNumber";

    public static final String CUSTOMER_CREDITCARD_MONTH = "wlcs_customerCreditCardMonth";

    public static final String CUSTOMER_CREDITCARD_YEAR = "wlcs_customerCreditCardYear";

    public static final String CUSTOMER_CREDITCARD_ADDRESS1 = "wlcs_customerCreditCardAddress1";

    public static final String CUSTOMER_CREDITCARD_ADDRESS2 = "wlcs_customerCreditCardAddress2";

    public static final String CUSTOMER_CREDITCARD_CITY = "wlcs_customerCreditCardCity";

    public static final String CUSTOMER_CREDITCARD_STATE = "wlcs_cutstomerCreditCardState";

    public static final String CUSTOMER_CREDITCARD_ZIPCODE = "wlcs_customerCreditCardZipCode";

    public static final String CUSTOMER_CREDITCARD_COUNTRY = "wlcs_customerCreditCardCountry";

    /**
     * CREDITCARD_KEY and CREDITCARD_KEY_ORIGINAL are two distinct parameters, and
     * PipelineSessionConstants.CREDITCARD_KEY holds "wlcs_creditCard" instead, so the request and
     * session fields of that name are not interchangeable.
     */
    public static final String CREDITCARD_KEY = "wlcs_creditCardKey";
	
    public static final String CREDITCARD_KEY_ORIGINAL = "wlcs_creditCardKeyOriginal";

    /**
     * These two values are capitalised and unprefixed; since matching is case-sensitive,
     * "Demographics" and "demographics" would be different parameters.
     */
    public static final String DEMOGRAPHICS = "Demographics";

    public static final String HANDINESS = "Handiness";

    /**
     * The demographic fields use "wlcs_customer_" with a trailing underscore, unlike the earlier
     * customer fields, and their suffixes mix camelCase and lowercase, e.g. "IncomeRange" against
     * "dateofbirth", so each must be copied exactly.
     */
    public static final String CUSTOMER_INCOME_RANGE = "wlcs_customer_IncomeRange";

    public static final String CUSTOMER_EDUCATION_LEVEL = "wlcs_customer_educationLevel";

    public static final String CUSTOMER_DATE_OF_BIRTH = "wlcs_customer_dateofbirth";

    public static final String CUSTOMER_GENDER = "wlcs_customer_gender";
		
    public static final String CUSTOMER_OCCUPATION = "wlcs_customer_occupation";
		
    public static final String CUSTOMER_MARITAL_STATUS = "wlcs_customer_maritalstatus";
		
    public static final String CUSTOMER_EMPLOYMENT_STATUS = "wlcs_customer_employmentStatus";
		
    public static final String CUSTOMER_EMAIL_OPT_IN = "wlcs_customer_emailoptin";
	
    public static final String CUSTOMER_QUALITY = "wlcs_customer_quality";

    /**
     * USER_NAME here is "wlcs_userName" while PipelineSessionConstants.USER_NAME is
     * "wlcs_username"; PASSWORD has the same value "wlcs_password" in both classes.
     */
    public static final String USER_NAME = "wlcs_userName";

    public static final String PASSWORD = "wlcs_password";

    public static final String NEW_PASSWORD = "wlcs_newPassword";

    public static final String CONFIRM_PASSWORD = "wlcs_confirmPassword";

    public static final String DEFAULT_CREDITCARD_KEY = "wlcs_defaultCC";

    public static final String DEFAULT_SHIPPING_ADDRESS = "wlcs_defaultShippingAddress";

    public static final String SCROLLABLE_MODEL_PAGEINDEX = "wlcs_scrollableModelPageIndex";

    public static final String ORDER_AMOUNT = "wlcs_orderAmount";

    public static final String ORDER_IDENTIFIER = "wlcs_orderIdentifier";

    /**
     * The order search range is given as separate day, month and year parameters for each end, six
     * in all, whereas PipelineSessionConstants keeps one SEARCH_FROM_DATE and one SEARCH_TO_DATE
     * key.
     */
    public static final String SEARCH_ORDER_CUSTOMER_ID = "wlcs_search_order_customer_id";

    public static final String SEARCH_ORDER_ID = "wlcs_search_order_id";

    public static final String SEARCH_FROM_DAY = "wlcs_search_from_day";

    public static final String SEARCH_TO_DAY = "wlcs_search_to_day";

    public static final String SEARCH_FROM_MONTH = "wlcs_search_from_month";

    public static final String SEARCH_TO_MONTH = "wlcs_search_to_month";

    public static final String SEARCH_FROM_YEAR = "wlcs_search_from_year";

    public static final String SEARCH_TO_YEAR = "wlcs_search_to_year";

    /**
     * ADDRESS_KEY and SHIPPING_ADDRESS have the same values as the like-named fields in
     * PipelineSessionConstants, so a request parameter and a session variable can share one name.
     */
    public static final String ADDRESS_KEY = "wlcs_addressKey";

    public static final String SHIPPING_ADDRESS = "wlcs_shippingAddress";

    /**
     * SPLITTING_PREFERENCE_CODE, SPECIAL_INSTRUCTIONS and SHIPPING_METHOD also equal their
     * PipelineSessionConstants namesakes, while the four split and no-split constants each hold
     * their own distinct value.
     */
    public static final String SPLITTING_PREFERENCE_CODE = "wlcs_splittingPreferenceCode";

    public static final String SPLITTING_PREFERENCE_SPLIT_CODE = "wlcs_split_order_code";

    public static final String SPLITTING_PREFERENCE_NO_SPLIT_CODE = "wlcs_nosplit_order_code";

    public static final String SPLITTING_PREFERENCE_SPLIT_LOCAL = "wlcs_split_order_local";

    public static final String SPLITTING_PREFERENCE_NO_SPLIT_LOCAL = "wlcs_nosplit_order_local";

    public static final String SPECIAL_INSTRUCTIONS = "wlcs_specialInstructions";

    public static final String SHIPPING_METHOD = "wlcs_shippingMethod";

    public static final String TAX_SHIPPING_ADDRESS = "wlcs_tax_shippingAddress";

    /**
     * PAYMENT_CREDIT_CARD, PAYMENT_AUTHORIZATION_AMOUNT and PAYMENT_AMOUNT share their values with
     * PipelineSessionConstants, but the two payment search fields do not, e.g.
     * "wlcs_payment_search_customer_id" here against "wlcs_payment_customerId" there.
     */
    public static final String PAYMENT_CREDIT_CARD = "wlcs_payment_creditCard";

    public static final String PAYMENT_AUTHORIZATION_AMOUNT =
		"wlcs_payment_authorizationAmount";

    public static final String PAYMENT_AMOUNT = "wlcs_payment_amount";

    public static final String SEARCH_PAYMENT_CUSTOMER_ID = "wlcs_payment_search_customer_id";

    public static final String SEARCH_PAYMENT_STATUS = "wlcs_payment_search_status";

    public static final String PAYMENT_IDENTIFIER = "wlcs_payment_identifier";

    /**
     * Catalog values mostly start with "wlcs_catalog_", with exceptions such as CATALOG_CATEGORY
     * ("wlcs_category") and CATALOG_CATEGORY_DISPLAY_JSP ("wlcs_display_category_display_jsp"), so
     * a value cannot be rebuilt from its field name.
     */
    public static final String CATALOG_SEARCH_STRING = "wlcs_catalog_searchString";

    public static final String CATALOG_VIEW_SIZE = "wlcs_catalog_viewSize";

    public static final String CATALOG_VIEW_INDEX = "wlcs_catalog_viewIndex";

    public static final String CATALOG_ITEMS_INDEX = "wlcs_catalog_itemsIndex";
    
    public static final String CATALOG_SOURCE_KEY = "wlcs_catalog_sourceKey";

    public static final String CATALOG_DESTINATION_KEY = "wlcs_catalog_destinationKey";
    
    public static final String CATALOG_NAME = "wlcs_catalog_name";
    
    public static final String CATALOG_SHORT_DESC = "wlcs_catalog_short_desc";
    
    public static final String CATALOG_LONG_DESC = "wlcs_catalog_long_desc";

    public static final String CATALOG_CREATOR = "wlcs_catalog_creator";
    
    public static final String CATALOG_PUBLISHER = "wlcs_catalog_publisher";

    public static final String CATALOG_CONTRIBUTOR = "wlcs_catalog_contributor";
	
    public static final String CATALOG_CREATION_DATE = "wlcs_catalog_creation_date";

    public static final String CATALOG_MODIFICATION_DATE = "wlcs_catalog_modification_date";
	
    public static final String CATALOG_LANGUAGE = "wlcs_catalog_language";

    public static final String CATALOG_RELATION = "wlcs_catalog_relation";

    public static final String CATALOG_RIGHTS = "wlcs_catalog_rights";

    public static final String CATALOG_COVERAGE = "wlcs_catalog_coverage";	
    
    public static final String CATALOG_SOURCE = "wlcs_catalog_source";	
    
    /**
     * The small and large image groups have the same five parts (name, URL, alt, lang and type)
     * and differ only by "small" or "large" in the value.
     */
    public static final String CATALOG_SMALL_IMAGE_NAME  = "wlcs_catalog_small_image_name";

    public static final String CATALOG_SMALL_IMAGE_URL = "wlcs_catalog_small_image_url";
	
    public static final String CATALOG_SMALL_IMAGE_ALT = "wlcs_catalog_small_image_alt";
	
    public static final String CATALOG_SMALL_IMAGE_LANG = "wlcs_catalog_small_image_lang";
   
    public static final String CATALOG_SMALL_IMAGE_TYPE = "wlcs_catalog_small_image_type";
	
    public static final String CATALOG_LARGE_IMAGE_NAME  = "wlcs_catalog_large_image_name";

    public static final String CATALOG_LARGE_IMAGE_URL = "wlcs_catalog_large_image_url";
	
    public static final String CATALOG_LARGE_IMAGE_ALT = "wlcs_catalog_large_image_alt";
	
    public static final String CATALOG_LARGE_IMAGE_LANG = "wlcs_catalog_large_image_lang";
   
    public static final String CATALOG_LARGE_IMAGE_TYPE = "wlcs_catalog_large_image_type";

    public static final String CATALOG_ITEM = "wlcs_catalog_item";
   
    public static final String CATALOG_ITEM_SKU = "wlcs_catalog_item_sku";
    
    public static final String CATALOG_ITEM_KEYWORD_LIST = "wlcs_catalog_item_keyword_list";
	
    public static final String CATALOG_ITEM_VISIBLE = "wlcs_catalog_item_visible";
    
    public static final String CATALOG_ITEM_PRICE_AMOUNT = "wlcs_catalog_item_price_amount";

    public static final String CATALOG_ITEM_MSRP_AMOUNT = "wlcs_catalog_item_msrp_amount";

    public static final String CATALOG_ITEM_PRICE_CURRENCY = "wlcs_catalog_item_price_currency";

    public static final String CATALOG_ITEM_MSRP_CURRENCY = "wlcs_catalog_item_msrp_currency";

    public static final String CATALOG_ITEM_TAX_CODE = "wlcs_catalog_item_tax_code";
	
    public static final String CATALOG_ITEM_FORMAT = "wlcs_catalog_item_format";
	
    public static final String CATALOG_ITEM_TYPE = "wlcs_catalog_item_type";
	
	public static final String CATALOG_ITEM_SHIPPING_CODE = "wlcs_catalog_item_shipping_code";

    public static final String CATALOG_ITEM_SUMMARY_JSP = "wlcs_catalog_item_summary_jsp";

    public static final String CATALOG_ITEM_DETAIL_JSP = "wlcs_catalog_item_detail_jsp";
	
    public static final String CATALOG_ITEM_KEYWORD_SEARCH = "wlcs_catalog_item_keyword_search";
	
    /**
     * The value spells out "expression" where the field name shortens it to EXP.
     */
    public static final String CATALOG_ITEM_EXP_SEARCH = "wlcs_catalog_item_expression_search";
	
	/**
	 * Same value as PipelineSessionConstants.CATALOG_CATEGORY, both "wlcs_category".
	 */
	public static final String CATALOG_CATEGORY = "wlcs_category";
	
	public static final String CATALOG_CATEGORY_ID = "wlcs_catalog_category_id";

    public static final String CATALOG_CATEGORY_PARENT_ID = "wlcs_catalog_category_parent_id";
	
    public static final String CATALOG_CATEGORY_DISPLAY_JSP = "wlcs_display_category_display_jsp";
	
	public static final String SHIPPING_COMMENTS = "wlcs_shipping_comments";
	
	public static final String SHIPPING_TIME = "wlcs_shipping_time";

	public static final String IN_STOCK = "wlcs_in_stock";
	
	public static final String CACHE_NAME = "wlcs_cache";
    
    public static final String DOCUMENT_TYPE = "wlcs_document_type";

    public static final String DOCUMENT_ID = "wlcs_document_id";

    /**
     * Same value as PipelineSessionConstants.STOREFRONT, so one name serves both the request
     * parameter and the session variable.
     */
    public static final String STOREFRONT = "wlcs_storefront";

}
