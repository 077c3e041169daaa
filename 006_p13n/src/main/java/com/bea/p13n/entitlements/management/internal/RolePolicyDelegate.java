/*
 * Wraps a role-mapper security provider MBean so that roles scoped to resource keys can be listed,
 * created, read, changed and removed. Most public operations first check the caller context, then
 * wrap the provider call in a PrivilegedAction and pass it to kernelRunAs, which runs it as the
 * cached kernel subject and audits the argument array with the raw result. Inside the actions,
 * provider exceptions are returned as values rather than thrown. The public method then maps them
 * to entitlement exceptions, and int-returning operations use 1 for success and -2 for an
 * unrecognised result. A static blacklist hides roles created while this server cannot manage
 * policies.
 */
package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.audit.AuditUtil;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyExpressionException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.management.AdminServerNotRunningException;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.management.MBeanException;

import weblogic.management.security.authorization.RoleAuxiliaryMBean;
import weblogic.management.security.authorization.RoleEditorMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.authorization.RoleReaderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * <p>The Entitlements Role Policy delegate.</p>
 */
public class RolePolicyDelegate
{
    private static Debug debug = Debug.getInstance(RolePolicyDelegate.class);
    /**
     * Name written as the first element of every audit argument array built in this class,
     * followed by the method name and that call's parameters.
     */
    private static final String MBEAN = "RoleMapperMBean";

    /**
     * Provider MBean behind every operation; it is cast per call to RoleReaderMBean,
     * RoleEditorMBean or RoleAuxiliaryMBean, so the provider must implement whichever interface an
     * operation uses or that cast throws ClassCastException.
     */
    private RoleMapperMBean roleMapperMBean = null;

    // Roles that are in an inconsistent state on this server;
    // they are filtered out of role listings.
    private static Set<String> blacklist = Collections.synchronizedSet(new HashSet<String>());

    // kernel subject
    private static AuthenticatedSubject kernelId = null;

    /**
     * Constructor for an already available role mapper mbean
     */
    public RolePolicyDelegate(RoleMapperMBean aRoleMapperMBean)
    {
        // Stored as given; a null here only surfaces later, when an operation dereferences it.
        roleMapperMBean = aRoleMapperMBean;
    }

    /**
     * Constructor that looks up the role mapper mbean through SecurityHelper
     */
    public RolePolicyDelegate()
    {
        // The provider is resolved once at construction, and every later call reuses this same
        // MBean.
        roleMapperMBean = SecurityHelper.getRoleMapperMBean(true);
    }


    /**
     * This finds and returns the name of the role mapper provider.
     *
     * @return String - the name of the role mapper provider
     */
    public String getProviderName()
    {
        // Unlike the other operations, this reads the MBean directly, with no caller check, kernel
        // subject or audit record.
        return roleMapperMBean.getName();
    }


    /**
     * API: <code>listRolesForResource</code>
     *
     * Method to list all roles that exist for the given resource
     *
     * @param aResourceKey
     * @return String[]
     */
    public String[] listRolesForResource(final String aResourceKey)
    {
        final String methodName = "listRolesForResource";

        // The read runs under the kernel subject like the other operations, but this method
        // performs no caller-context check.
        PrivilegedAction privAction =
            new PrivilegedAction()
            {
                public Object run()
                {
                    return ((RoleReaderMBean) roleMapperMBean).listRolesForResource(aResourceKey);
                }
            };

        String[] args =
        {
            MBEAN, methodName, aResourceKey
        };

        // The result is the array returned through runAs, so the filtering below rearranges that
        // same array in place before any copy is made.
        String[] result = (String[]) kernelRunAs(privAction, args);

        // Filter out any blacklisted roles!

        if (result != null)
        {
            int len = result.length;
            // Swap-with-last removal: a blacklisted entry is overwritten by the last live entry
            // and i steps back so the moved entry is tested too. For {a,b,c,d} with b blacklisted,
            // i=1 gives {a,d,c,d}, len drops to 3 and i returns to 1 to test d. The final result
            // is {a,d,c}, so the original order is not kept.
            for (int i = 0; i < len; ++i)
            {
                if (blacklist.contains(result[i]))
                {
                    // Move last to current position and retry
                    result[i] = result[len - 1];
                    --len;
                    --i;
                }
            }

            // A copy is made only when something was removed; otherwise the provider's array is
            // returned as is, and a null result passes straight through.
            if (len < result.length)
            {
                String[] filtered = new String[len];
                System.arraycopy(result, 0, filtered, 0, len);
                return filtered;
            }
        }

        return result;
    }


    /**
     * Convenience method for creating a role without an auxiliary expression.
     */
    public int createRole(final String aResourceKey, final String aRoleName, final String anEntExpr, CallerContext aCallerContext)
        throws PolicyExistsException, PolicyCreateException
    {
        // Passing a null auxiliary expression selects the plain RoleEditorMBean branch in the full
        // overload.
        return createRole(aResourceKey, aRoleName, anEntExpr, null, aCallerContext);
    }

    /**
     * API: <code>createRole</code>
     *
     * Method to create a role for a particular resource
     *
     * @param aResourceKey
     * @param aRoleName
     * @param anEntExpr
     * @param anAuxExpr
     * @param aCallerContext satisfying wlpadminrole criteria.
     * @return int
     */
    public int createRole(final String aResourceKey, final String aRoleName, final String anEntExpr, final String anAuxExpr, CallerContext aCallerContext)
        throws PolicyExistsException, PolicyCreateException
    {
        // The caller check runs before anything is built or sent to the provider; its return value
        // is not used here.
        SecurityHelper.isWLPAdminRole(aCallerContext);

        final String methodName = "createRole";

        PrivilegedAction privAction =
            new PrivilegedAction()
            {
                public Object run()
                {
                    // Provider exceptions are returned rather than thrown, so they come back
                    // through runAs as the result, get audited, and are mapped to entitlement
                    // exceptions afterwards.
                    try
                    {
                        // With no auxiliary expression this is a plain create; otherwise the
                        // RoleAuxiliaryMBean form stores both expressions in one call.
                        if (anAuxExpr == null)
                        {
                            ((RoleEditorMBean) roleMapperMBean).createRole(aResourceKey, aRoleName, anEntExpr);
                        }
                        else
                        {
                            ((RoleAuxiliaryMBean) roleMapperMBean).createRole(aResourceKey, aRoleName, anEntExpr, anAuxExpr);
                        }

                        // If success, just
                        // return null.
                        return null;
                    }
                    catch (AlreadyExistsException aee)
                    {
                        return aee;
                    }
                    catch (CreateException ce)
                    {
                        return ce;
                    }
                }
            };

        String[] args;
        // The audit array mirrors the call actually made, gaining a sixth element only when an
        // auxiliary expression was supplied.
        if (anAuxExpr == null)
        {
            args = new String[]
                {
                    MBEAN, methodName, aResourceKey, aRoleName, anEntExpr
                };
        }
        else
        {
            args = new String[]
                {
                    MBEAN, methodName, aResourceKey, aRoleName, anEntExpr, anAuxExpr
                };
        }

        Object result = kernelRunAs(privAction, args);

        // Null means the provider call completed without exception, but success is reported only
        // if this server can manage policies.
        if (result == null)
        {
            if (ServerConfiguration.canManagePolicies()) return 1;
            // Policies cannot be managed on this server, so the role
            // is marked as inconsistent and hidden from listings
            blacklist.add(aRoleName);
            // The role is blacklisted before the throw. So even though the caller gets an
            // exception, the role stays hidden from listRolesForResource in this JVM, since
            // nothing here clears the entry.
            throw new AdminServerNotRunningException("Role '" + aRoleName + "' is in inconsistent state on server '" +
                                                     ServerConfiguration.getServerName() + "'. Need restart!", true);
        }

        // The duplicate case is tested first. Each mapped branch logs before throwing and keeps
        // the provider exception as the cause.
        if (result instanceof AlreadyExistsException)
        {
            EntitlementsLogger.policyExistsException(aResourceKey, aRoleName, (Exception) result);
            throw new PolicyExistsException(new EntitlementsExceptionTextFormatter().policyExistsException(aResourceKey, aRoleName), (Exception) result);
        }

        if (result instanceof CreateException)
        {
            // While the admin server is down, a failed create surfaces as
            // AdminServerNotRunningException, taking precedence over the generic
            // PolicyCreateException.
            if (!ServerConfiguration.isAdminServerRunning())
            {
                throw new AdminServerNotRunningException("createRole", (Exception) result);
            }
            EntitlementsLogger.policyCreateException(aResourceKey, aRoleName, (Exception) result);
            throw new PolicyCreateException(new EntitlementsExceptionTextFormatter().policyCreateException(aResourceKey, aRoleName), (Exception) result);
        }

        // Reached only when the result is non-null and is neither handled exception type.
        return -2;
    }

    /**
     * API: <code>getRoleExpression</code>
     *
     * Method to get the role expression for a given role and
     * resource
     *
     * @param aResourceKey
     * @param aRoleName
     * @param aCallerContext satisfying wlpadminrole criteria.
     * @return String
     */
    public String getRoleExpression(final String aResourceKey,
        final String aRoleName, CallerContext aCallerContext)
    {
        SecurityHelper.isWLPAdminRole(aCallerContext);

        final String methodName = "getRoleExpression";

        PrivilegedAction privAction =
            new PrivilegedAction()
            {
                public Object run()
                {
                    String roleExp = null;
                    try
                    {
                        // A missing role yields null instead of an exception, so callers must read
                        // null from this method as "not found".
                        roleExp = ((RoleEditorMBean) roleMapperMBean).getRoleExpression(aResourceKey, aRoleName);
                        return roleExp;
                    }
                    catch (NotFoundException nfe)
                    {
                        return null;
                    }
                }
            };

        String[] args =
            {
                MBEAN, methodName, aResourceKey, aRoleName
            };

        // The cast relies on runAs handing back the action's String or null result unchanged.
        return (String) kernelRunAs(privAction, args);
    }


    /**
     * API: <code>roleExists</code>
     *
     * Method to verify if a given role exists for a particular
     * resource
     *
     * @param aResourceKey
     * @param aRoleName
     * @param aCallerContext satisfying wlpadminrole criteria.
     * @return boolean
     */
    public boolean roleExists(final String aResourceKey, final String aRoleName, CallerContext aCallerContext)
    {
        SecurityHelper.isWLPAdminRole(aCallerContext);

        final String methodName = "roleExists";

        PrivilegedAction privAction =
            new PrivilegedAction()
            {
                public Object run()
                {
                    return ((RoleEditorMBean) roleMapperMBean).roleExists(aResourceKey, aRoleName);
                }
            };

        String[] args =
        {
            MBEAN, methodName, aResourceKey, aRoleName
        };

        // Unboxes the provider's Boolean; a null result here would throw NullPointerException.
        return ((Boolean) kernelRunAs(privAction, args)).booleanValue();
    }


    /**
     * API: <code>setRoleExpression</code>
     *
     * Method to set the role expression for a given role and
     * resource combination
     *
     * @param aResourceKey
     * @param aRoleName
     * @param anEntExpr
     * @param aCallerContext satisfying wlpadminrole criteria.
     * @return int
     */
    public int setRoleExpression(final String aResourceKey, final String aRoleName,
        final String anEntExpr, CallerContext aCallerContext)
        throws PolicyNotFoundException, PolicyExpressionException
    {
        SecurityHelper.isWLPAdminRole(aCallerContext);

        final String methodName = "setRoleExpression";

        PrivilegedAction privAction =
            new PrivilegedAction()
            {
                public Object run()
                {
                    // Unlike createRole and removeRole, a successful update here is not gated on
                    // whether this server can manage policies.
                    try
                    {
                        ((RoleEditorMBean) roleMapperMBean).setRoleExpression(aResourceKey, aRoleName, anEntExpr);
                        return null;
                    }
                    catch (NotFoundException nfe)
                    {
                        return nfe;
                    }
                    catch (CreateException ce)
                    {
                        return ce;
                    }
                }
            };


        String[] args =
        {
            MBEAN, methodName, aResourceKey, aRoleName, anEntExpr
        };

        Object result = kernelRunAs(privAction, args);

        if (result == null)
        {
            return 1;
        }

        if (result instanceof NotFoundException)
        {
            EntitlementsLogger.policyNotFoundException(aResourceKey, aRoleName, (Exception) result);
            throw new PolicyNotFoundException(new EntitlementsExceptionTextFormatter().policyNotFoundException(aResourceKey, aRoleName), (Exception) result);
        }

        // A CreateException from an update is treated as a bad expression, so the expression text
        // is included in both the log entry and the message.
        if (result instanceof CreateException)
        {
            EntitlementsLogger.policyExpressionException(aResourceKey, aRoleName, anEntExpr, (Exception) result);
            throw new PolicyExpressionException(new EntitlementsExceptionTextFormatter().policyExpressionException(aResourceKey, aRoleName, anEntExpr), (Exception) result);
        }

        // Unexpected error
        return -2;
    }

    /**
     * API: <code>removeRole</code>
     *
     * Method to remove a role for a particular resource
     *
     * @param aResourceKey
     * @param aRoleName
     * @param aCallerContext satisfying wlpadminrole criteria.
     * @return int
     */
    public int removeRole(final String aResourceKey, final String aRoleName, CallerContext aCallerContext)
        throws PolicyNotFoundException, PolicyRemoveException
    {
        SecurityHelper.isWLPAdminRole(aCallerContext);


        final String methodName = "removeRole";

        PrivilegedAction privAction =
            new PrivilegedAction()
            {
                public Object run()
                {
                    try
                    {
                        ((RoleEditorMBean) roleMapperMBean).removeRole(aResourceKey, aRoleName);
                        return null;
                    }
                    catch (NotFoundException nfe)
                    {
                        return nfe;
                    }
                    catch (RemoveException re)
                    {
                        return re;
                    }
                }
            };

        String[] args =
        {
            MBEAN, methodName, aResourceKey, aRoleName
        };

        Object result = kernelRunAs(privAction, args);

        if (result == null)
        {
            // Same policy-management gate as createRole, but a removed role is not added to the
            // blacklist on this path.
            if (ServerConfiguration.canManagePolicies()) return 1;
            throw new AdminServerNotRunningException("Role '" + aRoleName + "' is in inconsistent state on server '" +
                                                     ServerConfiguration.getServerName() + "'. Need restart!", true);
        }

        if (result instanceof NotFoundException)
        {
            EntitlementsLogger.policyNotFoundException(aResourceKey, aRoleName, (Exception) result);
            throw new PolicyNotFoundException(new EntitlementsExceptionTextFormatter().policyNotFoundException(aResourceKey, aRoleName), (Exception) result);
        }

        if (result instanceof RemoveException)
        {
            // While the admin server is down, a removal failure becomes
            // AdminServerNotRunningException instead of PolicyRemoveException.
            if (!ServerConfiguration.isAdminServerRunning())
            {
                throw new AdminServerNotRunningException("removeRole", (Exception) result);
            }
            EntitlementsLogger.policyRemoveException(aResourceKey, aRoleName, (Exception) result);
            throw new PolicyRemoveException(new EntitlementsExceptionTextFormatter().policyRemoveException(aResourceKey, aRoleName), (Exception) result);
        }

        // Unexpected error
        return -2;
    }

    /**
     * API: <code>getRoleAuxiliary</code>
     * <p/>
     * Method to get the role auxiliary for a given role and
     * resource
     *
     * @param aResourceKey
     * @param aRoleName
     * @param aCallerContext satisfying wlpadminrole criteria.
     * @return String
     */
    public String getRoleAuxiliary(final String aResourceKey,
        final String aRoleName, CallerContext aCallerContext)
        throws PolicyNotFoundException, PolicyException
    {
        SecurityHelper.isWLPAdminRole(aCallerContext);

        final String methodName = "getRoleAuxiliary";

        PrivilegedAction privAction =
            new PrivilegedAction()
            {
                public Object run()
                {
                    String roleExp = null;
                    try
                    {
                        // On success the String is returned; either provider exception is returned
                        // as a value for the mapping below.
                        roleExp = ((RoleAuxiliaryMBean) roleMapperMBean).getRoleAuxiliary(aResourceKey, aRoleName);
                        return roleExp;
                    }
                    catch (NotFoundException nfe)
                    {
                        return nfe;
                    }
                    catch (MBeanException mbe)
                    {
                        return mbe;
                    }
                }
            };

        String[] args =
            {
                MBEAN, methodName, aResourceKey, aRoleName
            };

        Object result = kernelRunAs(privAction, args);

        // Checked before the exception types. A null auxiliary from the provider fails all three
        // tests and reaches the final return null.
        if (result instanceof String)
        {
            return (String) result;
        }
        if (result instanceof NotFoundException)
        {
            EntitlementsLogger.policyNotFoundException(aResourceKey, aRoleName, (Exception) result);
            throw new PolicyNotFoundException(new EntitlementsExceptionTextFormatter().policyNotFoundException(aResourceKey, aRoleName), (Exception) result);
        }

        // MBeanException has no specific entitlement type, so it becomes a generic PolicyException
        // with the original as cause.
        if (result instanceof MBeanException)
        {
            EntitlementsLogger.policyException(aResourceKey, aRoleName, (Exception) result);
            throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException(aResourceKey, aRoleName), (Exception) result);
        }

        return null;
    }


    /**
     * API: <code>setRoleAuxiliary</code>
     * <p/>
     * Method to set the role auxiliary for a given role and
     * resource
     *
     * @param aResourceKey
     * @param aRoleName
     * @param anEntAux
     * @param aCallerContext satisfying wlpadminrole criteria.
     * @return int
     */
    public int setRoleAuxiliary(final String aResourceKey, final String aRoleName,
        final String anEntAux, CallerContext aCallerContext)
        throws PolicyExistsException, PolicyCreateException, PolicyException
    {
        SecurityHelper.isWLPAdminRole(aCallerContext);

        final String methodName = "setRoleAuxiliary";

        PrivilegedAction privAction =
            new PrivilegedAction()
            {
                public Object run()
                {
                    // Success returns null, which maps to 1 without any policy-management gate.
                    try
                    {
                        ((RoleAuxiliaryMBean) roleMapperMBean).setRoleAuxiliary(aResourceKey, aRoleName, anEntAux);
                        return null;
                    }
                    catch (CreateException ce)
                    {
                        return ce;
                    }
                    catch (AlreadyExistsException aee)
                    {
                        return aee;
                    }
                    catch (MBeanException mbe)
                    {
                        return mbe;
                    }
                }
            };

        String[] args =
        {
            MBEAN, methodName, aResourceKey, aRoleName, anEntAux
        };

        Object result = kernelRunAs(privAction, args);

        if (result == null)
        {
            return 1;
        }

        // Dispatch order is already-exists, then create failure, then MBean failure; each one logs
        // and then throws with the provider exception as cause.
        if (result instanceof AlreadyExistsException)
        {
            EntitlementsLogger.policyExistsException(aResourceKey, aRoleName, (Exception) result);
            throw new PolicyExistsException(new EntitlementsExceptionTextFormatter().policyExistsException(aResourceKey, aRoleName), (Exception) result);
        }

        if (result instanceof CreateException)
        {
            EntitlementsLogger.policyCreateException(aResourceKey, aRoleName, (Exception) result);
            throw new PolicyCreateException(new EntitlementsExceptionTextFormatter().policyCreateException(aResourceKey, aRoleName), (Exception) result);
        }

        if (result instanceof MBeanException)
        {
            EntitlementsLogger.policyException(aResourceKey, aRoleName, (Exception) result);
            throw new PolicyException(new EntitlementsExceptionTextFormatter().policyException(aResourceKey, aRoleName), (Exception) result);
        }

        // Unexpected error
        return -2;
    }

    /**
     * Runs the action with the kernel subject passed as both subjects to runAs, then audits the
     * argument array with the raw result. Provider exceptions returned as values are therefore
     * audited like successes. If runAs itself throws, the audit call is never reached.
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
     * Fetches the kernel identity once through doPrivileged and caches it in the static field;
     * later calls return the cached subject.
     */
    private static AuthenticatedSubject getKernelSubject()
    {
        if (kernelId == null)
        {
            kernelId = (AuthenticatedSubject)AccessController.doPrivileged(
                    PrivilegedActions.getKernelIdentityAction());
        }

        return kernelId;
    }
}
