/*
 * Exposes the entity property operations as remote calls routed through the EJB container's
 * invocation lifecycle. These operations read, set and remove properties by locator, and map home
 * names and primary keys to unique ids and back. Every business method follows the same fixed
 * order: preInvoke with the method's static descriptor and its arguments, then one or more passes
 * that run the pooled bean inside pushBean/popBean with its method state temporarily set. After
 * each pass, postInvokeTxRetry decides whether to repeat; a single postInvokeCleanup follows, and
 * its exceptions are sorted into the method's declared types. The static MethodDescriptor fields
 * are the only shared state and must hold values before any call. The standard EJBObject methods
 * skip the loop and hand their descriptor straight to the superclass.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.ConfigurableEntityCreateException;
import com.bea.p13n.property.EntityNotFoundException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.EntityPropertyManager;
import com.bea.p13n.property.PropertyLocator;
import com.bea.p13n.property.PropertyValidationException;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * Container-side EJB object: each business call is delegated to the pooled bean,
 * repeated while the container requests a transaction retry, and any failure not
 * declared by the method is wrapped in an UnexpectedException.
 */
public final class EntityPropertyManager_pmrkio_EOImpl extends StatelessEJBObject
  implements EntityPropertyManager, PlatformConstants, EJBObject
{
  @Override
  public void setProperty(PropertyLocator locator, String propertySet, String propertyName, Object value)
    throws RemoteException, PropertyValidationException, EntityNotFoundException
  {
    // Holds the failure of the latest pass and is handed to postInvokeTxRetry and, after the loop,
    // to postInvokeCleanup; null means the pass succeeded.
    Throwable error = null;
    // The same descriptor goes into the context handler and into preInvoke, so both see this
    // operation as the same method.
    MethodDescriptor descriptor = md_eo_setProperty_com_bea_p13n_property_PropertyLocatorSSO;
    // preInvoke runs once, before any attempt, and every retry pass and the final cleanup reuse
    // the wrapper it returns; the argument array carries the caller's values in declaration order.
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { locator, propertySet, propertyName, value }));
    boolean retry;
    do
    {
      // Reset at the top of each pass so that a failure from an earlier attempt is not reported
      // after a retry that succeeds.
      error = null;
      // The bean is taken from the wrapper on every pass rather than once before the loop, so a
      // retry uses whatever instance the wrapper holds at that point.
      EntityPropertyManager_pmrkio_Intf bean = (EntityPropertyManager_pmrkio_Intf)wrapper.getBean();
      // Saved so the finally block can put the bean's method state back whether the business call
      // returns or throws.
      int methodState = bean.__WL_getMethodState();
      try
      {
        // Pushed before the business call and popped in finally, so the helper's stack stays
        // balanced even when the bean throws.
        AllowedMethodsHelper.pushBean(bean);
        // The state is 128 only while the business method runs; the value in force before the call
        // is restored in the finally block.
        bean.__WL_setMethodState(128);
        // Any exception from the bean is captured rather than propagated, so the container sees it
        // before the caller does.
        bean.setProperty(locator, propertySet, propertyName, value);
      }
      catch (Throwable t)
      {
        // Catching Throwable, Errors included, means every kind of failure still reaches the retry
        // decision and cleanup instead of bypassing them.
        error = t;
      }
      finally
      {
        // Restoring the state before popBean reverses the setup order, so the bean leaves the
        // helper with its original state.
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        // Returns true when the container wants the whole pass repeated; after a successful pass,
        // with error null, a false result is how a normal call leaves the loop.
        retry = super.postInvokeTxRetry(wrapper, error);
      }
      catch (Throwable t)
      {
        // A failure in the retry decision replaces the bean's error and stops the loop, so this
        // throwable is the one cleanup receives.
        error = t;
        retry = false;
      }
    }
    while (retry);
    try
    {
      // Cleanup runs exactly once, after the last pass, with the final error; any Exception it
      // raises lands in the catch below.
      super.postInvokeCleanup(wrapper, error);
      return;
    }
    catch (Exception ex)
    {
      // Only Exception subclasses are caught, so an Error thrown by cleanup propagates as it is;
      // the three declared types are rethrown unchanged so callers can catch them by type.
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      if (ex instanceof PropertyValidationException)
        throw (PropertyValidationException)ex;
      if (ex instanceof EntityNotFoundException)
        throw (EntityNotFoundException)ex;
      // Any other Exception, for example a RuntimeException, becomes an UnexpectedException. Its
      // message names the bean method, then EOL from PlatformConstants, then the full stack trace,
      // and the original is kept as the cause.
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.EntityPropertyManagerImpl.setProperty():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Runs the same sequence as setProperty but returns the bean's value; only RemoteException and
   * EntityNotFoundException leave cleanup unwrapped.
   */
  @Override
  public Object removeProperty(PropertyLocator locator, String propertySet, String propertyName)
    throws RemoteException, EntityNotFoundException
  {
    Throwable error = null;
    MethodDescriptor descriptor = md_eo_removeProperty_com_bea_p13n_property_PropertyLocatorSS;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { locator, propertySet, propertyName }));
    // Starts as null and is overwritten only when a bean call returns, so a failed call followed
    // by a cleanup that returns normally yields null.
    Object result = null;
    boolean retry;
    do
    {
      error = null;
      EntityPropertyManager_pmrkio_Intf bean = (EntityPropertyManager_pmrkio_Intf)wrapper.getBean();
      int methodState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        // The returned value is kept in the outer variable because it is only handed back after
        // the loop and cleanup finish.
        result = bean.removeProperty(locator, propertySet, propertyName);
      }
      catch (Throwable t)
      {
        error = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        retry = super.postInvokeTxRetry(wrapper, error);
      }
      catch (Throwable t)
      {
        error = t;
        retry = false;
      }
    }
    while (retry);
    try
    {
      // The result is returned only if cleanup completes without throwing; otherwise control goes
      // to the catch and no value is returned.
      super.postInvokeCleanup(wrapper, error);
      return result;
    }
    catch (Exception ex)
    {
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      if (ex instanceof EntityNotFoundException)
        throw (EntityNotFoundException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.EntityPropertyManagerImpl.removeProperty():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Looks up the long id for a home name and primary key, with EntityNotFoundException passed
   * through unwrapped.
   */
  @Override
  public long getUniqueId(String homeName, String primaryKey)
    throws RemoteException, EntityNotFoundException
  {
    Throwable error = null;
    MethodDescriptor descriptor = md_eo_getUniqueId_SS;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { homeName, primaryKey }));
    // A primitive result cannot be null, so 0L is what the caller sees if the bean call fails and
    // cleanup still lets the method return.
    long result = 0L;
    boolean retry;
    do
    {
      error = null;
      EntityPropertyManager_pmrkio_Intf bean = (EntityPropertyManager_pmrkio_Intf)wrapper.getBean();
      int methodState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        // The primitive is assigned directly, so no boxing is needed for the return value, only
        // for arguments placed in the context array.
        result = bean.getUniqueId(homeName, primaryKey);
      }
      catch (Throwable t)
      {
        error = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        retry = super.postInvokeTxRetry(wrapper, error);
      }
      catch (Throwable t)
      {
        error = t;
        retry = false;
      }
    }
    while (retry);
    try
    {
      super.postInvokeCleanup(wrapper, error);
      return result;
    }
    catch (Exception ex)
    {
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      if (ex instanceof EntityNotFoundException)
        throw (EntityNotFoundException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.EntityPropertyManagerImpl.getUniqueId():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Declares only RemoteException, so every other Exception from cleanup, checked or not, reaches
   * the caller wrapped.
   */
  @Override
  public String[] getEntityNames(String homeName)
    throws RemoteException
  {
    Throwable error = null;
    MethodDescriptor descriptor = md_eo_getEntityNames_S;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { homeName }));
    String[] result = null;
    boolean retry;
    do
    {
      error = null;
      EntityPropertyManager_pmrkio_Intf bean = (EntityPropertyManager_pmrkio_Intf)wrapper.getBean();
      int methodState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        // The array comes back exactly as the bean returned it; this method neither copies nor
        // checks it.
        result = bean.getEntityNames(homeName);
      }
      catch (Throwable t)
      {
        error = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        retry = super.postInvokeTxRetry(wrapper, error);
      }
      catch (Throwable t)
      {
        error = t;
        retry = false;
      }
    }
    while (retry);
    try
    {
      super.postInvokeCleanup(wrapper, error);
      return result;
    }
    catch (Exception ex)
    {
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      // With a single declared type, EntityNotFoundException also ends up here if cleanup raises
      // it.
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.EntityPropertyManagerImpl.getEntityNames():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Fetches the property cache for one locator, following the same preInvoke, retry loop and
   * cleanup order.
   */
  @Override
  public EntityPropertyCache getProperties(PropertyLocator locator)
    throws RemoteException, EntityNotFoundException
  {
    Throwable error = null;
    MethodDescriptor descriptor = md_eo_getProperties_com_bea_p13n_property_PropertyLocator;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { locator }));
    EntityPropertyCache result = null;
    boolean retry;
    do
    {
      error = null;
      EntityPropertyManager_pmrkio_Intf bean = (EntityPropertyManager_pmrkio_Intf)wrapper.getBean();
      int methodState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        // The bean's cache object is what the caller receives once cleanup succeeds.
        result = bean.getProperties(locator);
      }
      catch (Throwable t)
      {
        error = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        retry = super.postInvokeTxRetry(wrapper, error);
      }
      catch (Throwable t)
      {
        error = t;
        retry = false;
      }
    }
    while (retry);
    try
    {
      super.postInvokeCleanup(wrapper, error);
      return result;
    }
    catch (Exception ex)
    {
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      // EntityNotFoundException is checked after RemoteException and rethrown as is, so a missing
      // entity reaches the caller as its own type.
      if (ex instanceof EntityNotFoundException)
        throw (EntityNotFoundException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.EntityPropertyManagerImpl.getProperties():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Void operation: the loop only tracks the error, and success is signalled by cleanup returning
   * normally.
   */
  @Override
  public void removeEntity(PropertyLocator locator)
    throws RemoteException, EntityNotFoundException
  {
    Throwable error = null;
    MethodDescriptor descriptor = md_eo_removeEntity_com_bea_p13n_property_PropertyLocator;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { locator }));
    boolean retry;
    do
    {
      error = null;
      EntityPropertyManager_pmrkio_Intf bean = (EntityPropertyManager_pmrkio_Intf)wrapper.getBean();
      int methodState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        bean.removeEntity(locator);
      }
      catch (Throwable t)
      {
        error = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        retry = super.postInvokeTxRetry(wrapper, error);
      }
      catch (Throwable t)
      {
        error = t;
        retry = false;
      }
    }
    while (retry);
    try
    {
      super.postInvokeCleanup(wrapper, error);
      // The explicit return keeps success on a path separate from the catch below.
      return;
    }
    catch (Exception ex)
    {
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      if (ex instanceof EntityNotFoundException)
        throw (EntityNotFoundException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.EntityPropertyManagerImpl.removeEntity():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Lists the dynamic property names within one property set of the located entity.
   */
  @Override
  public String[] getDynamicProperties(PropertyLocator locator, String propertySet)
    throws RemoteException, EntityNotFoundException
  {
    Throwable error = null;
    MethodDescriptor descriptor = md_eo_getDynamicProperties_com_bea_p13n_property_PropertyLocatorS;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { locator, propertySet }));
    String[] result = null;
    boolean retry;
    do
    {
      error = null;
      EntityPropertyManager_pmrkio_Intf bean = (EntityPropertyManager_pmrkio_Intf)wrapper.getBean();
      int methodState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        // Both the locator and the property set name are passed to the bean unchanged.
        result = bean.getDynamicProperties(locator, propertySet);
      }
      catch (Throwable t)
      {
        error = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        retry = super.postInvokeTxRetry(wrapper, error);
      }
      catch (Throwable t)
      {
        error = t;
        retry = false;
      }
    }
    while (retry);
    try
    {
      super.postInvokeCleanup(wrapper, error);
      return result;
    }
    catch (Exception ex)
    {
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      if (ex instanceof EntityNotFoundException)
        throw (EntityNotFoundException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.EntityPropertyManagerImpl.getDynamicProperties():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Resolves a unique id back into a locator.
   */
  @Override
  public PropertyLocator getPropertyLocator(long uniqueId)
    throws RemoteException, EntityNotFoundException
  {
    Throwable error = null;
    MethodDescriptor descriptor = md_eo_getPropertyLocator_l;
    // The primitive id is boxed into a Long because the context handler takes an Object array; the
    // bean itself still receives the primitive.
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { new Long(uniqueId) }));
    PropertyLocator result = null;
    boolean retry;
    do
    {
      error = null;
      EntityPropertyManager_pmrkio_Intf bean = (EntityPropertyManager_pmrkio_Intf)wrapper.getBean();
      int methodState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        result = bean.getPropertyLocator(uniqueId);
      }
      catch (Throwable t)
      {
        error = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        retry = super.postInvokeTxRetry(wrapper, error);
      }
      catch (Throwable t)
      {
        error = t;
        retry = false;
      }
    }
    while (retry);
    try
    {
      super.postInvokeCleanup(wrapper, error);
      return result;
    }
    catch (Exception ex)
    {
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      if (ex instanceof EntityNotFoundException)
        throw (EntityNotFoundException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.EntityPropertyManagerImpl.getPropertyLocator():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Clears the located entity's properties and returns nothing; the outcome is reported only
   * through cleanup.
   */
  @Override
  public void removeProperties(PropertyLocator locator)
    throws RemoteException, EntityNotFoundException
  {
    Throwable error = null;
    MethodDescriptor descriptor = md_eo_removeProperties_com_bea_p13n_property_PropertyLocator;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { locator }));
    boolean retry;
    do
    {
      error = null;
      EntityPropertyManager_pmrkio_Intf bean = (EntityPropertyManager_pmrkio_Intf)wrapper.getBean();
      int methodState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        bean.removeProperties(locator);
      }
      catch (Throwable t)
      {
        error = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        retry = super.postInvokeTxRetry(wrapper, error);
      }
      catch (Throwable t)
      {
        error = t;
        retry = false;
      }
    }
    while (retry);
    try
    {
      super.postInvokeCleanup(wrapper, error);
      return;
    }
    catch (Exception ex)
    {
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      if (ex instanceof EntityNotFoundException)
        throw (EntityNotFoundException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.EntityPropertyManagerImpl.removeProperties():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Maps a unique id to its home name, boxing the id for the context handler the same way
   * getPropertyLocator does.
   */
  @Override
  public String getHomeName(long uniqueId)
    throws RemoteException, EntityNotFoundException
  {
    Throwable error = null;
    MethodDescriptor descriptor = md_eo_getHomeName_l;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { new Long(uniqueId) }));
    String result = null;
    boolean retry;
    do
    {
      error = null;
      EntityPropertyManager_pmrkio_Intf bean = (EntityPropertyManager_pmrkio_Intf)wrapper.getBean();
      int methodState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        // A null default stays in place if the bean throws, so the caller sees null only when
        // cleanup then returns normally.
        result = bean.getHomeName(uniqueId);
      }
      catch (Throwable t)
      {
        error = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        retry = super.postInvokeTxRetry(wrapper, error);
      }
      catch (Throwable t)
      {
        error = t;
        retry = false;
      }
    }
    while (retry);
    try
    {
      super.postInvokeCleanup(wrapper, error);
      return result;
    }
    catch (Exception ex)
    {
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      if (ex instanceof EntityNotFoundException)
        throw (EntityNotFoundException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.EntityPropertyManagerImpl.getHomeName():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * The one business method here whose checked exception is ConfigurableEntityCreateException
   * rather than EntityNotFoundException; it passes through unwrapped alongside RemoteException.
   */
  @Override
  public long createUniqueId(String homeName, String primaryKey)
    throws RemoteException, ConfigurableEntityCreateException
  {
    Throwable error = null;
    MethodDescriptor descriptor = md_eo_createUniqueId_SS;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { homeName, primaryKey }));
    // As in getUniqueId, 0L is only returned when the bean call did not complete and cleanup still
    // let the method return.
    long result = 0L;
    boolean retry;
    do
    {
      error = null;
      EntityPropertyManager_pmrkio_Intf bean = (EntityPropertyManager_pmrkio_Intf)wrapper.getBean();
      int methodState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        result = bean.createUniqueId(homeName, primaryKey);
      }
      catch (Throwable t)
      {
        error = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        retry = super.postInvokeTxRetry(wrapper, error);
      }
      catch (Throwable t)
      {
        error = t;
        retry = false;
      }
    }
    while (retry);
    try
    {
      super.postInvokeCleanup(wrapper, error);
      return result;
    }
    catch (Exception ex)
    {
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      // Any EntityNotFoundException raised here is not declared, so it falls through to the
      // wrapping branch.
      if (ex instanceof ConfigurableEntityCreateException)
        throw (ConfigurableEntityCreateException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.EntityPropertyManagerImpl.createUniqueId():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Reads one property by locator, set and name, and returns it as a plain Object.
   */
  @Override
  public Object getProperty(PropertyLocator locator, String propertySet, String propertyName)
    throws RemoteException, EntityNotFoundException
  {
    Throwable error = null;
    MethodDescriptor descriptor = md_eo_getProperty_com_bea_p13n_property_PropertyLocatorSS;
    InvocationWrapper wrapper = super.preInvoke(descriptor, new EJBContextHandler(descriptor, new Object[] { locator, propertySet, propertyName }));
    Object result = null;
    boolean retry;
    do
    {
      error = null;
      EntityPropertyManager_pmrkio_Intf bean = (EntityPropertyManager_pmrkio_Intf)wrapper.getBean();
      int methodState = bean.__WL_getMethodState();
      try
      {
        AllowedMethodsHelper.pushBean(bean);
        bean.__WL_setMethodState(128);
        result = bean.getProperty(locator, propertySet, propertyName);
      }
      catch (Throwable t)
      {
        error = t;
      }
      finally
      {
        bean.__WL_setMethodState(methodState);
        AllowedMethodsHelper.popBean();
      }
      try
      {
        retry = super.postInvokeTxRetry(wrapper, error);
      }
      catch (Throwable t)
      {
        error = t;
        retry = false;
      }
    }
    while (retry);
    try
    {
      super.postInvokeCleanup(wrapper, error);
      // The value is returned as the bean produced it, with no cast or conversion.
      return result;
    }
    catch (Exception ex)
    {
      if (ex instanceof RemoteException)
        throw (RemoteException)ex;
      if (ex instanceof EntityNotFoundException)
        throw (EntityNotFoundException)ex;
      throw new UnexpectedException("Unexpected exception in com.bea.p13n.property.internal.EntityPropertyManagerImpl.getProperty():" + EOL + StackTraceUtils.throwable2StackTrace(ex), ex);
    }
  }

  /**
   * Removal goes straight to the superclass with its descriptor, without the bean loop that the
   * business methods use.
   */
  @Override
  public void remove()
    throws RemoveException, RemoteException
  {
    super.remove(md_eo_remove);
  }

  /**
   * Delegates to the superclass, passing the descriptor that identifies this call.
   */
  @Override
  public EJBHome getEJBHome()
    throws RemoteException
  {
    return super.getEJBHome(md_eo_getEJBHome);
  }

  /**
   * Delegates handle creation to the superclass with the matching descriptor.
   */
  @Override
  public Handle getHandle()
    throws RemoteException
  {
    return super.getHandle(md_eo_getHandle);
  }

  /**
   * Delegates to the superclass with its own descriptor, like the other EJBObject methods.
   */
  @Override
  public Object getPrimaryKey()
    throws RemoteException
  {
    return super.getPrimaryKey(md_eo_getPrimaryKey);
  }

  /**
   * The other object is forwarded unchanged to the superclass's comparison together with this
   * call's descriptor.
   */
  @Override
  public boolean isIdentical(javax.ejb.EJBObject object)
    throws RemoteException
  {
    return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, object);
  }

  /**
   * Forwarded unchanged to the superclass; this class adds no work of its own.
   */
  @Override
  public void operationsComplete()
  {
    super.operationsComplete();
  }

  /**
   * One descriptor per remote method, public and static, so they are shared by every instance.
   * Each is read at call time and passed to preInvoke or a superclass method, so each must be set
   * before its method is first called.
   */
  public static MethodDescriptor md_eo_setProperty_com_bea_p13n_property_PropertyLocatorSSO;
  public static MethodDescriptor md_eo_removeProperty_com_bea_p13n_property_PropertyLocatorSS;
  public static MethodDescriptor md_eo_getUniqueId_SS;
  public static MethodDescriptor md_eo_getEntityNames_S;
  public static MethodDescriptor md_eo_getProperties_com_bea_p13n_property_PropertyLocator;
  public static MethodDescriptor md_eo_removeEntity_com_bea_p13n_property_PropertyLocator;
  public static MethodDescriptor md_eo_getDynamicProperties_com_bea_p13n_property_PropertyLocatorS;
  public static MethodDescriptor md_eo_getPropertyLocator_l;
  public static MethodDescriptor md_eo_removeProperties_com_bea_p13n_property_PropertyLocator;
  public static MethodDescriptor md_eo_getHomeName_l;
  public static MethodDescriptor md_eo_createUniqueId_SS;
  public static MethodDescriptor md_eo_getProperty_com_bea_p13n_property_PropertyLocatorSS;
  public static MethodDescriptor md_eo_remove;
  public static MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public static MethodDescriptor md_ejbRemove_O;
  public static MethodDescriptor md_eo_getEJBHome;
  public static MethodDescriptor md_eo_getHandle;
  public static MethodDescriptor md_eo_getPrimaryKey;
  public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
}
