/*
 * Forwards each remote call on the DelegatedAdminManager interface to a bean instance that the
 * container supplies, wrapping every call in the container's invocation cycle. Every business
 * method follows the same sequence: fetch its own MethodDescriptor from the home object, call
 * preInvoke to get an InvocationWrapper holding the bean, set the bean's method state, call the
 * matching bean method, restore the state, then hand any captured throwable to postInvoke. A
 * result is returned only after postInvoke completes normally. An exception escaping postInvoke is
 * rethrown as-is when it is a RemoteException or a declared application exception, and otherwise
 * wrapped in an UnexpectedException carrying the stack trace text. remove skips this cycle and
 * delegates to the superclass with its own descriptor.
 */
package com.bea.portal.admin.ejb.internal;

/**
 * The class is final, and it declares no fields of its own. preInvoke, postInvoke, getEJBHome,
 * remove(descriptor) and the EOL constant used in the wrapped exception messages are all inherited
 * rather than declared here.
 */
public final class DelegatedAdminManagerBean_97e8nx_EOImpl
   extends weblogic.ejb20.internal.StatelessEJBObject
   implements com.bea.portal.admin.ejb.DelegatedAdminManager, weblogic.utils.PlatformConstants {

   /**
    * Returns the bean's answer for the profile and group portal. The local result starts as false
    * and stays false if the bean call throws, so the returned value only means something when
    * postInvoke lets the call complete.
    */
   public boolean canDelegateGroupAdmin(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.GroupPortal x1)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      // The descriptor is read on every call from a field on the home object. The cast requires
      // getEJBHome to return this bean's HomeImpl, and each method reads the field whose name
      // encodes its own parameter types.
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_canDelegateGroupAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;

      try
      {
         // The shared dummy context handler is tried first. The argument array is built only when
         // preInvoke signals, by throwing NeedRealContextHandlerError, that it needs the real
         // arguments.
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // Retries with a handler that carries the descriptor and both arguments in parameter
         // order. If this second preInvoke fails, its exception leaves the method directly,
         // outside the wrapping logic further down.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1}));
      }
      // The wrapper supplies the bean instance for this invocation. The same reference is used
      // through WLEnterpriseBean for the method-state calls and through DelegatedAdminManagerBean
      // for the business call.
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      boolean __result = false;

      // The state is saved before the business call so the finally block can restore exactly the
      // state the bean had on entry.
      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         // The fixed state 128 holds only for the duration of the bean call. The finally block
         // below puts the saved value back even if the call throws.
         beanRef.__WL_setMethodState(128);
         __result =  ((DelegatedAdminManagerBean)beanRef).canDelegateGroupAdmin(x0, x1);
      }
      catch(Throwable thrown)
      {
         // Every Throwable is captured here instead of propagating, including Errors and a
         // ClassCastException from the bean cast, so postInvoke always runs and receives it.
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         // postInvoke receives the captured throwable, or null on success. The result is returned
         // only if postInvoke itself completes. An Error thrown by postInvoke bypasses the catch
         // below, because that catch handles only Exception.
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         // A RemoteException already matches the throws clause, so it is passed through untouched.
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         // Any other Exception, checked or unchecked, is wrapped in an UnexpectedException. Its
         // message names the bean method, then a line break, then the full stack trace text, and
         // its cause is the original exception.
         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.canDelegateGroupAdmin():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Void operation on a profile and group portal. No result variable is kept, and the throws
    * clause adds RealmNotWritableAddException, which is the one extra type the handler below lets
    * through unwrapped.
    */
   public void addGroupAdmin(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.GroupPortal x1)
      throws com.bea.portal.admin.RealmNotWritableAddException, java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      // Each operation has its own descriptor field on the home, so copying this method for a new
      // operation means pointing at a different field.
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_addGroupAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // Only on the retry path are the profile and portal packed into an Object array for the
         // real handler.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         // No value is captured from the bean call. On success the method simply ends once
         // postInvoke returns.
         beanRef.__WL_setMethodState(128);
         ((DelegatedAdminManagerBean)beanRef).addGroupAdmin(x0, x1);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         // If postInvoke returns normally while a throwable was captured, this method still
         // returns quietly, because nothing here inspects the captured throwable itself.
         this.postInvoke(wrapper, t);
         return;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }
         else if( e instanceof com.bea.portal.admin.RealmNotWritableAddException)
         {
            // The declared RealmNotWritableAddException is rethrown as itself so callers can catch
            // it by type. Without this branch it would reach them wrapped in an
            // UnexpectedException.
            throw (com.bea.portal.admin.RealmNotWritableAddException)e;
         }

         // Worked case: if postInvoke throws an IllegalStateException, it fails both instanceof
         // checks and reaches the caller as an UnexpectedException whose cause is that
         // IllegalStateException.
         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.addGroupAdmin():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Boolean check over a profile, a group portal and three strings. All five arguments reach the
    * bean unchanged and in the same order.
    */
   public boolean isGroupAdminAccessAllowed(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.GroupPortal x1, java.lang.String x2, java.lang.String x3, java.lang.String x4)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      // The descriptor field name ends in SSS, matching the three String parameters of this
      // signature.
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_isGroupAdminAccessAllowed_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortalSSS;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // All five arguments go into the handler's array in parameter order. A null string is
         // stored as a null element rather than being skipped, so positions stay aligned with the
         // signature.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1, x2, x3, x4}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      boolean __result = false;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // The bean's boolean replaces the default. If the bean throws, false remains and the
         // captured throwable decides the outcome in postInvoke.
         __result =  ((DelegatedAdminManagerBean)beanRef).isGroupAdminAccessAllowed(x0, x1, x2, x3, x4);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         // Reached only when postInvoke does not throw, so a caller seeing false cannot tell from
         // this code alone whether the bean answered false or failed.
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.isGroupAdminAccessAllowed():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Same check shape as the group-portal variant, but keyed by a PortalIdentifier instead of a
    * GroupPortal, with its own descriptor.
    */
   public boolean canDelegatePortalAdmin(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.PortalIdentifier x1)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_canDelegatePortalAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The fallback handler array holds the profile followed by the portal identifier.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      boolean __result = false;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // Cast and call sit inside the try, so a bean of the wrong class surfaces as a captured
         // ClassCastException rather than escaping before the state is restored.
         __result =  ((DelegatedAdminManagerBean)beanRef).canDelegatePortalAdmin(x0, x1);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         // Restoring here, before postInvoke, means postInvoke always sees the bean in its
         // pre-call method state.
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.canDelegatePortalAdmin():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Boolean check taking a profile and a portal identifier, answered by the bean's method of the
    * same name.
    */
   public boolean canAdministerPortal(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.PortalIdentifier x1)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_canAdministerPortal_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;

      try
      {
         // Most calls are expected to finish with this single preInvoke. The EJBContextHandler
         // path costs an extra array and handler allocation.
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      boolean __result = false;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // The result is assigned inside the guarded block, so the default false stays in place if
         // the bean call raises anything.
         __result =  ((DelegatedAdminManagerBean)beanRef).canAdministerPortal(x0, x1);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         // The captured throwable goes to postInvoke before any return, keeping the container's
         // post-call handling on both the success and failure paths.
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.canAdministerPortal():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * The only business method here without parameters. It still goes through the full preInvoke
    * and postInvoke cycle.
    */
   public boolean isWritableRealm()
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      // Here the descriptor field has no parameter suffix, because the signature has none.
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_isWritableRealm;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // With no parameters, the real handler gets an empty array, not null.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      boolean __result = false;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // The bean's boolean is stored. If the bean throws, false stays as the fallback.
         __result =  ((DelegatedAdminManagerBean)beanRef).isWritableRealm();
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         // The exception message names isWritableRealm, so a wrapped failure can be traced to this
         // operation.
         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.isWritableRealm():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Returns the bean's list for a portal identifier and an input list. The local result starts as
    * null.
    */
   public java.util.List getPortalAdminEligibleGroupAdmins(com.bea.portal.model.PortalIdentifier x0, java.util.List x1)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_getPortalAdminEligibleGroupAdmins_com_bea_portal_model_PortalIdentifierjava_util_List;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // Both the identifier and the input list reference go into the handler array. The array
         // stores references and builds no new list.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      java.util.List __result = null;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // If the bean throws, the result remains null. A null return can therefore mean that the
         // bean returned null or that it threw and postInvoke still completed.
         __result = ((DelegatedAdminManagerBean)beanRef).getPortalAdminEligibleGroupAdmins(x0, x1);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         // Whatever List reference the bean produced is returned after postInvoke succeeds. It is
         // not inspected here.
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.getPortalAdminEligibleGroupAdmins():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Portal-level counterpart of isGroupAdminAccessAllowed: a profile, a portal identifier and
    * three strings produce a boolean.
    */
   public boolean isPortalAdminAccessAllowed(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.PortalIdentifier x1, java.lang.String x2, java.lang.String x3, java.lang.String x4)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_isPortalAdminAccessAllowed_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifierSSS;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The five arguments are packed in declaration order for the real handler.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1, x2, x3, x4}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      boolean __result = false;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // The strings are passed through without validation. Any checking of empty or null values
         // is left to the bean.
         __result =  ((DelegatedAdminManagerBean)beanRef).isPortalAdminAccessAllowed(x0, x1, x2, x3, x4);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.isPortalAdminAccessAllowed():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Void operation with three arguments, including a List. Like addGroupAdmin, it declares
    * RealmNotWritableAddException alongside RemoteException.
    */
   public void addPortalAdmin(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.PortalIdentifier x1, java.util.List x2)
      throws com.bea.portal.admin.RealmNotWritableAddException, java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_addPortalAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifierjava_util_List;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The handler array holds three references: profile, portal identifier and list.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1, x2}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         // The method state is switched just before the three-argument bean call and restored in
         // the finally below.
         beanRef.__WL_setMethodState(128);
         ((DelegatedAdminManagerBean)beanRef).addPortalAdmin(x0, x1, x2);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }
         else if( e instanceof com.bea.portal.admin.RealmNotWritableAddException)
         {
            // RealmNotWritableAddException keeps its own type for callers. Only exceptions
            // matching neither branch get wrapped.
            throw (com.bea.portal.admin.RealmNotWritableAddException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.addPortalAdmin():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Single-argument lookup that returns the bean's list for a portal identifier, or null if the
    * bean failed and postInvoke did not throw.
    */
   public java.util.List getPortalAdmins(com.bea.portal.model.PortalIdentifier x0)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_getPortalAdmins_com_bea_portal_model_PortalIdentifier;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // A one-element array is built here for the real handler.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      java.util.List __result = null;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // Assigned only on a normal return from the bean. The earlier null covers the failure
         // path.
         __result = ((DelegatedAdminManagerBean)beanRef).getPortalAdmins(x0);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.getPortalAdmins():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Void operation on a profile and group portal. It declares only RemoteException, so every
    * other exception from postInvoke arrives wrapped.
    */
   public void removeGroupAdminEntitlements(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.GroupPortal x1)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_removeGroupAdminEntitlements_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The profile and group portal form the argument array for the real handler.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         // There is no return value to capture, so the only effect visible here is the state
         // change around the call.
         beanRef.__WL_setMethodState(128);
         ((DelegatedAdminManagerBean)beanRef).removeGroupAdminEntitlements(x0, x1);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.removeGroupAdminEntitlements():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Void removal keyed by a profile and a portal identifier. Its exception handling matches the
    * other void methods that declare only RemoteException.
    */
   public void removePortalAdmin(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.PortalIdentifier x1)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_removePortalAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The same two-argument packing is used, but against this method's own descriptor.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         // The bean state is set and the call is made inside the guarded block. A failure is
         // recorded rather than thrown at this point.
         beanRef.__WL_setMethodState(128);
         ((DelegatedAdminManagerBean)beanRef).removePortalAdmin(x0, x1);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.removePortalAdmin():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * List lookup for a single group portal. It returns null when the bean failed but postInvoke
    * let the call finish.
    */
   public java.util.List getGroupAdminEligibleUsers(com.bea.portal.model.GroupPortal x0)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_getGroupAdminEligibleUsers_com_bea_portal_model_GroupPortal;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // A single argument goes into the handler's array.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      java.util.List __result = null;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // The bean's list replaces the null default only on a normal return.
         __result = ((DelegatedAdminManagerBean)beanRef).getGroupAdminEligibleUsers(x0);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.getGroupAdminEligibleUsers():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Void operation taking a profile and two PortalIdentifier values. Their order matters to the
    * bean, and they are passed to it in the same order they arrive.
    */
   public void copyPortalAdminEntitlements(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.PortalIdentifier x1, com.bea.portal.model.PortalIdentifier x2)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_copyPortalAdminEntitlements_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifiercom_bea_portal_model_PortalIdentifier;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The two identifiers keep their positions in the array, so a handler reading by index
         // sees the first identifier before the second.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1, x2}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         // Both identifiers go to the bean call in the received order.
         beanRef.__WL_setMethodState(128);
         ((DelegatedAdminManagerBean)beanRef).copyPortalAdminEntitlements(x0, x1, x2);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.copyPortalAdminEntitlements():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Group-portal counterpart of copyPortalAdminEntitlements: the profile and two GroupPortal
    * values are forwarded in their received order.
    */
   public void copyGroupAdminEntitlements(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.GroupPortal x1, com.bea.portal.model.GroupPortal x2)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_copyGroupAdminEntitlements_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortalcom_bea_portal_model_GroupPortal;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // A three-element array is built here, mirroring the signature order.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1, x2}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         // A failure from the bean is captured and reported through postInvoke, not thrown from
         // here.
         beanRef.__WL_setMethodState(128);
         ((DelegatedAdminManagerBean)beanRef).copyGroupAdminEntitlements(x0, x1, x2);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.copyGroupAdminEntitlements():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Void setter taking a profile, a portal identifier, three strings and a primitive boolean
    * flag, forwarded unchanged to the bean.
    */
   public void setPortalAdminAccessAllowed(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.PortalIdentifier x1, java.lang.String x2, java.lang.String x3, java.lang.String x4, boolean x5)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_setPortalAdminAccessAllowed_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifierSSSb;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The primitive boolean cannot go into an Object array directly, so it is boxed as a
         // Boolean in the last slot. For example, a true flag becomes Boolean.TRUE's value at
         // index five.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1, x2, x3, x4, new Boolean(x5)}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         // The bean receives the primitive flag itself, not the boxed copy used for the handler.
         beanRef.__WL_setMethodState(128);
         ((DelegatedAdminManagerBean)beanRef).setPortalAdminAccessAllowed(x0, x1, x2, x3, x4, x5);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.setPortalAdminAccessAllowed():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Returns the bean's list for one group portal. The default null is kept on failure.
    */
   public java.util.List getGroupAdmins(com.bea.portal.model.GroupPortal x0)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_getGroupAdmins_com_bea_portal_model_GroupPortal;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The group portal is packed alone when preInvoke asks for the real handler.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      java.util.List __result = null;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // A normal bean return overwrites the null default.
         __result = ((DelegatedAdminManagerBean)beanRef).getGroupAdmins(x0);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.getGroupAdmins():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Void removal on a profile and group portal, handled like the other void methods that declare
    * only RemoteException.
    */
   public void removeGroupAdmin(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.GroupPortal x1)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_removeGroupAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The real-handler path carries the profile and group portal in order.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         // The bean state is held at 128 only while the call runs.
         beanRef.__WL_setMethodState(128);
         ((DelegatedAdminManagerBean)beanRef).removeGroupAdmin(x0, x1);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.removeGroupAdmin():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Group-portal counterpart of setPortalAdminAccessAllowed, with the same trailing primitive
    * boolean.
    */
   public void setGroupAdminAccessAllowed(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.GroupPortal x1, java.lang.String x2, java.lang.String x3, java.lang.String x4, boolean x5)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_setGroupAdminAccessAllowed_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortalSSSb;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The final flag is boxed so the whole argument list fits one Object array. The other
         // five stay as given.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1, x2, x3, x4, new Boolean(x5)}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         // The unboxed flag goes straight to the bean.
         beanRef.__WL_setMethodState(128);
         ((DelegatedAdminManagerBean)beanRef).setGroupAdminAccessAllowed(x0, x1, x2, x3, x4, x5);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.setGroupAdminAccessAllowed():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Boolean check on two plain strings, without a profile or portal object.
    */
   public boolean isMemberOf(java.lang.String x0, java.lang.String x1)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      // The _SS suffix on the descriptor field matches the two String parameters.
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_isMemberOf_SS;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The two strings fill the handler array in parameter order.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      boolean __result = false;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // A false result is kept if the bean throws, so only a completed postInvoke makes this
         // answer meaningful.
         __result =  ((DelegatedAdminManagerBean)beanRef).isMemberOf(x0, x1);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.isMemberOf():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Void operation keyed by profile and portal identifier, declaring only RemoteException.
    */
   public void removePortalAdminEntitlements(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.PortalIdentifier x1)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_removePortalAdminEntitlements_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_PortalIdentifier;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // Two-element packing for the real handler on this operation's descriptor.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         // The call runs under the temporary state. Its failure is captured for postInvoke.
         beanRef.__WL_setMethodState(128);
         ((DelegatedAdminManagerBean)beanRef).removePortalAdminEntitlements(x0, x1);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.removePortalAdminEntitlements():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Boolean check on a profile and a group portal, answered by the bean's method of the same
    * name.
    */
   public boolean canAdministerGroupPortal(com.bea.p13n.usermgmt.profile.ProfileIdentity x0, com.bea.portal.model.GroupPortal x1)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_canAdministerGroupPortal_com_bea_p13n_usermgmt_profile_ProfileIdentitycom_bea_portal_model_GroupPortal;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The real handler sees the profile first and the group portal second.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      boolean __result = false;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // The default false stands if the bean call throws.
         __result =  ((DelegatedAdminManagerBean)beanRef).canAdministerGroupPortal(x0, x1);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.canAdministerGroupPortal():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * List lookup over a portal identifier and an input list. The result starts as null and stays
    * null if the bean fails.
    */
   public java.util.List getPortalAdminEligibleUsers(com.bea.portal.model.PortalIdentifier x0, java.util.List x1)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_getPortalAdminEligibleUsers_com_bea_portal_model_PortalIdentifierjava_util_List;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // Both arguments are placed in the handler array in declaration order.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0, x1}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      java.util.List __result = null;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // The returned list is taken as-is from the bean.
         __result = ((DelegatedAdminManagerBean)beanRef).getPortalAdminEligibleUsers(x0, x1);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.getPortalAdminEligibleUsers():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Single-string boolean check. The _S suffix on the descriptor field reflects the one String
    * parameter.
    */
   public boolean isAdminGroup(java.lang.String x0)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_isAdminGroup_S;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // A one-element array holds the string for the real handler.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      boolean __result = false;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // The bean's boolean replaces false only on a normal return.
         __result =  ((DelegatedAdminManagerBean)beanRef).isAdminGroup(x0);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.isAdminGroup():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Single-profile boolean check, following the same invoke cycle as the other checks.
    */
   public boolean isAdmin(com.bea.p13n.usermgmt.profile.ProfileIdentity x0)
      throws java.rmi.RemoteException {
      Throwable t = null;
      weblogic.ejb20.interfaces.InvocationWrapper wrapper;
      weblogic.ejb20.internal.MethodDescriptor cachedMD = ((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_isAdmin_com_bea_p13n_usermgmt_profile_ProfileIdentity;

      try
      {
         wrapper = this.preInvoke(cachedMD, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
      }
      catch(weblogic.ejb20.internal.NeedRealContextHandlerError thrown)
      {
         // The profile is packed alone when the real handler is needed.
         wrapper = this.preInvoke(cachedMD, new weblogic.ejb20.internal.EJBContextHandler(cachedMD, new Object[] {x0}));
      }
      weblogic.ejb20.interfaces.WLEnterpriseBean beanRef = (weblogic.ejb20.interfaces.WLEnterpriseBean)wrapper.getBean();
      boolean __result = false;

      int oldMethodState = beanRef.__WL_getMethodState();

      try
      {
         beanRef.__WL_setMethodState(128);
         // If the bean throws, the default false is kept and the throwable goes to postInvoke.
         __result =  ((DelegatedAdminManagerBean)beanRef).isAdmin(x0);
      }
      catch(Throwable thrown)
      {
         t = thrown;
      }
      finally
      {
         beanRef.__WL_setMethodState(oldMethodState);
      }

      try
      {
         this.postInvoke(wrapper, t);
         return __result;
      }
      catch(Exception e)
      {
         if( e instanceof java.rmi.RemoteException)
         {
            throw (java.rmi.RemoteException)e;
         }

         // An unexpected failure is wrapped with a message naming isAdmin and carrying the stack
         // trace text.
         throw new java.rmi.UnexpectedException("Unexpected exception in com.bea.portal.admin.ejb.internal.DelegatedAdminManagerBean.isAdmin():" + EOL +  weblogic.utils.StackTraceUtils.throwable2StackTrace(e), e);
      }
   }

   /**
    * Removal skips the preInvoke and postInvoke steps written out in the business methods.
    */
   public void remove()
      throws javax.ejb.RemoveException, java.rmi.RemoteException {
      // Hands the home's remove descriptor to the superclass's remove. Any RemoveException or
      // RemoteException comes from that call unchanged.
      super.remove(((DelegatedAdminManagerBean_97e8nx_HomeImpl)super.getEJBHome()).md_eo_remove);
   }

}
