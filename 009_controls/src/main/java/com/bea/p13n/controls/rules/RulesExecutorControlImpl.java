/*
 * Runs one named rule or a whole rule set against an array of input objects through the rules
 * manager control, optionally passing a class-based result filter. Configuration lives in instance
 * fields: context_onCreate seeds the ruleset URI, rule name and filter settings from the
 * "rules-executor" control attributes, the setters change them later, and evaluate and evaluateAll
 * overwrite the stored URI and rule name before delegating. Every evaluation first calls
 * checkArgs, which validates this state and rebuilds the filter, so results reflect the settings
 * at call time. RemoteException is wrapped in P13nControlException with a hint about enabling
 * debug.
 */
package com.bea.p13n.controls.rules;

import com.bea.control.ControlContext;
import com.bea.control.ControlException;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.ejb.rules.RulesManagerEJBControl;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.manager.RuleResultClassFilter;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.Iterator;

/** Control implementation which is used to execute rules.
 * Use this control to evaluate a single rule or a whole rule set with optional filtering of results.
 * Filtering uses a {@link RuleResultClassFilter} built from the filter class (or classes) and the optional filter rule name.<p>
 * <strong> rulesetUri cannot be null, and when a single rule is evaluated the rule name cannot be null </strong><p>
 * <strong> When filtering, exactly one of {@link #setFilterClass} or {@link #setFilterClasses} must have been used </strong><p>
 */

public class RulesExecutorControlImpl implements RulesExecutorControl, ControlSource {
    static final long serialVersionUID = -5363501045229080057L;


    private RulesManagerEJBControl rulesManager;

    /**
     * Read only in context_onCreate, to fetch the "rules-executor" control attributes.
     */
    ControlContext context;
    private String rulesetUri;
    private String ruleName;
    private boolean doFilter;
    /**
     * Rebuilt by checkArgs before each filtered evaluation and read only in the doFilter branches.
     */
    private RuleResultClassFilter filter;
    /**
     * At most one of filterClass and filterClasses may be set when filtering; each setter clears
     * the other, but context_onCreate can fill both, and checkArgs then rejects the call.
     */
    private Class  filterClass;
    private Class[]  filterClasses;
    private String filterRuleName;

    private static final Debug debug = Debug.getInstance(RulesExecutorControlImpl.class);



    /**
     * Evaluates a rule and apply the filter and filter rule to it.
     */
    public Iterator evaluateRule(Object[] inputObjects) throws IllegalArgumentException, ApplicationException, P13nControlException {

		// Must run before the branch below, because it validates the fields and assigns the filter
		// used there; true also requires a non-null ruleName.
		checkArgs(inputObjects,true);

		try {

			if (!doFilter) {
				return ((RulesManager) rulesManager).evaluateRule(rulesetUri,ruleName,inputObjects);
			}
			else {
				return ((RulesManager) rulesManager).evaluateRule(rulesetUri,ruleName,inputObjects,filter);
			}
		} catch (RemoteException e) {
			// Same message as evaluateRuleSet: a debug hint followed by the remote exception's
			// text.
			StringBuffer buf = new StringBuffer("\n\n *** Enable debug on com.bea.p13n.rules.internal.RulesManagerImpl " +
						 " and com.bea.p13n.controls.rules.RulesExecutorControlImpl for more info\n\n");
			buf = buf.append(e.toString());
			throw new P13nControlException(buf.toString(),e);
		}
    }


    /**
     * Evaluates an entire rule set and apply the filter and filter rule to it.
     */
    public Iterator evaluateRuleSet(Object[] inputObjects)
	throws IllegalArgumentException, ApplicationException, P13nControlException {
		checkArgs(inputObjects,false);

		try {

			if (!doFilter) {
				return ((RulesManager) rulesManager).evaluateRuleSet(rulesetUri,inputObjects);
			}
			else {
				return ((RulesManager) rulesManager).evaluateRuleSet(rulesetUri,inputObjects,filter);
			}
		} catch (RemoteException e ) {
			StringBuffer buf = new StringBuffer("\n\n *** Enable debug on com.bea.p13n.rules.internal.RulesManagerImpl " +
						 " and com.bea.p13n.controls.rules.RulesExecutorControlImpl for more info\n\n");
			buf = buf.append(e.toString());
			throw new P13nControlException(buf.toString(),e);
		}
    }

	public Iterator evaluate(String rulesetUri, String ruleName, Object[] inputObjects) throws IllegalArgumentException, ApplicationException, P13nControlException {
		// Overwrites the stored fields, so a later evaluateRule(inputs) reuses this URI and rule
		// name.
		this.rulesetUri = rulesetUri;
		this.ruleName = ruleName;
		return evaluateRule(inputObjects);
	}

	public Iterator evaluateAll(String rulesetUri, Object[] inputObjects) throws IllegalArgumentException, ApplicationException, P13nControlException {
		// Only the URI is replaced; the stored ruleName is left as it was and is not needed for a
		// rule-set evaluation.
		this.rulesetUri = rulesetUri;
		return evaluateRuleSet(inputObjects);
	}

	public void setFilterClass(String filterClassName) throws ClassNotFoundException {
		// If Class.forName throws, the next line is not reached, so neither filter field changes.
		this.filterClass = Class.forName(filterClassName);
		filterClasses = null;
	}

	public void setFilterClasses(String[] filterClassNames) throws ClassNotFoundException {
		// All names must resolve; one unknown class throws before any field is assigned.
		this.filterClasses = getFilterClassNames(filterClassNames);
		filterClass = null;
	}

	public void setFilterRuleName(String ruleName) {
		this.filterRuleName = ruleName;
	}

	public void setDoFilter(boolean doFilter) {
		this.doFilter = doFilter;
	}

	public void context_onCreate() throws ControlException {

		rulesetUri = context.getControlAttribute("rules-executor","rulesetUri");
		ruleName = context.getControlAttribute("rules-executor","ruleName");

		String filterResults = context.getControlAttribute("rules-executor","filterResults");
		// new Boolean(String) is true only for "true" in any case, so a missing attribute or any
		// other text disables filtering.
		doFilter = (new Boolean(filterResults)).booleanValue();
		// The filter attributes are read only when filtering is enabled.
		if (doFilter) {
			String filterClassName = context.getControlAttribute("rules-executor","filterClassName");
			if (filterClassName!=null) {
				try {
					filterClass = Class.forName(filterClassName);
				} catch (ClassNotFoundException e) {
					throw new ControlException("filterClassName: cannot find class named  "+filterClassName);
				}
			}
			String filterClassNames = context.getControlAttribute("rules-executor","filterClassNames");
			if (filterClassNames!=null) {
				try {
					filterClasses = getFilterClasses(filterClassNames);
				} catch (ClassNotFoundException e) {
					throw new ControlException(e.toString(),e);
				}
			}

			filterRuleName = context.getControlAttribute("rules-executor","filterRuleName");
		}
	}

	private Class[] getFilterClasses(String names) throws ClassNotFoundException {
		String classname;
		// Example: "a.B, c.D" splits into "a.B" and " c.D", which trim to two classes loaded in
		// that order.
		String[] cnames = names.split(",");
		Class[] classes = new Class[cnames.length];
		for (int i=0; i<cnames.length; i++) {
			classname = cnames[i].trim();
			classes[i] = Class.forName(classname);
		}
		return classes;
	}
	private Class[] getFilterClassNames(String[] cnames) throws ClassNotFoundException {
		String classname;
		Class[] classes = new Class[cnames.length];
		for (int i=0; i<cnames.length; i++) {
			classname = cnames[i].trim();
			classes[i] = Class.forName(classname);
		}
		return classes;
	}

    private RuleResultClassFilter getObjectFilter ()
    {
		// filterClass takes precedence, but checkArgs has already rejected the case where both are
		// set.
		if (filterClass!=null)
			return new RuleResultClassFilter(filterRuleName,filterClass);
		else
			return new RuleResultClassFilter(filterRuleName,filterClasses);
    }

    private void checkArgs(Object[] inputObjects, boolean specifyRule)
    {
		// Checks run in this order, so a missing URI is reported before a missing rule name,
		// filter settings or a null input array.
		if (rulesetUri==null)
			throw new IllegalArgumentException("rulesetUri cannot be null");

		if (specifyRule && ruleName==null)
			throw new IllegalArgumentException("ruleName cannot be null");

		if (doFilter) {
			if (filterClasses!=null && filterClass!=null)
				throw new IllegalArgumentException("When filtering, only ONE of filterClass or filterClasses must be set");
			if (filterClasses==null && filterClass==null)
				throw new IllegalArgumentException("When filtering, either filterClass or filterClasses must be set");
			// Built on each filtered call, so setter changes made since the last call take effect.
			filter = getObjectFilter();
		}

		if (inputObjects==null)
			throw new NullPointerException("Object array of input objects cannot be null");
		// Tracing goes to System.err only when debug is on for this class.
		if (debug.ON) {
			System.err.println("Evaluating with ruleset: " +rulesetUri +
							   ", rule: "+(ruleName==null ? " ALL RULES" : ruleName)+
							   " on objects: ");
			for (int i=0;i<inputObjects.length; i++)
				System.err.println("Object: "+inputObjects[i].toString());
			System.err.println("Filtering: "+doFilter);
			if (doFilter) {
				if (filterClass==null) {
					System.err.println("Filter classes: ");
					for (int i=0; i<filterClasses.length; i++)
						System.err.println(filterClasses[i].getName());
				}
				else
					System.err.println("Filter class "+filterClass.getName());

				if (filterRuleName!=null)
					System.err.println("Filter rule: "+filterRuleName);
			}
		}
    }


}
