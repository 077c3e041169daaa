/*
 * Declares the operations a rules-manager session bean exposes to the WebLogic EJB container: the
 * session lifecycle callbacks, evaluation of a single rule or a whole rule set, and reading,
 * listing, storing and removing rule sets keyed by a URI string. Evaluation takes the caller's
 * input objects as an array and returns its results through an Iterator, with overloads that also
 * accept an ObjectFilter. A rule set can be read back as a String or, through the int format
 * argument, as an Object.
 */
package com.bea.p13n.rules.manager.internal;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface RulesManager_jswjkk_Intf extends WLEnterpriseBean
{
     /**
      * Unlike the business methods below, the lifecycle callbacks ejbActivate, ejbCreate,
      * ejbPassivate, ejbRemove and setSessionContext declare no RemoteException, and only
      * ejbCreate declares a checked exception, CreateException.
      */
     void ejbActivate();
     void ejbCreate() throws javax.ejb.CreateException;
     void ejbPassivate();
     void ejbRemove();
     java.util.Iterator evaluateRule(java.lang.String ruleSetUri, java.lang.String ruleName, java.lang.Object[] input)
       throws java.rmi.RemoteException, java.lang.IllegalArgumentException, com.bea.p13n.exceptions.ApplicationException;
     /**
      * Same as the three-argument form plus an ObjectFilter argument; the two evaluateRuleSet
      * overloads below pair up the same way but take no rule name.
      */
     java.util.Iterator evaluateRule(java.lang.String ruleSetUri, java.lang.String ruleName, java.lang.Object[] input, com.bea.p13n.common.ObjectFilter filter)
       throws java.rmi.RemoteException, java.lang.IllegalArgumentException, com.bea.p13n.exceptions.ApplicationException;
     java.util.Iterator evaluateRuleSet(java.lang.String ruleSetUri, java.lang.Object[] input)
       throws java.rmi.RemoteException, java.lang.IllegalArgumentException, com.bea.p13n.exceptions.ApplicationException;
     java.util.Iterator evaluateRuleSet(java.lang.String ruleSetUri, java.lang.Object[] input, com.bea.p13n.common.ObjectFilter filter)
       throws java.rmi.RemoteException, java.lang.IllegalArgumentException, com.bea.p13n.exceptions.ApplicationException;
     java.lang.String getRuleSet(java.lang.String ruleSetUri)
       throws com.bea.p13n.rules.manager.RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, java.rmi.RemoteException;
     java.lang.Object getRuleSet(java.lang.String ruleSetUri, int format)
       throws com.bea.p13n.rules.manager.RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, java.rmi.RemoteException;
     java.util.Collection getRuleSets()
       throws com.bea.p13n.exceptions.ApplicationException, java.rmi.RemoteException;
     /**
      * Both removeRuleSet and setRuleSet declare UnsupportedOperationException, so callers must be
      * ready for a rule-set change to be refused.
      */
     void removeRuleSet(java.lang.String ruleSetUri)
       throws com.bea.p13n.rules.manager.RuleSetNotFoundException, com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, java.lang.UnsupportedOperationException, java.rmi.RemoteException;
     void setRuleSet(com.bea.p13n.rules.manager.RuleSetArchive archive)
       throws com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, java.lang.UnsupportedOperationException, java.rmi.RemoteException;
     void setSessionContext(javax.ejb.SessionContext context);
}
