package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;

/**
 * An event used to track user searches
 */
public class SearchEvent extends TrackingEvent {

	/**
	 * Event type 'SearchEvent'
	 */
	public static final String TYPE = "SearchEvent";

    private static final String XML_NAMESPACE =
		"http://www.bea.com/servers/p13n/xsd/tracking/search/1.0.0";

    private static final String XSD_FILE =
		"tracking-search-1_0_0.xsd";

    /**
     * The search string for a search, if available
     */

    public static final String SEARCH_EXPRESSION = "search-expression";

    /**
     * The type of search, if available
     */

    public static final String SEARCH_TYPE = "search-type";

    /**
     * The context for a search, if available
     */
    public static final String SEARCH_CONTEXT = "search-context";

    /**
     * The items searched within for a search, if available
     */
    public static final String SEARCH_TARGET = "search-target";
    /**
     * The response time of the search, if available
     */
    public static final String SEARCH_RESPONSE_MILLIS =
	"search-response-millis";

	private static final String[] localSchemaKeys = {SESSION_ID,
													 USER_ID,
													 USER_TYPE,
													 SEARCH_EXPRESSION,
													 SEARCH_TYPE,
													 SEARCH_CONTEXT,
													 SEARCH_TARGET,
													 SEARCH_RESPONSE_MILLIS
													 };

	/**
	 * Constructor for creating a search event.
	 * @param request current servlet request
	 * @param searchExpression search expression (search terms,etc.)
	 */
	public SearchEvent(HttpServletRequest request, String searchExpression)
	{
		// A null request yields a null session, so no session or user attributes are set.
		// getSession() on a non-null request may create a session.
		super(TYPE, request == null ? null : request.getSession(),
			  XML_NAMESPACE, XSD_FILE, localSchemaKeys, request);
		// Stored as passed, even when it is null, unlike the guarded setters in other events.
		setSearchExpression(searchExpression);
	}

    /**
     * Set search expression
     *
     * @param searchExpression string representation of the search expression
     * (search terms,etc.)
     */

    public void setSearchExpression(String searchExpression)
    {
        setAttribute(SEARCH_EXPRESSION, searchExpression);
    }

    /**
     * Sets the search type for the search as a String
     *
     * @param searchType the type of search
     */

    public void setSearchType(String searchType)
    {
        setAttribute(SEARCH_TYPE, searchType);
    }


    /**
     * Sets the target (the items searched within) for the search
     *
     */
    public void setSearchTarget(String searchTarget)
    {
        setAttribute(SEARCH_TARGET, searchTarget);
    }

    /**
     * Sets the context for the search
     */

    public void setSearchContext(String searchContext)
    {
        setAttribute(SEARCH_CONTEXT, searchContext);
    }

    /**
     * Records the milliseconds elapsed since this event was created
     */
    public void setSearchResponseTime()
    {
	// Measures time from event creation to this call, in milliseconds. For example, a timestamp of
	// 1000 and a current time of 1250 store 250.
	long response = System.currentTimeMillis() - getTimeStamp();
	// The value is stored as a Long, not a String.
	setAttribute(SEARCH_RESPONSE_MILLIS, Long.valueOf(response));
    }
}
