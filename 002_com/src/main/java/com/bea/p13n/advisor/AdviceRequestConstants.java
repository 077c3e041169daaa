package com.bea.p13n.advisor;

/**
 * Defines constants used for accessing attributes that are needed for the
 * assembly of an {@link Advice}.
 * <p>
 * These constants are used in the {@link AdviceRequest#getAttribute(String)}
 * and {@link AdviceRequest#setAttribute(String,Object)} methods.
 * <P>
 * A class implementing this constants file is not intended to cover the
 * attributes that may be defined within the advice system to meet developers'
 * specific needs.
 *
 */
public interface AdviceRequestConstants {

	// ========================================================================
	//                                CONSTANTS
	// ========================================================================

	/**
	 * The user for whom the advice is being requested.
	 */
	public static final String USER =
		"com.bea.user";

	/**
	 * The current HTTP request that will be made available to the 
	 * unit-of-work. Such request typically originates from within a web
	 *	application.
	 */
	public static final String HTTP_REQUEST =
		"com.bea.http_request";

	/**
	 * The current HTTP session that corresponds to the instance stored
	 * in {@link #HTTP_REQUEST}.
	 */
	public static final String HTTP_SESSION =
			"com.bea.http_session";

	/**
	 * The time instant (when the request is being submitted). It is correct to
	 * consider a single time instant even if an {@link AdviceRequest} spawns
	 * through multiple sequential advice operations.
	 */
	public static final String TIME_INSTANT =
		"com.bea.time_instant";

	/**
	 * An alias for the {@link #TIME_INSTANT}.
	 */
	public static final String NOW = TIME_INSTANT;

	/**
	 * The date when the request is being submitted.
	 */
	public static final String DATE =
		"com.bea.date";

	/**
	 * The exact "time" when the request is being submitted.
	 */
	public static final String TIME =
		"com.bea.time";

	/**
	 * The constant CONTENT_QUERY_STRING is used to indicate the query string
	 * that describes the nodes to return from the Content Management System.
	 * <p>
	 * This attribute corresponds to {@link #CONTENT_APPEND_QUERY_STRING}.
	 */
	public static final String CONTENT_QUERY_STRING =
		"com.bea.content.query.string";

	/**
	 * The constant CONTENT_APPEND_QUERY_STRING is used to allow to
	 * add to the query string that describes the nodes to return from the 
	 * Content Management System.
	 * <p>
	 * This attribute should be used in combination with  
	 * {@link #CONTENT_QUERY_STRING}.
	 * @see AdviceRequestConstants#CONTENT_QUERY_STRING
	 */
	public static final String CONTENT_APPEND_QUERY_STRING =
		"com.bea.content.append.query.string";

	/**
 	 * The constant CONTENT_QUERY_NODE is used to indicate a named query node
 	 * definition to use with the query string.
 	 * <p>
 	 * This attribute should be used in combination with
 	 * {@link #CONTENT_QUERY_STRING}.
	 */
	public static final String CONTENT_QUERY_NODE =
		"com.bea.content.query.node";

	/**
 	 * The value of attribute CONTENT_QUERY_MAX_ITEMS indicates the maximum
 	 * number of items to return from the result that is received from the
 	 * Content Management System.
	 */
	public static final String CONTENT_QUERY_MAX_ITEMS =
		"com.bea.content.query.max.items";

	/**
	 * The name of the key used for registering the parameters passed along
	 * when an {@link Advislet} wants to get a sort by string from the advice
	 * request.
	 */
	public static final String CONTENT_QUERY_SORT_BY =
		"com.bea.content.query.sort.by";

	/**
 	 * The value of attribute CONTENT_QUERY_CONTEXT_PARAMS determines the time
 	 * code context used when the query string is evaluated.
 	 */
	public static final String CONTENT_QUERY_CONTEXT_PARAMS =
		"com.bea.content.query.context.params";

	/**
	 * The home interface reference to the content manager of the
	 * <code>Content Management System</code>.
	 */
	public static final String CONTENT_MANAGER_HOME =
		"com.bea.content.manager.home";

	/**
	 * The reference to the content manager of the
	 * <code>Content Management System</code>.
	 */
	public static final String CONTENT_MANAGER =
		"com.bea.content.manager";

	/**
	 * The constant RULES_RULESET_NAME is used to indicate the name of the rule set.
	 */
	public static final String RULES_RULESET_NAME =
		"com.bea.rules.ruleset.name";

	/**
	 * The constant RULES_RULENAME_TO_FIRE is used to indicate the name of the rule that you want to
	 * execute within the rule set.
	 */
	public static final String RULES_RULENAME_TO_FIRE =
		"com.bea.rules.rulename.to.fire";

	/**
	 * The constant RULES_FILTER_CLASS is used to indicate the filter class to filter out rules
	 * to run in a certain context.
	 */
	public static final String RULES_FILTER_CLASS =
		"com.bea.rules.filter.class";

	/**
	 * The constant RULES_FILTER_CLASS_NAME is used to indicate the name of the filter class to use to filter out such rules
	 * to run in a certain context.
	 */
	public static final String RULES_FILTER_CLASS_NAME =
		"com.bea.rules.filter.class.name";

	/**
	 * The constant RULES_INPUT_OBJECTS is used to indicate the array of objects to run against
	 * the rule set.
	 */
	public static final String RULES_INPUT_OBJECTS =
		"com.bea.rules.input.objects";

	/**
	 * The constant CATALOG_QUERY_WRAPPER is used to indicate the catalog query 
	 * wrapper to qualify a dimension.
	 */
	public static final String CATALOG_QUERY_WRAPPER = "com.bea.catalog.query.wrapper";

	/**
	 * The shopping cart.  
	 */
	public static final String SHOPPING_CART = "com.bea.shopping.cart";
}
