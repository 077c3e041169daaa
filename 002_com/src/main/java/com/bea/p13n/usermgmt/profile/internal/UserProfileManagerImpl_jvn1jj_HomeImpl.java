/*
 * Serves as the stateless session home for the user profile manager bean. create() asks the base
 * home for an instance through the md_ejbCreate descriptor, and the two remove overloads pass a
 * handle or key with their own descriptor. The public descriptor fields are not assigned anywhere
 * in this class, so they must be set before any of these calls. Class objects are loaded by name
 * on first use and cached in static fields. A static block checks at class load that the bean has
 * a public no-argument ejbCreate.
 */
package com.bea.p13n.usermgmt.profile.internal;

import java.lang.reflect.Method;

/**
 * This is a home implementation. 
 */
public final class UserProfileManagerImpl_jvn1jj_HomeImpl
    extends weblogic.ejb20.internal.StatelessEJBHome
    implements com.bea.p13n.usermgmt.profile.ProfileManagerHome, weblogic.utils.PlatformConstants
{
    
    // implementation of create method from the home interface
    public com.bea.p13n.usermgmt.profile.ProfileManager create()
        throws javax.ejb.CreateException, java.rmi.RemoteException
    {
        try {
            // The base home returns a plain object built for the ejbCreate descriptor, so it is
            // cast to the remote ProfileManager type here.
            return (com.bea.p13n.usermgmt.profile.ProfileManager) super.create(md_ejbCreate);
        } catch (Exception e) {
            // RemoteException and CreateException are rethrown unchanged. Any other exception is
            // wrapped in a CreateException carrying its toString text, so callers only ever see
            // the two declared types.
            if (e instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException) e;
            }
            if (e instanceof javax.ejb.CreateException) {
                throw (javax.ejb.CreateException) e;
            }
            throw new javax.ejb.CreateException("Error while creating bean: " + e.toString( ));
        }
    }    
    
    // variables for method descriptors of the bean class methods
    public weblogic.ejb20.internal.MethodDescriptor md_eo_createProfile_S;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getAllProfileNames;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_deleteProfile_S;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getProperty_SSSS;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getPropertyNoDefault_SSSS;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getProperty_SSS;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getPropertyAsString_SSSS;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getPropertyAsString_SSS;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_removeProperty_SSS;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getJndiName;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_removeSuccessor_SS;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getSuccessor_SS;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getUniqueId_S;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_setProperty_SSSO;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getProfileName_l;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_profileExists_S;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_setSuccessor_SSS;
    public weblogic.ejb20.internal.MethodDescriptor md_ejbCreate;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_remove;
    // the remove(Handle) variant
    public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    // the remove(Primary Key) variant
    public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_O;
    
 
    // create a constructor
    public UserProfileManagerImpl_jvn1jj_HomeImpl()
    {
        
        // The EOImpl class is loaded by name once, cached in eoImplClass, and reused by later
        // instances.
        super(eoImplClass == null ? (eoImplClass = classForName("com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl_jvn1jj_EOImpl")) : eoImplClass);
    
    }

    private static Method mth_ejbCreate,
        mth_postejbCreate;
    

    static {
        try {
            // getMethod finds only a public ejbCreate taking no arguments. Any failure here
            // becomes an AssertionError during class initialisation, so the home class cannot load
            // at all.
            mth_ejbCreate = (UserProfileManagerImpl_jvn1jj_HomeImpl.userProfileManagerImplClass == null ? (userProfileManagerImplClass = classForName("com.bea.p13n.usermgmt.profile.internal.UserProfileManagerImpl")) : UserProfileManagerImpl_jvn1jj_HomeImpl.userProfileManagerImplClass).getMethod
                ("ejbCreate", new Class[] {
                });
        } catch (Exception ex) {
            throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
        }
    }
    
    public void remove(java.lang.Object obj)
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        // Removes by primary key, using the Object-argument descriptor.
        super.remove(md_ejbRemove_O, obj);
        
    }

    public void remove(javax.ejb.Handle obj)
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        super.remove(md_ejbRemove_javax_ejb_Handle, obj);
        
    }
    /**
     * Both caches start null and are filled on first use. A concurrent first use only repeats the
     * lookup.
     */
    static Class userProfileManagerImplClass;
    static Class eoImplClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message, so
     * this can run inside constructor arguments and static initialisers without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }



}
