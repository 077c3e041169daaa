package com.bea.p13n.controls.rules;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.exceptions.ApplicationException;

import java.util.Iterator;

import weblogic.jws.control.Control;

/**
 * Control to execute rules and evaluate results.
 */
public interface RulesExecutorControl extends Control {

    /** Evaluate the same rule over a set of objects (or a single object)
     * Use this if the rule name and ruleset URI was set.
     * <p>
     * @return An iterator to the rule results, filtered if filtering
     * is enabled through {@link #setDoFilter}.
     */
    Iterator evaluateRule(Object[] inputObjects)
	throws IllegalArgumentException, ApplicationException, P13nControlException;
    /** Evaluate all rules over a set of objects (or a single object)
     * @return An iterator to the rule results, filtered if filtering
     * is enabled through {@link #setDoFilter}.
     */
    Iterator evaluateRuleSet(Object[] inputObjects)
	throws IllegalArgumentException, ApplicationException,P13nControlException;

    /** Evaluate the same rule over a set of objects (or a single object)
     * @return An iterator to the rule results, filtered if filtering
     * is enabled through {@link #setDoFilter}.
     */
    Iterator evaluate(String rulesetUri, String ruleName, Object[] inputObjects)
	throws IllegalArgumentException, ApplicationException, P13nControlException;
    /** Evaluate all rules over a set of objects (or a single object)
     * @return An iterator to the rule results, filtered if filtering
     * is enabled through {@link #setDoFilter}.
     */
    Iterator evaluateAll(String rulesetUri, Object[] inputObjects)
	throws IllegalArgumentException, ApplicationException,P13nControlException;


    /**
     * Set the fully qualified name of the class which is the filter for the Rules Manager
     * during evaluateRule and evaluateRuleSet. In this mode, only the results of rules
     * which produce objects of the given class will be returned to the caller.
     */
    void setFilterClass(String filterClassName)
	throws ClassNotFoundException;
    /**
     * Set the fully qualified names of several classes which should be passed
     * through the filter for the Rules Manager at execution time. In this mode,
     * only the results of rules which produce objects of the given classes will be returned to the caller.
     */
    void setFilterClasses(String[] filterClassName)
	throws ClassNotFoundException;
    /**
     * Set the filter rule name for the Rules Manager during  evaluateRule.
     * In this mode, only the results of the given rules will be returned to
     * the caller.
     */
    void setFilterRuleName(String ruleName);


    /**
	 * Set the boolean wether or not to filter results from evaluateRule and evaluateRuleSet.
	 * If true, either setFilterClass or setFilterClasses should be called.
     */
    void setDoFilter(boolean doFilter);


}
