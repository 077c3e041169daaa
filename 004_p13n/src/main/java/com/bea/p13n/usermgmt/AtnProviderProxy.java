/*
 * Wraps an authentication provider MBean in a dynamic proxy so that each call on it runs under the
 * kernel identity and is audited. getProxy picks, from a fixed list, the management interfaces the
 * provider actually implements and exposes only those, so the proxy can be cast only to what the
 * provider supports. Realm-adapter providers are handed back unwrapped. invoke runs the call
 * through Runner inside SecurityServiceManager.runAs and records an audit entry for success or
 * failure. It unwraps the privileged-action exception to rethrow the provider's own exception, and
 * turns a remote connection failure into AdminServerNotRunningException.
 */
package com.bea.p13n.usermgmt;

import com.bea.p13n.entitlements.audit.AuditUtil;
import com.bea.p13n.management.AdminServerNotRunningException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.ConnectException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;

import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.GroupEditorMBean;
import weblogic.management.security.authentication.GroupMemberListerMBean;
import weblogic.management.security.authentication.GroupReaderMBean;
import weblogic.management.security.authentication.GroupRemoverMBean;
import weblogic.management.security.authentication.GroupUserListerMBean;
import weblogic.management.security.authentication.MemberGroupListerMBean;
import weblogic.management.security.authentication.UserEditorMBean;
import weblogic.management.security.authentication.UserPasswordEditorMBean;
import weblogic.management.security.authentication.UserReaderMBean;
import weblogic.management.security.authentication.UserRemoverMBean;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.providers.realmadapter.RealmAdapterAuthenticatorMBean;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

class AtnProviderProxy implements InvocationHandler {
    /**
     * Candidate interfaces for the proxy; a provider interface missing from this list is not
     * exposed even if the provider implements it.
     */
    private static final Class[] KNOWN_INTERFACES = {
        AuthenticationProviderMBean.class,
        UserReaderMBean.class,
        UserPasswordEditorMBean.class,
        UserRemoverMBean.class,
        UserEditorMBean.class,
        GroupReaderMBean.class,
        GroupRemoverMBean.class,
        GroupEditorMBean.class,
        GroupMemberListerMBean.class,
        GroupUserListerMBean.class,
        MemberGroupListerMBean.class
    };

    /**
     * Resource name passed to every audit record.
     */
    private static final String MBEAN = "AuthenticationProviderMBean";

    /**
     * Null only when built by the no-argument constructor; then getProvider resolves the default
     * provider on each call.
     */
    private AuthenticationProviderMBean provider;

    static AuthenticationProviderMBean getDefaultProviderProxy() {
        return getProxy(RealmHelper.getProviderMBean());
    }

    static AuthenticationProviderMBean getProxy(AuthenticationProviderMBean provider) {
        if (provider instanceof RealmAdapterAuthenticatorMBean) {
            // realm adapter providers are returned unwrapped
            return provider;
        }

        ArrayList ifaces = new ArrayList();

        // Example: a provider that is a UserReaderMBean and a GroupReaderMBean but no editor
        // yields a proxy castable to those two and to AuthenticationProviderMBean, while a cast to
        // UserEditorMBean fails.
        for (int i = 0; i < KNOWN_INTERFACES.length; i++) {
            if (KNOWN_INTERFACES[i].isInstance(provider)) {
                ifaces.add(KNOWN_INTERFACES[i]);
            }
        }

        // The proxy class is defined by the context class loader, so the chosen interfaces must be
        // visible from it.
        return (AuthenticationProviderMBean)Proxy.newProxyInstance(
          Thread.currentThread().getContextClassLoader(),
          (Class[])ifaces.toArray(new Class[ifaces.size()]),
          new AtnProviderProxy(provider));
     }

    AtnProviderProxy() {
    }

    AtnProviderProxy(AuthenticationProviderMBean provider) {
        this.provider = provider;
    }

    private AuthenticationProviderMBean getProvider() {
        return (this.provider != null ? this.provider : RealmHelper.getProviderMBean());
    }

    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        try {
            // The kernel identity is passed as both subject arguments to runAs.
            Object result = SecurityServiceManager.runAs(
              getKernelId(),
              getKernelId(),
              new Runner(getProvider(), method, args)
            );
            // A null fourth argument records success; the failure path passes the exception
            // instead.
            AuditUtil.getInstance().audit(MBEAN, method.getName(), args, null);
            return result;
        }
        catch (PrivilegedActionException e) {
            AuditUtil.getInstance().audit(MBEAN, method.getName(), args, e);
            // Rethrows the exception Runner threw, so callers see the provider's own checked
            // exception rather than the privileged-action wrapper.
            throw e.getException();
        }
        catch (RemoteRuntimeException re) {
            // Only a nested ConnectException is translated. The message joins provider and method
            // names, so provider X failing in createUser gives "X.createUser".
            if (re.getNestedException() instanceof ConnectException) {
                final StringBuffer msg = new StringBuffer(provider.getName());
                msg.append('.');
                msg.append(method.getName());

                throw new AdminServerNotRunningException(msg.toString(),
                  re.getNestedException());
            }
            else {
                // Other remote failures propagate unchanged and get no audit record.
                throw re;
            }
        }
    }

    /**
     * Carries the provider, method and arguments into the privileged action, so the reflective
     * call happens under the kernel identity.
     */
    private static class Runner implements PrivilegedExceptionAction {
        private AuthenticationProviderMBean provider;
        private Method method;
        private Object[] args;

        Runner(AuthenticationProviderMBean provider, Method method, Object[] args) {
            this.provider = provider;
            this.method = method;
            this.args = args;
        }

        public Object run() throws Exception {
            try {
                return method.invoke(provider, args);
            }
            catch (InvocationTargetException e) {
                // A checked or runtime exception from the provider is thrown as is; an Error stays
                // wrapped in the InvocationTargetException.
                final Throwable t = e.getTargetException();
                if (t instanceof Exception) {
                    throw (Exception)t;
                }
                throw e;
            }
        }
    }

    private static AuthenticatedSubject getKernelId() {
        // Fetched on first use and cached in the static field below for all later calls.
        if (kernelId == null) {
            kernelId = (AuthenticatedSubject)AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        }

        return kernelId;
    }

    private static AuthenticatedSubject kernelId = null;
}
