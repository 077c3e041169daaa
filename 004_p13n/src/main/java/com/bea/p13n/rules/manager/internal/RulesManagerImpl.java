/*
 * Session bean that evaluates rule sets and passes rule-set storage calls on to a repository.
 * Evaluation checks the URI and inputs, then reserves a pooled engine Context for the rule set. It
 * can narrow the context to one rule, then adds the input objects, runs the engine and returns the
 * objects that pass the filter. The context is released whether evaluation succeeds or fails. All
 * instances in a class loader share one repository, created on first use from a class name found
 * in JNDI. Each instance builds its own ContextPoolFactory during ejbCreate.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;

public class RulesManagerImpl implements javax.ejb.SessionBean {
    private static final com.bea.p13n.util.debug.Debug debug = com.bea.p13n.util.debug.Debug
            .getInstance(RulesManagerImpl.class);
    private static final String CONTEXT_POOL_NAME = "pbn";
    /**
     * The flag is set only after checkLicense returns, so if that call throws, the next
     * construction checks again.
     */
    private static boolean checkedLicense = false;

    private javax.ejb.SessionContext ctx;
    /**
     * Static, so every bean instance uses the same repository. It is created lazily by the
     * synchronized getRuleSetRepository.
     */
    private static com.bea.p13n.rules.manager.RuleSetRepository _ruleSetRepository;
    private ContextPoolFactory _contextPoolFactory;

    public RulesManagerImpl() {
        if (!checkedLicense) {
            com.bea.p13n.license.LicenseHelper.getInstance().checkLicense(com.bea.p13n.common.P13nProduct.CORE);
            checkedLicense = true;
        }
    }

    public java.util.Iterator evaluateRuleSet(String ruleSetUri, Object[] inputObjects)
            throws java.rmi.RemoteException, IllegalArgumentException, ApplicationException {
        // A null rule name tells evaluate to run every rule in the set.
        return evaluate(ruleSetUri, null, inputObjects, null);
    }

    public java.util.Iterator evaluateRuleSet(String ruleSetUri, Object[] inputObjects, com.bea.p13n.common.ObjectFilter filter)
            throws java.rmi.RemoteException, IllegalArgumentException, ApplicationException {
        return evaluate(ruleSetUri, null, inputObjects, filter);
    }

    public java.util.Iterator evaluateRule(String ruleSetUri, String ruleName, Object[] inputObjects)
            throws java.rmi.RemoteException, IllegalArgumentException, ApplicationException {
        // Rejects null here because evaluate would read a null name as "all rules".
        validateRuleName(ruleName);
        return evaluate(ruleSetUri, ruleName, inputObjects, null);
    }

    public java.util.Iterator evaluateRule(String ruleSetUri, String ruleName, Object[] inputObjects, com.bea.p13n.common.ObjectFilter filter)
            throws java.rmi.RemoteException, IllegalArgumentException, ApplicationException {
        validateRuleName(ruleName);
        return evaluate(ruleSetUri, ruleName, inputObjects, filter);
    }

    public String getRuleSet(String ruleSetUri) throws RuleSetNotFoundException, ApplicationException,
            java.lang.IllegalArgumentException, java.rmi.RemoteException {
        // format 0 returns the rule set xml
        return (String) getRuleSet(ruleSetUri, RuleSetRepository.STRING_FORMAT);
    }

    /**
     * Passes straight through to the repository. If that repository is RuleSetPersistenceManager,
     * this call throws UnsupportedOperationException.
     */
    public void setRuleSet(RuleSetArchive archive) throws ApplicationException,
            java.lang.IllegalArgumentException, java.lang.UnsupportedOperationException, java.rmi.RemoteException {
        getRuleSetRepository().setRuleSet(archive);
    }


    public Object getRuleSet(String ruleSetUri, int format) throws RuleSetNotFoundException, ApplicationException,
            java.lang.IllegalArgumentException, java.rmi.RemoteException {
        return getRuleSetRepository().getRuleSet(ruleSetUri, format);
    }

    public java.util.Collection getRuleSets() throws ApplicationException, java.rmi.RemoteException {
        return getRuleSetRepository().getRuleSets();
    }

    public void removeRuleSet(String ruleSetUri) throws RuleSetNotFoundException, ApplicationException,
            java.lang.IllegalArgumentException, java.lang.UnsupportedOperationException, java.rmi.RemoteException {
        getRuleSetRepository().removeRuleSet(ruleSetUri);
    }

    protected java.util.Iterator evaluate(String ruleSetUri, String ruleName, Object[] inputObjects,
            com.bea.p13n.common.ObjectFilter filter) throws IllegalArgumentException, ApplicationException,
            java.rmi.RemoteException {
        debug.out("Evaluating ruleset " + ruleSetUri + ", rule " + ((ruleName == null) ? " ALL" : ruleName));
        AbstractRuleSetRepository.validateRuleSetUri(ruleSetUri);
        // Only null is rejected. An empty array is accepted and runs the rules with no objects
        // added.
        if (null == inputObjects) {
            throw new IllegalArgumentException(
                    "Input objects cannot be null");
        }
        Context context = null;
        try {
            context = getContext(ruleSetUri);
            if (ruleName != null) {
                if (debug.ON) {
                    debug.out("Using RuleName: " + ruleName);
                }
                // All rules are disabled and then only the named one is enabled. The engine
                // reports an unknown name as IllegalArgumentException, which is rethrown with a
                // message that names both the rule and the rule set.
                context.disableAllRules();
                try {
                    context.enableRule(ruleName);
                }
                catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException(
                            new com.bea.p13n.i18n.RulesExceptionTextFormatter().noSuchRule(ruleName, ruleSetUri));
                }

            }
            else{
                if (debug.ON) {
                    debug.out("No rule specified.  Executing all in ruleset " + ruleSetUri);
                }
            }
            if (debug.ON) {
                debug.out("There are " + inputObjects.length + " objects to add to working memory");
            }
            context.addObject(inputObjects);
            context.run();
            return context.getObjects(filter);
        }
        catch (com.bea.p13n.rules.internal.engine.RulesExpressionException e) {
            // Fetches the rule-set xml so the exception can show the lines at fault, then rethrows
            // the same exception.
            e.showBadLines(getRuleSet(ruleSetUri));
            throw e;
        }
        finally {
            // context stays null when getContext throws, so nothing is released in that case.
            // Otherwise the reserved context is always released.
            if (context != null) {
                context.release();
            }
        }

    }

    protected synchronized static com.bea.p13n.rules.manager.RuleSetRepository getRuleSetRepository()
            throws ApplicationException {
        // Created with the no-arg constructor of the class named in the environment entry. Any
        // failure in lookup, class loading, instantiation or cast is wrapped in a RuleException.
        // The field then stays null, so the next call tries again.
        if (_ruleSetRepository == null) {
            try {
                String ruleSetRepositoryClassName = (String) com.bea.p13n.util.JndiHelper.lookup("java:comp/env/RuleSetRepositoryClassName", String.class);
                java.lang.Class ruleSetRepositoryClass = java.lang.Class.forName(ruleSetRepositoryClassName);
                _ruleSetRepository = (com.bea.p13n.rules.manager.RuleSetRepository) ruleSetRepositoryClass.newInstance();
            }
            catch (Exception e) {
                throw new com.bea.p13n.rules.internal.RuleException(new com.bea.p13n.i18n.RulesExceptionTextFormatter().errorCreatingRuleSetRepository(), e);
            }
        }
        return _ruleSetRepository;
    }

    /**
     * This returns a cached ContextPoolFactory
     */

    protected ContextPoolFactory getContextPoolFactory() throws ApplicationException {
        // Cached per instance, but every factory is built over the same shared repository.
        if (null == _contextPoolFactory) {
            _contextPoolFactory = new ContextPoolFactory(getRuleSetRepository(), 1);
        }
        return _contextPoolFactory;
    }

    /**
     * This reserves a context for the ruleSet from the context pool.
     */
    protected Context getContext(String ruleSetUri) throws RuleSetNotFoundException, ApplicationException,
            IllegalArgumentException, java.rmi.RemoteException {
        // The pool name is a fixed constant, so the rule-set URI is the only caller-supplied part
        // of the lookup.
        ContextPool contextPool = getContextPoolFactory().getContextPool(CONTEXT_POOL_NAME, ruleSetUri);
        return contextPool.reserveContext();
    }

    protected static void validateRuleName(String ruleName) throws IllegalArgumentException {
        // Both null and "" are rejected with an IllegalArgumentException that has no message.
        if ((null == ruleName) || (0 == ruleName.length())) {
            throw new IllegalArgumentException();
        }
    }
    //SessionBean lifecycle methods
    public void ejbActivate() {
        if (debug.ON) {
            debug.out("ejbActivate called");
        }
    }

    public void ejbRemove() {
        if (debug.ON) {
            debug.out("ejbRemove called");
        }
    }

    public void ejbPassivate() {
        if (debug.ON) {
            debug.out("ejbPassivate called");
        }
    }

    public void setSessionContext(javax.ejb.SessionContext ctx) {
        if (debug.ON) {
            debug.out("setSessionContext called");
        }
        this.ctx = ctx;
    }

    public void ejbCreate() throws javax.ejb.CreateException {
        if (debug.ON) {
            debug.out("ejbCreate called, now getContextPoolFactory will be called sothat this instance will be registered with DataRepository");
        }
        try {
            // Building the factory here makes bean creation fail with CreateException when the
            // repository cannot be created, instead of failing at the first evaluation.
            getContextPoolFactory();
        }
        catch (ApplicationException e) {
            debug.out("Unable to create ContextPoolFactory and RulesManager,please see the exception stack trace:\n", e);
            throw new javax.ejb.CreateException("Unable to create ContextPoolFactory and RulesManager" + e.toString());
        }
    }
}
