/*
 * Server-side dispatcher for the same home interface: the RMI runtime gives it a method number
 * from 0 to 9, and it casts the target to whichever interface declares that method, calls it, and
 * returns the outcome. It has two entry points with the same numbering. One reads arguments from
 * the request stream and writes the result to the response stream. The other takes arguments
 * already in an array and returns the result as an Object. Class objects used as the declared type
 * when reading or writing are loaded by name on first use and cached in static fields.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.EntityPropertyManager;
import com.bea.p13n.property.EntityPropertyManagerHome;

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
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class EntityPropertyManager_pmrkio_HomeImpl_WLSkel extends Skeleton {
    /**
     * Each stays null until a case first needs it; after that, the cached Class is reused as the
     * type hint for readObject or writeObject.
     */
    private static Class ejbObjectClass;
    private static Class objectClass;
    private static Class entityPropertyManagerClass;
    private static Class ejbMetaDataClass;
    private static Class homeHandleClass;
    private static Class stringClass;
    private static Class handleClass;

    /**
     * Each case reads its arguments (if any), calls the target, calls associateResponseData, and
     * then writes the result (if any). If the target method throws, the exception leaves here
     * before associateResponseData runs or anything is written.
     */
    public OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response, Object target) throws Exception {
        EJBObject result;
        EntityPropertyManager entityPropertyManager;
        EJBMetaData ejbmetadata;
        HomeHandle homehandle;
        String str;
        switch(methodIndex) {
            // Cases 0, 1, 5, 8 and 9 call methods declared on RemoteHome, case 2 calls the bean's
            // own home interface, and cases 3, 4, 6 and 7 call EJBHome.
            case 0:
                result = ((RemoteHome)target).allocateEJBObject();
                this.associateResponseData(request, response);

                try {
                    // A write failure becomes MarshalException. By then the target call has
                    // already run, so its effects remain even though the result is not sent.
                    response.getMsgOutput().writeObject(result, ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return response;
            case 1:
                // The key is read with java.lang.Object as its type. Read and class-loading
                // failures both become UnmarshalException before the target is called.
                Object arg0 = null;

                try {
                    arg0 = request.getMsgInput().readObject(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                result = ((RemoteHome)target).allocateEJBObject(arg0);
                this.associateResponseData(request, response);

                try {
                    response.getMsgOutput().writeObject(result, ejbObjectClass == null ? (ejbObjectClass = loadClass("javax.ejb.EJBObject")) : ejbObjectClass);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return response;
            case 2:
                // create is declared only on the bean's home interface, so this is the one case
                // that casts to it.
                entityPropertyManager = ((EntityPropertyManagerHome)target).create();
                this.associateResponseData(request, response);

                try {
                    response.getMsgOutput().writeObject(entityPropertyManager, entityPropertyManagerClass == null ? (entityPropertyManagerClass = loadClass("com.bea.p13n.property.EntityPropertyManager")) : entityPropertyManagerClass);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return response;
            case 3:
                ejbmetadata = ((EJBHome)target).getEJBMetaData();
                this.associateResponseData(request, response);

                try {
                    response.getMsgOutput().writeObject(ejbmetadata, ejbMetaDataClass == null ? (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return response;
            case 4:
                homehandle = ((EJBHome)target).getHomeHandle();
                this.associateResponseData(request, response);

                try {
                    response.getMsgOutput().writeObject(homehandle, homeHandleClass == null ? (homeHandleClass = loadClass("javax.ejb.HomeHandle")) : homeHandleClass);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return response;
            case 5:
                str = ((RemoteHome)target).getIsIdenticalKey();
                this.associateResponseData(request, response);

                try {
                    response.getMsgOutput().writeObject(str, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return response;
            case 6:
                // remove by key has no result, so nothing is written after associateResponseData.
                Object removeKey = null;

                try {
                    removeKey = request.getMsgInput().readObject(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                ((EJBHome)target).remove(removeKey);
                this.associateResponseData(request, response);
                return response;
            case 7:
                Handle handle = null;

                try {
                    // Read with javax.ejb.Handle as the declared type, then cast to Handle so that
                    // the Handle overload of remove is the one called.
                    handle = (Handle)request.getMsgInput().readObject(handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass);
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                ((EJBHome)target).remove(handle);
                this.associateResponseData(request, response);
                return response;
            case 8:
                ((RemoteHome)target).undeploy();
                this.associateResponseData(request, response);
                return response;
            case 9:
                // The primitive is written with writeBoolean on the message output viewed as
                // DataOutput, instead of being written as an object.
                boolean aBoolean = ((RemoteHome)target).usesBeanManagedTx();
                this.associateResponseData(request, response);

                try {
                    ((DataOutput)response.getMsgOutput()).writeBoolean(aBoolean);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }

                return response;
            default:
                // Reached for any number outside 0 to 9; for example, 10 gives the message "Method
                // identifier [10] out of range".
                throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
        }
    }

    /**
     * Same conversion as the stub's helper: a missing class surfaces as NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Array-based path with the same numbering. Only cases 1, 6 and 7 read arguments[0], and the
     * other cases ignore the array. Void methods return null, and case 9 boxes its boolean.
     */
    public Object invoke(int methodIndex, Object[] arguments, Object target) throws Exception {
        switch(methodIndex) {
            case 0:
                return ((RemoteHome)target).allocateEJBObject();
            case 1:
                return ((RemoteHome)target).allocateEJBObject(arguments[0]);
            case 2:
                return ((EntityPropertyManagerHome)target).create();
            case 3:
                return ((EJBHome)target).getEJBMetaData();
            case 4:
                return ((EJBHome)target).getHomeHandle();
            case 5:
                return ((RemoteHome)target).getIsIdenticalKey();
            case 6:
                ((EJBHome)target).remove(arguments[0]);
                return null;
            case 7:
                ((EJBHome)target).remove((Handle)arguments[0]);
                return null;
            case 8:
                ((RemoteHome)target).undeploy();
                return null;
            case 9:
                return new Boolean(((RemoteHome)target).usesBeanManagedTx());
            default:
                throw new UnmarshalException("Method identifier [" + methodIndex + "] out of range");
        }
    }
}
