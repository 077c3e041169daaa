package com.bea.p13n.advisor;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.content.ContentManager;
import com.bea.p13n.content.expression.ExpressionHelper;
import com.bea.p13n.content.expression.Search;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

/**
 * The advislet of content queries, registered as "contentquery": finds the
 * content that the query of the <code>AdviceRequest</code> selects in its
 * content manager, as the content query and content selector tags ask.
 * <p>
 * The query string and the append query string are parsed into expressions
 * and joined; with neither, the search has no expression. The maximum number
 * of items, the sort by string and the context parameters of the request go
 * into the search. The content manager is the request's, else the one of its
 * content manager home (by default <code>java:comp/env/ejb/ContentManager</code>).
 * The result is a <code>List</code> of the <code>Content</code> found.
 * <p>
 * In the content selector, the objects that the rule set advislet's rule gave
 * the user come before it as the request's results: a user whom the rule gave
 * none gets no content.
 */
public class ContentQueryAdvislet extends AbstractAdvislet {

	/** The content manager home used when the request names none. */
	public static final String DEFAULT_CONTENT_HOME = "java:comp/env/ejb/ContentManager";

	public ContentQueryAdvislet(Advisor advisor, Metadata advisletMetadata) {
		super(advisor, advisletMetadata);
	}

	/**
	 * Searches the content manager with the request's query; a failure is a
	 * processing error of the advice, which is then incomplete.
	 */
	public Advice getAdvice(AdviceRequest adviceRequest)
		throws IllegalArgumentException, AdvisorException {

		Advice advice = AdvisorFactory.createAdvice();
		try {
			Collection ruled = (Collection)adviceRequest.getAttribute(RESULTS);
			// An empty result from the rule set advislet means the rule gave this user nothing, so
			// no search is made; a null one means the request carries no results and the search
			// goes ahead.
			if (ruled != null && ruled.isEmpty()) {
				advice.setResult(this, new ArrayList());
				return advice;
			}
			Expression expr = ExpressionHelper.parse(
				(String)adviceRequest.getAttribute(CONTENT_QUERY_STRING));
			Expression append = ExpressionHelper.parse(
				(String)adviceRequest.getAttribute(CONTENT_APPEND_QUERY_STRING));
			// Either query may be absent: the append query stands alone when the main one parsed
			// to null, and the two are joined only when both exist.
			if (append != null) {
				expr = (expr == null) ? append : ExpressionHelper.join(expr, append);
			}

			Object user = adviceRequest.getAttribute(USER);
			Number max = (Number)adviceRequest.getAttribute(CONTENT_QUERY_MAX_ITEMS);
			// Only a ProfileWrapper user gives a user name; any other user object leaves it null.
			// A missing maximum is passed as -1.
			Search search = new Search(
				(user instanceof ProfileWrapper) ? ((ProfileWrapper)user).getUsername() : null,
				(max == null) ? -1L : max.longValue(),
				(String)adviceRequest.getAttribute(CONTENT_QUERY_SORT_BY), expr);
			Map contextParams = (Map)adviceRequest.getAttribute(CONTENT_QUERY_CONTEXT_PARAMS);
			if (contextParams != null) {
				search.setContextParams(contextParams);
			}

			ContentManager manager = (ContentManager)adviceRequest.getAttribute(CONTENT_MANAGER);
			// A manager on the request is used as is; an empty home name falls back to the default
			// just like a missing one.
			if (manager == null) {
				String home = (String)adviceRequest.getAttribute(CONTENT_MANAGER_HOME);
				manager = ContentHelper.getContentManager(
					(home == null || home.length() == 0) ? DEFAULT_CONTENT_HOME : home);
			}

			List content = new ArrayList();
			// The enumeration is copied, so the result is always a List as the class promises.
			for (Enumeration e = manager.getContent(search); e.hasMoreElements();) {
				content.add(e.nextElement());
			}
			advice.setResult(this, content);
		}
		catch (Exception ex) {
			// Any failure, including a wrong type in a request attribute, becomes a processing
			// error rather than an exception, so the caller always gets an advice back.
			advice.addProcessingError(
				AdvisorFactory.createProcessingError(this, ex.toString(), ex, null));
		}
		return advice;
	}
}
