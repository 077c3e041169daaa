/*
 * Routes each remote call on a tracked anonymous profile entity through container invocation steps
 * before and after it reaches the bean instance. preInvoke receives the method's descriptor and
 * its arguments, and returns a wrapper. A do-while loop then takes the bean from that wrapper and
 * saves its method state. It pushes the bean on AllowedMethodsHelper, sets state 128, and calls
 * the same-named bean method. Afterwards it restores the state and pops the bean.
 * postInvokeTxRetry decides whether to repeat the loop, and postInvokeCleanup runs once after it,
 * with its exceptions mapped to the declared types. The EJBObject housekeeping methods only hand
 * their own descriptor to the superclass.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.usermgmt.profile.TrackedAnonymous;
import com.bea.p13n.usermgmt.profile.TrackedProfileException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Date;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.EntityEJBObject_Activatable;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Clients reach the entity through this object's TrackedAnonymous methods. All seven business
 * methods below repeat one wrapper body, so a change to that body has to be made in each of them.
 */
public final class TrackedAnonymous_u6fdii_EOImpl extends EntityEJBObject_Activatable implements TrackedAnonymous, PlatformConstants, EJBObject {
  /**
   * One descriptor per remote method. Each method below passes its own descriptor to preInvoke and
   * to its EJBContextHandler, or to the superclass call, so the container can tell which operation
   * is running.
   */
  public static MethodDescriptor md_eo_removeProperty_SS;
  public static MethodDescriptor md_eo_setProperty_SSjava_io_Serializable;
  public static MethodDescriptor md_eo_getAllProperties;
  public static MethodDescriptor md_eo_getProperty_SS;
  public static MethodDescriptor md_eo_setProperties_com_bea_p13n_property_EntityPropertyCache;
  public static MethodDescriptor md_eo_getAnonymousUserId;
  public static MethodDescriptor md_eo_getLastVisited;
  public static MethodDescriptor md_eo_remove;
  public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public static MethodDescriptor md_ejbRemove_O;
  public static MethodDescriptor md_eo_getEJBHome;
  public static MethodDescriptor md_eo_getHandle;
  public static MethodDescriptor md_eo_getPrimaryKey;
  public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
  /**
   * Returns the bean's removeProperty result. For ("app", "k") the context gets {"app", "k"}. If
   * the first attempt throws and postInvokeTxRetry returns true, the loop clears the failure,
   * takes the bean again and reruns the call. The second attempt's result is then returned if
   * cleanup does not throw.
   */
  @Override
  public Object removeProperty(String applicationId, String key) throws RemoteException {
    InvocationWrapper wrapper = (InvocationWrapper)null;
    TrackedAnonymous_u6fdii_Intf bean = (TrackedAnonymous_u6fdii_Intf)null;
    Throwable anyException = null;
    boolean txRetry = false;
    // Holds the bean's state from before the call so the finally block can put it back.
    int old_state = 0;
    // Stays null if every attempt throws, which is what the caller receives if cleanup then throws
    // nothing.
    Object __methodReturn = null;
    // preInvoke is called once, outside the loop, so every retry reuses the same wrapper and
    // context. The argument array keeps the declared parameter order.
    wrapper = super.preInvoke(md_eo_removeProperty_SS, new EJBContextHandler(md_eo_removeProperty_SS , new Object[] {applicationId, key}));
do {
      // Cleared on every pass, so a failure from an earlier attempt is not reported when a retry
      // succeeds.
      anyException = null;
      // Read inside the loop, so each attempt uses whichever bean the wrapper holds at that
      // moment.
      bean = (TrackedAnonymous_u6fdii_Intf)wrapper.getBean();
      old_state = bean.__WL_getMethodState();
      try {
        // The push sits inside the try block, so the pop in finally always matches it.
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        __methodReturn = bean.removeProperty(applicationId, key);
      } catch (Throwable t) {
        anyException = t;
      } finally {
        bean.__WL_setMethodState(old_state);
        AllowedMethodsHelper.popBean();
      }
      try {
        // A true result repeats the whole attempt. The current anyException is passed in, so a
        // successful call gives the container null.
        txRetry = super.postInvokeTxRetry(wrapper, anyException);
      } catch (Throwable tt) {
        // A throw here replaces the bean's exception and ends the loop, so the newer failure is
        // the one that reaches cleanup.
        anyException = tt;
        txRetry = false;
      }
    } while (txRetry);
try {
      // Runs once, after the last attempt. This method never rethrows anyException itself. A
      // failure reaches the caller only through what postInvokeCleanup throws.
      super.postInvokeCleanup(wrapper, anyException);
      return __methodReturn;
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      // Any other exception, checked or unchecked, is wrapped. The message names the bean class
      // and the method and includes the full stack trace text.
      throw new UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.TrackedAnonymousBean" + "."  + "removeProperty" + "():"
 + EOL + StackTraceUtils.throwable2StackTrace(ex) , ex);
 }
  }

  /**
   * Same pattern as removeProperty, but with no return value and three packed arguments.
   */
  @Override
  public void setProperty(String applicationId, String key, Serializable value) throws TrackedProfileException, RemoteException {
    InvocationWrapper wrapper = (InvocationWrapper)null;
    TrackedAnonymous_u6fdii_Intf bean = (TrackedAnonymous_u6fdii_Intf)null;
    Throwable anyException = null;
    boolean txRetry = false;
    int old_state = 0;
    wrapper = super.preInvoke(md_eo_setProperty_SSjava_io_Serializable, new EJBContextHandler(md_eo_setProperty_SSjava_io_Serializable , new Object[] {applicationId, key, value}));
do {
      anyException = null;
      bean = (TrackedAnonymous_u6fdii_Intf)wrapper.getBean();
      old_state = bean.__WL_getMethodState();
      try {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        bean.setProperty(applicationId, key, value);
      } catch (Throwable t) {
        anyException = t;
      } finally {
        bean.__WL_setMethodState(old_state);
        AllowedMethodsHelper.popBean();
      }
      try {
        txRetry = super.postInvokeTxRetry(wrapper, anyException);
      } catch (Throwable tt) {
        anyException = tt;
        txRetry = false;
      }
    } while (txRetry);
try {
      super.postInvokeCleanup(wrapper, anyException);
      return;
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      // Tested after RemoteException. A TrackedProfileException keeps its declared type instead of
      // being wrapped in UnexpectedException.
      if (ex instanceof TrackedProfileException) throw (TrackedProfileException)ex;
      throw new UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.TrackedAnonymousBean" + "."  + "setProperty" + "():"
 + EOL + StackTraceUtils.throwable2StackTrace(ex) , ex);
 }
  }

  /**
   * Same pattern with an empty argument array. It returns the bean's EntityPropertyCache, or null
   * when every attempt threw and cleanup did not throw.
   */
  @Override
  public EntityPropertyCache getAllProperties() throws RemoteException {
    InvocationWrapper wrapper = (InvocationWrapper)null;
    TrackedAnonymous_u6fdii_Intf bean = (TrackedAnonymous_u6fdii_Intf)null;
    Throwable anyException = null;
    boolean txRetry = false;
    int old_state = 0;
    EntityPropertyCache __methodReturn = null;
    wrapper = super.preInvoke(md_eo_getAllProperties, new EJBContextHandler(md_eo_getAllProperties , new Object[] {}));
do {
      anyException = null;
      bean = (TrackedAnonymous_u6fdii_Intf)wrapper.getBean();
      old_state = bean.__WL_getMethodState();
      try {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        __methodReturn = bean.getAllProperties();
      } catch (Throwable t) {
        anyException = t;
      } finally {
        bean.__WL_setMethodState(old_state);
        AllowedMethodsHelper.popBean();
      }
      try {
        txRetry = super.postInvokeTxRetry(wrapper, anyException);
      } catch (Throwable tt) {
        anyException = tt;
        txRetry = false;
      }
    } while (txRetry);
try {
      super.postInvokeCleanup(wrapper, anyException);
      return __methodReturn;
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      throw new UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.TrackedAnonymousBean" + "."  + "getAllProperties" + "():"
 + EOL + StackTraceUtils.throwable2StackTrace(ex) , ex);
 }
  }

  /**
   * Same pattern as removeProperty. The bean's value is returned as Object, with no casting here.
   */
  @Override
  public Object getProperty(String applicationId, String key) throws RemoteException {
    InvocationWrapper wrapper = (InvocationWrapper)null;
    TrackedAnonymous_u6fdii_Intf bean = (TrackedAnonymous_u6fdii_Intf)null;
    Throwable anyException = null;
    boolean txRetry = false;
    int old_state = 0;
    Object __methodReturn = null;
    wrapper = super.preInvoke(md_eo_getProperty_SS, new EJBContextHandler(md_eo_getProperty_SS , new Object[] {applicationId, key}));
do {
      anyException = null;
      bean = (TrackedAnonymous_u6fdii_Intf)wrapper.getBean();
      old_state = bean.__WL_getMethodState();
      try {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        __methodReturn = bean.getProperty(applicationId, key);
      } catch (Throwable t) {
        anyException = t;
      } finally {
        bean.__WL_setMethodState(old_state);
        AllowedMethodsHelper.popBean();
      }
      try {
        txRetry = super.postInvokeTxRetry(wrapper, anyException);
      } catch (Throwable tt) {
        anyException = tt;
        txRetry = false;
      }
    } while (txRetry);
try {
      super.postInvokeCleanup(wrapper, anyException);
      return __methodReturn;
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      throw new UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.TrackedAnonymousBean" + "."  + "getProperty" + "():"
 + EOL + StackTraceUtils.throwable2StackTrace(ex) , ex);
 }
  }

  /**
   * Same pattern as setProperty, with the cache passed to the context as the only argument.
   * TrackedProfileException keeps its declared type here as well.
   */
  @Override
  public void setProperties(EntityPropertyCache propCache) throws TrackedProfileException, RemoteException {
    InvocationWrapper wrapper = (InvocationWrapper)null;
    TrackedAnonymous_u6fdii_Intf bean = (TrackedAnonymous_u6fdii_Intf)null;
    Throwable anyException = null;
    boolean txRetry = false;
    int old_state = 0;
    wrapper = super.preInvoke(md_eo_setProperties_com_bea_p13n_property_EntityPropertyCache, new EJBContextHandler(md_eo_setProperties_com_bea_p13n_property_EntityPropertyCache , new Object[] {propCache}));
do {
      anyException = null;
      bean = (TrackedAnonymous_u6fdii_Intf)wrapper.getBean();
      old_state = bean.__WL_getMethodState();
      try {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        bean.setProperties(propCache);
      } catch (Throwable t) {
        anyException = t;
      } finally {
        bean.__WL_setMethodState(old_state);
        AllowedMethodsHelper.popBean();
      }
      try {
        txRetry = super.postInvokeTxRetry(wrapper, anyException);
      } catch (Throwable tt) {
        anyException = tt;
        txRetry = false;
      }
    } while (txRetry);
try {
      super.postInvokeCleanup(wrapper, anyException);
      return;
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      // The same ordering as in setProperty: RemoteException first, then TrackedProfileException,
      // with everything else wrapped.
      if (ex instanceof TrackedProfileException) throw (TrackedProfileException)ex;
      throw new UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.TrackedAnonymousBean" + "."  + "setProperties" + "():"
 + EOL + StackTraceUtils.throwable2StackTrace(ex) , ex);
 }
  }

  /**
   * Same pattern with no arguments, returning the bean's String, or null when every attempt threw
   * and cleanup did not throw.
   */
  @Override
  public String getAnonymousUserId() throws RemoteException {
    InvocationWrapper wrapper = (InvocationWrapper)null;
    TrackedAnonymous_u6fdii_Intf bean = (TrackedAnonymous_u6fdii_Intf)null;
    Throwable anyException = null;
    boolean txRetry = false;
    int old_state = 0;
    String __methodReturn = null;
    wrapper = super.preInvoke(md_eo_getAnonymousUserId, new EJBContextHandler(md_eo_getAnonymousUserId , new Object[] {}));
do {
      anyException = null;
      bean = (TrackedAnonymous_u6fdii_Intf)wrapper.getBean();
      old_state = bean.__WL_getMethodState();
      try {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        __methodReturn = bean.getAnonymousUserId();
      } catch (Throwable t) {
        anyException = t;
      } finally {
        bean.__WL_setMethodState(old_state);
        AllowedMethodsHelper.popBean();
      }
      try {
        txRetry = super.postInvokeTxRetry(wrapper, anyException);
      } catch (Throwable tt) {
        anyException = tt;
        txRetry = false;
      }
    } while (txRetry);
try {
      super.postInvokeCleanup(wrapper, anyException);
      return __methodReturn;
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      throw new UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.TrackedAnonymousBean" + "."  + "getAnonymousUserId" + "():"
 + EOL + StackTraceUtils.throwable2StackTrace(ex) , ex);
 }
  }

  /**
   * Same pattern with no arguments, returning the bean's Date, or null under the same conditions.
   */
  @Override
  public Date getLastVisited() throws RemoteException {
    InvocationWrapper wrapper = (InvocationWrapper)null;
    TrackedAnonymous_u6fdii_Intf bean = (TrackedAnonymous_u6fdii_Intf)null;
    Throwable anyException = null;
    boolean txRetry = false;
    int old_state = 0;
    Date __methodReturn = null;
    wrapper = super.preInvoke(md_eo_getLastVisited, new EJBContextHandler(md_eo_getLastVisited , new Object[] {}));
do {
      anyException = null;
      bean = (TrackedAnonymous_u6fdii_Intf)wrapper.getBean();
      old_state = bean.__WL_getMethodState();
      try {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        __methodReturn = bean.getLastVisited();
      } catch (Throwable t) {
        anyException = t;
      } finally {
        bean.__WL_setMethodState(old_state);
        AllowedMethodsHelper.popBean();
      }
      try {
        txRetry = super.postInvokeTxRetry(wrapper, anyException);
      } catch (Throwable tt) {
        anyException = tt;
        txRetry = false;
      }
    } while (txRetry);
try {
      super.postInvokeCleanup(wrapper, anyException);
      return __methodReturn;
    } catch (Exception ex) {
      if (ex instanceof RemoteException) throw (RemoteException)ex;
      throw new UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.profile.internal.TrackedAnonymousBean" + "."  + "getLastVisited" + "():"
 + EOL + StackTraceUtils.throwable2StackTrace(ex) , ex);
 }
  }

  /**
   * There is no retry loop here. The superclass performs removal for this descriptor, and a
   * RemoveException from it reaches the caller as declared.
   */
  @Override
  public void remove() throws RemoveException, RemoteException {
    super.remove(md_eo_remove);
  }

  /**
   * Hands its descriptor to the superclass and returns that call's home object.
   */
  @Override
  public EJBHome getEJBHome() throws RemoteException {
    return super.getEJBHome(md_eo_getEJBHome);
  }

  /**
   * Returns the superclass's handle for this descriptor.
   */
  @Override
  public Handle getHandle() throws RemoteException {
    return super.getHandle(md_eo_getHandle);
  }

  /**
   * Returns whatever the superclass reports as the primary key.
   */
  @Override
  public Object getPrimaryKey() throws RemoteException {
    return super.getPrimaryKey(md_eo_getPrimaryKey);
  }

  /**
   * Passes the descriptor and the other object to the superclass, which decides identity.
   */
  @Override
  public boolean isIdentical(javax.ejb.EJBObject obj) throws RemoteException {
    return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, obj);
  }

  /**
   * Only forwards to the superclass, adding nothing of its own.
   */
  @Override
  public void operationsComplete() {
    super.operationsComplete();
  }


}
