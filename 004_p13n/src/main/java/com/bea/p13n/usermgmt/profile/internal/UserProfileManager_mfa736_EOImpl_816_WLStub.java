/*
 * Client-side RMI stub that forwards the ProfileManager and EJBObject operations to a remote
 * object through the RemoteReference held in its StubInfo. On first construction a synchronized
 * static routine collects the remote methods of the stub's interfaces into an array and builds one
 * RuntimeMethodDescriptor per entry. These static descriptors are then shared by every instance.
 * Each forwarding method packs its parameters into an Object array, calls invoke with its
 * descriptor and the Method at the same array index, and casts or unboxes the reply. Errors,
 * runtime exceptions, RemoteException and the checked exceptions the method declares pass through
 * unchanged, while any other Throwable is wrapped in a RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.profile.internal;

import java.lang.reflect.Method;

import javax.ejb.EJBObject;

import weblogic.ejb20.interfaces.BaseEJBObjectIntf;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

// Proxy Interface Name : com.bea.p13n.usermgmt.profile.ProfileManager

public final class UserProfileManager_mfa736_EOImpl_816_WLStub extends Stub implements StubInfoIntf, com.bea.p13n.usermgmt.profile.ProfileManager, EJBObject, BaseEJBObjectIntf
{
    /**
     * One descriptor per remote method, all filled in by ensureInitialized. Each is built from
     * remoteMethods at a fixed index and later passed to invoke together with the Method at that
     * same index, so a field and its index must stay paired. They are static, so all stub
     * instances share them.
     */
    private static RuntimeMethodDescriptor createProfileDescriptor;
    private static RuntimeMethodDescriptor deleteProfileDescriptor;
    private static RuntimeMethodDescriptor getAllProfileNamesDescriptor;
    private static RuntimeMethodDescriptor getEJBHomeDescriptor;
    private static RuntimeMethodDescriptor getHandleDescriptor;
    private static RuntimeMethodDescriptor getJndiNameDescriptor;
    private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
    private static RuntimeMethodDescriptor getProfileNameDescriptor;
    private static RuntimeMethodDescriptor getPropertiesByScopeDescriptor;
    private static RuntimeMethodDescriptor getPropertiesByScopeAndNameDescriptor;
    private static RuntimeMethodDescriptor getPropertiesByNamesDescriptor;
    private static RuntimeMethodDescriptor getPropertyDescriptor;
    private static RuntimeMethodDescriptor getPropertyWithQualifierDescriptor;
    private static RuntimeMethodDescriptor getPropertyAsStringDescriptor;
    private static RuntimeMethodDescriptor getPropertyAsStringWithQualifierDescriptor;
    private static RuntimeMethodDescriptor getPropertyNoDefaultDescriptor;
    private static RuntimeMethodDescriptor getSuccessorDescriptor;
    private static RuntimeMethodDescriptor getUniqueIdDescriptor;
    private static RuntimeMethodDescriptor isIdenticalDescriptor;
    private static RuntimeMethodDescriptor profileExistsDescriptor;
    private static RuntimeMethodDescriptor removeDescriptor;
    private static RuntimeMethodDescriptor removePropertyDescriptor;
    private static RuntimeMethodDescriptor removeSuccessorDescriptor;
    private static RuntimeMethodDescriptor setPropertyDescriptor;
    private static RuntimeMethodDescriptor setSuccessorDescriptor;
    /**
     * Cached Class for the ProfileManager interface, loaded lazily while the first descriptor is
     * built and reused for the remaining ones.
     */
    private static Class profileManagerClass;
    /**
     * StubInfo handed to the constructor; getStubInfo returns it, and it is the source of
     * remoteReference.
     */
    private final StubInfo stubinfo;
    /**
     * Per-instance target of the forwarded calls, taken from the StubInfo once at construction.
     */
    private final RemoteReference remoteReference;
    /**
     * Remote methods gathered from the stub's interfaces in ensureInitialized. The wrappers
     * address entries by hard-coded indices 0 through 24, so the array needs at least 25 entries,
     * in the order in which the descriptor fields are assigned.
     */
    private static Method[] remoteMethods;
    /**
     * Guards ensureInitialized so the static descriptors are built once per loaded class; it is
     * read and written only inside that synchronized method.
     */
    private static boolean initialized;

    /**
     * Passes the StubInfo to the Stub superclass, then makes sure the shared descriptors exist
     * before any forwarding method can run, and finally caches the remote reference that each call
     * goes through.
     */
    public UserProfileManager_mfa736_EOImpl_816_WLStub(StubInfo info) {
        super(info);
        this.stubinfo = info;
        ensureInitialized(this.stubinfo);
        // Fetched after initialization, so if ensureInitialized throws, construction fails before
        // the reference is stored.
        this.remoteReference = this.stubinfo.getRemoteRef();
    }

    /**
     * Returns the same StubInfo instance the stub was built with, as StubInfoIntf requires.
     */
    public StubInfo getStubInfo() {
        return this.stubinfo;
    }

    /**
     * Builds the static method table and descriptors from the interfaces that the given StubInfo
     * reports for its class loader. Because the method is static and synchronized, concurrent
     * constructors take turns here, and the first caller that completes determines the table;
     * later callers return at once.
     */
    private static synchronized void ensureInitialized(StubInfo info) {
        // Early exit for every construction after the first successful one.
        if (initialized) {
            return;
        }
        // For WebLogic -- get list of interfaces this stub object implements.
        Class[] interfaces = info.getInterfaces(info.getClassLoader());

        // For WebLogic -- obtain the list of remote methods from this collection of interfaces.
        remoteMethods = Utilities.getRemoteRMIMethods(interfaces);

        // Generate runtime-descriptor objects...
        createProfileDescriptor = new MethodDescriptor(remoteMethods[0], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        // The conditional loads ProfileManager only while profileManagerClass is still null; the
        // createProfile descriptor just above has already loaded it, so from here on the cached
        // Class is reused. The flag and count arguments are the same for all 25 descriptors.
        deleteProfileDescriptor = new MethodDescriptor(remoteMethods[1], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getAllProfileNamesDescriptor = new MethodDescriptor(remoteMethods[2], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getEJBHomeDescriptor = new MethodDescriptor(remoteMethods[3], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getHandleDescriptor = new MethodDescriptor(remoteMethods[4], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getJndiNameDescriptor = new MethodDescriptor(remoteMethods[5], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getPrimaryKeyDescriptor = new MethodDescriptor(remoteMethods[6], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getProfileNameDescriptor = new MethodDescriptor(remoteMethods[7], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getPropertiesByScopeDescriptor = new MethodDescriptor(remoteMethods[8], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getPropertiesByScopeAndNameDescriptor = new MethodDescriptor(remoteMethods[9], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getPropertiesByNamesDescriptor = new MethodDescriptor(remoteMethods[10], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getPropertyDescriptor = new MethodDescriptor(remoteMethods[11], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getPropertyWithQualifierDescriptor = new MethodDescriptor(remoteMethods[12], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getPropertyAsStringDescriptor = new MethodDescriptor(remoteMethods[13], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getPropertyAsStringWithQualifierDescriptor = new MethodDescriptor(remoteMethods[14], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getPropertyNoDefaultDescriptor = new MethodDescriptor(remoteMethods[15], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getSuccessorDescriptor = new MethodDescriptor(remoteMethods[16], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        getUniqueIdDescriptor = new MethodDescriptor(remoteMethods[17], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        isIdenticalDescriptor = new MethodDescriptor(remoteMethods[18], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        profileExistsDescriptor = new MethodDescriptor(remoteMethods[19], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        removeDescriptor = new MethodDescriptor(remoteMethods[20], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        removePropertyDescriptor = new MethodDescriptor(remoteMethods[21], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        removeSuccessorDescriptor = new MethodDescriptor(remoteMethods[22], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        setPropertyDescriptor = new MethodDescriptor(remoteMethods[23], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        setSuccessorDescriptor = new MethodDescriptor(remoteMethods[24], ((profileManagerClass == null) ? (profileManagerClass = loadClass("com.bea.p13n.usermgmt.profile.ProfileManager")) : profileManagerClass), false, true, false, false, 0);
        // Set only after all 25 descriptors are built. If loading the class fails, or if
        // remoteMethods has fewer than 25 entries, the exception leaves initialized false and the
        // next construction runs the whole setup again.
        initialized = true;
    }

    /**
     * Resolves a class by name through Class.forName, which uses the loader that defined this
     * stub.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with
            // the same message, so it can escape from the expressions in ensureInitialized without
            // a throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Forwards createProfile with its single id argument, using the descriptor and Method at index
     * 0.
     */
    public void createProfile(java.lang.String id)
        throws java.rmi.RemoteException
    {
        try {
            // The array length equals the parameter count, and positions follow the parameter
            // order of the remote method.
            Object[] args = new Object[1];
            args[0] = id;
            // The value invoke returns is ignored because createProfile is void.
            remoteReference.invoke(null, createProfileDescriptor, args, remoteMethods[0]);
            return;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            // RemoteException is declared by the method, so it is rethrown as is.
            throw e;
        } catch (java.lang.Throwable th) {
            // Anything reaching here is a checked exception the method does not declare. Wrapping
            // it in the unchecked RemoteRuntimeException, with the original as the cause, lets it
            // reach the caller without changing the signature.
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Same forwarding as createProfile but through index 1. ProfileNotFoundException is declared,
     * so it gets its own catch and reaches the caller unwrapped rather than as a
     * RemoteRuntimeException.
     */
    public void deleteProfile(java.lang.String id)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[1];
            args[0] = id;
            remoteReference.invoke(null, deleteProfileDescriptor, args, remoteMethods[1]);
            return;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Takes no parameters, so an empty array is sent through index 2. The reply is cast to
     * String[]; a null reply comes back as null, and a reply of another type surfaces as a
     * ClassCastException through the RuntimeException branch.
     */
    public java.lang.String[] getAllProfileNames()
        throws java.rmi.RemoteException
    {
        try {
            Object[] args = new Object[0];
            Object __result = remoteReference.invoke(null, getAllProfileNamesDescriptor, args, remoteMethods[2]);
            return (java.lang.String[])__result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 3; the untyped reply is cast to EJBHome, the home interface of the remote object.
     */
    public javax.ejb.EJBHome getEJBHome()
        throws java.rmi.RemoteException
    {
        try {
            Object[] args = new Object[0];
            Object __result = remoteReference.invoke(null, getEJBHomeDescriptor, args, remoteMethods[3]);
            return (javax.ejb.EJBHome)__result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 4; the reply is cast to javax.ejb.Handle.
     */
    public javax.ejb.Handle getHandle()
        throws java.rmi.RemoteException
    {
        try {
            Object[] args = new Object[0];
            Object __result = remoteReference.invoke(null, getHandleDescriptor, args, remoteMethods[4]);
            return (javax.ejb.Handle)__result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 5; sends no arguments and casts the reply to String.
     */
    public java.lang.String getJndiName()
        throws java.rmi.RemoteException
    {
        try {
            Object[] args = new Object[0];
            Object __result = remoteReference.invoke(null, getJndiNameDescriptor, args, remoteMethods[5]);
            return (java.lang.String)__result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 6; the primary key is returned as the raw Object with no cast, so whatever type the
     * server sends reaches the caller.
     */
    public java.lang.Object getPrimaryKey()
        throws java.rmi.RemoteException
    {
        try {
            Object[] args = new Object[0];
            Object __result = remoteReference.invoke(null, getPrimaryKeyDescriptor, args, remoteMethods[6]);
            return __result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Forwards through index 7 and casts the reply to String.
     */
    public java.lang.String getProfileName(long id)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[1];
            // The long id must be boxed into a Long because the argument array holds only objects.
            args[0] = new Long(id);
            Object __result = remoteReference.invoke(null, getProfileNameDescriptor, args, remoteMethods[7]);
            return (java.lang.String)__result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * This one-argument overload sends only the id and uses getPropertiesByScopeDescriptor at
     * index 8. The three getProperties overloads differ only in their argument count and types and
     * in the index they dispatch through: 8, 9 or 10.
     */
    public com.bea.p13n.property.EntityPropertyCache getProperties(java.lang.String id)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[1];
            args[0] = id;
            Object __result = remoteReference.invoke(null, getPropertiesByScopeDescriptor, args, remoteMethods[8]);
            return (com.bea.p13n.property.EntityPropertyCache)__result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Sends id and scopeName in that order through index 9, and casts the reply to
     * EntityPropertyCache.
     */
    public com.bea.p13n.property.EntityPropertyCache getProperties(java.lang.String id, java.lang.String scopeName)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[2];
            args[0] = id;
            args[1] = scopeName;
            Object __result = remoteReference.invoke(null, getPropertiesByScopeAndNameDescriptor, args, remoteMethods[9]);
            return (com.bea.p13n.property.EntityPropertyCache)__result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Passes the Set of names to invoke as the second argument, through index 10.
     */
    public com.bea.p13n.property.EntityPropertyCache getProperties(java.lang.String id, java.util.Set names)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[2];
            args[0] = id;
            args[1] = names;
            Object __result = remoteReference.invoke(null, getPropertiesByNamesDescriptor, args, remoteMethods[10]);
            return (com.bea.p13n.property.EntityPropertyCache)__result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Three string arguments through index 11. The property value comes back as an untyped Object,
     * and a null reply is returned without any exception here.
     */
    public java.lang.Object getProperty(java.lang.String id, java.lang.String scopeName, java.lang.String propertyName)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[3];
            args[0] = id;
            args[1] = scopeName;
            args[2] = propertyName;
            Object __result = remoteReference.invoke(null, getPropertyDescriptor, args, remoteMethods[11]);
            return __result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Adds the qualifier as a fourth argument and uses index 12; otherwise it works like the
     * three-argument getProperty.
     */
    public java.lang.Object getProperty(java.lang.String id, java.lang.String scopeName, java.lang.String propertyName, java.lang.String qualifier)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[4];
            args[0] = id;
            args[1] = scopeName;
            args[2] = propertyName;
            args[3] = qualifier;
            Object __result = remoteReference.invoke(null, getPropertyWithQualifierDescriptor, args, remoteMethods[12]);
            return __result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Like the three-argument getProperty, but it uses index 13 and casts the reply to String.
     */
    public java.lang.String getPropertyAsString(java.lang.String id, java.lang.String scopeName, java.lang.String propertyName)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[3];
            args[0] = id;
            args[1] = scopeName;
            args[2] = propertyName;
            Object __result = remoteReference.invoke(null, getPropertyAsStringDescriptor, args, remoteMethods[13]);
            return (java.lang.String)__result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Four-argument variant of getPropertyAsString through index 14; the qualifier goes last.
     */
    public java.lang.String getPropertyAsString(java.lang.String id, java.lang.String scopeName, java.lang.String propertyName, java.lang.String qualifier)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[4];
            args[0] = id;
            args[1] = scopeName;
            args[2] = propertyName;
            args[3] = qualifier;
            Object __result = remoteReference.invoke(null, getPropertyAsStringWithQualifierDescriptor, args, remoteMethods[14]);
            return (java.lang.String)__result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 15. It sends the same four arguments as the qualified getProperty but through its own
     * descriptor, and returns the reply without a cast.
     */
    public java.lang.Object getPropertyNoDefault(java.lang.String id, java.lang.String scopeName, java.lang.String propertyName, java.lang.String qualifier)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[4];
            args[0] = id;
            args[1] = scopeName;
            args[2] = propertyName;
            args[3] = qualifier;
            Object __result = remoteReference.invoke(null, getPropertyNoDefaultDescriptor, args, remoteMethods[15]);
            return __result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 16; sends id and scopeName and casts the reply to String.
     */
    public java.lang.String getSuccessor(java.lang.String id, java.lang.String scopeName)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[2];
            args[0] = id;
            args[1] = scopeName;
            Object __result = remoteReference.invoke(null, getSuccessorDescriptor, args, remoteMethods[16]);
            return (java.lang.String)__result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 17. The reply must be a non-null Long because it is unboxed with longValue.
     */
    public long getUniqueId(java.lang.String id)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[1];
            args[0] = id;
            Object __result = remoteReference.invoke(null, getUniqueIdDescriptor, args, remoteMethods[17]);
            // A null reply raises NullPointerException and a reply of another type raises
            // ClassCastException; both leave unchanged through the RuntimeException clause.
            return ((Long)__result).longValue();
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 18; sends the other EJBObject as the only argument and unboxes the Boolean reply, with
     * the same null and type rules as getUniqueId.
     */
    public boolean isIdentical(javax.ejb.EJBObject obj)
        throws java.rmi.RemoteException
    {
        try {
            Object[] args = new Object[1];
            args[0] = obj;
            Object __result = remoteReference.invoke(null, isIdenticalDescriptor, args, remoteMethods[18]);
            return ((Boolean)__result).booleanValue();
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 19; unboxes a Boolean reply. No ProfileNotFoundException is declared, so only Error,
     * RuntimeException and RemoteException pass through unwrapped, and any other checked exception
     * is wrapped.
     */
    public boolean profileExists(java.lang.String id)
        throws java.rmi.RemoteException
    {
        try {
            Object[] args = new Object[1];
            args[0] = id;
            Object __result = remoteReference.invoke(null, profileExistsDescriptor, args, remoteMethods[19]);
            return ((Boolean)__result).booleanValue();
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 20; no arguments and a void result.
     */
    public void remove()
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        try {
            Object[] args = new Object[0];
            remoteReference.invoke(null, removeDescriptor, args, remoteMethods[20]);
            return;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (javax.ejb.RemoveException e) {
            // RemoveException is declared by remove, so it is rethrown here before the Throwable
            // clause can wrap it.
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 21; sends id, scopeName and propertyName and returns the raw Object reply without a
     * cast.
     */
    public java.lang.Object removeProperty(java.lang.String id, java.lang.String scopeName, java.lang.String propertyName)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[3];
            args[0] = id;
            args[1] = scopeName;
            args[2] = propertyName;
            Object __result = remoteReference.invoke(null, removePropertyDescriptor, args, remoteMethods[21]);
            return __result;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 22; a void call that sends id and scopeName.
     */
    public void removeSuccessor(java.lang.String id, java.lang.String scopeName)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[2];
            args[0] = id;
            args[1] = scopeName;
            remoteReference.invoke(null, removeSuccessorDescriptor, args, remoteMethods[22]);
            return;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 23; sends four arguments, and propertyValue may be any Object.
     */
    public void setProperty(java.lang.String id, java.lang.String scopeName, java.lang.String propertyName, java.lang.Object propertyValue)
        throws com.bea.p13n.property.PropertyValidationException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException, java.rmi.RemoteException
    {
        try {
            Object[] args = new Object[4];
            args[0] = id;
            args[1] = scopeName;
            args[2] = propertyName;
            args[3] = propertyValue;
            remoteReference.invoke(null, setPropertyDescriptor, args, remoteMethods[23]);
            return;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (com.bea.p13n.property.PropertyValidationException e) {
            // PropertyValidationException, ProfileNotFoundException and RemoteException are all
            // declared, and each is caught before the Throwable clause so that none of them is
            // wrapped.
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }

    /**
     * Index 24, the last entry used from remoteMethods; sends id, scopeName and successorId in
     * that order.
     */
    public void setSuccessor(java.lang.String id, java.lang.String scopeName, java.lang.String successorId)
        throws java.rmi.RemoteException, com.bea.p13n.usermgmt.profile.ProfileNotFoundException
    {
        try {
            Object[] args = new Object[3];
            args[0] = id;
            args[1] = scopeName;
            args[2] = successorId;
            remoteReference.invoke(null, setSuccessorDescriptor, args, remoteMethods[24]);
            return;
        }
        catch (java.lang.Error e) {
            throw e;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.bea.p13n.usermgmt.profile.ProfileNotFoundException e) {
            throw e;
        } catch (java.lang.Throwable th) {
            // As in the other forwarding methods, the Throwable clause comes last, so only
            // undeclared checked exceptions are wrapped.
            throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", th);
        }
    }
}
