/*
 * Home for the stateless RealmConfiguration bean: it creates and removes EJB objects through its
 * StatelessEJBHome superclass and exposes the MethodDescriptor fields that
 * RealmConfigurationImpl_1zjl89_EOImpl reads on every call. Loading the class resolves the bean's
 * no-argument ejbCreate by reflection, and the constructor gives the superclass the EOImpl class
 * to instantiate. Nothing in this class assigns the descriptor fields; they are public and keep
 * whatever value they are given from outside.
 */
package com.bea.p13n.usermgmt.config.internal;

import java.lang.reflect.Method;

import weblogic.ejb20.internal.MethodDescriptor;

public final class RealmConfigurationImpl_1zjl89_HomeImpl extends weblogic.ejb20.internal.StatelessEJBHome
        implements com.bea.p13n.usermgmt.config.RealmConfigurationHome, weblogic.utils.PlatformConstants {
    /**
     * There is one descriptor for each remote business method. EOImpl looks them up by field name
     * on every call.
     */
    public MethodDescriptor md_eo_cleanupMisconfiguredUsers;
    public MethodDescriptor md_eo_getMisconfiguredGroups;
    public MethodDescriptor md_eo_getMisconfiguredUsers;
    public MethodDescriptor md_eo_isManageableRealm;
    public MethodDescriptor md_eo_getGroupProfileNames;
    public MethodDescriptor md_eo_getUserProfileNames;
    public MethodDescriptor md_eo_getRealmUsers;
    public MethodDescriptor md_eo_cleanupMisconfiguredGroups;
    public MethodDescriptor md_eo_getRealmGroups;
    public MethodDescriptor md_ejbCreate;
    /**
     * Filled in by the static block below; if the lookup fails, the class fails to load.
     */
    private static Method mth_ejbCreate;
    private static Method mth_postejbCreate;
    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;
    /**
     * Class caches that are filled on first use through classForName and reused afterwards, both
     * in the static block and in the constructor.
     */
    static java.lang.Class realmConfigurationImplClass;
    static java.lang.Class realmConfigurationImplEOImplClass;

    static {
        try {
            // Only a public ejbCreate taking no parameters matches, because getMethod receives an
            // empty parameter array and sees public methods only.
            mth_ejbCreate = ((realmConfigurationImplClass == null) ? (realmConfigurationImplClass =
                    classForName("com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl"))
                                                                   : realmConfigurationImplClass)
                    .getMethod("ejbCreate", new Class[] {
                               }
                              );
        } catch (Exception e) {
            // A missing or non-public ejbCreate raises NoSuchMethodException and becomes this
            // AssertionError. A missing class escapes as the NoClassDefFoundError from
            // classForName, since an Error is not caught here.
            throw new weblogic.utils.AssertionError("Unable to find expected methods."
                    + "  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
        }
    }

    public RealmConfigurationImpl_1zjl89_HomeImpl() {
        super((realmConfigurationImplEOImplClass == null
              ? (realmConfigurationImplEOImplClass =
                classForName("com.bea.p13n.usermgmt.config.internal.RealmConfigurationImpl_1zjl89_EOImpl"))
              : realmConfigurationImplEOImplClass));
    }

    /**
     * RemoteException and CreateException reach the caller unchanged. Any other Exception becomes
     * a CreateException that carries only e.toString() in its message and not the original as its
     * cause. Errors are not caught.
     */
    public com.bea.p13n.usermgmt.config.RealmConfiguration create()
            throws javax.ejb.CreateException, java.rmi.RemoteException {
        try {
            return (com.bea.p13n.usermgmt.config.RealmConfiguration) super.create(md_ejbCreate);
        } catch (Exception e) {
            if (e instanceof java.rmi.RemoteException)
                throw (java.rmi.RemoteException) e;
            if (e instanceof javax.ejb.CreateException)
                throw (javax.ejb.CreateException) e;
            throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
        }
    }

    /**
     * Both remove overloads pass straight to the superclass with their own descriptor and add no
     * handling of their own.
     */
    public void remove(Object primaryKey)
            throws java.rmi.RemoteException, javax.ejb.RemoveException {
        super.remove(md_ejbRemove_O, primaryKey);
    }

    public void remove(javax.ejb.Handle handle)
            throws java.rmi.RemoteException, javax.ejb.RemoveException {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, keeping only the
     * message, so the method can be used inside the static block and the super(...) call without a
     * throws clause.
     */
    static java.lang.Class classForName(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
