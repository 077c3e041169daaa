/*
 * Home object for a stateless bean: the constructor passes the bean's object-implementation class
 * to the StatelessEJBHome superclass. create and both remove overloads hand the work to the
 * superclass along with a cached method descriptor. A static initializer looks up the no-argument
 * ejbCreate on the bean's interface class when the class loads, and fails loading at once if that
 * method cannot be found.
 */
package com.bea.p13n.usermgmt.internal;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public final class UserManager_ipzi0w_HomeImpl
    extends weblogic.ejb20.internal.StatelessEJBHome
    implements com.bea.p13n.usermgmt.UserManagerHome
        ,weblogic.utils.PlatformConstants
{
    // ----- Instantiation Code -----
    public UserManager_ipzi0w_HomeImpl() {
        // The class is loaded by name on the first construction and kept in the static field, so
        // later constructions skip the lookup.
        super(eoImplClass==null?(eoImplClass = classForName("com.bea.p13n.usermgmt.internal.UserManager_ipzi0w_EOImpl")):eoImplClass);
    }

    // Cached Method Descriptors
    public weblogic.ejb20.internal.MethodDescriptor md_eo_setPassword_SS;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getUserNames_Si;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_authenticate_SS;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getUserProfileManager_S;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_removeUser_S;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_userExists_S;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_createUser_SSS;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getProfileTypeNames;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_getUserProfile_S;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_createUser_SS;
    public weblogic.ejb20.internal.MethodDescriptor md_ejbCreate;
    public weblogic.ejb20.internal.MethodDescriptor md_eo_remove;
	
    public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_O;
    
    
    // ----- Home Interface Code -----

    public com.bea.p13n.usermgmt.UserManager create()
            throws javax.ejb.CreateException, java.rmi.RemoteException
    {
        try {
            // The cast sits inside the try block, so a reply of the wrong type becomes a
            // ClassCastException and is then turned into a CreateException below.
            return (com.bea.p13n.usermgmt.UserManager)super.create(md_ejbCreate);
        } catch (java.lang.Exception e) {
          if (e instanceof RemoteException)
              throw (RemoteException)e;
          if (e instanceof CreateException)
             throw (CreateException)e;
          
          // Exceptions other than RemoteException and CreateException keep only their toString
          // text. The original exception is not attached as the cause.
          throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
        }
    }
	    
    public void remove(java.lang.Object primaryKey)
            throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        super.remove(md_ejbRemove_O, primaryKey);
    }
	
    public void remove(javax.ejb.Handle handle)
            throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }


    // Class static holders
    static Class intfClass;
    static Class eoImplClass;
    private static java.lang.reflect.Method mth_ejbCreate;
    private static java.lang.reflect.Method mth_postejbCreate;

    // Static Initialization
    static {
      try {
        // classForName throws NoClassDefFoundError, an Error that catch(Exception) does not catch,
        // so a missing interface class escapes as that error. A missing ejbCreate method causes
        // NoSuchMethodException instead, which is caught below.
        mth_ejbCreate=(intfClass != null ? intfClass : (intfClass = classForName("com.bea.p13n.usermgmt.internal.UserManager_ipzi0w_Intf"))).getMethod("ejbCreate",new Class[]{});
      } catch (java.lang.Exception e) {
         // AssertionError is itself an Error, so it leaves the static initializer unwrapped. The
         // class is then marked as failed, and later attempts to use it throw
         // NoClassDefFoundError.
         throw new java.lang.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
      }
    }

    // ---------- Class Utility Methods ----------                      
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ee){
            throw new NoClassDefFoundError(ee.getMessage());
        }
    }}
