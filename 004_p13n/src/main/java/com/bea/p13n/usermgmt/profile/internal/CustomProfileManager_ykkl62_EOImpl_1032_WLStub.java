/*
 * Acts as the client-side proxy for a remote profile manager bean, implementing both
 * ProfileManager and EJBObject by forwarding every call to a RemoteReference. Each public method
 * packs its arguments into an Object array in parameter order and hands that array to invoke,
 * together with a per-method descriptor and the matching reflected Method, then casts or unboxes
 * the returned Object. The reflected methods and all descriptors live in static fields that
 * ensureInitialized fills once, under the class lock, the first time any instance is constructed,
 * so every instance shares them. Every forwarding method uses the same exception policy: errors,
 * runtime exceptions and the checked exceptions it declares pass through unchanged, and any other
 * throwable is wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class CustomProfileManager_ykkl62_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, ProfileManager, EJBObject {
    /**
     * Reflected remote methods, in the order Utilities.getRemoteRMIMethods returns them. Each stub
     * method passes a fixed index into this array, and that index must match the descriptor it is
     * paired with, for example 0 with createProfileDescriptor and 26 with setSuccessorDescriptor.
     */
    private static Method[] methods;
    /**
     * Guards the one-time setup in ensureInitialized. It is set only after all 27 descriptors are
     * built, so a failure part way through leaves it false and the next constructor call runs the
     * setup again from the start.
     */
    private static boolean initialized = false;
    /**
     * Descriptor for the getProperties overload that takes a Set of property set names, built from
     * methods[10]. Like every descriptor field it is static and shared by all instances.
     */
    private static RuntimeMethodDescriptor propertiesOfNamesSetDescriptor;

    private static RuntimeMethodDescriptor getSuccessorDescriptor;
    private static RuntimeMethodDescriptor removePropertyDescriptor;
    private static RuntimeMethodDescriptor getHandleDescriptor;
    private static RuntimeMethodDescriptor removeSuccessorDescriptor;
    private static RuntimeMethodDescriptor propertiesOfNamesDescriptor;
    private static RuntimeMethodDescriptor listAllProfilesDescriptor;
    private static RuntimeMethodDescriptor propertiesOfProfileDescriptor;
    private static RuntimeMethodDescriptor deleteProfileDescriptor;
    private static RuntimeMethodDescriptor profileExistsDescriptor;
    /**
     * Per-instance reference that performs each call. It is taken from the StubInfo in the
     * constructor and used by every forwarding method, unlike the descriptors, which are static.
     */
    private final RemoteReference remoteReference;
    private static RuntimeMethodDescriptor getAllProfileNamesDescriptor;
    private static RuntimeMethodDescriptor createProfileDescriptor;
    private static RuntimeMethodDescriptor getProfileNameDescriptor;
    private static RuntimeMethodDescriptor setPropertyDescriptor;
    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    /**
     * The StubInfo this instance was built with. getStubInfo returns it unchanged, and it is the
     * source of remoteReference.
     */
    private final StubInfo stubinfo;
    private static RuntimeMethodDescriptor getPropertyNoDefaultDescriptor;
    /**
     * Cached Class object for ProfileManager. It stays null until ensureInitialized first runs, is
     * loaded by the first descriptor assignment, and is then reused by the other 26.
     */
    private static Class profileManagerClass;
    private static RuntimeMethodDescriptor setSuccessorDescriptor;
    private static RuntimeMethodDescriptor getPropertyAsStringFourDescriptor;
    private static RuntimeMethodDescriptor getPropertyAsStringThreeDescriptor;
    private static RuntimeMethodDescriptor getJNDINameDescriptor;
    private static RuntimeMethodDescriptor getPropertyFourDescriptor;
    private static RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static RuntimeMethodDescriptor getPropertyThreeDescriptor;
    private static RuntimeMethodDescriptor getUniqueIdDescriptor;
    private static RuntimeMethodDescriptor isIdenticalDescriptor;
    private static RuntimeMethodDescriptor isPropertyValueSetDescriptor;
    private static RuntimeMethodDescriptor removeDescriptor;

    /**
     * Stores the info and its remote reference before calling ensureInitialized, so the static
     * descriptors exist before any forwarding method of this instance can run. Only the first
     * construction builds them: they carry the timeouts and object ID from that first StubInfo,
     * and later instances reuse them while sending calls through their own remoteReference.
     */
    public CustomProfileManager_ykkl62_EOImpl_1032_WLStub(StubInfo info) {
        super(info);
        this.stubinfo = info;
        this.remoteReference = this.stubinfo.getRemoteRef();
        ensureInitialized(this.stubinfo);
    }

    /**
     * Returns the same StubInfo object passed to the constructor, satisfying StubInfoIntf.
     */
    public StubInfo getStubInfo() {
        return this.stubinfo;
    }

    // Builds one descriptor per remote method, indexed in the order returned by getRemoteRMIMethods.
    private static synchronized void ensureInitialized(StubInfo info) {
        // Because the method is static and synchronized, only one thread builds the shared state
        // at a time. A second thread waiting on the lock then finds initialized true and skips the
        // rebuild.
        if (!initialized) {
            // The interfaces from the StubInfo decide both the size and the order of this array.
            // The assignments below read indexes 0 through 26, so an array of fewer than 27
            // methods would throw ArrayIndexOutOfBoundsException here and leave initialized false.
            methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
            // The ternary calls loadClass only while profileManagerClass is still null, which on
            // the first run happens here at index 0; every later line finds the cached Class. Each
            // descriptor also takes the timeout the StubInfo reports for its own Method and the
            // object ID of the StubInfo's remote reference.
            createProfileDescriptor = new MethodDescriptor(methods[0], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
            deleteProfileDescriptor = new MethodDescriptor(methods[1], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
            getAllProfileNamesDescriptor = new MethodDescriptor(methods[2], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
            // Indexes 3 and 4 hold EJBObject methods rather than ProfileManager ones, so the array
            // mixes methods from both implemented interfaces, yet every descriptor is built with
            // the ProfileManager class.
            getEJBHomeDescriptor = new MethodDescriptor(methods[3], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
            getHandleDescriptor = new MethodDescriptor(methods[4], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
            getJNDINameDescriptor = new MethodDescriptor(methods[5], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
            getPrimaryKeyDescriptor = new MethodDescriptor(methods[6], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
            getProfileNameDescriptor = new MethodDescriptor(methods[7], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
            propertiesOfProfileDescriptor = new MethodDescriptor(methods[8], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
            propertiesOfNamesDescriptor = new MethodDescriptor(methods[9], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());
            propertiesOfNamesSetDescriptor = new MethodDescriptor(methods[10], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[10]), info.getRemoteRef().getObjectID());
            getPropertyThreeDescriptor = new MethodDescriptor(methods[11], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[11]), info.getRemoteRef().getObjectID());
            getPropertyFourDescriptor = new MethodDescriptor(methods[12], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[12]), info.getRemoteRef().getObjectID());
            getPropertyAsStringThreeDescriptor = new MethodDescriptor(methods[13], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[13]), info.getRemoteRef().getObjectID());
            getPropertyAsStringFourDescriptor = new MethodDescriptor(methods[14], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[14]), info.getRemoteRef().getObjectID());
            getPropertyNoDefaultDescriptor = new MethodDescriptor(methods[15], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[15]), info.getRemoteRef().getObjectID());
            getSuccessorDescriptor = new MethodDescriptor(methods[16], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[16]), info.getRemoteRef().getObjectID());
            getUniqueIdDescriptor = new MethodDescriptor(methods[17], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[17]), info.getRemoteRef().getObjectID());
            isIdenticalDescriptor = new MethodDescriptor(methods[18], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[18]), info.getRemoteRef().getObjectID());
            isPropertyValueSetDescriptor = new MethodDescriptor(methods[19], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[19]), info.getRemoteRef().getObjectID());
            listAllProfilesDescriptor = new MethodDescriptor(methods[20], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[20]), info.getRemoteRef().getObjectID());
            profileExistsDescriptor = new MethodDescriptor(methods[21], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[21]), info.getRemoteRef().getObjectID());
            // Index 22 is the EJBObject remove method, placed between the ProfileManager methods
            // profileExists and removeProperty; the stub methods rely on exactly this placement.
            removeDescriptor = new MethodDescriptor(methods[22], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[22]), info.getRemoteRef().getObjectID());
            removePropertyDescriptor = new MethodDescriptor(methods[23], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[23]), info.getRemoteRef().getObjectID());
            removeSuccessorDescriptor = new MethodDescriptor(methods[24], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[24]), info.getRemoteRef().getObjectID());
            setPropertyDescriptor = new MethodDescriptor(methods[25], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[25]), info.getRemoteRef().getObjectID());
            setSuccessorDescriptor = new MethodDescriptor(methods[26], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, info.getTimeOut(methods[26]), info.getRemoteRef().getObjectID());
            // Set last, after every descriptor is assigned, so a throw from loadClass or an
            // out-of-range index leaves the flag false.
            initialized = true;
        }

    }

    /**
     * Resolves a class by name with Class.forName and turns a ClassNotFoundException into
     * NoClassDefFoundError. Because that is an Error, it can escape ensureInitialized and the
     * constructor, neither of which declares checked exceptions.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only the message is carried over; the original exception is not attached as a cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Sends the profile name as the single argument through methods[0]; the result of invoke is
     * discarded because the method returns void. The catch order matters: Error and
     * RuntimeException come first so they pass through unwrapped, RemoteException is rethrown as
     * declared, and only what remains, such as an undeclared checked exception, reaches the final
     * Throwable clause.
     */
    public final void createProfile(String profileName) throws RemoteException {
        try {
            Object[] args = new Object[1];
            args[0] = profileName;
            this.remoteReference.invoke(null, createProfileDescriptor, args, methods[0]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            // Java does not let this method throw a checked exception it does not declare, so such
            // a throwable is wrapped in RemoteRuntimeException with a fixed message, and the
            // original is passed along.
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Same single-argument forwarding as createProfile, but through methods[1].
     * ProfileNotFoundException is added to the rethrown types, so when invoke throws it the caller
     * receives that exception unwrapped.
     */
    public final void deleteProfile(String profileName) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[1];
            args[0] = profileName;
            this.remoteReference.invoke(null, deleteProfileDescriptor, args, methods[1]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Passes an empty argument array because the remote method takes no parameters, then casts the
     * returned Object to String[]. A null result passes through the cast as null; a result of
     * another type throws ClassCastException, which the RuntimeException clause rethrows
     * unchanged.
     */
    public final String[] getAllProfileNames() throws RemoteException {
        try {
            Object[] args = new Object[0];
            Object result = this.remoteReference.invoke(null, getAllProfileNamesDescriptor, args, methods[2]);
            return (String[]) result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * EJBObject method forwarded the same way as the ProfileManager ones, through index 3; the
     * returned Object is cast to EJBHome.
     */
    public final EJBHome getEJBHome() throws RemoteException {
        try {
            Object[] args = new Object[0];
            Object result = this.remoteReference.invoke(null, getEJBHomeDescriptor, args, methods[3]);
            return (EJBHome) result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Forwards through methods[4] with no arguments and casts the reply to Handle, with the same
     * null and ClassCastException behavior as the other casting methods.
     */
    public final Handle getHandle() throws RemoteException {
        try {
            Object[] args = new Object[0];
            Object result = this.remoteReference.invoke(null, getHandleDescriptor, args, methods[4]);
            return (Handle) result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Call with no arguments at index 5 whose reply is cast to String.
     */
    public final String getJNDIName() throws RemoteException {
        try {
            Object[] args = new Object[0];
            Object result = this.remoteReference.invoke(null, getJNDINameDescriptor, args, methods[5]);
            return (String) result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Returns whatever invoke yields without a cast, since the declared return type is Object.
     */
    public final Object getPrimaryKey() throws RemoteException {
        try {
            Object[] args = new Object[0];
            Object result = this.remoteReference.invoke(null, getPrimaryKeyDescriptor, args, methods[6]);
            return result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * The primitive id must be boxed because args is an Object array. For example, uniqueId 42
     * travels as a Long holding 42 in args[0], and the remote reply is cast back to String.
     */
    public final String getProfileName(long uniqueId) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[1];
            args[0] = new Long(uniqueId);
            Object result = this.remoteReference.invoke(null, getProfileNameDescriptor, args, methods[7]);
            return (String) result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * The first of three getProperties overloads, taking only the profile name. It pairs
     * methods[8] with propertiesOfProfileDescriptor and casts the reply to EntityPropertyCache.
     */
    public final EntityPropertyCache getProperties(String profileName) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[1];
            args[0] = profileName;
            Object result = this.remoteReference.invoke(null, propertiesOfProfileDescriptor, args, methods[8]);
            return (EntityPropertyCache) result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Overload with two strings, sent through index 9. args[0] is the profile name and args[1] the
     * property set name, and the remote call receives them in that order.
     */
    public final EntityPropertyCache getProperties(String profileName, String propertySetName) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[2];
            args[0] = profileName;
            args[1] = propertySetName;
            Object result = this.remoteReference.invoke(null, propertiesOfNamesDescriptor, args, methods[9]);
            return (EntityPropertyCache) result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Set-based overload at index 10. The Set reference itself is placed in args[1] without being
     * copied by this method, and a null set goes out as a null argument.
     */
    public final EntityPropertyCache getProperties(String profileName, Set propertySetNames) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[2];
            args[0] = profileName;
            args[1] = propertySetNames;
            Object result = this.remoteReference.invoke(null, propertiesOfNamesSetDescriptor, args, methods[10]);
            return (EntityPropertyCache) result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Three-string form at index 11. The result is returned as a plain Object, so the caller must
     * cast it, and a null reply comes back as null.
     */
    public final Object getProperty(String profileName, String propertySetName, String propertyName) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[3];
            args[0] = profileName;
            args[1] = propertySetName;
            args[2] = propertyName;
            Object result = this.remoteReference.invoke(null, getPropertyThreeDescriptor, args, methods[11]);
            return result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Four-argument form at index 12, adding profileType between profileName and propertySetName.
     * The args slots follow the parameter order, so the arguments u1, T, S, p fill args[0] through
     * args[3] in that order.
     */
    public final Object getProperty(String profileName, String profileType, String propertySetName, String propertyName) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[4];
            args[0] = profileName;
            args[1] = profileType;
            args[2] = propertySetName;
            args[3] = propertyName;
            Object result = this.remoteReference.invoke(null, getPropertyFourDescriptor, args, methods[12]);
            return result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Takes the same arguments as the three-string getProperty but goes through methods[13] and
     * casts the reply to String. A reply that is not a String throws ClassCastException, which is
     * rethrown unchanged.
     */
    public final String getPropertyAsString(String profileName, String propertySetName, String propertyName) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[3];
            args[0] = profileName;
            args[1] = propertySetName;
            args[2] = propertyName;
            Object result = this.remoteReference.invoke(null, getPropertyAsStringThreeDescriptor, args, methods[13]);
            return (String) result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Four-argument string form at index 14. Its descriptor and Method index must stay in step;
     * swapping either would send the call with the wrong descriptor.
     */
    public final String getPropertyAsString(String profileName, String profileType, String propertySetName, String propertyName) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[4];
            args[0] = profileName;
            args[1] = profileType;
            args[2] = propertySetName;
            args[3] = propertyName;
            Object result = this.remoteReference.invoke(null, getPropertyAsStringFourDescriptor, args, methods[14]);
            return (String) result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Takes the same four arguments as the four-argument getProperty but goes through methods[15]
     * and its own descriptor; the Object reply is returned without a cast.
     */
    public final Object getPropertyNoDefault(String profileName, String profileType, String propertySetName, String propertyName) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[4];
            args[0] = profileName;
            args[1] = profileType;
            args[2] = propertySetName;
            args[3] = propertyName;
            Object result = this.remoteReference.invoke(null, getPropertyNoDefaultDescriptor, args, methods[15]);
            return result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Sends profileName and then profileType through index 16 and casts the reply to String.
     */
    public final String getSuccessor(String profileName, String profileType) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[2];
            args[0] = profileName;
            args[1] = profileType;
            Object result = this.remoteReference.invoke(null, getSuccessorDescriptor, args, methods[16]);
            return (String) result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * The reply is cast to Long and then auto-unboxed into the primitive return value. If invoke
     * returns null, the unboxing throws NullPointerException, which the RuntimeException clause
     * rethrows as is.
     */
    public final long getUniqueId(String profileName) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[1];
            args[0] = profileName;
            long result = (Long) this.remoteReference.invoke(null, getUniqueIdDescriptor, args, methods[17]);
            return result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Sends the other EJBObject as the lone argument through index 18 and unboxes the Boolean
     * reply; the stub does no comparison of its own. A null reply would cause NullPointerException
     * during unboxing.
     */
    public final boolean isIdentical(EJBObject other) throws RemoteException {
        try {
            Object[] args = new Object[1];
            args[0] = other;
            boolean result = (Boolean) this.remoteReference.invoke(null, isIdenticalDescriptor, args, methods[18]);
            return result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Three-string call at index 19 whose Boolean reply is unboxed; a null reply throws
     * NullPointerException, as it does in getUniqueId.
     */
    public final boolean isPropertyValueSet(String profileName, String propertySetName, String propertyName) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[3];
            args[0] = profileName;
            args[1] = propertySetName;
            args[2] = propertyName;
            boolean result = (Boolean) this.remoteReference.invoke(null, isPropertyValueSetDescriptor, args, methods[19]);
            return result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Boxes pageSize as an Integer for args[0], so a page size of 25 travels as Integer 25. No
     * range check is made here, so a zero or negative size is sent as given, and the reply is cast
     * to PagedResult.
     */
    public final PagedResult listAllProfiles(int pageSize) throws RemoteException {
        try {
            Object[] args = new Object[1];
            args[0] = new Integer(pageSize);
            Object result = this.remoteReference.invoke(null, listAllProfilesDescriptor, args, methods[20]);
            return (PagedResult) result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Declares only RemoteException, so any other checked exception coming out of invoke reaches
     * the final clause and is wrapped. The Boolean reply is unboxed, and a null reply throws
     * NullPointerException.
     */
    public final boolean profileExists(String profileName) throws RemoteException {
        try {
            Object[] args = new Object[1];
            args[0] = profileName;
            boolean result = (Boolean) this.remoteReference.invoke(null, profileExistsDescriptor, args, methods[21]);
            return result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Forwards the EJBObject remove through index 22 with no arguments. RemoveException is added
     * to the pass-through list and is caught after RemoteException.
     */
    public final void remove() throws RemoteException, RemoveException {
        try {
            Object[] args = new Object[0];
            this.remoteReference.invoke(null, removeDescriptor, args, methods[22]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (RemoveException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Three-string call at index 23 that returns the Object reply without a cast, so a null reply
     * reaches the caller as null.
     */
    public final Object removeProperty(String profileName, String propertySetName, String propertyName) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[3];
            args[0] = profileName;
            args[1] = propertySetName;
            args[2] = propertyName;
            Object result = this.remoteReference.invoke(null, removePropertyDescriptor, args, methods[23]);
            return result;
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Sends profileName and profileType through index 24 and discards the reply, since the method
     * is void.
     */
    public final void removeSuccessor(String profileName, String profileType) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[2];
            args[0] = profileName;
            args[1] = profileType;
            this.remoteReference.invoke(null, removeSuccessorDescriptor, args, methods[24]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Sends four arguments through index 25, with the value last as an Object. It is the only
     * method that also passes PropertyValidationException through, and its catch list places that
     * exception and ProfileNotFoundException ahead of RemoteException.
     */
    public final void setProperty(String profileName, String propertySetName, String propertyName, Object value) throws PropertyValidationException, ProfileNotFoundException, RemoteException {
        try {
            Object[] args = new Object[4];
            args[0] = profileName;
            args[1] = propertySetName;
            args[2] = propertyName;
            args[3] = value;
            this.remoteReference.invoke(null, setPropertyDescriptor, args, methods[25]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (PropertyValidationException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }

    /**
     * Uses the last descriptor, at index 26: sends profileName, profileType and successorName in
     * that order and returns nothing.
     */
    public final void setSuccessor(String profileName, String profileType, String successorName) throws RemoteException, ProfileNotFoundException {
        try {
            Object[] args = new Object[3];
            args[0] = profileName;
            args[1] = profileType;
            args[2] = successorName;
            this.remoteReference.invoke(null, setSuccessorDescriptor, args, methods[26]);
        } catch (Error e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (ProfileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            throw new RemoteRuntimeException("Unexpected Exception", e);
        }
    }
}
