package com.bea.p13n.rules.manager;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.exceptions.ApplicationException;

import java.rmi.RemoteException;
import java.util.Iterator;

import javax.ejb.EJBObject;

/**
 * Remote EJB view that evaluates rule sets and rules on top of the RuleSetRepository operations.
 */
public interface RulesManager
        extends EJBObject, RuleSetRepository
{

    /**
     * Environment entry naming the RuleSetRepository implementation class.
     */
    public static final java.lang.String RULESET_REPOSITORY_CLASS_NAME = "java:comp/env/RuleSetRepositoryClassName";

    /**
     * Loads a collection of Rule Results from a resouce.
     *
     * @param ruleSetUri the URI of the ruleset to evaluate
     * @param parameters the parameters for evaluation 
     * 
     * @return an Iterator of Results. May be empty, will not be null.
     */
    Iterator evaluateRuleSet(String ruleSetUri, Object[] parameters)
            throws RemoteException, IllegalArgumentException, ApplicationException;

    /**
     * Loads a collection of Rule Results from a resouce, constrained by an
     * optional object filter.
     *
     * @param ruleSetUri the URI of the ruleset to evaluate
     * @param parameters the parameters for evaluation 
     * @param filter an object filter
     * 
     * @return an Iterator of Results. May be empty, will not be null.
     */
    Iterator evaluateRuleSet(String ruleSetUri, Object[] parameters, ObjectFilter filter)
            throws RemoteException, IllegalArgumentException, ApplicationException;

    /**
     * Loads a collection of Rule Results from a resouce.
     *
     * @param ruleSetUri the URI of the ruleset
     * @param ruleName the name of the rule
     * @param parameters the parameters for evaluation
     * 
     * @return an Iterator of Results. May be empty, will not be null.
     */
    Iterator evaluateRule(String ruleSetUri, String ruleName, Object[] parameters)
            throws RemoteException, IllegalArgumentException, ApplicationException;

    /**
     * Loads a collection of Rule Results from a resouce, constrained by an
     * optional object filter.
     *
     * @param ruleSetUri the URI of the ruleset
     * @param ruleName the name of the rule
     * @param parameters the parameters for evaluation
     * @param filter an object filter
     * 
     * @return an Iterator of Results. May be empty, will not be null.
     */
    Iterator evaluateRule(String ruleSetUri, String ruleName, Object[] parameters, ObjectFilter filter)
            throws RemoteException, IllegalArgumentException, ApplicationException;
    /**
    * Returns the ruleset associated with a uri
    * @param ruleSetUri
    * @throws RuleSetNotFoundException
    * @throws ApplicationException
    * @throws IllegalArgumentException
    */
    String getRuleSet(String ruleSetUri)
            throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException, RemoteException;

}
