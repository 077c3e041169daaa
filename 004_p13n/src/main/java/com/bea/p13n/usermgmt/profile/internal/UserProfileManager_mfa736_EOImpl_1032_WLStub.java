/*
 * Forwards each ProfileManager and EJBObject call made on this object to a remote object through a
 * RemoteReference, so callers can use the profile interface without handling the transport
 * themselves. The constructor takes the RemoteReference from the given StubInfo and then runs a
 * one-time static setup. That setup reads the remote method list and builds one
 * RuntimeMethodDescriptor per method. The descriptors, the method array and the loaded interface
 * class are static and shared by every instance. Each interface method packs its arguments into an
 * Object array, calls invoke with its descriptor and Method, then casts or unboxes the result.
 * Declared exceptions pass through unchanged, and any other Throwable is wrapped in
 * RemoteRuntimeException.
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

/**
 * Declared final, and it implements the profile interface, EJBObject and StubInfoIntf at once, so
 * one instance serves as a profile manager, as an EJB object and as a holder of its StubInfo.
 */
public final class UserProfileManager_mfa736_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, ProfileManager, EJBObject {
    /**
     * Kept per instance so that getStubInfo can return the exact StubInfo passed to the
     * constructor.
     */
    private final StubInfo stubinfo;
    /**
     * Cached once in the constructor from the StubInfo; every remote call in this class goes
     * through this single reference.
     */
    private final RemoteReference remoteReference;
    /**
     * Shared by all instances and filled once by ensureInitialized. Each interface method passes
     * one fixed position of this array to invoke, and that position must match the index used to
     * build its descriptor.
     */
    private static Method[] remoteMethods;
    /**
     * Read and written only inside the synchronized ensureInitialized, so no instance can observe
     * the descriptors half-built through this flag.
     */
    private static boolean initialized;

    /**
     * Each descriptor below is static, built once, and paired with one position of remoteMethods.
     * There are 27 of them, one for each of the positions 0 through 26.
     */
    private static RuntimeMethodDescriptor removeDescriptor;
    private static RuntimeMethodDescriptor createProfileDescriptor;
    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    private static RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static RuntimeMethodDescriptor getPropertiesDescriptor;
    private static RuntimeMethodDescriptor getPropertyDescriptor;
    private static RuntimeMethodDescriptor setPropertyDescriptor;
    private static RuntimeMethodDescriptor isIdenticalDescriptor;
    private static RuntimeMethodDescriptor getHandleDescriptor;
    private static RuntimeMethodDescriptor getSuccessorDescriptor;
    private static RuntimeMethodDescriptor getPropertyAsStringDescriptor;
    private static RuntimeMethodDescriptor getPropertiesInGroupDescriptor;
    private static RuntimeMethodDescriptor deleteProfileDescriptor;
    private static RuntimeMethodDescriptor getJNDINameDescriptor;
    private static RuntimeMethodDescriptor getPropertyNoDefaultDescriptor;
    private static RuntimeMethodDescriptor getUniqueIdDescriptor;
    private static RuntimeMethodDescriptor profileExistsDescriptor;
    private static RuntimeMethodDescriptor getProfileNameDescriptor;
    private static RuntimeMethodDescriptor getAllProfileNamesDescriptor;
    private static RuntimeMethodDescriptor removeSuccessorDescriptor;
    private static RuntimeMethodDescriptor listAllProfilesDescriptor;
    private static RuntimeMethodDescriptor removePropertyDescriptor;
    private static RuntimeMethodDescriptor isPropertyValueSetDescriptor;
    private static RuntimeMethodDescriptor getPropertyFromScopeDescriptor;
    private static RuntimeMethodDescriptor setSuccessorDescriptor;
    private static RuntimeMethodDescriptor getPropertyAsStringFromScopeDescriptor;
    private static RuntimeMethodDescriptor getPropertiesMatchingDescriptor;

    /**
     * Sets up the instance fields first, because ensureInitialized needs the StubInfo's
     * interfaces, timeouts and remote reference. The static setup therefore has to run before any
     * method of this class can make a call.
     */
    public UserProfileManager_mfa736_EOImpl_1032_WLStub(StubInfo stubInfo) {
        super(stubInfo);
        stubinfo = stubInfo;
        remoteReference = stubinfo.getRemoteRef();
        // Only the first constructor call in the class's lifetime builds the descriptors. Later
        // instances reuse them, including the timeouts and object ID taken from that first
        // StubInfo.
        ensureInitialized(stubinfo);
    }

    /**
     * Returns the StubInfo given to the constructor, as StubInfoIntf requires.
     */
    public StubInfo getStubInfo() {
        return stubinfo;
    }

    /**
     * Synchronized on the class, so concurrent first constructions build the shared descriptors
     * only once. The early return makes every later call cheap.
     */
    private static synchronized void ensureInitialized(StubInfo stubinfo) {
        if (initialized) return;
        // Builds the Method array from the interfaces the StubInfo reports. Every hard-coded index
        // below and in the call sites refers to a position in this array.
        remoteMethods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());

        // Each descriptor gets its Method, the ProfileManager class, the same four boolean flags,
        // that method's own timeout and the remote object's ID. The conditional loads the
        // ProfileManager class only while profileManagerClass is still null and stores it, so the
        // first line performs the load and the later lines reuse the cached class. The remove
        // method of EJBObject uses position 22.
        removeDescriptor = new MethodDescriptor(remoteMethods[22], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[22]), stubinfo.getRemoteRef().getObjectID());
        // Position 0 serves createProfile. The same index appears again in createProfile's invoke
        // call, so a change here must be made in both places.
        createProfileDescriptor = new MethodDescriptor(remoteMethods[0], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[0]), stubinfo.getRemoteRef().getObjectID());
        getPrimaryKeyDescriptor = new MethodDescriptor(remoteMethods[6], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[6]), stubinfo.getRemoteRef().getObjectID());
        getEJBHomeDescriptor = new MethodDescriptor(remoteMethods[3], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[3]), stubinfo.getRemoteRef().getObjectID());
        // The three getProperties overloads use positions 8, 9 and 10. Each overload needs its own
        // descriptor, because they share a name and differ only in their parameters.
        getPropertiesDescriptor = new MethodDescriptor(remoteMethods[8], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[8]), stubinfo.getRemoteRef().getObjectID());
        // The three-argument getProperty uses position 11, and the four-argument overload uses
        // position 12 through getPropertyFromScopeDescriptor below.
        getPropertyDescriptor = new MethodDescriptor(remoteMethods[11], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[11]), stubinfo.getRemoteRef().getObjectID());
        setPropertyDescriptor = new MethodDescriptor(remoteMethods[25], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[25]), stubinfo.getRemoteRef().getObjectID());
        isIdenticalDescriptor = new MethodDescriptor(remoteMethods[18], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[18]), stubinfo.getRemoteRef().getObjectID());
        getHandleDescriptor = new MethodDescriptor(remoteMethods[4], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[4]), stubinfo.getRemoteRef().getObjectID());
        getSuccessorDescriptor = new MethodDescriptor(remoteMethods[16], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[16]), stubinfo.getRemoteRef().getObjectID());
        // The three-argument getPropertyAsString uses position 13. The four-argument overload uses
        // position 14 through getPropertyAsStringFromScopeDescriptor.
        getPropertyAsStringDescriptor = new MethodDescriptor(remoteMethods[13], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[13]), stubinfo.getRemoteRef().getObjectID());
        getPropertiesInGroupDescriptor = new MethodDescriptor(remoteMethods[9], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[9]), stubinfo.getRemoteRef().getObjectID());
        deleteProfileDescriptor = new MethodDescriptor(remoteMethods[1], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[1]), stubinfo.getRemoteRef().getObjectID());
        getJNDINameDescriptor = new MethodDescriptor(remoteMethods[5], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[5]), stubinfo.getRemoteRef().getObjectID());
        getPropertyNoDefaultDescriptor = new MethodDescriptor(remoteMethods[15], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[15]), stubinfo.getRemoteRef().getObjectID());
        getUniqueIdDescriptor = new MethodDescriptor(remoteMethods[17], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[17]), stubinfo.getRemoteRef().getObjectID());
        profileExistsDescriptor = new MethodDescriptor(remoteMethods[21], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[21]), stubinfo.getRemoteRef().getObjectID());
        getProfileNameDescriptor = new MethodDescriptor(remoteMethods[7], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[7]), stubinfo.getRemoteRef().getObjectID());
        getAllProfileNamesDescriptor = new MethodDescriptor(remoteMethods[2], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[2]), stubinfo.getRemoteRef().getObjectID());
        removeSuccessorDescriptor = new MethodDescriptor(remoteMethods[24], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[24]), stubinfo.getRemoteRef().getObjectID());
        listAllProfilesDescriptor = new MethodDescriptor(remoteMethods[20], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[20]), stubinfo.getRemoteRef().getObjectID());
        removePropertyDescriptor = new MethodDescriptor(remoteMethods[23], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[23]), stubinfo.getRemoteRef().getObjectID());
        isPropertyValueSetDescriptor = new MethodDescriptor(remoteMethods[19], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[19]), stubinfo.getRemoteRef().getObjectID());
        getPropertyFromScopeDescriptor = new MethodDescriptor(remoteMethods[12], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[12]), stubinfo.getRemoteRef().getObjectID());
        // Position 26 is the highest index used. It depends on remoteMethods holding at least 27
        // entries, or this line throws ArrayIndexOutOfBoundsException.
        setSuccessorDescriptor = new MethodDescriptor(remoteMethods[26], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[26]), stubinfo.getRemoteRef().getObjectID());
        getPropertyAsStringFromScopeDescriptor = new MethodDescriptor(remoteMethods[14], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[14]), stubinfo.getRemoteRef().getObjectID());
        getPropertiesMatchingDescriptor = new MethodDescriptor(remoteMethods[10], profileManagerClass == null ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass, false, true, false, false, stubinfo.getTimeOut(remoteMethods[10]), stubinfo.getRemoteRef().getObjectID());

        // Set only after every descriptor is built. If any constructor call above throws, the flag
        // stays false and the next instance repeats the whole setup.
        initialized = true;
    }


    /* ---------------- begin EJBObject methods --------------------- */
    public final void remove() throws RemoteException,RemoveException {
        // Calls with no arguments still send an empty array, not null. The result of invoke is
        // discarded because remove returns nothing.
        try {Object[] args = {};
        // Every call in this class passes null as the first argument of invoke, followed by the
        // descriptor, the argument array and the Method at the matching position.
        remoteReference.invoke(null,removeDescriptor,args,remoteMethods[22]);
        } catch (Error err) {
            // Errors and unchecked exceptions pass through unchanged, and so do any other
            // exceptions that remove declares.
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (RemoveException re) {
            throw re;

        } catch (Throwable throwable) {
            // Reached only for a checked Throwable that remove does not declare. Wrapping it in
            // the unchecked RemoteRuntimeException lets it escape without changing the method's
            // signature, and the original is kept as the cause.
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The returned object is cast to EJBHome. If the remote side returned some other type, the
     * ClassCastException is a RuntimeException and is rethrown unchanged by the catch below.
     */
    public final EJBHome getEJBHome() throws RemoteException {
        try {Object[] args = {};
        return (EJBHome)remoteReference.invoke(null,getEJBHomeDescriptor,args,remoteMethods[3]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The primary key is returned as a plain Object with no narrowing, so callers must cast it to
     * the key type they expect.
     */
    public final Object getPrimaryKey() throws RemoteException {
        try {Object[] args = {};
        return (Object)remoteReference.invoke(null,getPrimaryKeyDescriptor,args,remoteMethods[6]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The other EJBObject is sent as the only element of the argument array. The boolean result
     * arrives boxed as a Boolean and is unboxed on the next lines.
     */
    public final boolean isIdentical(EJBObject arg0) throws RemoteException {
        try {Object[] args = {arg0};
        Boolean val = (Boolean)remoteReference.invoke(null,isIdenticalDescriptor,args,remoteMethods[18]);
        // Unboxing is needed because invoke returns Object. A Boolean.TRUE reply becomes the
        // primitive true.
        return val.booleanValue();
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * Same pattern as getEJBHome, except that the reply is cast to Handle.
     */
    public final Handle getHandle() throws RemoteException {
        try {Object[] args = {};
        return (Handle)remoteReference.invoke(null,getHandleDescriptor,args,remoteMethods[4]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    
    /* ---------------- main interface methods --------------------- */
    public final boolean profileExists(java.lang.String arg0) throws RemoteException {
        // The profile name is the single argument. The Boolean reply is unboxed the same way as in
        // isIdentical.
        try {Object[] args = {arg0};
        Boolean val = (Boolean)remoteReference.invoke(null,profileExistsDescriptor,args,remoteMethods[21]);
        return val.booleanValue();
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * Takes no arguments and casts the reply to String. Only RemoteException is declared, so any
     * other checked failure ends up wrapped at the last catch.
     */
    public final java.lang.String getJNDIName() throws RemoteException {
        try {Object[] args = {};
        return (java.lang.String)remoteReference.invoke(null,getJNDINameDescriptor,args,remoteMethods[5]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The primitive long cannot go into an Object array directly, so it is boxed into a Long
     * first. For example, 42 is sent as Long 42.
     */
    public final java.lang.String getProfileName(long arg0) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {(Long)(new Long(arg0))};
        return (java.lang.String)remoteReference.invoke(null,getProfileNameDescriptor,args,remoteMethods[7]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            // The declared ProfileNotFoundException is rethrown as is, so callers can tell a
            // missing profile apart from a transport failure.
            throw pnf1;

        } catch (RemoteException re) {
            throw re;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The reply is cast to a String array as a whole. No element is copied or checked here.
     */
    public final java.lang.String[] getAllProfileNames() throws RemoteException {
        try {Object[] args = {};
        return (java.lang.String[])remoteReference.invoke(null,getAllProfileNamesDescriptor,args,remoteMethods[2]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * Only RemoteException is declared. Any other checked exception raised on the remote side
     * reaches the final catch and is wrapped in RemoteRuntimeException.
     */
    public final void createProfile(java.lang.String arg0) throws RemoteException {
        try {Object[] args = {arg0};
        remoteReference.invoke(null,createProfileDescriptor,args,remoteMethods[0]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The two strings go into the array in parameter order. Swapping them would send each value
     * into the other parameter's slot on the remote side.
     */
    public final void removeSuccessor(java.lang.String arg0,java.lang.String arg1) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0,arg1};
        remoteReference.invoke(null,removeSuccessorDescriptor,args,remoteMethods[24]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The three-argument overload maps to descriptor position 13. The two getPropertyAsString
     * overloads differ only in their argument count, so each must keep its own descriptor and
     * index.
     */
    public final java.lang.String getPropertyAsString(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0,arg1,arg2};
        return (java.lang.String)remoteReference.invoke(null,getPropertyAsStringDescriptor,args,remoteMethods[13]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The reply comes back as a Long and is unboxed to the primitive long that the method returns.
     */
    public final long getUniqueId(java.lang.String arg0) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0};
        Long val = (Long)remoteReference.invoke(null,getUniqueIdDescriptor,args,remoteMethods[17]);
        return val.longValue();
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * Sends four strings in parameter order using the descriptor at position 15, and returns the
     * reply as a plain Object.
     */
    public final java.lang.Object getPropertyNoDefault(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0,arg1,arg2,arg3};
        return (java.lang.Object)remoteReference.invoke(null,getPropertyNoDefaultDescriptor,args,remoteMethods[15]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The four-argument overload uses getPropertyAsStringFromScopeDescriptor and position 14.
     * Using position 13 here would send four arguments to the three-argument method's descriptor.
     */
    public final java.lang.String getPropertyAsString(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0,arg1,arg2,arg3};
        return (java.lang.String)remoteReference.invoke(null,getPropertyAsStringFromScopeDescriptor,args,remoteMethods[14]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * Declares two checked exceptions besides RemoteException. Both get their own catch below, so
     * callers see PropertyValidationException and ProfileNotFoundException unwrapped.
     */
    public final void setProperty(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2,java.lang.Object arg3) throws PropertyValidationException,ProfileNotFoundException,RemoteException {
        // The value is sent as an Object in the fourth slot. Whatever type the caller passes goes
        // to the remote side unchanged by this method.
        try {Object[] args = {arg0,arg1,arg2,arg3};
        remoteReference.invoke(null,setPropertyDescriptor,args,remoteMethods[25]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (PropertyValidationException pve1) {
            throw pve1;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (RemoteException re) {
            throw re;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * Sends the profile name and ignores the reply, because deleteProfile returns nothing. A
     * missing profile surfaces as ProfileNotFoundException.
     */
    public final void deleteProfile(java.lang.String arg0) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0};
        remoteReference.invoke(null,deleteProfileDescriptor,args,remoteMethods[1]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * Returns the remote reply as an Object without any cast beyond Object.
     */
    public final java.lang.Object removeProperty(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0,arg1,arg2};
        return (java.lang.Object)remoteReference.invoke(null,removePropertyDescriptor,args,remoteMethods[23]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * Two strings in parameter order, using position 16. The reply is cast to String.
     */
    public final java.lang.String getSuccessor(java.lang.String arg0,java.lang.String arg1) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0,arg1};
        return (java.lang.String)remoteReference.invoke(null,getSuccessorDescriptor,args,remoteMethods[16]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The three-argument getProperty uses position 11. Its four-argument sibling below uses
     * position 12 and a separate descriptor.
     */
    public final java.lang.Object getProperty(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0,arg1,arg2};
        return (java.lang.Object)remoteReference.invoke(null,getPropertyDescriptor,args,remoteMethods[11]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * Uses getPropertyFromScopeDescriptor with position 12, so that this overload is never
     * confused with the three-argument one.
     */
    public final java.lang.Object getProperty(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0,arg1,arg2,arg3};
        return (java.lang.Object)remoteReference.invoke(null,getPropertyFromScopeDescriptor,args,remoteMethods[12]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The reply is unboxed from Boolean, following the same pattern as profileExists and
     * isIdentical.
     */
    public final boolean isPropertyValueSet(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0,arg1,arg2};
        Boolean val = (Boolean)remoteReference.invoke(null,isPropertyValueSetDescriptor,args,remoteMethods[19]);
        return val.booleanValue();
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * Three strings in parameter order, using the highest position, 26. The reply is ignored.
     */
    public final void setSuccessor(java.lang.String arg0,java.lang.String arg1,java.lang.String arg2) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0,arg1,arg2};
        remoteReference.invoke(null,setSuccessorDescriptor,args,remoteMethods[26]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The int argument is boxed into an Integer before it goes into the array. For example, 20 is
     * sent as Integer 20. The reply is cast to PagedResult.
     */
    public final com.bea.p13n.pagination.PagedResult listAllProfiles(int arg0) throws RemoteException {
        try {Object[] args = {(Integer)(new Integer(arg0))};
        return (com.bea.p13n.pagination.PagedResult)remoteReference.invoke(null,listAllProfilesDescriptor,args,remoteMethods[20]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The single-string getProperties uses position 8. The two overloads below use positions 9 and
     * 10, one for each parameter list.
     */
    public final com.bea.p13n.property.EntityPropertyCache getProperties(java.lang.String arg0) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0};
        return (com.bea.p13n.property.EntityPropertyCache)remoteReference.invoke(null,getPropertiesDescriptor,args,remoteMethods[8]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The two-string overload maps to getPropertiesInGroupDescriptor at position 9.
     */
    public final com.bea.p13n.property.EntityPropertyCache getProperties(java.lang.String arg0,java.lang.String arg1) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0,arg1};
        return (com.bea.p13n.property.EntityPropertyCache)remoteReference.invoke(null,getPropertiesInGroupDescriptor,args,remoteMethods[9]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    /**
     * The Set overload maps to getPropertiesMatchingDescriptor at position 10. The Set is placed
     * in the array as the same object the caller passed.
     */
    public final com.bea.p13n.property.EntityPropertyCache getProperties(java.lang.String arg0,java.util.Set arg1) throws ProfileNotFoundException,RemoteException {
        try {Object[] args = {arg0,arg1};
        return (com.bea.p13n.property.EntityPropertyCache)remoteReference.invoke(null,getPropertiesMatchingDescriptor,args,remoteMethods[10]);
        } catch (Error err) {
            throw err;

        } catch (RuntimeException re) {
            throw re;

        } catch (RemoteException re) {
            throw re;

        } catch (ProfileNotFoundException pnf1) {
            throw pnf1;

        } catch (Throwable throwable) {
            throw new RemoteRuntimeException("Unexpected Exception",throwable);
        }}
    
    
    /* ---------------- utility methods --------------------- */
    private static Class profileManagerClass;

    /**
     * Used by ensureInitialized to fill the static profileManagerClass field, which stays null
     * until that first load. Class.forName uses the class loader of this class.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ncdfe) {
            // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
            // a missing interface class fails stub construction without a checked exception on the
            // signature. Only the message of the original exception is kept.
            throw new NoClassDefFoundError(ncdfe.getMessage());
        }
    }
}
