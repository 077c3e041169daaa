/*
 * Home for the stateless EntityPropertyManager bean, built on StatelessEJBHome. The constructor
 * hands the base class the matching EOImpl class, and create() asks the base for a bean reference
 * through the md_ejbCreate descriptor. The two remove overloads pass a descriptor plus the primary
 * key or handle straight to the base. A static initializer resolves the bean class's public
 * no-argument ejbCreate by reflection when this class loads, before any instance exists. Class
 * objects are loaded through classForName and cached in static fields so later uses skip the
 * lookup.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.EntityPropertyManager;
import com.bea.p13n.property.EntityPropertyManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class EntityPropertyManagerImpl_i1m8ob_HomeImpl
   extends StatelessEJBHome implements EntityPropertyManagerHome, PlatformConstants {

   /**
    * Public descriptors, one per remote method, kept as fields so an EJB object can fetch the one
    * for a call from its home, as the PropertySetManager EOImpl does with its own home.
    */
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getEntityNames_S;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getPropertyLocator_l;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_removeProperty_com_bea_p13n_property_PropertyLocatorSS;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getProperty_com_bea_p13n_property_PropertyLocatorSS;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getHomeName_l;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getUniqueId_SS;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_removeProperties_com_bea_p13n_property_PropertyLocator;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getProperties_com_bea_p13n_property_PropertyLocator;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getDynamicProperties_com_bea_p13n_property_PropertyLocatorS;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_setProperty_com_bea_p13n_property_PropertyLocatorSSO;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_createUniqueId_SS;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_removeEntity_com_bea_p13n_property_PropertyLocator;
   public weblogic.ejb20.internal.MethodDescriptor md_ejbCreate;

   /**
    * Set once by the static initializer; a failed lookup stops this class from loading at all.
    */
   private static Method mth_ejbCreate;
   private static Method mth_postejbCreate;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_remove;
   public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_O;

   static Class entityPropertyManagerImplClass;
   static Class entityPropertyManagerImplEOImplClass;

   public EntityPropertyManagerImpl_i1m8ob_HomeImpl() {
      // Only a construction that finds the cached field null loads the EOImpl class by name.
      super(entityPropertyManagerImplEOImplClass == null ? (entityPropertyManagerImplEOImplClass = classForName("com.bea.p13n.property.internal.EntityPropertyManagerImpl_i1m8ob_EOImpl")) : entityPropertyManagerImplEOImplClass);
   }

   static {
      try {
         // A null parameter list makes getMethod look for ejbCreate with no arguments, matching
         // the no-argument create() below.
         mth_ejbCreate = (entityPropertyManagerImplClass == null ? (entityPropertyManagerImplClass = classForName("com.bea.p13n.property.internal.EntityPropertyManagerImpl")) : entityPropertyManagerImplClass).getMethod("ejbCreate", null);
      } catch (Exception e) {
         throw new weblogic.utils.AssertionError("Unable to find expected methods.  " +
            "Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
      }
   }

   public EntityPropertyManager create()
      throws javax.ejb.CreateException, RemoteException {
      try {
         return (EntityPropertyManager) super.create(this.md_ejbCreate);
      } catch (Exception ex) {
         // RemoteException and CreateException keep their type; any other exception becomes a new
         // CreateException whose message carries its toString text.
         if (ex instanceof RemoteException) {
            throw (RemoteException) ex;
         } else
         if (ex instanceof javax.ejb.CreateException) {
            throw (javax.ejb.CreateException) ex;
         } else {
            // rewrap non-RMI exceptions
            throw new javax.ejb.CreateException(
               "Error while creating bean: " +
               ex.toString());
         }
      }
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

   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // Turns the checked ClassNotFoundException into an Error, so callers in constructor
         // arguments and static initializers need no catch.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
