/*
 * Home for the stateless rules-manager component: it hands out RulesManager references through
 * create() and removes them by primary key or handle. Its public MethodDescriptor fields are what
 * each EOImpl call reads to tell the container which method is running. The constructor gives the
 * base class the EOImpl class, loaded lazily. Class initialisation fails when ejbCreate cannot be
 * found on RulesManagerImpl.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class RulesManagerImpl_mcr6qe_HomeImpl extends StatelessEJBHome
  implements RulesManagerHome, PlatformConstants
{
  /**
   * One descriptor per remote business method; each EOImpl method dereferences exactly one of
   * these on every call.
   */
  public MethodDescriptor md_eo_evaluateRule_SSAO;
  public MethodDescriptor md_eo_evaluateRuleSet_SAO;
  public MethodDescriptor md_eo_getRuleSet_Si;
  public MethodDescriptor md_eo_setRuleSet_com_bea_p13n_rules_manager_RuleSetArchive;
  public MethodDescriptor md_eo_evaluateRule_SSAOcom_bea_p13n_common_ObjectFilter;
  public MethodDescriptor md_eo_evaluateRuleSet_SAOcom_bea_p13n_common_ObjectFilter;
  public MethodDescriptor md_eo_removeRuleSet_S;
  public MethodDescriptor md_eo_getRuleSets;
  public MethodDescriptor md_eo_getRuleSet_S;
  public MethodDescriptor md_ejbCreate;
  private static Method ejbCreateMethod;
  private static Method postEjbCreateMethod;
  public MethodDescriptor md_eo_remove;
  public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
  public MethodDescriptor md_ejbRemove_O;
  /**
   * Lazily filled Class cache: each use checks for null and otherwise loads by name through
   * loadClass.
   */
  static Class class$com$bea$p13n$rules$manager$internal$RulesManagerImpl;
  static Class class$com$bea$p13n$rules$manager$internal$RulesManagerImpl_mcr6qe_EOImpl;

  public RulesManager create()
    throws CreateException, RemoteException
  {
    try
    {
      // The base create uses md_ejbCreate and its result is cast to RulesManager.
      return (RulesManager)super.create(this.md_ejbCreate);
    } catch (Exception exception) {
      if ((exception instanceof RemoteException)) throw ((RemoteException)exception);
      if ((exception instanceof CreateException)) throw ((CreateException)exception);
      // Exceptions other than RemoteException or CreateException become a new CreateException
      // carrying only the original's toString text, not the exception itself.
      throw new CreateException("Error while creating bean: " + exception.toString()); }
  }

  public void remove(Object primaryKey)
    throws RemoteException, RemoveException
  {
    super.remove(this.md_ejbRemove_O, primaryKey);
  }

  public void remove(Handle handle)
    throws RemoteException, RemoveException
  {
    super.remove(this.md_ejbRemove_javax_ejb_Handle, handle);
  }

  public RulesManagerImpl_mcr6qe_HomeImpl() {
    // Passes the EOImpl class to the base home, loading and caching it on first construction.
    super((class$com$bea$p13n$rules$manager$internal$RulesManagerImpl_mcr6qe_EOImpl == null ? (class$com$bea$p13n$rules$manager$internal$RulesManagerImpl_mcr6qe_EOImpl = loadClass("com.bea.p13n.rules.manager.internal.RulesManagerImpl_mcr6qe_EOImpl")) : class$com$bea$p13n$rules$manager$internal$RulesManagerImpl_mcr6qe_EOImpl));
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException notFound) {
      // A missing class surfaces as NoClassDefFoundError, an Error, so callers such as the
      // constructor need no checked-exception handling.
      throw new NoClassDefFoundError(notFound.getMessage());
    } }

  static {
    try {
      // A null parameter array makes getMethod look up the no-argument ejbCreate; any failure here
      // aborts class initialisation with weblogic's AssertionError.
      ejbCreateMethod = (class$com$bea$p13n$rules$manager$internal$RulesManagerImpl == null ? (class$com$bea$p13n$rules$manager$internal$RulesManagerImpl = loadClass("com.bea.p13n.rules.manager.internal.RulesManagerImpl")) : class$com$bea$p13n$rules$manager$internal$RulesManagerImpl).getMethod("ejbCreate", null);
    } catch (Exception exception) {
      throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
    }
  }
}
