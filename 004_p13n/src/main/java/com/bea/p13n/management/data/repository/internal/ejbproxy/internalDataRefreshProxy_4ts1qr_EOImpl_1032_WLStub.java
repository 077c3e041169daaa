/*
 * Client-side proxy that forwards every EJBObject call, plus sendRefresh, to a remote bean through
 * a RemoteReference. The first constructor call fills the shared static methods array and its six
 * descriptors. After that, each business method packs its arguments into an Object array and
 * invokes the reference with the descriptor and Method at its fixed index. Declared exceptions
 * pass through unchanged, and any other checked throwable is wrapped in RemoteRuntimeException.
 * Indices 0 to 5 line up with the switch cases in the matching skeleton, so the order of methods
 * must stay the same on both sides.
 */
package com.bea.p13n.management.data.repository.internal.ejbproxy;

import com.bea.p13n.management.data.repository.MessageException;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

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

public final class internalDataRefreshProxy_4ts1qr_EOImpl_1032_WLStub extends Stub implements StubInfoIntf, RefreshProxy, EJBObject
{
    /**
     * Kept so getStubInfo can hand it back; remoteReference is read from it once in the
     * constructor and used for every call.
     */
    private final StubInfo stubinfo;
    private final RemoteReference remoteReference;


    // ==== Static fields ============================================

    private static RuntimeMethodDescriptor methodDescriptor0;
    /**
     * Each methodDescriptorN pairs with methods[N]. They are static, so all stub instances share
     * them, and they are written only inside the synchronized ensureInitialized.
     */
    private static RuntimeMethodDescriptor methodDescriptor1;
    private static RuntimeMethodDescriptor methodDescriptor2;
    private static RuntimeMethodDescriptor methodDescriptor3;
    private static RuntimeMethodDescriptor methodDescriptor4;
    private static RuntimeMethodDescriptor methodDescriptor5;
    /**
     * Holds the RefreshProxy Class once the first descriptor line loads it; the later lines reuse
     * it through the null check.
     */
    private static Class refreshProxyClass;

    /**
     * Order is whatever Utilities.getRemoteRMIMethods returns for the interfaces; the business
     * methods reach into it by hard-coded index 0 to 5.
     */
    private static Method[] methods;
    /**
     * Becomes true only after all six descriptors exist.
     */
    private static boolean initialized;


    // ==== Constructors and initializers ============================

    public internalDataRefreshProxy_4ts1qr_EOImpl_1032_WLStub(StubInfo info)
    {
        super(info);
        this.stubinfo = info;
        this.remoteReference = this.stubinfo.getRemoteRef();

        // Runs on every construction, but only the first does work; later stubs reuse descriptors
        // holding the first StubInfo's timeouts and remote object ID.
        ensureInitialized(info);
    }

    public StubInfo getStubInfo()
    {
        return this.stubinfo;
    }

    // Resolves the remote methods and builds their descriptors once for all stubs.
    private static synchronized void ensureInitialized(StubInfo stubinfo)
    {
        // Because the method is static synchronized, two stubs constructed at once cannot both
        // build the descriptors.
        if (initialized) { return; }

        // If fewer than six methods come back, the index access below throws and initialized stays
        // false, so the next constructor retries.
        methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
    methodDescriptor0 = new MethodDescriptor(methods[0], refreshProxyClass==null?(refreshProxyClass=classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy")):refreshProxyClass, false, true, false, false, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID());
    methodDescriptor1 = new MethodDescriptor(methods[1], refreshProxyClass==null?(refreshProxyClass=classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy")):refreshProxyClass, false, true, false, false, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID());
    methodDescriptor2 = new MethodDescriptor(methods[2], refreshProxyClass==null?(refreshProxyClass=classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy")):refreshProxyClass, false, true, false, false, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID());
    methodDescriptor3 = new MethodDescriptor(methods[3], refreshProxyClass==null?(refreshProxyClass=classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy")):refreshProxyClass, false, true, false, false, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());
    methodDescriptor4 = new MethodDescriptor(methods[4], refreshProxyClass==null?(refreshProxyClass=classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy")):refreshProxyClass, false, true, false, false, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());
    methodDescriptor5 = new MethodDescriptor(methods[5], refreshProxyClass==null?(refreshProxyClass=classForName("com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy")):refreshProxyClass, false, true, false, false, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());

        // Set last so that any failure above leaves the flag false.
        initialized=true;
    }

    // ==== Business methods =========================================

    static Class classForName(String className)
    {
        // Turns ClassNotFoundException into an unchecked NoClassDefFoundError, so the lookup can
        // sit inside an expression with no try block.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Sends index 0 with no arguments and casts the reply to EJBHome.
     */
    public final EJBHome getEJBHome ()
        throws RemoteException
    {
       EJBHome _result = null;
       try
       {
           Object[] params = new Object[ 0 ];

           _result = (EJBHome) remoteReference.invoke
               (null, methodDescriptor0, params, methods[0]);

           return _result;
        }
        catch (Error err)
        {
            throw err;
        }
        catch (RuntimeException err)
        {
            throw err;
        }
        catch (RemoteException err)
        {
            throw err;
        }
        catch (Throwable err)
        {
            // A checked throwable the signature cannot declare is wrapped, with the original kept
            // as the cause.
            throw new RemoteRuntimeException("Unexpected Exception", err);
        }
    }

    /**
     * Same pattern as getEJBHome, using index 1 and a cast to Handle.
     */
    public final Handle getHandle ()
        throws RemoteException
    {
       Handle _result = null;
       try
       {
           Object[] params = new Object[ 0 ];

           _result = (Handle) remoteReference.invoke
               (null, methodDescriptor1, params, methods[1]);

           return _result;
        }
        catch (Error err)
        {
            throw err;
        }
        catch (RuntimeException err)
        {
            throw err;
        }
        catch (RemoteException err)
        {
            throw err;
        }
        catch (Throwable err)
        {
            throw new RemoteRuntimeException("Unexpected Exception", err);
        }
    }

    /**
     * Index 2; the cast to Object changes nothing.
     */
    public final Object getPrimaryKey ()
        throws RemoteException
    {
       Object _result = null;
       try
       {
           Object[] params = new Object[ 0 ];

           _result = (Object) remoteReference.invoke
               (null, methodDescriptor2, params, methods[2]);

           return _result;
        }
        catch (Error err)
        {
            throw err;
        }
        catch (RuntimeException err)
        {
            throw err;
        }
        catch (RemoteException err)
        {
            throw err;
        }
        catch (Throwable err)
        {
            throw new RemoteRuntimeException("Unexpected Exception", err);
        }
    }

    public final boolean isIdentical (javax.ejb.EJBObject object)
        throws RemoteException
    {
       boolean _result = false;
       try
       {
           // The one argument travels as params[0].
           Object[] params = new Object[ 1 ];
           params[0] = object;

           // The reply arrives boxed; if it were null, unboxing would throw NullPointerException,
           // which the RuntimeException catch rethrows unchanged.
           _result = ((Boolean) remoteReference.invoke
               (null, methodDescriptor3, params, methods[3])).booleanValue();

           return _result;
        }
        catch (Error err)
        {
            throw err;
        }
        catch (RuntimeException err)
        {
            throw err;
        }
        catch (RemoteException err)
        {
            throw err;
        }
        catch (Throwable err)
        {
            throw new RemoteRuntimeException("Unexpected Exception", err);
        }
    }

    /**
     * Index 4, and nothing is returned.
     */
    public final void remove ()
        throws RemoteException, RemoveException
    {
 try
       {
           Object[] params = new Object[ 0 ];

           remoteReference.invoke
               (null, methodDescriptor4, params, methods[4]);


           return;
        }
        catch (Error err)
        {
            throw err;
        }
        catch (RuntimeException err)
        {
            throw err;
        }
        catch (RemoteException err)
        {
            throw err;
        }
        catch (RemoveException err)
        {
            throw err;
        }
        catch (Throwable err)
        {
            throw new RemoteRuntimeException("Unexpected Exception", err);
        }
    }

    /**
     * Index 5, and nothing is returned.
     */
    public final void sendRefresh ()
        throws RemoteException, MessageException
    {
 try
       {
           Object[] params = new Object[ 0 ];

           remoteReference.invoke
               (null, methodDescriptor5, params, methods[5]);


           return;
        }
        catch (Error err)
        {
            throw err;
        }
        catch (RuntimeException err)
        {
            throw err;
        }
        catch (RemoteException err)
        {
            throw err;
        }
        catch (MessageException err)
        {
            throw err;
        }
        catch (Throwable err)
        {
            throw new RemoteRuntimeException("Unexpected Exception", err);
        }
    }
}
