package com.bea.p13n.controls.rules;

import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;

import java.util.Collection;

import weblogic.jws.control.Control;

/**
 * Control to manage access to rule sets and manage rules themselves.
 * This control uses the Rule Set Repository interface to manage access to the rule sets.
 *
 */
public interface RulesManagerControl extends Control {


    /** Get the XML of a rule set
     * @return The XML String of the given ruleset uri
     */

    String getRuleSetXml(String ruleSetUri)
	throws IllegalArgumentException, RuleSetNotFoundException, ApplicationException, P13nControlException;

	/**
	 * @return A collection of rule set URIs stored in the repository
	 */
	Collection getRuleSets()
	throws ApplicationException,P13nControlException;

	/**
	 * @return the rule names in the given rule set
	 */
	String[] getRulesForRuleSet(String rulesetUri)
	throws ApplicationException,P13nControlException;

	/**
	 * @return the description of the given rule
	 */
	String getRuleDescription(String rulesetUri, String ruleName)
	throws RuleSetNotFoundException, ApplicationException,IllegalArgumentException, P13nControlException;



}
