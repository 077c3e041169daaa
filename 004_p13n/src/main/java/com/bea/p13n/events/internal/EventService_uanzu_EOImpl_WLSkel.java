/*
 * Server-side dispatcher for the event service bean: both invoke overloads map a method index from
 * 0 to 6, in the same order as the client stub's methods array, to a call on the target object.
 * The stream form reads each argument from the request's message input, calls the target, attaches
 * response data, then writes any return value to the response output. The array form takes
 * arguments already unpacked and returns the result as an Object. Class objects used for reading
 * and writing are looked up by name on first use and cached in static fields, and unknown indexes
 * fail with UnmarshalException.
 */
package com.bea.p13n.events.internal;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceProxy;
import com.bea.p13n.events.IEvent;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class EventService_uanzu_EOImpl_WLSkel extends Skeleton {
    /**
     * Class caches filled on first use by the conditional expressions in invoke, with no lock
     * around them.
     */
    private static Class objectClass;
    private static Class iEventClass;
    private static Class ejbHomeClass;
    private static Class eventClass;
    private static Class handleClass;
    private static Class ejbObjectClass;

    /**
     * Returns the same response it was given; void methods write nothing after
     * associateResponseData.
     */
    public OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response, Object obj) throws Exception {
        switch (methodIndex) {
            // Listed first but reached only for indexes outside 0 to 6; for example index 7 fails
            // with "Method identifier [7] out of range".
            default:
                throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodIndex).append("] out of range").
                        toString());
            case 0: {
                Event event;
                try {
                    // IOException and ClassNotFoundException while reading both become
                    // UnmarshalException with the cause, so a payload that cannot be read fails
                    // before the bean is called.
                    event = (Event) request.getMsgInput().readObject(eventClass == null
                            ? (eventClass = classForName("com.bea.p13n.events.Event")) : eventClass);
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                ((EventService) obj).dispatchEvent(event);
                // Runs only after the bean method returns, so an exception from dispatchEvent
                // skips it and propagates out of invoke.
                this.associateResponseData(request, response);
            }
            break;
            case 1: {
                IEvent event;
                try {
                    event = (IEvent) request.getMsgInput().readObject(iEventClass == null
                            ? (iEventClass = classForName("com.bea.p13n.events.IEvent")) : iEventClass);
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                ((EventServiceProxy) obj).dispatchEvent(event);
                this.associateResponseData(request, response);
            }
            break;
            case 2: {
                EJBHome ejbHome = ((EJBObject) obj).getEJBHome();
                // Response data is attached before the return value is written; an IOException
                // during the write becomes MarshalException.
                this.associateResponseData(request, response);

                try {
                    response.getMsgOutput().writeObject(ejbHome, ejbHomeClass == null
                            ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 3: {
                Handle handle = ((EJBObject) obj).getHandle();
                this.associateResponseData(request, response);

                try {
                    response.getMsgOutput().writeObject(handle, handleClass == null
                            ? (handleClass = classForName("javax.ejb.Handle")) : handleClass);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 4: {
                Object primaryKey = ((EJBObject) obj).getPrimaryKey();
                this.associateResponseData(request, response);

                try {
                    // Written with Object as its declared type, since the key has no fixed class.
                    response.getMsgOutput().writeObject(primaryKey, objectClass == null
                            ? (objectClass = classForName("java.lang.Object")) : objectClass);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 5: {
                EJBObject object;
                try {
                    object = (EJBObject) request.getMsgInput().readObject(ejbObjectClass == null
                            ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }

                // The argument is read in full before the comparison, and the result is written as
                // a primitive boolean through DataOutput rather than as an object.
                boolean identical = ((EJBObject) obj).isIdentical(object);
                this.associateResponseData(request, response);

                try {
                    ((DataOutput) response.getMsgOutput()).writeBoolean(identical);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            break;
            case 6: {
                ((EJBObject) obj).remove();
                // remove returns nothing, so only response data is attached; as the last case it
                // needs no break.
                this.associateResponseData(request, response);
            }
        }

        return response;
    }

    /**
     * A missing class becomes NoClassDefFoundError, so callers in invoke need no extra catch for
     * the lookup.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Same index mapping without streams: args holds the already read arguments, void methods
     * return null, and the isIdentical result is boxed in a Boolean.
     */
    public Object invoke(int methodIndex, Object[] args, Object obj) throws Exception {
        switch (methodIndex) {
            default:
                throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodIndex).append("] out of range").
                        toString());
            case 0:
                ((EventService) obj).dispatchEvent((Event) args[0]);
                return null;
            case 1:
                ((EventServiceProxy) obj).dispatchEvent((IEvent) args[0]);
                return null;
            case 2:
                return ((EJBObject) obj).getEJBHome();
            case 3:
                return ((EJBObject) obj).getHandle();
            case 4:
                return ((EJBObject) obj).getPrimaryKey();
            case 5:
                return new Boolean(((EJBObject) obj).isIdentical((EJBObject) args[0]));
            case 6:
                ((EJBObject) obj).remove();
                return null;
        }
    }
}
