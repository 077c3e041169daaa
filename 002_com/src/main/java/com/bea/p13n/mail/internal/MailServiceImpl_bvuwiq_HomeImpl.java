/*
 * Home object for the mail service stateless session bean. The constructor hands the
 * StatelessEJBHome superclass the class of the bean's EJB object. create and the two remove
 * methods delegate to that superclass, each passing the method-descriptor field that matches the
 * operation. When the class loads, a static initializer looks up the bean class's no-argument
 * ejbCreate method by reflection, so a bean class without that method stops the home from
 * initializing. The class$ helper loads classes by name, and the two static Class fields cache the
 * results.
 */
package com.bea.p13n.mail.internal;

import java.rmi.RemoteException;

import javax.ejb.Handle;
import javax.ejb.RemoveException;

public final class MailServiceImpl_bvuwiq_HomeImpl
   extends weblogic.ejb20.internal.StatelessEJBHome
   implements com.bea.p13n.mail.MailServiceHome, weblogic.utils.PlatformConstants
{
   public weblogic.ejb20.internal.MethodDescriptor md_eo_sendMail_com_bea_p13n_mail_MailMessage;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getMessagesInBatch_Sb;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_addToBatch_com_bea_p13n_mail_MailMessageS;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getJSPResults_Sjava_util_Map;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getBatchSize_S;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getTextFromJSP_Sjava_util_Map;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_deleteBatch_S;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_sendBatch_Sb;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_getBatchNames;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_sendMail_SSSS;
   public weblogic.ejb20.internal.MethodDescriptor md_ejbCreate;
   private static java.lang.reflect.Method mth_ejbCreate;
   private static java.lang.reflect.Method mth_postejbCreate;
   public weblogic.ejb20.internal.MethodDescriptor md_eo_remove;
   public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_javax_ejb_Handle;
   public weblogic.ejb20.internal.MethodDescriptor md_ejbRemove_O;

   static Class mailServiceImplClass;
   static Class mailServiceImplEOImplClass;

   static {
      try {
         // The conditional loads MailServiceImpl only while the cached field is still null, then
         // stores it for later lookups; getMethod with an empty parameter array selects the public
         // no-argument ejbCreate.
         mth_ejbCreate = (mailServiceImplClass == null? (mailServiceImplClass = class$("com.bea.p13n.mail.internal.MailServiceImpl")): mailServiceImplClass).getMethod("ejbCreate", new Class[0]);
      } catch (Exception e) {
         // Any failure here, whether a missing class or a missing method, is thrown out of the
         // static initializer, so the home class fails to initialize and cannot be used.
         throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
      }
   }

   public MailServiceImpl_bvuwiq_HomeImpl() {
      // The superclass receives the EJB object implementation class and uses it for the objects
      // that create returns.
      super(mailServiceImplEOImplClass == null? (mailServiceImplEOImplClass = class$("com.bea.p13n.mail.internal.MailServiceImpl_bvuwiq_EOImpl")): mailServiceImplEOImplClass);
   }

   public com.bea.p13n.mail.MailService create() throws javax.ejb.CreateException, java.rmi.RemoteException {
      try {
         // The descriptor selects the ejbCreate call, and the result is cast to the bean's remote
         // interface.
         return (com.bea.p13n.mail.MailService)super.create(this.md_ejbCreate);
      } catch (Exception e) {
         // RemoteException and CreateException, the two exceptions create declares, are rethrown
         // unchanged; anything else is wrapped in a CreateException that keeps only its toString
         // text.
         if (e instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)e;
         } else if (e instanceof javax.ejb.CreateException) {
            throw (javax.ejb.CreateException)e;
         } else {
            throw new javax.ejb.CreateException("Error while creating bean: " + e.toString());
         }
      }
   }

   public void remove(Object primaryKey) throws RemoteException, RemoveException {
      // Removal by primary key and removal by handle each pass their own descriptor to the same
      // superclass method.
      super.remove(this.md_ejbRemove_O, primaryKey);
   }

   public void remove(Handle handle) throws RemoteException, RemoveException {
      super.remove(this.md_ejbRemove_javax_ejb_Handle, handle);
   }

   // Loads a class by name, turning a missing class into a NoClassDefFoundError.
   static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
