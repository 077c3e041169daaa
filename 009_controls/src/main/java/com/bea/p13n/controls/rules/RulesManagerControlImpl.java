package com.bea.p13n.controls.rules;

import com.bea.control.ControlContext;
import com.bea.control.ControlSource;
import com.bea.p13n.common.Named;
import com.bea.p13n.controls.ejb.rules.RulesManagerEJBControl;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * This class implements a Workshop control for the WebLogic Personalization
 * Services rules manager. It gives a web application access to the stored
 * rule sets and the rules they contain.
 */
public class RulesManagerControlImpl implements RulesManagerControl, ControlSource {
    static final long serialVersionUID = 3276212639451943560L;


    private RulesManagerEJBControl rulesManager;

    ControlContext context;



    /**
     * Get the XML String of the given rule set based on the rule set URI
     */
    public String getRuleSetXml(String ruleSetUri)
	throws IllegalArgumentException, RuleSetNotFoundException, ApplicationException, P13nControlException {
		try {
			// Passing 0 is expected to return the rule set as an XML String, so the cast depends
			// on that mode.
			return (String)((RuleSetRepository) rulesManager).getRuleSet(ruleSetUri,RuleSetRepository.STRING_FORMAT);
		} catch (RemoteException re) {
		    throw new P13nControlException(re.toString(),re);
		}
    }

	/**
	 * Get a collection of all rule sets URIs stored in the repository
	 */
	public Collection getRuleSets()
	throws ApplicationException,P13nControlException {
		try {
			return ((RuleSetRepository) rulesManager).getRuleSets();
		} catch (RemoteException re) {
		    throw new P13nControlException(re.toString(),re);
		}
	}

	/**
	 * Get an array of rule names in the given rule set
	 */
	public String[] getRulesForRuleSet(String rulesetUri) throws ApplicationException,P13nControlException {
	String[] names = null;
		try {
			// Passing 1 is expected to return a parsed RuleSet object, unlike the XML form used
			// above.
			RuleSet ruleset = (RuleSet) ((RuleSetRepository) rulesManager).getRuleSet(rulesetUri,RuleSetRepository.BINARY_FORMAT);
			Rule[] rules = ruleset.getRules();
			names = new String[rules.length];
			for (int i=0;i<names.length;i++)
				names[i] = ((Named)rules[i]).getName();
		} catch (RemoteException e) {
		    throw new P13nControlException(e.toString(),e);
		}
		return names;
	}

	/** Get the description of the given rule.
	 * @return The description of the given rule
	 */
	public String getRuleDescription(String rulesetUri, String ruleName) throws RuleSetNotFoundException, ApplicationException,IllegalArgumentException, P13nControlException {
	String desc=null;
		try {

			RuleSet ruleset = (RuleSet) ((RuleSetRepository) rulesManager).getRuleSet(rulesetUri,RuleSetRepository.BINARY_FORMAT);
			// If no rule has that name and getRule returns null, the next line throws
			// NullPointerException.
			Rule rule = ruleset.getRule(ruleName);
			desc = rule.getDescription();
		} catch (RemoteException e) {
		    throw new P13nControlException(e.toString(),e);
		}

		return desc;
	}


}
