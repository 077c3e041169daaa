/*
 * Wraps a role mapper MBean in a dynamic proxy so that every method call on it runs as the kernel
 * identity. getProxy builds the proxy with an instance of this class as its handler. invoke hands
 * each call to a Runner, which SecurityServiceManager.runAs executes as the kernel subject. Runner
 * calls the method reflectively and unwraps reflection exceptions so callers see the provider's
 * own exception. The kernel subject is fetched on first use and then shared through a static
 * field.
 */
package com.bea.p13n.security.management.rolemapper.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;

import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.authorization.RoleReaderMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * Dynamic proxy that invokes the provider MBean methods as the kernel identity.
 */
class RoleProviderProxy
  implements InvocationHandler
{
  static RoleReaderMBean getProxy (RoleMapperMBean provider)
  {
    // The proxy exposes only those known interfaces that the provider actually implements.
    List ifaces = new ArrayList ();

    for (int i = 0; i < KNOWN_INTERFACES.length; i++) {
      if (KNOWN_INTERFACES[i].isInstance (provider)) {
        ifaces.add (KNOWN_INTERFACES[i]);
      }
    }

    Object obj = Proxy.newProxyInstance (Thread.currentThread ().getContextClassLoader (),
                                         (Class[]) ifaces.toArray (new Class[ifaces.size ()]),
                                         new RoleProviderProxy (provider));

    // The provider must implement RoleReaderMBean, or this cast throws ClassCastException.
    return (RoleReaderMBean) obj;
  }

  RoleProviderProxy (RoleMapperMBean provider)
  {
    this.provider = provider;
  }

  @Override
  public Object invoke (Object proxy, Method method, Object[] args)
    throws Throwable
  {
    try {
      return SecurityServiceManager.runAs (getKernelId (),
                                           getKernelId (),
                                           new Runner (provider, method, args));
    }
    catch (PrivilegedActionException e) {
      // Checked exceptions from Runner.run come back wrapped by runAs, so the original exception
      // is rethrown.
      throw e.getException ();
    }
  }

  private static class Runner
    implements PrivilegedExceptionAction
  {
    private RoleMapperMBean provider;
    private Method method;
    private Object[] args;

    Runner (RoleMapperMBean provider, Method method, Object[] args)
    {
      this.provider = provider;
      this.method = method;
      this.args = args;
    }


    @Override
    public Object run ()
      throws Exception
    {
      try {
        return method.invoke (provider, args);
      }
      catch (InvocationTargetException e) {
        Throwable t = e.getTargetException ();

        // A provider Exception is rethrown unwrapped; an Error or other non-Exception throwable
        // stays inside the InvocationTargetException.
        if (t instanceof Exception) {
          throw (Exception) t;
        }

        throw e;
      }
    }
  }

  private static AuthenticatedSubject getKernelId ()
  {
    // Looked up once through a privileged action and reused for later calls.
    if (kernelId == null) {
      kernelId = (AuthenticatedSubject) AccessController.doPrivileged (PrivilegedActions.getKernelIdentityAction ());
    }

    return kernelId;
  }

  private static AuthenticatedSubject kernelId = null;

  private RoleMapperMBean provider;

  private static final Class[] KNOWN_INTERFACES = { AuthorizerMBean.class, RoleReaderMBean.class };
}
