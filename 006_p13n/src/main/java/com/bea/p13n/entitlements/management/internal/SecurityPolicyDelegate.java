/*
 * Wraps an authorizer security provider MBean so that security policies keyed by resource can be
 * created, read, checked, updated and removed. Each public operation except getProviderName checks
 * the caller context, wraps the provider call in a PrivilegedAction and passes it to kernelRunAs.
 * That helper runs the action as the shared kernel subject and audits the argument array with the
 * result. Provider exceptions come back as returned values and are translated into entitlement
 * exceptions, with 1 for success and -2 for an unrecognised result. All three mutating operations
 * report success only when this server can manage policies.
 */
package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.audit.AuditUtil;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.management.AdminServerNotRunningException;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.security.PrivilegedAction;

import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.PolicyEditorMBean;
import weblogic.management.security.authorization.PolicyReaderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

public class SecurityPolicyDelegate {
    private static Debug debug = Debug.getInstance(
            SecurityPolicyDelegate.class);
    /**
     * Name written as the first element of every audit argument array built in this class,
     * followed by the method name and that call's parameters.
     */
    private static final String MBEAN = "AuthorizerMBean";

    // kernel subject
    private static AuthenticatedSubject kernelId = null;
    /**
     * Cast per call to PolicyEditorMBean or PolicyReaderMBean, so the provider must implement
     * whichever interface an operation uses or that cast throws ClassCastException.
     */
    private AuthorizerMBean authorizerMBean;

    /**
     * Constructor for an already available authorization mbean
     */
    public SecurityPolicyDelegate(AuthorizerMBean authorizationMBean){
        authorizerMBean = authorizationMBean;
    }

    /**
     * Constructor that looks up the authorization mbean through SecurityHelper
     */
    public SecurityPolicyDelegate(){
        // The provider is resolved once here, and every later call reuses this same MBean.
        authorizerMBean = SecurityHelper.getAuthorizerMBean(true);
    }

    /**
     * Determine the name of the authorizer provider.
     *
     * @return String which is the name of the authorization provider.
     */
    public String getProviderName() {
        // Reads the MBean directly, with no caller check, kernel subject or audit record.
        return authorizerMBean.getName();
    }

    /**
     *
     * API: <code>createPolicy</code>
     *
     * Method to create a security policy for a particular resource
     * with the specified policy expression
     *
     * @param aResourceKey
     * @param anEntExpr
     */
    public int createPolicy(final String aResourceKey, final String anEntExpr, CallerContext aCallerContext)
    throws PolicyExistsException, PolicyCreateException
    {
        // The caller check runs before any provider work; its return value is not used.
        SecurityHelper.isWLPAdminRole(aCallerContext);

        final String methodName = "createPolicy";

        PrivilegedAction privAction =
            new PrivilegedAction() {
                public Object run() {
                    // Exceptions are returned rather than thrown, so they pass through runAs and
                    // the audit before being mapped below.
                    try {
                        ((PolicyEditorMBean) authorizerMBean).createPolicy(
                                aResourceKey, anEntExpr);

                        // If success, just
                        // return null.

                        return null;
                    }  catch (AlreadyExistsException aee) {
                        return aee;
                    } catch (CreateException ce) {
                        return ce;
                    }
                }
            };

        String[] args = {
            MBEAN, methodName, aResourceKey, anEntExpr
        };

        Object result = kernelRunAs(privAction, args);

        // Null means the provider call completed. On a server that cannot manage policies it is
        // still reported as an inconsistent state needing restart, and nothing is recorded to hide
        // the policy afterwards.
        if (result == null) {
            if (ServerConfiguration.canManagePolicies()) return 1;
            throw new AdminServerNotRunningException("Policy for '" + aResourceKey + "' is in inconsistent state on server '" + ServerConfiguration.getServerName() + "'. Need restart!", true);
        }

        if (result instanceof AlreadyExistsException) {
            EntitlementsLogger.policyExistsException(aResourceKey,"",(Exception)result);
            throw new PolicyExistsException( new EntitlementsExceptionTextFormatter().policyExistsException(aResourceKey, ""),(Exception)result);
        }

        if (result instanceof CreateException) {
            // While the admin server is down, a create failure becomes
            // AdminServerNotRunningException instead of PolicyCreateException.
            if(! ServerConfiguration.isAdminServerRunning()){
                throw new AdminServerNotRunningException("createPolicy",(Exception)result);
            }
            EntitlementsLogger.policyCreateException(aResourceKey, anEntExpr,(Exception)result);
            throw new PolicyCreateException( new EntitlementsExceptionTextFormatter().policyCreateException(aResourceKey, anEntExpr),(Exception)result);
        }

        // Unexpected error
        return -2;
    }

    /**
     * API: <code>getPolicyExpression</code>
     *
     * Method to get the policy expression for a given resource
     *
     * @param aResourceKey
     */
    public String getPolicyExpression(final String aResourceKey, CallerContext aCallerContext) {
        SecurityHelper.isWLPAdminRole(aCallerContext);

        final String methodName  = "getPolicyExpression";

        PrivilegedAction privAction =
            new PrivilegedAction<String>() {
                public String run() {
                    String policyExp = null;
                    try {
                        // A missing policy yields null instead of an exception, so callers must
                        // read null from this method as "no policy for this key".
                        policyExp = ((PolicyReaderMBean) authorizerMBean).getPolicyExpression(aResourceKey);
                        return policyExp;
                    } catch(NotFoundException nfe) {
                        return null;
                    }
                }
            };

        String[] args = {
            MBEAN, methodName, aResourceKey
        };

        return (String)kernelRunAs(privAction, args);
    }

    /**
     * API: <code>policyExists</code>
     *
     * Method to check if a policy exists for a particular
     * resource key
     *
     * @param aResourceKey
     */
    public boolean policyExists(final String aResourceKey, CallerContext aCallerContext) {
        SecurityHelper.isWLPAdminRole(aCallerContext);

        final String methodName  = "policyExists";

        PrivilegedAction privAction =
            new PrivilegedAction<Boolean>() {
                public Boolean run() {
                    return ((PolicyReaderMBean) authorizerMBean).policyExists(aResourceKey);
                }
            };

        String[] args = {
            MBEAN, methodName, aResourceKey
        };

        // Unboxing the Boolean would throw NullPointerException if the result were null.
        return (Boolean)kernelRunAs(privAction, args);
    }

    /**
     * API: <code>setPolicyExpression</code>
     *
     * Method to set the policy expression for a given resource
     *
     * @param aResourceKey
     * @param anEntExpr
     */
    public int setPolicyExpression(final String aResourceKey, final String anEntExpr, CallerContext aCallerContext)
    throws PolicyNotFoundException, PolicyCreateException
    {
        SecurityHelper.isWLPAdminRole(aCallerContext);

        final String methodName  = "setPolicyExpression";

        PrivilegedAction privAction =
            new PrivilegedAction() {
                public Object run() {
                    try {
                        ((PolicyEditorMBean) authorizerMBean).setPolicyExpression(
                                aResourceKey, anEntExpr);
                        return null;
                    } catch(NotFoundException nfe) {
                        return nfe;
                    }catch(CreateException ce) {
                        return ce;
                    }
                }
            };


        String[] args = {
            MBEAN, methodName, aResourceKey, anEntExpr
        };

        Object result = kernelRunAs(privAction, args);

        // Same policy-management gate as createPolicy: a completed update still throws when this
        // server cannot manage policies.
        if (result == null) {
            if (ServerConfiguration.canManagePolicies()) return 1;
            throw new AdminServerNotRunningException("Policy for '" + aResourceKey + "' is in inconsistent state on server '" + ServerConfiguration.getServerName() + "'. Need restart!", true);
        }

        if (result instanceof NotFoundException) {
            EntitlementsLogger.policyNotFoundException(aResourceKey,"",(Exception)result);
            throw new PolicyNotFoundException( new EntitlementsExceptionTextFormatter().policyNotFoundException(aResourceKey, ""),(Exception)result);
        }

        if (result instanceof CreateException) {
            // While the admin server is down, an update failure becomes
            // AdminServerNotRunningException instead of PolicyCreateException.
            if(! ServerConfiguration.isAdminServerRunning()){
                throw new AdminServerNotRunningException("setPolicyExpression",(Exception)result);
            }
            EntitlementsLogger.policyCreateException(aResourceKey, anEntExpr,(Exception)result);
            throw new PolicyCreateException( new EntitlementsExceptionTextFormatter().policyCreateException(aResourceKey, anEntExpr),(Exception)result);
        }

        // Unexpected error
        return -2;
    }

    /**
     * API: <code>removePolicy</code>
     *
     * Method to remove a policy for a particular resource
     *
     * @param aResourceKey
     */
    public int removePolicy(final String aResourceKey, CallerContext aCallerContext)
    throws PolicyNotFoundException, PolicyRemoveException
    {
        SecurityHelper.isWLPAdminRole(aCallerContext);

        final String methodName  = "removePolicy";

        PrivilegedAction privAction =
            new PrivilegedAction() {
                public Object run() {
                    try {
                        ((PolicyEditorMBean) authorizerMBean).removePolicy(
                                aResourceKey);
                        return null;
                    } catch(NotFoundException nfe) {
                        return nfe;
                    }catch(RemoveException re) {
                        return re;
                    }
                }
            };

        String[] args = {
            MBEAN, methodName, aResourceKey
        };

        Object result = kernelRunAs(privAction, args);

        // Same gate as the other mutations: a completed removal still throws when this server
        // cannot manage policies.
        if (result == null) {
            if (ServerConfiguration.canManagePolicies()) return 1;
            throw new AdminServerNotRunningException("Policy for '" + aResourceKey + "' is in inconsistent state on server '" + ServerConfiguration.getServerName() + "'. Need restart!", true);
        }

        if (result instanceof NotFoundException) {
            EntitlementsLogger.policyNotFoundException(aResourceKey,"",(Exception)result);
            throw new PolicyNotFoundException( new EntitlementsExceptionTextFormatter().policyNotFoundException(aResourceKey,""),(Exception)result);
        }

        if (result instanceof RemoveException) {
            // While the admin server is down, a removal failure becomes
            // AdminServerNotRunningException instead of PolicyRemoveException.
            if(! ServerConfiguration.isAdminServerRunning()){
                throw new AdminServerNotRunningException("removePolicy",(Exception)result);
            }
            EntitlementsLogger.policyRemoveException(aResourceKey,"",(Exception)result);
            throw new PolicyRemoveException( new EntitlementsExceptionTextFormatter().policyRemoveException(aResourceKey,""),(Exception)result);
        }

        // Unexpected error
        return -2;
    }

    /**
     * Runs the action with the kernel subject as both subjects passed to runAs, then audits the
     * arguments with the raw result, including exceptions returned as values. If runAs throws, no
     * audit is written.
     */
    private Object kernelRunAs(PrivilegedAction action, String[] args)
    {
        Object result = SecurityServiceManager.runAs(
                getKernelSubject(),
                getKernelSubject(),
                action);
        AuditUtil.getInstance().audit(args, result);
        return result;
    }

    /**
     * An instance method over a static cache, so the subject fetched once is shared by all
     * instances of this class.
     */
    private AuthenticatedSubject getKernelSubject()
    {
        if (kernelId == null)
        {
            kernelId = (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        }

        return kernelId;
    }
}
