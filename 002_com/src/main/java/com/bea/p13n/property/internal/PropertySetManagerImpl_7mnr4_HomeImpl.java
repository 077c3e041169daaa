/*
 * Home for the stateless PropertySetManager bean, built on StatelessEJBHome in the same way as the
 * EntityPropertyManager home. It supplies the PropertySetManagerImpl_7mnr4_EOImpl class to the
 * base and exposes the descriptors that EOImpl reads for getPropertySets, getPropertySetXml and
 * getPropertySet. It also resolves the bean's no-argument ejbCreate by reflection when the class
 * loads. create() and both remove overloads delegate to the base with their descriptors.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class PropertySetManagerImpl_7mnr4_HomeImpl
   extends StatelessEJBHome implements PropertySetManagerHome, PlatformConstants {

   /**
    * Read by the EOImpl on every call to the matching business method.
    */
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getPropertySets_S;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getPropertySetXml_SS;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getPropertySet_SS;
   public weblogic.ejb20.internal.MethodDescriptor md_ejbCreate;

   private static Method mth_ejbCreate;
   private static Method mth_postejbCreate;
   /**
    * Read by the EOImpl's remove(); the two ejbRemove descriptors serve this home's remove by
    * handle and by key.
    */
   public weblogic.ejb20.internal.MethodDescriptor md_eo_remove;
   public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_O;

   static Class propertySetManagerImplClass;
   static Class propertySetManagerImpl7mnr4EOImplClass;

   public PropertySetManagerImpl_7mnr4_HomeImpl() {
      // Passes the EOImpl class to the base, loading it by name only while the cached field is
      // null.
      super(propertySetManagerImpl7mnr4EOImplClass == null ? (propertySetManagerImpl7mnr4EOImplClass = classForName("com.bea.p13n.property.internal.PropertySetManagerImpl_7mnr4_EOImpl")) : propertySetManagerImpl7mnr4EOImplClass);
   }

   static {
      try {
         mth_ejbCreate = (propertySetManagerImplClass == null ? (propertySetManagerImplClass = classForName("com.bea.p13n.property.internal.PropertySetManagerImpl")) : propertySetManagerImplClass).getMethod("ejbCreate", null);
      } catch (Exception e) {
         // Failure to find PropertySetManagerImpl or its public ejbCreate makes class
         // initialization fail with this error, so the home cannot be used.
         throw new weblogic.utils.AssertionError("Unable to find expected methods.  " +
            "Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
      }
   }

   public PropertySetManager create()
      throws javax.ejb.CreateException, RemoteException {
      try {
         return (PropertySetManager) super.create(this.md_ejbCreate);
      } catch (Exception ex) {
         // A CreateException from the base is rethrown as is; an unchecked or other checked
         // exception becomes a new CreateException whose message is its toString text.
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
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
