package com.bea.p13n.advisor;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.rules.manager.RuleResultClassFilter;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;
import com.bea.p13n.util.JndiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The advislet of rule sets, registered as "ruleset": fires the rule of a
 * rule set that the <code>AdviceRequest</code> names for the user of the
 * request, through the rules manager, as the content selector tag asks.
 * <p>
 * The rule set is the request's, else the one that the registry's
 * <code>rule-set-uri</code> parameter names. The user, the HTTP request and
 * session and the time instant, date and time of the request are the objects
 * that the rule reasons about. Without a rule to fire, all the rules of the
 * rule set run. With a filter class name, the result holds the objects of
 * that class that the rule gave. The result is a <code>List</code>.
 */
public class RuleSetAdvislet extends AbstractAdvislet {

	/** The parameter of the registry that names the rule set. */
	public static final String RULE_SET_URI = "rule-set-uri";

	/** The home of the rules manager. */
	public static final String RULES_MANAGER_HOME = "java:comp/env/ejb/RulesManager";

	/** The request attributes handed to the rules, in this order. */
	private static final String[] INPUT_ATTRIBUTES =
		{ USER, HTTP_REQUEST, HTTP_SESSION, TIME_INSTANT, DATE, TIME };

	public RuleSetAdvislet(Advisor advisor, Metadata advisletMetadata) {
		super(advisor, advisletMetadata);
	}

	/**
	 * Evaluates the rule or the rule set; a failure is a processing error of
	 * the advice, which is then incomplete.
	 */
	public Advice getAdvice(AdviceRequest adviceRequest)
		throws IllegalArgumentException, AdvisorException {

		Advice advice = AdvisorFactory.createAdvice();
		try {
			String ruleSetUri = (String)adviceRequest.getAttribute(RULES_RULESET_NAME);
			// The request's rule set comes first; the registry parameter is only a fallback, and
			// both may be null.
			if (ruleSetUri == null && parametersMap != null) {
				ruleSetUri = (String)parametersMap.get(RULE_SET_URI);
			}

			List input = new ArrayList();
			// Missing attributes are skipped, so the rules see only the objects present, still in
			// INPUT_ATTRIBUTES order.
			for (int i = 0; i < INPUT_ATTRIBUTES.length; i++) {
				Object object = adviceRequest.getAttribute(INPUT_ATTRIBUTES[i]);
				if (object != null) {
					input.add(object);
				}
			}

			String ruleName = (String)adviceRequest.getAttribute(RULES_RULENAME_TO_FIRE);
			// An empty rule name counts as none, so the whole rule set runs instead.
			if (ruleName != null && ruleName.length() == 0) {
				ruleName = null;
			}
			String filterClassName = (String)adviceRequest.getAttribute(RULES_FILTER_CLASS_NAME);
			// A filter is made only when a class name is given; an unknown class makes
			// Class.forName throw, which ends up as a processing error.
			RuleResultClassFilter filter = (filterClassName == null) ? null
				: new RuleResultClassFilter(ruleName, Class.forName(filterClassName));

			// A new rules manager is created for every request.
			RulesManager manager = ((RulesManagerHome)JndiHelper.lookupNarrow(
				RULES_MANAGER_HOME, RulesManagerHome.class)).create();
			Iterator results = (ruleName == null)
				? manager.evaluateRuleSet(ruleSetUri, input.toArray(), filter)
				: manager.evaluateRule(ruleSetUri, ruleName, input.toArray(), filter);

			List result = new ArrayList();
			while (results.hasNext()) {
				result.add(results.next());
			}
			advice.setResult(this, result);
		}
		catch (Exception ex) {
			// Failures of lookup, creation or evaluation all become processing errors; the advice
			// then has no result from this advislet.
			advice.addProcessingError(
				AdvisorFactory.createProcessingError(this, ex.toString(), ex, null));
		}
		return advice;
	}
}
