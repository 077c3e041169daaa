/*
 * Server-side dispatcher that turns a method index into a call on the bean implementation. The
 * remote invoke reads any argument from the request and calls the bean. It then calls
 * associateResponseData and writes the result into the response under its declared type. The local
 * invoke takes the arguments as an array and returns the result, boxing it where needed. Indices 0
 * to 5 follow the same order as the stub's methods, and any other index raises UnmarshalException.
 */
package com.bea.p13n.management.data.repository.internal.ejbproxy;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBObject;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class internalDataRefreshProxy_4ts1qr_EOImpl_WLSkel
    extends Skeleton
{
    // ==== Static fields ============================================

    private static Class objectClass;
    /**
     * Loaded on first use through classForName and then reused; they give the declared type used
     * when marshalling a result or argument.
     */
    private static Class ejbHomeClass;
    private static Class handleClass;
    private static Class ejbObjectClass;


    // ==== Business methods =========================================

    public OutboundResponse invoke (int __index, InboundRequest __req, OutboundResponse __resp, Object __impl) throws Exception {
        // Filled only in case 3, from the request stream.
        EJBObject argument;

        switch (__index) {
        case 0: {
               javax.ejb.EJBHome __result = ((javax.ejb.EJBObject) __impl).getEJBHome ( );
       // Reached only if the bean returns normally; an exception from the bean leaves invoke
       // before anything is written.
       associateResponseData(__req, __resp);

            try {
                // An IOException while writing the result becomes MarshalException.
                __resp.getMsgOutput().writeObject( __result, ejbHomeClass==null?(ejbHomeClass=classForName("javax.ejb.EJBHome")):ejbHomeClass);
            } catch (IOException __ex) {
                throw new MarshalException("error marshalling return", __ex);
            }
        }
        break;
        case 1: {
               javax.ejb.Handle __result = ((javax.ejb.EJBObject) __impl).getHandle ( );
       associateResponseData(__req, __resp);

            try {
                __resp.getMsgOutput().writeObject( __result, handleClass==null?(handleClass=classForName("javax.ejb.Handle")):handleClass);
            } catch (IOException __ex) {
                throw new MarshalException("error marshalling return", __ex);
            }
        }
        break;
        case 2: {
               Object __result = ((javax.ejb.EJBObject) __impl).getPrimaryKey ( );
       associateResponseData(__req, __resp);

            try {
                __resp.getMsgOutput().writeObject( __result, objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass);
            } catch (IOException __ex) {
                throw new MarshalException("error marshalling return", __ex);
            }
        }
        break;
        case 3: {
            try {
                // Both read failures become UnmarshalException before the bean is called.
                argument = (javax.ejb.EJBObject) __req.getMsgInput().readObject(ejbObjectClass==null?(ejbObjectClass=classForName("javax.ejb.EJBObject")):ejbObjectClass);
            } catch (IOException __ex) {
                throw new UnmarshalException("error unmarshalling arguments", __ex);
            } catch (ClassNotFoundException __ex) {
                throw new UnmarshalException("error unmarshalling arguments", __ex);
            }
            boolean __result = ((javax.ejb.EJBObject) __impl).isIdentical(argument);
 associateResponseData(__req, __resp);

            // The primitive result is written raw through DataOutput rather than as an object.
            try {
                ((DataOutput) __resp.getMsgOutput()).writeBoolean(__result);
            } catch (IOException __ex) {
                throw new MarshalException("error marshalling return", __ex);
            }
        }
        break;
        case 4: {
               ((javax.ejb.EJBObject) __impl).remove ( );
           // Void call, so only associateResponseData runs and no result is written.
           associateResponseData(__req, __resp);
        }
        break;
        case 5: {
               ((com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy) __impl).sendRefresh ( );
           associateResponseData(__req, __resp);
        }
        break;
            default: {
                // For example, index 6 gives the message "Method identifier [6] out of range".
                throw new UnmarshalException("Method identifier ["+__index+"] out of range");
            }
        }
        return __resp;
    }


    /**
     * Same conversion as in the stub: a missing class becomes NoClassDefFoundError.
     */
    static Class classForName(String className)
    {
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
     * Dispatches a local call to the bean by method index.
     */
    public Object invoke (int __index, Object[] __args, Object __impl) throws Exception
    {
        // Stays null for the void cases 4 and 5.
        Object __result = null;
        switch (__index)
        {
        case 0: {
            __result = ((javax.ejb.EJBObject) __impl).getEJBHome ( );
            }
            break;
        case 1: {
            __result = ((javax.ejb.EJBObject) __impl).getHandle ( );
            }
            break;
        case 2: {
            __result = ((javax.ejb.EJBObject) __impl).getPrimaryKey ( );
            }
            break;
        case 3: {
            // Throws ClassCastException if __args[0] is not an EJBObject.
            boolean __val = ((javax.ejb.EJBObject) __impl).isIdentical ((javax.ejb.EJBObject) __args[0]);
            // Boxed because this method returns Object.
            __result = new Boolean(__val);
            }
            break;
        case 4: {
               ((javax.ejb.EJBObject) __impl).remove ( );
            }
            break;
        case 5: {
               ((com.bea.p13n.management.data.repository.internal.ejbproxy.RefreshProxy) __impl).sendRefresh ( );
            }
            break;
            default: throw new UnmarshalException("Method identifier ["+__index+"] out of range");
        }
        return __result;
    }
}
