/*
 * Server-side dispatcher for the UserManager home: an operation number selects which home method
 * runs on the target object, using the same numbering 0 to 9 as the stub. The streaming invoke
 * reads any argument from the request, calls the target, associates the transaction context with
 * the response, then writes the return value. The array form takes already-decoded arguments and
 * returns the result directly. Class objects used for reading and writing values are looked up by
 * name once and cached in static fields. Exceptions thrown by the target itself are not caught, so
 * they leave invoke unchanged.
 */
package com.bea.p13n.usermgmt.internal;

import com.bea.p13n.usermgmt.UserManager;
import com.bea.p13n.usermgmt.UserManagerHome;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.BasicServerRef;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class UserManager_ipzi0w_HomeImpl_WLSkel extends Skeleton
{

    public UserManager_ipzi0w_HomeImpl_WLSkel()
    {
    }

    /**
     * Returns the same response object it was given, now holding the marshalled return value for
     * the operations that have one.
     */
    public OutboundResponse invoke(int methodindex, InboundRequest request, OutboundResponse response, Object target)
        throws Exception
    {
        switch(methodindex)
        {
        default:
            // Any number outside 0 to 9 is rejected; for example, 10 produces "Method identifier
            // [10] out of range".
            throw new UnmarshalException((new StringBuffer()).append("Method identifier [").append(methodindex).append("] out of range").toString());

        case 0:
        {
            EJBObject ejbObject = null;
            ejbObject = ((RemoteHome)target).allocateEJBObject();
            // Runs only after the target call returns normally and before the result is written,
            // so a call that throws never reaches this step.
            BasicServerRef.associateTxContext(request, response);
            try
            {
                // The declared type EJBObject is passed along with the value. Its Class is loaded
                // on first use and then cached in ejbObjectClass.
                response.getMsgOutput().writeObject(ejbObject, ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            }
            catch(IOException _code)
            {
                // Write failures become MarshalException and read failures become
                // UnmarshalException, which tells callers which direction failed.
                throw new MarshalException("error marshalling return", _code);
            }
            break;
        }

        case 1:
        {
            Object primaryKey = null;
            try
            {
                // The primary key is read as a plain Object. Both an I/O error and a class in the
                // stream that cannot be found are reported as UnmarshalException.
                primaryKey = request.getMsgInput().readObject(objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
            }
            catch(IOException _code)
            {
                throw new UnmarshalException("error unmarshalling arguments", _code);
            }
            catch(ClassNotFoundException _code)
            {
                throw new UnmarshalException("error unmarshalling arguments", _code);
            }
            EJBObject ejbObject = null;
            ejbObject = ((RemoteHome)target).allocateEJBObject(primaryKey);
            BasicServerRef.associateTxContext(request, response);
            try
            {
                response.getMsgOutput().writeObject(ejbObject, ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = loadClass("javax.ejb.EJBObject")));
            }
            catch(IOException _code)
            {
                throw new MarshalException("error marshalling return", _code);
            }
            break;
        }

        case 2:
        {
            UserManager userManager = null;
            userManager = ((UserManagerHome)target).create();
            BasicServerRef.associateTxContext(request, response);
            try
            {
                response.getMsgOutput().writeObject(userManager, userManagerClass != null ? userManagerClass : (userManagerClass = loadClass("com.bea.p13n.usermgmt.UserManager")));
            }
            catch(IOException _code)
            {
                throw new MarshalException("error marshalling return", _code);
            }
            break;
        }

        case 3:
        {
            EJBMetaData metaData = null;
            metaData = ((EJBHome)target).getEJBMetaData();
            BasicServerRef.associateTxContext(request, response);
            try
            {
                response.getMsgOutput().writeObject(metaData, ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));
            }
            catch(IOException _code)
            {
                throw new MarshalException("error marshalling return", _code);
            }
            break;
        }

        case 4:
        {
            HomeHandle homeHandle = null;
            homeHandle = ((EJBHome)target).getHomeHandle();
            BasicServerRef.associateTxContext(request, response);
            try
            {
                response.getMsgOutput().writeObject(homeHandle, homeHandleClass != null ? homeHandleClass : (homeHandleClass = loadClass("javax.ejb.HomeHandle")));
            }
            catch(IOException _code)
            {
                throw new MarshalException("error marshalling return", _code);
            }
            break;
        }

        case 5:
        {
            String isIdenticalKey = null;
            isIdenticalKey = ((RemoteHome)target).getIsIdenticalKey();
            BasicServerRef.associateTxContext(request, response);
            try
            {
                response.getMsgOutput().writeObject(isIdenticalKey, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
            }
            catch(IOException _code)
            {
                throw new MarshalException("error marshalling return", _code);
            }
            break;
        }

        case 6:
        {
            Object primaryKey = null;
            try
            {
                primaryKey = request.getMsgInput().readObject(objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
            }
            catch(IOException _code)
            {
                throw new UnmarshalException("error unmarshalling arguments", _code);
            }
            catch(ClassNotFoundException _code)
            {
                throw new UnmarshalException("error unmarshalling arguments", _code);
            }
            ((EJBHome)target).remove(primaryKey);
            // Void operation: after the transaction step, nothing is written to the response.
            BasicServerRef.associateTxContext(request, response);
            break;
        }

        case 7:
        {
            Handle handle = null;
            try
            {
                // The cast to Handle is what makes the following call resolve to remove(Handle);
                // without it, the Object overload used in case 6 would be chosen.
                handle = (Handle)request.getMsgInput().readObject(handleClass != null ? handleClass : (handleClass = loadClass("javax.ejb.Handle")));
            }
            catch(IOException _code)
            {
                throw new UnmarshalException("error unmarshalling arguments", _code);
            }
            catch(ClassNotFoundException _code)
            {
                throw new UnmarshalException("error unmarshalling arguments", _code);
            }
            ((EJBHome)target).remove(handle);
            BasicServerRef.associateTxContext(request, response);
            break;
        }

        // No argument and no return value, so only the transaction step follows the undeploy call.
        case 8:
            ((RemoteHome)target).undeploy();
            BasicServerRef.associateTxContext(request, response);
            break;

        case 9:
        {
            boolean usesBeanManagedTx = false;
            usesBeanManagedTx = ((RemoteHome)target).usesBeanManagedTx();
            // Unlike the other results, the boolean is written as a primitive through the
            // DataOutput view of the message output, not as an object.
            BasicServerRef.associateTxContext(request, response);
            try
            {
                ((DataOutput)response.getMsgOutput()).writeBoolean(usesBeanManagedTx);
            }
            catch(IOException _code)
            {
                throw new MarshalException("error marshalling return", _code);
            }
            break;
        }
        }
        return response;
    }

    /**
     * Lazy class lookup used by the caches: a class that is not found becomes
     * NoClassDefFoundError.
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
     * Array form of dispatch, with no streams and no transaction association. args must already
     * hold the decoded arguments in order; only operations 1, 6 and 7 read args[0].
     */
    public Object invoke(int methodindex, Object args[], Object target)
        throws Exception
    {
        switch(methodindex)
        {
        default:
            throw new UnmarshalException((new StringBuffer()).append("Method identifier [").append(methodindex).append("] out of range").toString());

        case 0:
            return ((RemoteHome)target).allocateEJBObject();

        case 1:
            return ((RemoteHome)target).allocateEJBObject(args[0]);

        case 2:
            return ((UserManagerHome)target).create();

        case 3:
            return ((EJBHome)target).getEJBMetaData();

        case 4:
            return ((EJBHome)target).getHomeHandle();

        case 5:
            return ((RemoteHome)target).getIsIdenticalKey();

        case 6:
            ((EJBHome)target).remove(args[0]);
            // Void operations return null from this form.
            return null;

        case 7:
            ((EJBHome)target).remove((Handle)args[0]);
            return null;

        case 8:
            ((RemoteHome)target).undeploy();
            return null;

        case 9:
            // The primitive result is boxed so it can be returned as an Object.
            return new Boolean(((RemoteHome)target).usesBeanManagedTx());
        }
    }

    /**
     * Per-type Class caches, each filled the first time the matching case needs it.
     */
    private static Class stringClass;
    private static Class homeHandleClass;
    private static Class ejbMetaDataClass;
    private static Class userManagerClass;
    private static Class handleClass;
    private static Class ejbObjectClass;
    private static Class objectClass;
}
