/*
 * Routes each RealmConfiguration call from a client to a pooled RealmConfigurationImpl instance
 * inside a stateless session container. Every business method follows the same sequence: it
 * fetches its MethodDescriptor from the home, calls preInvoke to get an InvocationWrapper that
 * holds the bean, and runs the matching bean method with the bean's method state set to 128. It
 * then restores the earlier state and calls postInvoke with whatever the bean threw. Every method,
 * remove included, casts getEJBHome() to RealmConfigurationImpl_1zjl89_HomeImpl to read its public
 * descriptor fields, so the object only works under that home. Failures from postInvoke reach the
 * caller as RemoteException, either rethrown as is or wrapped in UnexpectedException.
 */
package com.bea.p13n.usermgmt.config.internal;

import weblogic.ejb20.internal.MethodDescriptor;

public final class RealmConfigurationImpl_1zjl89_EOImpl extends weblogic.ejb20.internal.StatelessEJBObject implements com.bea.p13n.usermgmt.config.RealmConfiguration, weblogic.utils.PlatformConstants {
    public RealmConfigurationImpl_1zjl89_EOImpl() {
        super();
    }

    public void cleanupMisconfiguredUsers()
            throws java.rmi.RemoteException {
        // Holds any throwable from the bean call so that postInvoke still runs afterwards and
        // receives it; nothing else in the method rethrows it.
        Throwable t = null;
        // The descriptor is a public field of the home, not of this object; if getEJBHome()
        // returns another home type, this cast throws ClassCastException before any container work
        // starts.
        MethodDescriptor md = (
                   (RealmConfigurationImpl_1zjl89_HomeImpl) this.getEJBHome()).md_eo_cleanupMisconfiguredUsers;
        weblogic.ejb20.interfaces.InvocationWrapper wrap;

        try {
            // The shared DummyContextHandler is tried first. Only if the container throws
            // NeedRealContextHandlerError is a real EJBContextHandler built from the descriptor
            // and the argument array, which is empty because the method takes no parameters.
            wrap = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
        }
        catch (weblogic.ejb20.internal.NeedRealContextHandlerError e) {
            wrap = super.preInvoke(md,
                                   new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {
                                                                                 })
                                  );
        }

        // The wrapper's bean is used under two types: WLEnterpriseBean for the method-state calls
        // and RealmConfigurationImpl for the business call. RealmConfigurationImpl_1zjl89_Impl
        // satisfies both.
        weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrap.getBean();
        // The previous state is saved so that the finally block puts it back even when the bean
        // method throws, leaving the instance as preInvoke handed it over.
        int oldState = bean.__WL_getMethodState();

        try {
            // State 128 is in force only for the duration of the business call; the lifecycle
            // callbacks in RealmConfigurationImpl_1zjl89_Impl use other values.
            bean.__WL_setMethodState(128);

            ((RealmConfigurationImpl) bean).cleanupMisconfiguredUsers();
        }
        catch (Throwable th) {
            // Throwable also catches Errors from the bean. The caller sees an exception only if
            // postInvoke throws one for it; if postInvoke returns normally, the failure goes no
            // further.
            t = th;
        }
        finally {
            bean.__WL_setMethodState(oldState);
        }

        try {
            // postInvoke runs after the state is restored and receives the wrapper from preInvoke,
            // so the two calls always come in pairs once preInvoke succeeds.
            super.postInvoke(wrap, t);
        }
        catch (Exception ex) {
            // Only Exceptions are caught here, so an Error thrown by postInvoke passes up
            // unchanged. A RemoteException keeps its own type because the interface method already
            // declares it.
            if (ex instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) ex;
            } else {
                // Any other exception, checked or runtime, is wrapped. The message holds the bean
                // class, the method name with "():", the EOL constant from PlatformConstants and
                // the full stack trace of ex, and ex is kept as the cause.
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl" + "." + "cleanupMisconfiguredUsers" + "():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }
    }

    /**
     * Same call sequence as cleanupMisconfiguredUsers, with the bean's String array carried back
     * through _W_result.
     */
    public java.lang.String[] getMisconfiguredGroups()
            throws java.rmi.RemoteException {
        Throwable t = null;
        // Each method reads its own descriptor field; using another method's descriptor would make
        // the container treat the call as that method.
        MethodDescriptor md = (
                   (RealmConfigurationImpl_1zjl89_HomeImpl) this.getEJBHome()).md_eo_getMisconfiguredGroups;
        weblogic.ejb20.interfaces.InvocationWrapper wrap;

        try {
            wrap = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
        }
        catch (weblogic.ejb20.internal.NeedRealContextHandlerError e) {
            // The argument array stays empty because getMisconfiguredGroups takes no arguments; a
            // method with parameters would have to pass them here.
            wrap = super.preInvoke(md,
                                   new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {
                                                                                 })
                                  );
        }

        weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrap.getBean();
        // Starts as null, so if the bean throws and postInvoke returns without throwing, the
        // caller receives null instead of an array.
        java.lang.String[] _W_result = null;
        int oldState = bean.__WL_getMethodState();

        try {
            bean.__WL_setMethodState(128);
            // The result is assigned only when the bean call completes; a throw leaves the null
            // from above in place.
            _W_result = ((RealmConfigurationImpl) bean).getMisconfiguredGroups();
        }
        catch (Throwable th) {
            t = th;
        }
        finally {
            bean.__WL_setMethodState(oldState);
        }

        try {
            // postInvoke runs before the return, so the result is handed back only after the
            // container has processed the invocation.
            super.postInvoke(wrap, t);
        }
        catch (Exception ex) {
            if (ex instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) ex;
            } else {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl" + "." + "getMisconfiguredGroups" + "():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }

        // This is the bean's own array reference, or null as described above.
        return _W_result;
    }

    /**
     * Same call sequence as getMisconfiguredGroups, returning the bean's list of misconfigured
     * users.
     */
    public java.lang.String[] getMisconfiguredUsers()
            throws java.rmi.RemoteException {
        Throwable t = null;
        MethodDescriptor md = (
                   (RealmConfigurationImpl_1zjl89_HomeImpl) this.getEJBHome()).md_eo_getMisconfiguredUsers;
        weblogic.ejb20.interfaces.InvocationWrapper wrap;

        try {
            wrap = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
        }
        catch (weblogic.ejb20.internal.NeedRealContextHandlerError e) {
            wrap = super.preInvoke(md,
                                   new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {
                                                                                 })
                                  );
        }

        weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrap.getBean();
        // Null default: a bean failure that postInvoke does not turn into an exception reaches the
        // caller as null.
        java.lang.String[] _W_result = null;
        int oldState = bean.__WL_getMethodState();

        try {
            bean.__WL_setMethodState(128);
            // The cast to RealmConfigurationImpl binds the call to the bean class, so the remote
            // interface and the bean must both declare this method with the same signature.
            _W_result = ((RealmConfigurationImpl) bean).getMisconfiguredUsers();
        }
        catch (Throwable th) {
            t = th;
        }
        finally {
            bean.__WL_setMethodState(oldState);
        }

        try {
            super.postInvoke(wrap, t);
        }
        catch (Exception ex) {
            if (ex instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) ex;
            } else {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl" + "." + "getMisconfiguredUsers" + "():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }

        return _W_result;
    }

    /**
     * Same call sequence, but with a primitive result.
     */
    public boolean isManageableRealm()
            throws java.rmi.RemoteException {
        Throwable t = null;
        MethodDescriptor md = (
                   (RealmConfigurationImpl_1zjl89_HomeImpl) this.getEJBHome()).md_eo_isManageableRealm;
        weblogic.ejb20.interfaces.InvocationWrapper wrap;

        try {
            wrap = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
        }
        catch (weblogic.ejb20.internal.NeedRealContextHandlerError e) {
            wrap = super.preInvoke(md,
                                   new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {
                                                                                 })
                                  );
        }

        weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrap.getBean();
        // Defaults to false. For example, if the bean throws and postInvoke returns normally, the
        // caller is told the realm is not manageable, not that the check failed.
        boolean _W_result = false;
        int oldState = bean.__WL_getMethodState();

        try {
            bean.__WL_setMethodState(128);
            // Only a normal return from the bean overwrites the false default.
            _W_result = ((RealmConfigurationImpl) bean).isManageableRealm();
        }
        catch (Throwable th) {
            t = th;
        }
        finally {
            bean.__WL_setMethodState(oldState);
        }

        try {
            super.postInvoke(wrap, t);
        }
        catch (Exception ex) {
            if (ex instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) ex;
            } else {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl" + "." + "isManageableRealm" + "():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }

        return _W_result;
    }

    /**
     * Same call sequence as getMisconfiguredGroups, returning the bean's group profile names.
     */
    public java.lang.String[] getGroupProfileNames()
            throws java.rmi.RemoteException {
        Throwable t = null;
        MethodDescriptor md = (
                   (RealmConfigurationImpl_1zjl89_HomeImpl) this.getEJBHome()).md_eo_getGroupProfileNames;
        weblogic.ejb20.interfaces.InvocationWrapper wrap;

        try {
            wrap = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
        }
        catch (weblogic.ejb20.internal.NeedRealContextHandlerError e) {
            wrap = super.preInvoke(md,
                                   new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {
                                                                                 })
                                  );
        }

        weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrap.getBean();
        // Null when the bean call fails without postInvoke throwing.
        java.lang.String[] _W_result = null;
        int oldState = bean.__WL_getMethodState();

        try {
            bean.__WL_setMethodState(128);
            _W_result = ((RealmConfigurationImpl) bean).getGroupProfileNames();
        }
        catch (Throwable th) {
            t = th;
        }
        finally {
            bean.__WL_setMethodState(oldState);
        }

        try {
            super.postInvoke(wrap, t);
        }
        catch (Exception ex) {
            if (ex instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) ex;
            } else {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl" + "." + "getGroupProfileNames" + "():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }

        return _W_result;
    }

    /**
     * Same call sequence, returning the bean's user profile names.
     */
    public java.lang.String[] getUserProfileNames()
            throws java.rmi.RemoteException {
        Throwable t = null;
        MethodDescriptor md = (
                   (RealmConfigurationImpl_1zjl89_HomeImpl) this.getEJBHome()).md_eo_getUserProfileNames;
        weblogic.ejb20.interfaces.InvocationWrapper wrap;

        try {
            wrap = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
        }
        catch (weblogic.ejb20.internal.NeedRealContextHandlerError e) {
            wrap = super.preInvoke(md,
                                   new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {
                                                                                 })
                                  );
        }

        weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrap.getBean();
        // Null when the bean call fails without postInvoke throwing.
        java.lang.String[] _W_result = null;
        int oldState = bean.__WL_getMethodState();

        try {
            bean.__WL_setMethodState(128);
            _W_result = ((RealmConfigurationImpl) bean).getUserProfileNames();
        }
        catch (Throwable th) {
            t = th;
        }
        finally {
            bean.__WL_setMethodState(oldState);
        }

        try {
            super.postInvoke(wrap, t);
        }
        catch (Exception ex) {
            if (ex instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) ex;
            } else {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl" + "." + "getUserProfileNames" + "():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }

        return _W_result;
    }

    /**
     * Same call sequence, returning the bean's list of realm users.
     */
    public java.lang.String[] getRealmUsers()
            throws java.rmi.RemoteException {
        Throwable t = null;
        MethodDescriptor md = (
                   (RealmConfigurationImpl_1zjl89_HomeImpl) this.getEJBHome()).md_eo_getRealmUsers;
        weblogic.ejb20.interfaces.InvocationWrapper wrap;

        try {
            wrap = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
        }
        catch (weblogic.ejb20.internal.NeedRealContextHandlerError e) {
            wrap = super.preInvoke(md,
                                   new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {
                                                                                 })
                                  );
        }

        weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrap.getBean();
        // Null when the bean call fails without postInvoke throwing.
        java.lang.String[] _W_result = null;
        int oldState = bean.__WL_getMethodState();

        try {
            bean.__WL_setMethodState(128);
            _W_result = ((RealmConfigurationImpl) bean).getRealmUsers();
        }
        catch (Throwable th) {
            t = th;
        }
        finally {
            bean.__WL_setMethodState(oldState);
        }

        try {
            super.postInvoke(wrap, t);
        }
        catch (Exception ex) {
            if (ex instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) ex;
            } else {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl" + "." + "getRealmUsers" + "():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }

        return _W_result;
    }

    /**
     * Same void call sequence as cleanupMisconfiguredUsers, applied to groups; there is no result,
     * so a failure that postInvoke absorbs leaves the caller nothing to detect it by.
     */
    public void cleanupMisconfiguredGroups()
            throws java.rmi.RemoteException {
        Throwable t = null;
        MethodDescriptor md = (
                   (RealmConfigurationImpl_1zjl89_HomeImpl) this.getEJBHome()).md_eo_cleanupMisconfiguredGroups;
        weblogic.ejb20.interfaces.InvocationWrapper wrap;

        try {
            wrap = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
        }
        catch (weblogic.ejb20.internal.NeedRealContextHandlerError e) {
            wrap = super.preInvoke(md,
                                   new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {
                                                                                 })
                                  );
        }

        weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrap.getBean();
        int oldState = bean.__WL_getMethodState();

        try {
            // The state is set before the call and restored in the finally, the same as in every
            // business method here.
            bean.__WL_setMethodState(128);

            ((RealmConfigurationImpl) bean).cleanupMisconfiguredGroups();
        }
        catch (Throwable th) {
            t = th;
        }
        finally {
            bean.__WL_setMethodState(oldState);
        }

        try {
            super.postInvoke(wrap, t);
        }
        catch (Exception ex) {
            if (ex instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) ex;
            } else {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl" + "." + "cleanupMisconfiguredGroups" + "():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }
    }

    /**
     * Same call sequence, returning the bean's list of realm groups.
     */
    public java.lang.String[] getRealmGroups()
            throws java.rmi.RemoteException {
        Throwable t = null;
        MethodDescriptor md = (
                   (RealmConfigurationImpl_1zjl89_HomeImpl) this.getEJBHome()).md_eo_getRealmGroups;
        weblogic.ejb20.interfaces.InvocationWrapper wrap;

        try {
            wrap = super.preInvoke(md, weblogic.ejb20.internal.DummyContextHandler.THE_ONE);
        }
        catch (weblogic.ejb20.internal.NeedRealContextHandlerError e) {
            wrap = super.preInvoke(md,
                                   new weblogic.ejb20.internal.EJBContextHandler(md, new Object[] {
                                                                                 })
                                  );
        }

        weblogic.ejb20.interfaces.WLEnterpriseBean bean = (weblogic.ejb20.interfaces.WLEnterpriseBean) wrap.getBean();
        // Null when the bean call fails without postInvoke throwing.
        java.lang.String[] _W_result = null;
        int oldState = bean.__WL_getMethodState();

        try {
            bean.__WL_setMethodState(128);
            _W_result = ((RealmConfigurationImpl) bean).getRealmGroups();
        }
        catch (Throwable th) {
            t = th;
        }
        finally {
            bean.__WL_setMethodState(oldState);
        }

        try {
            super.postInvoke(wrap, t);
        }
        catch (Exception ex) {
            if (ex instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) ex;
            } else {
                throw new java.rmi.UnexpectedException("Unexpected exception in " + "com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl" + "." + "getRealmGroups" + "():" + EOL + weblogic.utils.StackTraceUtils.throwable2StackTrace(ex), ex);
            }
        }

        return _W_result;
    }

    /**
     * Unlike the business methods, remove has no preInvoke, postInvoke or method-state handling of
     * its own; it hands its descriptor to the superclass remove, and RemoveException or
     * RemoteException pass through unchanged.
     */
    public void remove()
            throws javax.ejb.RemoveException, java.rmi.RemoteException {
        super.remove(((RealmConfigurationImpl_1zjl89_HomeImpl) this.getEJBHome()).md_eo_remove);
    }
}
