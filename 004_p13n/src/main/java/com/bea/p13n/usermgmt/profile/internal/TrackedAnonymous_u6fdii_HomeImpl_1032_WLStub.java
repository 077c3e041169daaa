/*
 * Client-side proxy for the TrackedAnonymousHome remote home: each interface operation is
 * forwarded through a remote reference and is not run locally. The constructor stores the StubInfo
 * and its remote reference, then calls ensureInitialized. On first use, ensureInitialized fetches
 * the remote methods array and builds one descriptor for each slot 0–20 in static fields that
 * every instance shares. Each public method packs its parameters into an Object array, calls
 * remoteRef.invoke with the descriptor and method of its own slot, and casts the reply. Errors,
 * runtime exceptions and each method's declared checked exceptions pass through unchanged; any
 * other throwable is wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.TrackedAnonymous;
import com.bea.p13n.usermgmt.profile.TrackedAnonymousHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.PreparedQuery;
import weblogic.ejb.Query;
import weblogic.ejb.QueryHome;
import weblogic.ejb.WLQueryProperties;
import weblogic.ejb20.interfaces.QueryHandler;
import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Every operation of the implemented interfaces follows one pattern: pick a fixed slot, forward,
 * cast. The slot number, not the method name, decides which remote operation runs.
 */
public final class TrackedAnonymous_u6fdii_HomeImpl_1032_WLStub extends Stub implements StubInfoIntf, TrackedAnonymousHome, EJBHome, QueryHome, QueryHandler, RemoteHome
{
    /**
     * Slot i must hold the method that the wrapper using methodDescriptor i implements. The
     * wrappers use slots 0–20 in alphabetical order of their names, so the array needs at least 21
     * entries in that order.
     */
    private static Method[] methods;
    /**
     * Holds the object passed to the constructor; getStubInfo hands back this same reference.
     */
    private final StubInfo stubinfo;
    /**
     * Taken from stubinfo once in the constructor; every wrapper below sends its call through it.
     */
    private final RemoteReference remoteRef;
    /**
     * Home interface class, loaded lazily while the first descriptor is built and reused by the
     * remaining twenty.
     */
    private static Class homeClass;
    /**
     * Read and written only under the class lock in ensureInitialized. It is set only after all 21
     * descriptors exist, so a failure partway leaves it false and the next constructor starts
     * over.
     */
    private static boolean initialized;
    /**
     * Descriptors are static and shared by every instance. Each pairs with the methods entry of
     * the same index and carries the timeout and object ID read from the StubInfo seen during the
     * first successful initialization.
     */
    private static RuntimeMethodDescriptor methodDescriptor0;
    private static RuntimeMethodDescriptor methodDescriptor1;
    private static RuntimeMethodDescriptor methodDescriptor2;
    private static RuntimeMethodDescriptor methodDescriptor3;
    private static RuntimeMethodDescriptor methodDescriptor4;
    private static RuntimeMethodDescriptor methodDescriptor5;
    private static RuntimeMethodDescriptor methodDescriptor6;
    private static RuntimeMethodDescriptor methodDescriptor7;
    private static RuntimeMethodDescriptor methodDescriptor8;
    private static RuntimeMethodDescriptor methodDescriptor9;
    private static RuntimeMethodDescriptor methodDescriptor10;
    private static RuntimeMethodDescriptor methodDescriptor11;
    private static RuntimeMethodDescriptor methodDescriptor12;
    private static RuntimeMethodDescriptor methodDescriptor13;
    private static RuntimeMethodDescriptor methodDescriptor14;
    private static RuntimeMethodDescriptor methodDescriptor15;
    private static RuntimeMethodDescriptor methodDescriptor16;
    private static RuntimeMethodDescriptor methodDescriptor17;
    private static RuntimeMethodDescriptor methodDescriptor18;
    private static RuntimeMethodDescriptor methodDescriptor19;
    private static RuntimeMethodDescriptor methodDescriptor20;

    /**
     * Needs a StubInfo whose remote reference is usable at once: if this is the first instance,
     * the object ID and per-method timeouts are read from it here.
     */
    public TrackedAnonymous_u6fdii_HomeImpl_1032_WLStub(StubInfo stubinfo)
    {
        // The language requires the super call first; the StubInfo is still kept in this class's
        // own field for getStubInfo.
        super(stubinfo);
        this.stubinfo = stubinfo;
        // Caching the reference means the wrappers don't ask stubinfo for it on every remote call.
        this.remoteRef = this.stubinfo.getRemoteRef();
        // Runs on each construction but does work only the first time. Later instances reuse the
        // static descriptors even if their StubInfo reports other timeouts or another object ID.
        ensureInitialized(this.stubinfo);
    }

    public StubInfo getStubInfo()
    {
        return this.stubinfo;
    }

    // Builds the shared method descriptors once, from the stub's remote interfaces.
    private static synchronized void ensureInitialized(StubInfo stubinfo)
    {
        // The method is static synchronized, so threads building stubs at the same time queue
        // here. Only the first builds descriptors; the rest see true and return.
        if (initialized)
        {
            return;
        }

        // The wrappers index this array directly, so its order must match their fixed slot
        // numbers. If it holds fewer than 21 entries, a later line throws
        // ArrayIndexOutOfBoundsException and initialized stays false.
        methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());

        // All descriptors get the same four flag values; only the method and its timeout differ by
        // slot. The conditional loads TrackedAnonymousHome here and stores it in homeClass, so
        // later descriptors skip the lookup.
        methodDescriptor0 = new MethodDescriptor(methods[0],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[0]),
                    stubinfo.getRemoteRef().getObjectID());
        // Slot 1 backs allocateEJBObject(Object), and slot 0 backs the no-argument overload; the
        // two differ only by index.
        methodDescriptor1 = new MethodDescriptor(methods[1],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[1]),
                    stubinfo.getRemoteRef().getObjectID());
        // Slot 2 backs create(String).
        methodDescriptor2 = new MethodDescriptor(methods[2],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[2]),
                    stubinfo.getRemoteRef().getObjectID());
        // Slots 3 and 4 back createQuery and createSqlQuery, which share a signature shape and are
        // told apart only by index.
        methodDescriptor3 = new MethodDescriptor(methods[3],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[3]),
                    stubinfo.getRemoteRef().getObjectID());
        methodDescriptor4 = new MethodDescriptor(methods[4],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[4]),
                    stubinfo.getRemoteRef().getObjectID());
        // Slot 5 backs executePreparedQuery, the five-argument call.
        methodDescriptor5 = new MethodDescriptor(methods[5],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[5]),
                    stubinfo.getRemoteRef().getObjectID());
        // Slots 6 and 7 back the three- and four-argument executeQuery overloads respectively.
        methodDescriptor6 = new MethodDescriptor(methods[6],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[6]),
                    stubinfo.getRemoteRef().getObjectID());
        methodDescriptor7 = new MethodDescriptor(methods[7],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[7]),
                    stubinfo.getRemoteRef().getObjectID());
        // Slot 8 backs findByPrimaryKey; slots 9 through 13 back the no-argument getters that
        // follow.
        methodDescriptor8 = new MethodDescriptor(methods[8],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[8]),
                    stubinfo.getRemoteRef().getObjectID());
        methodDescriptor9 = new MethodDescriptor(methods[9],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[9]),
                    stubinfo.getRemoteRef().getObjectID());
        methodDescriptor10 = new MethodDescriptor(methods[10],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[10]),
                    stubinfo.getRemoteRef().getObjectID());
        methodDescriptor11 = new MethodDescriptor(methods[11],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[11]),
                    stubinfo.getRemoteRef().getObjectID());
        methodDescriptor12 = new MethodDescriptor(methods[12],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[12]),
                    stubinfo.getRemoteRef().getObjectID());
        methodDescriptor13 = new MethodDescriptor(methods[13],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[13]),
                    stubinfo.getRemoteRef().getObjectID());
        methodDescriptor14 = new MethodDescriptor(methods[14],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[14]),
                    stubinfo.getRemoteRef().getObjectID());
        // Slots 15 and 16 back the one- and two-argument prepareQuery overloads.
        methodDescriptor15 = new MethodDescriptor(methods[15],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[15]),
                    stubinfo.getRemoteRef().getObjectID());
        methodDescriptor16 = new MethodDescriptor(methods[16],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[16]),
                    stubinfo.getRemoteRef().getObjectID());
        // Slots 17 and 18 back remove(Object) and remove(Handle).
        methodDescriptor17 = new MethodDescriptor(methods[17],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[17]),
                    stubinfo.getRemoteRef().getObjectID());
        methodDescriptor18 = new MethodDescriptor(methods[18],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[18]),
                    stubinfo.getRemoteRef().getObjectID());
        methodDescriptor19 = new MethodDescriptor(methods[19],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[19]),
                    stubinfo.getRemoteRef().getObjectID());
        // Slot 20, backing usesBeanManagedTx, is the highest index used.
        methodDescriptor20 = new MethodDescriptor(methods[20],
                    (homeClass != null ? homeClass : ( homeClass = loadClass("com.bea.p13n.usermgmt.profile.TrackedAnonymousHome"))),
                    false,
                    true,
                    false,
                    false,
                    stubinfo.getTimeOut(methods[20]),
                    stubinfo.getRemoteRef().getObjectID());

        // From here on ensureInitialized returns at once, so the descriptors are never rebuilt for
        // the life of the class.
        initialized = true;
    }

    /**
     * Used for the home class lookup in ensureInitialized; Class.forName(String) resolves through
     * the class loader of this class.
     */
    static Class loadClass(String name)
    {
          try
          {
              return Class.forName(name);
          }
          catch (ClassNotFoundException x)
          {
              // Turns the checked ClassNotFoundException into an Error, so the initializer needs
              // no throws clause; only the message carries over. Because this runs inside
              // ensureInitialized, initialized stays false.
              throw new NoClassDefFoundError(x.getMessage());
          }
    }

    /**
     * Slot 0. With no parameters an empty array is sent, not null.
     */
    public final EJBObject allocateEJBObject()
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];

            // The cast runs inside the try. A reply of another type gives ClassCastException,
            // which the RuntimeException clause rethrows unwrapped.
            return (EJBObject)remoteRef.invoke(null,
                methodDescriptor0,
                arguments, methods[0]);
        }
        catch (Error error)
        {
            // Catch order matters: Error and RuntimeException are rethrown before the Throwable
            // catch-all, so they are never wrapped.
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            // RemoteException is checked, not a RuntimeException, so it needs its own clause to
            // pass through with its declared type.
            throw error;
        }
        catch (Throwable throwable)
        {
            // Reached by any other throwable, such as an IOException that is not a
            // RemoteException. Wrapping lets it leave a method whose throws clause doesn't list
            // it.
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final EJBObject allocateEJBObject(Object param0)
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[1];
            // The argument is sent as given, null included; no check is made on this side.
            arguments[0] = param0;

            return (EJBObject)remoteRef.invoke(null,
                methodDescriptor1,
                arguments, methods[1]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 2: the single String becomes arguments[0], and the reply is cast to TrackedAnonymous.
     */
    public final TrackedAnonymous create(String param0)
        throws CreateException,
               RemoteException
    {
        try
        {
            Object arguments[] = new Object[1];
            arguments[0] = param0;

            return (TrackedAnonymous)remoteRef.invoke(null,
                methodDescriptor2,
                arguments, methods[2]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (CreateException error)
        {
            // CreateException is checked and unrelated to RemoteException. Without this clause it
            // would fall to the catch-all and reach the caller wrapped in RemoteRuntimeException.
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 3. Same shape as createSqlQuery below; only the descriptor and method index select the
     * remote operation.
     */
    public final Query createQuery()
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];

            return (Query)remoteRef.invoke(null,
                methodDescriptor3,
                arguments, methods[3]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 4. A reply that is not a Query fails the cast and surfaces as a ClassCastException.
     */
    public final Query createSqlQuery()
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];

            return (Query)remoteRef.invoke(null,
                methodDescriptor4,
                arguments, methods[4]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 5. For example, passing true last sends an array of five elements whose fifth is a
     * Boolean holding true.
     */
    public final Object executePreparedQuery(String param0, PreparedQuery param1, Map param2, Map param3, boolean param4)
        throws RemoteException,
               FinderException
    {
        try
        {
            Object arguments[] = new Object[5];
            arguments[0] = param0;
            arguments[1] = param1;
            arguments[2] = param2;
            arguments[3] = param3;
            // The Object array cannot hold a primitive, so the boolean is boxed before sending.
            arguments[4] = new Boolean(param4);

            // The cast to Object changes nothing; whatever the remote side returns, null included,
            // goes back to the caller.
            return (Object)remoteRef.invoke(null,
                methodDescriptor5,
                arguments, methods[5]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (FinderException error)
        {
            // FinderException is checked and passes through unchanged.
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 6: three elements, with the trailing boolean boxed.
     */
    public final Object executeQuery(String param0, WLQueryProperties param1, boolean param2)
        throws RemoteException,
               FinderException
    {
        try
        {
            Object arguments[] = new Object[3];
            arguments[0] = param0;
            arguments[1] = param1;
            arguments[2] = new Boolean(param2);

            return (Object)remoteRef.invoke(null,
                methodDescriptor6,
                arguments, methods[6]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (FinderException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 7: both booleans are boxed in order. For example, false then true gives arguments[2]
     * false and arguments[3] true.
     */
    public final Object executeQuery(String param0, WLQueryProperties param1, boolean param2, boolean param3)
        throws RemoteException,
               FinderException
    {
        try
        {
            Object arguments[] = new Object[4];
            arguments[0] = param0;
            arguments[1] = param1;
            arguments[2] = new Boolean(param2);
            arguments[3] = new Boolean(param3);

            return (Object)remoteRef.invoke(null,
                methodDescriptor7,
                arguments, methods[7]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (FinderException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 8: the key string is the only argument, and the reply is cast to TrackedAnonymous.
     */
    public final TrackedAnonymous findByPrimaryKey(String param0)
        throws FinderException,
               RemoteException
    {
        try
        {
            Object arguments[] = new Object[1];
            arguments[0] = param0;

            return (TrackedAnonymous)remoteRef.invoke(null,
                methodDescriptor8,
                arguments, methods[8]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (FinderException error)
        {
            // FinderException and RemoteException are unrelated checked types, so their clause
            // order does not change which one catches.
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 9: no arguments, and the reply is cast to String.
     */
    public final String getDatabaseProductName()
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];

            return (String)remoteRef.invoke(null,
                methodDescriptor9,
                arguments, methods[9]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 10: same shape as the slot 9 getter; only the index differs.
     */
    public final String getDatabaseProductVersion()
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];

            return (String)remoteRef.invoke(null,
                methodDescriptor10,
                arguments, methods[10]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 11: the reply is cast to EJBMetaData.
     */
    public final EJBMetaData getEJBMetaData()
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];

            return (EJBMetaData)remoteRef.invoke(null,
                methodDescriptor11,
                arguments, methods[11]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 12: the reply is cast to HomeHandle.
     */
    public final HomeHandle getHomeHandle()
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];

            return (HomeHandle)remoteRef.invoke(null,
                methodDescriptor12,
                arguments, methods[12]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 13: no arguments, and the reply is cast to String.
     */
    public final String getIsIdenticalKey()
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];

            return (String)remoteRef.invoke(null,
                methodDescriptor13,
                arguments, methods[13]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 14: one String in, one String out; the text is passed unchanged.
     */
    public final String nativeQuery(String param0)
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[1];
            arguments[0] = param0;

            return (String)remoteRef.invoke(null,
                methodDescriptor14,
                arguments, methods[14]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 15: the single-string form.
     */
    public final PreparedQuery prepareQuery(String param0)
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[1];
            arguments[0] = param0;

            return (PreparedQuery)remoteRef.invoke(null,
                methodDescriptor15,
                arguments, methods[15]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 16: the Properties object rides as the second array element.
     */
    public final PreparedQuery prepareQuery(String param0, Properties param1)
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[2];
            arguments[0] = param0;
            arguments[1] = param1;

            return (PreparedQuery)remoteRef.invoke(null,
                methodDescriptor16,
                arguments, methods[16]);
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 17. Java picks the overload by the static type at compile time, so a Handle held in an
     * Object variable comes here, not to slot 18.
     */
    public final void remove(Object param0)
        throws RemoteException,
               RemoveException
    {
        try
        {
            Object arguments[] = new Object[1];
            arguments[0] = param0;

            remoteRef.invoke(null,
                methodDescriptor17,
                arguments, methods[17]);

            // Any value returned by the remote side is discarded.
            return;
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (RemoveException error)
        {
            // RemoveException is checked and reaches the caller unchanged.
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 18: chosen only when the argument's compile-time type is Handle.
     */
    public final void remove(Handle param0)
        throws RemoteException,
               RemoveException
    {
        try
        {
            Object arguments[] = new Object[1];
            arguments[0] = param0;

            remoteRef.invoke(null,
                methodDescriptor18,
                arguments, methods[18]);

            return;
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (RemoveException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 19: no arguments, and the reply is ignored.
     */
    public final void undeploy()
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];

            remoteRef.invoke(null,
                methodDescriptor19,
                arguments, methods[19]);

            return;
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * Slot 20, the last descriptor built in ensureInitialized.
     */
    public final boolean usesBeanManagedTx()
        throws RemoteException
    {
        try
        {
            Object arguments[] = new Object[0];

            // The reply is cast to Boolean, then unboxed. A null reply throws
            // NullPointerException, which the RuntimeException clause rethrows as is.
            return ((Boolean)remoteRef.invoke(null,
                methodDescriptor20,
                arguments, methods[20]));
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException error)
        {
            throw error;
        }
        catch (RemoteException error)
        {
            throw error;
        }
        catch (Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }
}
