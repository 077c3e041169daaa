/*
 * Serves as the stateless session home for the group profile manager: it creates and removes
 * ProfileManager objects by handing method descriptors to its StatelessEJBHome superclass. Class
 * objects for the bean and its EO implementation are loaded by name through classForName and
 * cached in static fields, so each name is looked up at most once per loaded class. The bean's
 * no-argument ejbCreate is resolved reflectively when this class is initialized, before any home
 * instance exists.
 */
package com.bea.p13n.usermgmt.profile.internal;

import java.lang.reflect.Method;

public final  class GroupProfileManagerImpl_jngum5_HomeImpl extends weblogic.ejb20.internal.StatelessEJBHome implements com.bea.p13n.usermgmt.profile.ProfileManagerHome, weblogic.utils.PlatformConstants
{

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

   public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;

   public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_O;

   static Class groupProfileManagerImplClass;
 
   static Class groupProfileManagerImplEOImplClass;



   /**
    * The superclass receives the EO implementation class; the conditional loads it on the first
    * construction and reuses the cached Class afterwards.
    */
   public GroupProfileManagerImpl_jngum5_HomeImpl()
   {
      super(groupProfileManagerImplEOImplClass == null?
		     (groupProfileManagerImplEOImplClass = classForName("com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl_jngum5_EOImpl")):groupProfileManagerImplEOImplClass);

  }
 
  private static Method mth_ejbCreate;

  private static Method mth_postejbCreate;
 
  static 
  {
      try 
      {
         // Passing a null parameter array makes getMethod look up the public ejbCreate with no
         // arguments; if it or the bean class is missing, class initialization fails with an
         // AssertionError and the home cannot be used.
         mth_ejbCreate = 
	            ((groupProfileManagerImplClass == null) ?
			    (groupProfileManagerImplClass = classForName("com.bea.p13n.usermgmt.profile.internal.GroupProfileManagerImpl")):
			           groupProfileManagerImplClass).getMethod("ejbCreate", (Class[])null);

     } 
     catch (Exception e) 
     {
        throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
     }
  }

 
  public com.bea.p13n.usermgmt.profile.ProfileManager  create() throws javax.ejb.CreateException, java.rmi.RemoteException {
      try 
      {
         return (com.bea.p13n.usermgmt.profile.ProfileManager)super.create(md_ejbCreate);

      } 
      catch (java.lang.Exception e) 
      {
             // RemoteException and CreateException pass through unchanged; any other exception,
             // runtime failures included, becomes a CreateException carrying its toString() text,
             // so callers only see the declared types.
             if (e instanceof java.rmi.RemoteException)
                 throw (java.rmi.RemoteException)e;
             else 
                 if (e instanceof javax.ejb.CreateException)
                     throw (javax.ejb.CreateException)e;
                 else 
                   throw new javax.ejb.CreateException("Error while creating bean: "+ e.toString());
      }

  }



  /**
   * Both remove overloads only choose the matching descriptor; the superclass removes the bean
   * given either a primary key object or a handle.
   */
  public void remove( Object o ) throws java.rmi.RemoteException, javax.ejb.RemoveException {
      super.remove(md_ejbRemove_O, o);
  }


  public void remove( javax.ejb.Handle handle ) throws java.rmi.RemoteException, javax.ejb.RemoveException {
      super.remove(md_ejbRemove_javax_ejb_Handle, handle);
  }


  /**
   * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so it can be
   * called inside the constructor argument and the static initializer without a throws clause.
   */
  static Class classForName(String className)
  {
     try
     {
         return Class.forName(className);
     }
     catch (ClassNotFoundException cnfe)
     {
            throw new NoClassDefFoundError(cnfe.getMessage());
     }
  }

}
