/*
 * Client-side proxy for the UserManagerHome remote home. Each of its ten home operations packs its
 * arguments into an Object array and hands them to the RemoteReference taken from the StubInfo,
 * together with that operation's RuntimeMethodDescriptor and the matching reflective Method. The
 * descriptors and the Method array are static and shared by all instances. The first constructor
 * call builds them through ensureInitialized, so they exist before any operation can run.
 * Positions 0 to 9 pair each descriptor with its Method, and the skeleton's switch uses the same
 * numbers for the same operations, so reordering one side requires reordering the other. Checked
 * failures other than the declared ones reach callers wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class UserManager_ipzi0w_HomeImpl_816_WLStub extends Stub implements StubInfoIntf, UserManagerHome, EJBHome, RemoteHome
{

    /**
     * Ties the stub to one StubInfo. The shared descriptors are initialized before remoteRef is
     * read, so every later call finds them set.
     */
    public UserManager_ipzi0w_HomeImpl_816_WLStub(StubInfo stubinfo)
    {
        super(stubinfo);
        this.stubinfo = stubinfo;
        // Runs on every construction, but only the first successful call does any work, guarded by
        // the static initialized flag.
        ensureInitialized(this.stubinfo);
        remoteRef = this.stubinfo.getRemoteRef();
    }

    /**
     * Returns the StubInfo passed at construction, which also supplied the remote reference and
     * the interfaces used for method lookup.
     */
    public StubInfo getStubInfo()
    {
        return stubinfo;
    }

    /**
     * Builds the shared method table once per loaded class. It is synchronized on the class so two
     * stubs constructed at the same time cannot both fill the statics. The flag is set only after
     * all ten descriptors exist, so a failure partway leaves initialized false and the next
     * constructor tries again.
     */
    private static synchronized void ensureInitialized(StubInfo stubinfo)
    {
        if(initialized)
            return;
        // The interfaces come from the first StubInfo seen, resolved in its class loader. The
        // descriptor built below at index i wraps methods[i], so this array's order decides which
        // operation each descriptor describes.
        methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces(stubinfo.getClassLoader()));
        // Each ternary loads UserManagerHome on first use and caches it in userManagerHomeClass,
        // so only the first of these ten lines actually calls loadClass.
        allocateEJBObjectDescriptor = new MethodDescriptor(methods[0], userManagerHomeClass != null ? userManagerHomeClass : (userManagerHomeClass = loadClass("com.bea.p13n.usermgmt.UserManagerHome")), false, true, false, true, 0);
        allocateEJBObjectWithArgDescriptor = new MethodDescriptor(methods[1], userManagerHomeClass != null ? userManagerHomeClass : (userManagerHomeClass = loadClass("com.bea.p13n.usermgmt.UserManagerHome")), false, true, false, true, 0);
        createDescriptor = new MethodDescriptor(methods[2], userManagerHomeClass != null ? userManagerHomeClass : (userManagerHomeClass = loadClass("com.bea.p13n.usermgmt.UserManagerHome")), false, true, false, true, 0);
        getEJBMetaDataDescriptor = new MethodDescriptor(methods[3], userManagerHomeClass != null ? userManagerHomeClass : (userManagerHomeClass = loadClass("com.bea.p13n.usermgmt.UserManagerHome")), false, true, false, true, 0);
        getHomeHandleDescriptor = new MethodDescriptor(methods[4], userManagerHomeClass != null ? userManagerHomeClass : (userManagerHomeClass = loadClass("com.bea.p13n.usermgmt.UserManagerHome")), false, true, false, true, 0);
        getIsIdenticalKeyDescriptor = new MethodDescriptor(methods[5], userManagerHomeClass != null ? userManagerHomeClass : (userManagerHomeClass = loadClass("com.bea.p13n.usermgmt.UserManagerHome")), false, true, false, true, 0);
        removeByKeyDescriptor = new MethodDescriptor(methods[6], userManagerHomeClass != null ? userManagerHomeClass : (userManagerHomeClass = loadClass("com.bea.p13n.usermgmt.UserManagerHome")), false, true, false, true, 0);
        removeByHandleDescriptor = new MethodDescriptor(methods[7], userManagerHomeClass != null ? userManagerHomeClass : (userManagerHomeClass = loadClass("com.bea.p13n.usermgmt.UserManagerHome")), false, true, false, true, 0);
        undeployDescriptor = new MethodDescriptor(methods[8], userManagerHomeClass != null ? userManagerHomeClass : (userManagerHomeClass = loadClass("com.bea.p13n.usermgmt.UserManagerHome")), false, true, false, true, 0);
        usesBeanManagedTxDescriptor = new MethodDescriptor(methods[9], userManagerHomeClass != null ? userManagerHomeClass : (userManagerHomeClass = loadClass("com.bea.p13n.usermgmt.UserManagerHome")), false, true, false, true, 0);
        initialized = true;
    }

    /**
     * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, an
     * unchecked Error, so it can be used inside expressions that cannot declare a checked
     * exception.
     */
    static Class loadClass(String classname)
    {
        try
        {
            return Class.forName(classname);
        }
        catch(ClassNotFoundException _ce)
        {
            throw new NoClassDefFoundError(_ce.getMessage());
        }
    }

    /**
     * Sends an empty argument array with index 0 and casts the result to EJBObject.
     */
    public EJBObject allocateEJBObject()
        throws RemoteException
    {
        try
        {
            Object aobj[] = new Object[0];
            return (EJBObject)remoteRef.invoke(null, allocateEJBObjectDescriptor, aobj, methods[0]);
        }
        catch(Error _err)
        {
            // Error, RuntimeException and RemoteException are rethrown unchanged. These clauses
            // must come before the Throwable clause, which would otherwise swallow them.
            throw _err;
        }
        catch(RuntimeException _rex)
        {
            throw _rex;
        }
        catch(RemoteException _ex)
        {
            throw _ex;
        }
        catch(Throwable _thr)
        {
            // Any other Throwable from invoke is wrapped with the message "Unexpected Exception",
            // so the method's throws clause still holds.
            throw new RemoteRuntimeException("Unexpected Exception", _thr);
        }
    }

    /**
     * Same as the no-argument form, but with a one-element array carrying arg0 and index 1; a null
     * arg0 is sent as a null element.
     */
    public EJBObject allocateEJBObject(Object arg0)
        throws RemoteException
    {
        try
        {
            Object aobj[] = new Object[1];
            aobj[0] = arg0;
            return (EJBObject)remoteRef.invoke(null, allocateEJBObjectWithArgDescriptor, aobj, methods[1]);
        }
        catch(Error _err)
        {
            throw _err;
        }
        catch(RuntimeException _rex)
        {
            throw _rex;
        }
        catch(RemoteException _ex)
        {
            throw _ex;
        }
        catch(Throwable _thr)
        {
            throw new RemoteRuntimeException("Unexpected Exception", _thr);
        }
    }

    /**
     * The only operation that also lets CreateException through unchanged; the result is cast to
     * UserManager.
     */
    public UserManager create()
        throws CreateException, RemoteException
    {
        try
        {
            Object aobj[] = new Object[0];
            return (UserManager)remoteRef.invoke(null, createDescriptor, aobj, methods[2]);
        }
        catch(Error _err)
        {
            throw _err;
        }
        catch(RuntimeException _rex)
        {
            throw _rex;
        }
        catch(CreateException _ex)
        {
            throw _ex;
        }
        catch(RemoteException _ex)
        {
            throw _ex;
        }
        catch(Throwable _thr)
        {
            throw new RemoteRuntimeException("Unexpected Exception", _thr);
        }
    }

    public EJBMetaData getEJBMetaData()
        throws RemoteException
    {
        try
        {
            Object aobj[] = new Object[0];
            return (EJBMetaData)remoteRef.invoke(null, getEJBMetaDataDescriptor, aobj, methods[3]);
        }
        catch(Error _err)
        {
            throw _err;
        }
        catch(RuntimeException _rex)
        {
            throw _rex;
        }
        catch(RemoteException _ex)
        {
            throw _ex;
        }
        catch(Throwable _thr)
        {
            throw new RemoteRuntimeException("Unexpected Exception", _thr);
        }
    }

    public HomeHandle getHomeHandle()
        throws RemoteException
    {
        try
        {
            Object aobj[] = new Object[0];
            return (HomeHandle)remoteRef.invoke(null, getHomeHandleDescriptor, aobj, methods[4]);
        }
        catch(Error _err)
        {
            throw _err;
        }
        catch(RuntimeException _rex)
        {
            throw _rex;
        }
        catch(RemoteException _ex)
        {
            throw _ex;
        }
        catch(Throwable _thr)
        {
            throw new RemoteRuntimeException("Unexpected Exception", _thr);
        }
    }

    /**
     * A non-String result would fail the cast with ClassCastException, which the RuntimeException
     * clause rethrows as it is.
     */
    public String getIsIdenticalKey()
        throws RemoteException
    {
        try
        {
            Object aobj[] = new Object[0];
            return (String)remoteRef.invoke(null, getIsIdenticalKeyDescriptor, aobj, methods[5]);
        }
        catch(Error _err)
        {
            throw _err;
        }
        catch(RuntimeException _rex)
        {
            throw _rex;
        }
        catch(RemoteException _ex)
        {
            throw _ex;
        }
        catch(Throwable _thr)
        {
            throw new RemoteRuntimeException("Unexpected Exception", _thr);
        }
    }

    /**
     * Java picks the remove overload by static type. An argument declared as Handle goes to index
     * 7. One declared as Object goes to index 6, even if it refers to a Handle. The invoke result
     * is discarded.
     */
    public void remove(Object arg0)
        throws RemoteException, RemoveException
    {
        try
        {
            Object aobj[] = new Object[1];
            aobj[0] = arg0;
            remoteRef.invoke(null, removeByKeyDescriptor, aobj, methods[6]);
        }
        catch(Error _err)
        {
            throw _err;
        }
        catch(RuntimeException _rex)
        {
            throw _rex;
        }
        catch(RemoteException _ex)
        {
            throw _ex;
        }
        catch(RemoveException _ex)
        {
            throw _ex;
        }
        catch(Throwable _thr)
        {
            throw new RemoteRuntimeException("Unexpected Exception", _thr);
        }
    }

    public void remove(Handle arg0)
        throws RemoteException, RemoveException
    {
        try
        {
            Object aobj[] = new Object[1];
            aobj[0] = arg0;
            remoteRef.invoke(null, removeByHandleDescriptor, aobj, methods[7]);
        }
        catch(Error _err)
        {
            throw _err;
        }
        catch(RuntimeException _rex)
        {
            throw _rex;
        }
        catch(RemoteException _ex)
        {
            throw _ex;
        }
        catch(RemoveException _ex)
        {
            throw _ex;
        }
        catch(Throwable _thr)
        {
            throw new RemoteRuntimeException("Unexpected Exception", _thr);
        }
    }

    /**
     * Void operation, so the value returned by invoke is ignored.
     */
    public void undeploy()
        throws RemoteException
    {
        try
        {
            Object aobj[] = new Object[0];
            remoteRef.invoke(null, undeployDescriptor, aobj, methods[8]);
        }
        catch(Error _err)
        {
            throw _err;
        }
        catch(RuntimeException _rex)
        {
            throw _rex;
        }
        catch(RemoteException _ex)
        {
            throw _ex;
        }
        catch(Throwable _thr)
        {
            throw new RemoteRuntimeException("Unexpected Exception", _thr);
        }
    }

    /**
     * The answer comes back from invoke as a Boolean and is unboxed here into the primitive return
     * type.
     */
    public boolean usesBeanManagedTx()
        throws RemoteException
    {
        try
        {
            Object aobj[] = new Object[0];
            return ((Boolean)remoteRef.invoke(null, usesBeanManagedTxDescriptor, aobj, methods[9])).booleanValue();
        }
        catch(Error _err)
        {
            throw _err;
        }
        catch(RuntimeException _rex)
        {
            throw _rex;
        }
        catch(RemoteException _ex)
        {
            throw _ex;
        }
        catch(Throwable _thr)
        {
            throw new RemoteRuntimeException("Unexpected Exception", _thr);
        }
    }

    /**
     * Kept so that getStubInfo returns the same object that was passed at construction.
     */
    private final StubInfo stubinfo;
    /**
     * Per-instance reference through which every operation is sent.
     */
    private final RemoteReference remoteRef;
    private static RuntimeMethodDescriptor allocateEJBObjectDescriptor;
    /**
     * Cache for the UserManagerHome Class, filled on first need while the descriptors are built.
     */
    private static Class userManagerHomeClass;
    private static RuntimeMethodDescriptor allocateEJBObjectWithArgDescriptor;
    private static RuntimeMethodDescriptor createDescriptor;
    private static RuntimeMethodDescriptor getEJBMetaDataDescriptor;
    private static RuntimeMethodDescriptor getHomeHandleDescriptor;
    /**
     * Shared reflective Methods; the Method at index i is passed alongside descriptor i in each
     * call.
     */
    private static Method methods[];
    private static RuntimeMethodDescriptor getIsIdenticalKeyDescriptor;
    private static RuntimeMethodDescriptor removeByKeyDescriptor;
    private static RuntimeMethodDescriptor removeByHandleDescriptor;
    private static RuntimeMethodDescriptor undeployDescriptor;
    /**
     * Set only after all descriptors are built, and read and written only under the class lock in
     * ensureInitialized.
     */
    private static boolean initialized;
    private static RuntimeMethodDescriptor usesBeanManagedTxDescriptor;
}
