/*
 * Home object for a stateless session bean that returns ProfileManager. Each home method passes
 * its MethodDescriptor field to the StatelessEJBHome superclass, whose constructor receives the EO
 * implementation class. The descriptor fields are public, and no descriptor is set in this class;
 * each method passes its field as it stands.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class MixedProfileManager_cckwyo_HomeImpl extends StatelessEJBHome implements ProfileManagerHome, PlatformConstants {
   public MethodDescriptor md_ejbCreate;
   /**
    * Resolved once when the class loads, from the bean interface. If the lookup fails, class
    * initialization stops with an AssertionError.
    */
   private static final Method mth_ejbCreate;
   public MethodDescriptor md_eo_remove;
   public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public MethodDescriptor md_ejbRemove_O;
   public MethodDescriptor md_getEJBMetaData;
   public MethodDescriptor md_getHomeHandle;

   public MixedProfileManager_cckwyo_HomeImpl() {
      super(MixedProfileManager_cckwyo_EOImpl.class);
   }

   @Override
   public ProfileManager create() throws CreateException, RemoteException {
      try {
         // RemoteException and CreateException are rethrown unchanged. Any other exception becomes
         // a CreateException that carries only its toString text, so the original exception is not
         // chained as the cause.
         return (ProfileManager)super.create(this.md_ejbCreate);
      } catch (Exception e) {
         if (e instanceof RemoteException) {
            throw (RemoteException)e;
         } else if (e instanceof CreateException) {
            throw (CreateException)e;
         } else {
            throw new CreateException("Error while creating bean: " + e.toString());
         }
      }
   }

   @Override
   public EJBMetaData getEJBMetaData() throws RemoteException {
      return super.getEJBMetaData(this.md_getEJBMetaData);
   }

   @Override
   public HomeHandle getHomeHandle() throws RemoteException {
      return super.getHomeHandle(this.md_getHomeHandle);
   }

   @Override
   public void remove(Object pKey) throws RemoteException, RemoveException {
      // The two remove overloads use separate descriptors, one for a primary key and one for a
      // Handle.
      super.remove(this.md_ejbRemove_O, pKey);
   }

   @Override
   public void remove(Handle handle) throws RemoteException, RemoveException {
      super.remove(this.md_ejbRemove_javax_ejb_Handle, handle);
   }

   static {
      try {
         mth_ejbCreate = MixedProfileManager_cckwyo_Intf.class.getMethod("ejbCreate");
      } catch (Exception e) {
         throw new AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\nIf this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '" + e.getMessage() + "'");
      }
   }
}
