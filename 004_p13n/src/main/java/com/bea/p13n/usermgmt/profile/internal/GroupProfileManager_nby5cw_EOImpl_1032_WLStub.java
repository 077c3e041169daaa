/*
 * Forwards each ProfileManager and EJBObject call made on this object to a remote object through a
 * RemoteReference, so callers use plain Java method calls. The constructor takes a StubInfo, keeps
 * its remote reference, and on first use fills a set of static per-method descriptors that all
 * instances then share. Each forwarding method packs its arguments into an Object array and calls
 * invoke with its own descriptor and the Method at a fixed slot of the shared array. It then casts
 * or unboxes the reply. Any Throwable that comes back is sorted into rethrown errors, runtime
 * exceptions, declared checked exceptions, or a wrapping RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.profile.internal;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * The class and every forwarding method are final, so a subclass cannot change which descriptor
 * and slot a method uses. Because it implements both the profile interface and EJBObject, the
 * shared Method array holds business methods and EJB object methods such as getHandle and remove
 * side by side.
 */
public final class GroupProfileManager_nby5cw_EOImpl_1032_WLStub
   extends Stub
   implements StubInfoIntf, com.bea.p13n.usermgmt.profile.ProfileManager, javax.ejb.EJBObject
{
   /**
    * Per-instance StubInfo from the constructor. It supplies this stub's remote reference. Only
    * for the first instance built does it also supply the interfaces, timeouts and object ID used
    * for the shared descriptors.
    */
   private final StubInfo stubinfo;
   /**
    * Becomes true only at the end of ensureInitialized, after all 27 descriptors are assigned. It
    * is read and written only inside that synchronized method, so a second caller waits there
    * until the first has finished building. If a run throws partway, the flag stays false and the
    * next constructor starts over.
    */
   private static boolean initialized;
   /**
    * Reference to the remote object, taken once from stubinfo in the constructor. Every forwarding
    * method calls invoke on it, and the final field guarantees it is set before any call can
    * happen.
    */
   private final RemoteReference remoteRef;
   /**
    * Shared by all instances. The forwarding methods read fixed slots 0 through 26, so the array
    * must hold at least 27 entries in the order the descriptors below assume. With fewer,
    * ensureInitialized fails with ArrayIndexOutOfBoundsException; in a different order, a call is
    * paired with the wrong Method.
    */
   private static Method[] remoteMethods;
   /**
    * Descriptor for createProfile at slot 0. Like every descriptor field below, it is built once
    * in ensureInitialized and then passed unchanged to invoke by its one forwarding method.
    */
   private static RuntimeMethodDescriptor createProfileDescriptor;
   /**
    * Cached Class for the ProfileManager interface. It is filled on first need by the
    * null-check-and-assign expressions in ensureInitialized, so Class.forName runs once even
    * though 27 constructor calls mention it.
    */
   private static Class profileManagerClass;
   private static RuntimeMethodDescriptor deleteProfileDescriptor;
   private static RuntimeMethodDescriptor getAllProfileNamesDescriptor;
   private static RuntimeMethodDescriptor getEJBHomeDescriptor;
   private static RuntimeMethodDescriptor getHandleDescriptor;
   private static RuntimeMethodDescriptor getJNDINameDescriptor;
   private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
   private static RuntimeMethodDescriptor getProfileNameDescriptor;
   private static RuntimeMethodDescriptor getPropertiesDescriptor;
   /**
    * Used by the two-String getProperties overload at slot 9. The one-String form uses
    * getPropertiesDescriptor at slot 8, and the Set form uses getPropertiesBySetDescriptor at slot
    * 10.
    */
   private static RuntimeMethodDescriptor getPropertiesByNameDescriptor;
   private static RuntimeMethodDescriptor getPropertiesBySetDescriptor;
   private static RuntimeMethodDescriptor getPropertyDescriptor;
   /**
    * Slots 11 and 12 serve the three- and four-argument getProperty overloads, and slots 13 and 14
    * the same split for getPropertyAsString. The four-argument forms take the WithCategory
    * descriptors.
    */
   private static RuntimeMethodDescriptor getPropertyWithCategoryDescriptor;
   private static RuntimeMethodDescriptor getPropertyAsStringDescriptor;
   private static RuntimeMethodDescriptor getPropertyAsStringWithCategoryDescriptor;
   private static RuntimeMethodDescriptor getPropertyNoDefaultDescriptor;
   private static RuntimeMethodDescriptor getSuccessorDescriptor;
   private static RuntimeMethodDescriptor getUniqueIdDescriptor;
   private static RuntimeMethodDescriptor isIdenticalDescriptor;
   private static RuntimeMethodDescriptor isPropertyValueSetDescriptor;
   private static RuntimeMethodDescriptor listAllProfilesDescriptor;
   private static RuntimeMethodDescriptor profileExistsDescriptor;
   private static RuntimeMethodDescriptor removeDescriptor;
   private static RuntimeMethodDescriptor removePropertyDescriptor;
   private static RuntimeMethodDescriptor removeSuccessorDescriptor;
   private static RuntimeMethodDescriptor setPropertyDescriptor;
   private static RuntimeMethodDescriptor setSuccessorDescriptor;

   /**
    * The superclass receives the StubInfo first. This class then keeps its own copy and the remote
    * reference, and makes sure the shared descriptors exist before any method can run on the new
    * instance.
    */
   public GroupProfileManager_nby5cw_EOImpl_1032_WLStub(StubInfo stuff)
   {
      super(stuff);
      this.stubinfo = stuff;
      this.remoteRef = this.stubinfo.getRemoteRef();
      // Must run here rather than lazily per call, because the forwarding methods read the static
      // descriptors and the method array with no check or lock of their own.
      ensureInitialized(this.stubinfo);
   }

   /**
    * Returns the same StubInfo given to the constructor, as StubInfoIntf requires.
    */
   public StubInfo getStubInfo()
   {
      return this.stubinfo;
   }

   /**
    * Builds the shared method array and one descriptor per remote method, once per loaded class.
    * It is synchronized on the class, so two stubs constructed at the same moment cannot both
    * build them. Later instances return at the flag check and reuse the first StubInfo's
    * interfaces, per-method timeouts and object ID, even if their own StubInfo differs.
    */
   private static synchronized void ensureInitialized(StubInfo stuff)
   {
      // Returns early after the first successful run. Because the flag is set last, a run that
      // threw partway leaves it false, and the next constructor rebuilds everything from the
      // start.
      if (initialized)
      {
         return;
      }
      // Collects the remote methods of the interfaces named by the StubInfo. Every descriptor and
      // every forwarding call below relies on slot n holding the method that the matching stub
      // method implements.
      remoteMethods = Utilities.getRemoteRMIMethods(stuff.getInterfaces());

      // Each descriptor pairs a Method with the ProfileManager Class, plus the same four boolean
      // flags used for every method here, that method's timeout from the StubInfo, and the remote
      // object's ID. For slot 0, profileManagerClass is still null, so classForName runs and the
      // assignment inside the conditional stores the Class for slots 1 to 26.
      createProfileDescriptor = new MethodDescriptor(remoteMethods[0], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[0]), stuff.getRemoteRef().getObjectID());

      // Same pattern as slot 0, for deleteProfile at slot 1. Each following line changes only the
      // field, the slot number and the Method passed to getTimeOut. A new remote method therefore
      // needs a field, a line here with its slot, and a forwarding method that uses both.
      deleteProfileDescriptor = new MethodDescriptor(remoteMethods[1], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[1]), stuff.getRemoteRef().getObjectID());

      getAllProfileNamesDescriptor = new MethodDescriptor(remoteMethods[2], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[2]), stuff.getRemoteRef().getObjectID());

      getEJBHomeDescriptor = new MethodDescriptor(remoteMethods[3], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[3]), stuff.getRemoteRef().getObjectID());

      getHandleDescriptor = new MethodDescriptor(remoteMethods[4], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[4]), stuff.getRemoteRef().getObjectID());

      getJNDINameDescriptor = new MethodDescriptor(remoteMethods[5], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[5]), stuff.getRemoteRef().getObjectID());

      getPrimaryKeyDescriptor = new MethodDescriptor(remoteMethods[6], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[6]), stuff.getRemoteRef().getObjectID());

      getProfileNameDescriptor = new MethodDescriptor(remoteMethods[7], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[7]), stuff.getRemoteRef().getObjectID());

      getPropertiesDescriptor = new MethodDescriptor(remoteMethods[8], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[8]), stuff.getRemoteRef().getObjectID());

      getPropertiesByNameDescriptor = new MethodDescriptor(remoteMethods[9], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[9]), stuff.getRemoteRef().getObjectID());

      getPropertiesBySetDescriptor = new MethodDescriptor(remoteMethods[10], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[10]), stuff.getRemoteRef().getObjectID());

      // Slots 11 through 15 cover the five property readers. Overloads that share a name are told
      // apart only by these distinct slots and descriptors.
      getPropertyDescriptor = new MethodDescriptor(remoteMethods[11], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[11]), stuff.getRemoteRef().getObjectID());

      getPropertyWithCategoryDescriptor = new MethodDescriptor(remoteMethods[12], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[12]), stuff.getRemoteRef().getObjectID());

      getPropertyAsStringDescriptor = new MethodDescriptor(remoteMethods[13], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[13]), stuff.getRemoteRef().getObjectID());

      getPropertyAsStringWithCategoryDescriptor = new MethodDescriptor(remoteMethods[14], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[14]), stuff.getRemoteRef().getObjectID());

      getPropertyNoDefaultDescriptor = new MethodDescriptor(remoteMethods[15], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[15]), stuff.getRemoteRef().getObjectID());

      getSuccessorDescriptor = new MethodDescriptor(remoteMethods[16], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[16]), stuff.getRemoteRef().getObjectID());

      getUniqueIdDescriptor = new MethodDescriptor(remoteMethods[17], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[17]), stuff.getRemoteRef().getObjectID());

      isIdenticalDescriptor = new MethodDescriptor(remoteMethods[18], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[18]), stuff.getRemoteRef().getObjectID());

      isPropertyValueSetDescriptor = new MethodDescriptor(remoteMethods[19], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[19]), stuff.getRemoteRef().getObjectID());

      listAllProfilesDescriptor = new MethodDescriptor(remoteMethods[20], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[20]), stuff.getRemoteRef().getObjectID());

      profileExistsDescriptor = new MethodDescriptor(remoteMethods[21], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[21]), stuff.getRemoteRef().getObjectID());

      // Slot 22 serves remove, an EJBObject method. The array mixes EJBObject methods (slots 3, 4,
      // 6, 18 and 22) with profile methods, in the order getRemoteRMIMethods returns, and these
      // fixed numbers depend on that order.
      removeDescriptor = new MethodDescriptor(remoteMethods[22], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[22]), stuff.getRemoteRef().getObjectID());

      removePropertyDescriptor = new MethodDescriptor(remoteMethods[23], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[23]), stuff.getRemoteRef().getObjectID());

      removeSuccessorDescriptor = new MethodDescriptor(remoteMethods[24], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[24]), stuff.getRemoteRef().getObjectID());

      setPropertyDescriptor = new MethodDescriptor(remoteMethods[25], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[25]), stuff.getRemoteRef().getObjectID());

      setSuccessorDescriptor = new MethodDescriptor(remoteMethods[26], (profileManagerClass == null ? profileManagerClass = classForName("com.bea.p13n.usermgmt.profile.ProfileManager") : profileManagerClass), false, true, false, false,stuff.getTimeOut(remoteMethods[26]), stuff.getRemoteRef().getObjectID());

      initialized = true;
   }

   /**
    * Loads a class by name for descriptor setup. It turns the checked ClassNotFoundException into
    * NoClassDefFoundError, so ensureInitialized and the constructor need no throws clause for it.
    */
   static Class classForName(String name)
   {
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         // Only the message is passed on; the new error is built without a cause.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }


   /**
    * Sends the profile name to the remote method at slot 0. Nothing is returned, so the reply from
    * invoke is ignored, and success simply means no Throwable came back.
    */
   public final void createProfile(java.lang.String s)
      throws java.rmi.RemoteException
   {
      try
      {
         // The element order must match the remote method's parameter order; here there is just
         // the one name.
         Object[] params = {
            s,
         };
         // Every forwarding method passes null first, then its own descriptor, the argument array,
         // and the Method from the same slot the descriptor was built from.
         this.remoteRef.invoke(null,
            createProfileDescriptor,
            params, remoteMethods[0]);
      }
      catch(Throwable throwable)
      {
         // Errors and unchecked exceptions pass through unchanged, and RemoteException is rethrown
         // as declared. Anything else is a checked exception this method does not declare, so it
         // is wrapped in RemoteRuntimeException together with the original. Error and
         // RuntimeException are tested first so they are never wrapped.
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Works like createProfile but uses slot 1 and also declares ProfileNotFoundException, so that
    * exception reaches the caller with its own type instead of being wrapped.
    */
   public final void deleteProfile(java.lang.String s)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      try
      {
         Object[] params = {
            s,
         };
         this.remoteRef.invoke(null,
            deleteProfileDescriptor,
            params, remoteMethods[1]);
      }
      catch(Throwable throwable)
      {
         // Compared with createProfile, the only added branch is ProfileNotFoundException. Without
         // it, that declared exception would reach the caller as a RemoteRuntimeException.
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Takes no arguments, so an empty params array is still sent. The reply is cast to String[],
    * and a null reply is returned as null. A reply of another type raises ClassCastException
    * inside the try, which the RuntimeException branch rethrows unchanged.
    */
   public final java.lang.String[] getAllProfileNames()
      throws java.rmi.RemoteException
   {
      java.lang.String[] result = null;
      try
      {
         Object[] params = {
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getAllProfileNamesDescriptor,
            params, remoteMethods[2]);
         result = (java.lang.String[])retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * EJBObject method at slot 3. The reply is cast to EJBHome. Only RemoteException is declared,
    * so any other checked exception arrives wrapped.
    */
   public final javax.ejb.EJBHome getEJBHome()
      throws java.rmi.RemoteException
   {
      javax.ejb.EJBHome result = null;
      try
      {
         Object[] params = {
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getEJBHomeDescriptor,
            params, remoteMethods[3]);
         result = (javax.ejb.EJBHome)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * EJBObject method at slot 4. The reply is cast to javax.ejb.Handle, with the same exception
    * sorting as getEJBHome.
    */
   public final javax.ejb.Handle getHandle()
      throws java.rmi.RemoteException
   {
      javax.ejb.Handle result = null;
      try
      {
         Object[] params = {
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getHandleDescriptor,
            params, remoteMethods[4]);
         result = (javax.ejb.Handle)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 5, no arguments. The reply is cast to String, and null passes through unchanged.
    */
   public final java.lang.String getJNDIName()
      throws java.rmi.RemoteException
   {
      java.lang.String result = null;
      try
      {
         Object[] params = {
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getJNDINameDescriptor,
            params, remoteMethods[5]);
         result = (java.lang.String)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 6. The cast to Object cannot fail, so whatever the remote side returns, including null,
    * reaches the caller unchecked.
    */
   public final java.lang.Object getPrimaryKey()
      throws java.rmi.RemoteException
   {
      java.lang.Object result = null;
      try
      {
         Object[] params = {
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getPrimaryKeyDescriptor,
            params, remoteMethods[6]);
         result = (java.lang.Object)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * The long id is boxed into a Long because params is an Object array; an id of 42 travels as a
    * Long holding 42. The reply is cast to String. ProfileNotFoundException gets its own branch.
    */
   public final java.lang.String getProfileName(long l)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      java.lang.String result = null;
      try
      {
         Object[] params = {
            new Long(l),
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getProfileNameDescriptor,
            params, remoteMethods[7]);
         result = (java.lang.String)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * One-String getProperties at slot 8. The reply is cast to EntityPropertyCache, and a null
    * reply is returned as null.
    */
   public final com.bea.p13n.property.EntityPropertyCache getProperties(java.lang.String s)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      com.bea.p13n.property.EntityPropertyCache result = null;
      try
      {
         Object[] params = {
            s,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getPropertiesDescriptor,
            params, remoteMethods[8]);
         result = (com.bea.p13n.property.EntityPropertyCache)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Two-String overload at slot 9 with its own descriptor. Swapping slots 8, 9 and 10 between
    * overloads would pair the arguments with a Method of a different parameter list.
    */
   public final com.bea.p13n.property.EntityPropertyCache getProperties(java.lang.String s, java.lang.String s1)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      com.bea.p13n.property.EntityPropertyCache result = null;
      try
      {
         Object[] params = {
            s,
            s1,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getPropertiesByNameDescriptor,
            params, remoteMethods[9]);
         result = (com.bea.p13n.property.EntityPropertyCache)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Set overload at slot 10. The Set goes into params as given, so a null Set is sent as null.
    * The reply is handled like the other getProperties forms.
    */
   public final com.bea.p13n.property.EntityPropertyCache getProperties(java.lang.String s, java.util.Set set)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      com.bea.p13n.property.EntityPropertyCache result = null;
      try
      {
         Object[] params = {
            s,
            set,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getPropertiesBySetDescriptor,
            params, remoteMethods[10]);
         result = (com.bea.p13n.property.EntityPropertyCache)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Three-String getProperty at slot 11. The reply is returned as Object, so no type check
    * happens here, and callers must cast the value themselves.
    */
   public final java.lang.Object getProperty(java.lang.String s, java.lang.String s1, java.lang.String s2)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      java.lang.Object result = null;
      try
      {
         Object[] params = {
            s,
            s1,
            s2,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getPropertyDescriptor,
            params, remoteMethods[11]);
         result = (java.lang.Object)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Four-String form at slot 12. It is handled the same way as the three-argument form, but with
    * a separate descriptor and Method.
    */
   public final java.lang.Object getProperty(java.lang.String s, java.lang.String s1, java.lang.String s2, java.lang.String s3)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      java.lang.Object result = null;
      try
      {
         Object[] params = {
            s,
            s1,
            s2,
            s3,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getPropertyWithCategoryDescriptor,
            params, remoteMethods[12]);
         result = (java.lang.Object)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 13, three Strings. The reply is cast to String, so a reply of any other type fails as
    * ClassCastException, which is rethrown unchanged.
    */
   public final java.lang.String getPropertyAsString(java.lang.String s, java.lang.String s1, java.lang.String s2)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      java.lang.String result = null;
      try
      {
         Object[] params = {
            s,
            s1,
            s2,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getPropertyAsStringDescriptor,
            params, remoteMethods[13]);
         result = (java.lang.String)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Four-String form at slot 14. The String cast and the exception sorting match the
    * three-argument overload.
    */
   public final java.lang.String getPropertyAsString(java.lang.String s, java.lang.String s1, java.lang.String s2, java.lang.String s3)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      java.lang.String result = null;
      try
      {
         Object[] params = {
            s,
            s1,
            s2,
            s3,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getPropertyAsStringWithCategoryDescriptor,
            params, remoteMethods[14]);
         result = (java.lang.String)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 15 takes four Strings and returns the reply as Object without checks. It declares the
    * same exceptions as the getProperty overloads.
    */
   public final java.lang.Object getPropertyNoDefault(java.lang.String s, java.lang.String s1, java.lang.String s2, java.lang.String s3)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      java.lang.Object result = null;
      try
      {
         Object[] params = {
            s,
            s1,
            s2,
            s3,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getPropertyNoDefaultDescriptor,
            params, remoteMethods[15]);
         result = (java.lang.Object)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 16 takes two Strings. The reply is cast to String, and null passes through.
    */
   public final java.lang.String getSuccessor(java.lang.String s, java.lang.String s1)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      java.lang.String result = null;
      try
      {
         Object[] params = {
            s,
            s1,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getSuccessorDescriptor,
            params, remoteMethods[16]);
         result = (java.lang.String)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 17. The reply is unboxed from Long. A null reply throws NullPointerException and a
    * non-Long reply throws ClassCastException; both occur inside the try, so the RuntimeException
    * branch rethrows them unchanged rather than wrapping them.
    */
   public final long getUniqueId(java.lang.String s)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      long result = 0;
      try
      {
         Object[] params = {
            s,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            getUniqueIdDescriptor,
            params, remoteMethods[17]);
         result = ((Long)retVal).longValue();
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 18. The other EJBObject is sent as the only argument, so no comparison is made locally;
    * the answer comes from the reply. The Boolean unboxing fails on null or on a non-Boolean
    * reply, the same way getUniqueId does.
    */
   public final boolean isIdentical(javax.ejb.EJBObject ejbobject)
      throws java.rmi.RemoteException
   {
      boolean result = false;
      try
      {
         Object[] params = {
            ejbobject,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            isIdenticalDescriptor,
            params, remoteMethods[18]);
         result = ((Boolean)retVal).booleanValue();
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 19 takes three Strings and unboxes a Boolean reply. It declares
    * ProfileNotFoundException, which gets its own rethrow branch.
    */
   public final boolean isPropertyValueSet(java.lang.String s, java.lang.String s1, java.lang.String s2)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      boolean result = false;
      try
      {
         Object[] params = {
            s,
            s1,
            s2,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            isPropertyValueSetDescriptor,
            params, remoteMethods[19]);
         result = ((Boolean)retVal).booleanValue();
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 20. The int is boxed into an Integer, so a value of 25 is sent as an Integer holding 25.
    * The reply is cast to PagedResult. Only RemoteException is declared.
    */
   public final com.bea.p13n.pagination.PagedResult listAllProfiles(int i)
      throws java.rmi.RemoteException
   {
      com.bea.p13n.pagination.PagedResult result = null;
      try
      {
         Object[] params = {
            new Integer(i),
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            listAllProfilesDescriptor,
            params, remoteMethods[20]);
         result = (com.bea.p13n.pagination.PagedResult)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 21 unboxes a Boolean reply. Unlike most one-String methods here, it declares only
    * RemoteException, so any other checked exception from invoke arrives wrapped in
    * RemoteRuntimeException.
    */
   public final boolean profileExists(java.lang.String s)
      throws java.rmi.RemoteException
   {
      boolean result = false;
      try
      {
         Object[] params = {
            s,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            profileExistsDescriptor,
            params, remoteMethods[21]);
         result = ((Boolean)retVal).booleanValue();
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * EJBObject remove at slot 22. It sends no arguments, ignores the reply, and gives the declared
    * RemoveException its own rethrow branch.
    */
   public final void remove()
      throws java.rmi.RemoteException,
         javax.ejb.RemoveException
   {
      try
      {
         Object[] params = {
         };
         this.remoteRef.invoke(null,
            removeDescriptor,
            params, remoteMethods[22]);
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof javax.ejb.RemoveException)
            throw (javax.ejb.RemoveException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 23 takes three Strings. The reply is returned as Object without any type check, and null
    * passes through.
    */
   public final java.lang.Object removeProperty(java.lang.String s, java.lang.String s1, java.lang.String s2)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      java.lang.Object result = null;
      try
      {
         Object[] params = {
            s,
            s1,
            s2,
         };
         Object retVal;
         retVal = this.remoteRef.invoke(null,
            removePropertyDescriptor,
            params, remoteMethods[23]);
         result = (java.lang.Object)retVal;
         return result;
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 24 takes two Strings and returns nothing, so the reply is ignored. It declares
    * ProfileNotFoundException.
    */
   public final void removeSuccessor(java.lang.String s, java.lang.String s1)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      try
      {
         Object[] params = {
            s,
            s1,
         };
         this.remoteRef.invoke(null,
            removeSuccessorDescriptor,
            params, remoteMethods[24]);
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 25. The fourth argument is an arbitrary Object placed into params as given. The method
    * declares PropertyValidationException as well as ProfileNotFoundException.
    */
   public final void setProperty(java.lang.String s, java.lang.String s1, java.lang.String s2, java.lang.Object obj)
      throws com.bea.p13n.property.PropertyValidationException,
         com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      try
      {
         Object[] params = {
            s,
            s1,
            s2,
            obj,
         };
         this.remoteRef.invoke(null,
            setPropertyDescriptor,
            params, remoteMethods[25]);
      }
      catch(Throwable throwable)
      {
         // Here both declared profile exceptions are tested before RemoteException. Each branch
         // rethrows the same object under its own type, so this order changes the result only if
         // one of these types extends another.
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof com.bea.p13n.property.PropertyValidationException)
            throw (com.bea.p13n.property.PropertyValidationException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }

   /**
    * Slot 26 is the last slot read from the shared array. It takes three Strings, returns nothing,
    * and sorts exceptions like removeSuccessor.
    */
   public final void setSuccessor(java.lang.String s, java.lang.String s1, java.lang.String s2)
      throws com.bea.p13n.usermgmt.profile.ProfileNotFoundException,
         java.rmi.RemoteException
   {
      try
      {
         Object[] params = {
            s,
            s1,
            s2,
         };
         this.remoteRef.invoke(null,
            setSuccessorDescriptor,
            params, remoteMethods[26]);
      }
      catch(Throwable throwable)
      {
         if(throwable instanceof Error)
            throw (Error) throwable;
         else if(throwable instanceof RuntimeException)
            throw (RuntimeException) throwable;
         else if(throwable instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException) throwable;
         else if(throwable instanceof com.bea.p13n.usermgmt.profile.ProfileNotFoundException)
            throw (com.bea.p13n.usermgmt.profile.ProfileNotFoundException) throwable;
         else
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
      }
   }
}
