/*
 * Dispatches remote calls on an entity property manager bean by numeric method index. The first
 * invoke works on the wire: it reads each argument from the request's message input in parameter
 * order, calls the matching EntityPropertyManager or EJBObject method on targetObject, calls
 * associateResponseData, then writes any return value to the response. The second invoke does the
 * same dispatch for arguments already held in an Object array and boxes primitive results. Both
 * switches map the same index to the same method. Decoding and encoding failures surface as
 * java.rmi UnmarshalException and MarshalException.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.EntityPropertyManager;
import com.bea.p13n.property.PropertyLocator;

import java.io.DataInput;
import java.io.DataOutput;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

public final class EntityPropertyManager_pmrkio_EOImpl_WLSkel
extends weblogic.rmi.internal.Skeleton
{

    /**
     * Class objects used as type hints for readObject and writeObject, shared by all requests.
     * Each starts null and is filled by classLiteral the first time a case needs it. A class
     * missing at runtime is therefore reported only when such a case runs, as a
     * NoClassDefFoundError. Two threads racing on a null field each do a lookup of the same name
     * and store the result.
     */
    private static Class objectClass;
    private static Class ejbHomeClass;
    private static Class stringArrayClass;
    private static Class entityPropertyCacheClass;
    private static Class handleClass;
    private static Class stringClass;
    private static Class propertyLocatorClass;
    private static Class ejbObjectClass;


    /**
     * Serves one call: methodIndex selects the operation, from 0 to 16; request supplies the
     * encoded arguments; response receives the encoded result. All arguments are decoded before
     * the target is touched, so a request that cannot be decoded never reaches the bean.
     * Exceptions thrown by the target method are not caught here and pass straight to the caller.
     * The response passed in is the one returned.
     */
    public weblogic.rmi.spi.OutboundResponse invoke(int methodIndex, weblogic.rmi.spi.InboundRequest request, weblogic.rmi.spi.OutboundResponse response, Object targetObject) 
        throws Exception
    {
        switch(methodIndex)
        {
            case 0:
            {
                long result = 0;
                
                String p1;
                String p2;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    // The ternary performs the lazy lookup: it calls classLiteral only while
                    // stringClass is still null and otherwise reuses the cached Class.
                    p1 = (String) msgIn.readObject((stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                    // The message input is a sequential stream, so arguments must be read in the
                    // order the client wrote them. Here p1 then p2 become the two String
                    // parameters of createUniqueId.
                    p2 = (String) msgIn.readObject((stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 
                catch (java.lang.ClassNotFoundException cnfe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe); } 

                result = ((EntityPropertyManager)targetObject).createUniqueId(p1, p2);

                // associateResponseData runs only after the target method has returned normally,
                // and before any result bytes are written. If the call throws, this step and the
                // write are both skipped.
                associateResponseData(request, response);

                try {
                    // The long result is written as a raw primitive through DataOutput, not as an
                    // object, so the receiving side must read a plain long. Case 10 uses the same
                    // encoding.
                    DataOutput msgOut = (DataOutput)response.getMsgOutput();
                    msgOut.writeLong(result);
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 1:
            {
                String[] result = null;
                
                PropertyLocator p1;
                String p2;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    // The PropertyLocator is read before the String, matching
                    // getDynamicProperties(p1, p2). Swapping the two reads would either fail the
                    // cast or assign the values to the wrong parameters.
                    p1 = (PropertyLocator) msgIn.readObject((propertyLocatorClass == null ? (propertyLocatorClass = classLiteral("com.bea.p13n.property.PropertyLocator")) : propertyLocatorClass));
                    p2 = (String) msgIn.readObject((stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 
                catch (java.lang.ClassNotFoundException cnfe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe); } 

                result = ((EntityPropertyManager)targetObject).getDynamicProperties(p1, p2);

                associateResponseData(request, response);

                try {
                    weblogic.rmi.spi.MsgOutput msgOut = response.getMsgOutput();
                    // The String[] result is written as an object, with the array class
                    // "[Ljava.lang.String;" as its type hint.
                    msgOut.writeObject(result, (stringArrayClass == null ? (stringArrayClass = classLiteral("[Ljava.lang.String;")) : stringArrayClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 2:
            {
                EJBHome result = null;
                
                // Cases 2, 4, 6, 11 and 12 cast to EJBObject, while the others cast to
                // EntityPropertyManager. targetObject must implement both, or the cast throws
                // ClassCastException. This case reads no arguments because getEJBHome takes none.
                result = ((EJBObject)targetObject).getEJBHome();

                associateResponseData(request, response);

                try {
                    weblogic.rmi.spi.MsgOutput msgOut = response.getMsgOutput();
                    msgOut.writeObject(result, (ejbHomeClass == null ? (ejbHomeClass = classLiteral("javax.ejb.EJBHome")) : ejbHomeClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 3:
            {
                String[] result = null;
                
                String p1;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    p1 = (String) msgIn.readObject((stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 
                catch (java.lang.ClassNotFoundException cnfe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe); } 

                // Only one String is read here, because getEntityNames takes a single parameter.
                // Reading a second one would consume bytes that are not there.
                result = ((EntityPropertyManager)targetObject).getEntityNames(p1);

                associateResponseData(request, response);

                try {
                    weblogic.rmi.spi.MsgOutput msgOut = response.getMsgOutput();
                    msgOut.writeObject(result, (stringArrayClass == null ? (stringArrayClass = classLiteral("[Ljava.lang.String;")) : stringArrayClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 4:
            {
                Handle result = null;
                
                // getHandle takes no arguments, so the request input is never read. The Handle is
                // sent back as an object with javax.ejb.Handle as its hint.
                result = ((EJBObject)targetObject).getHandle();

                associateResponseData(request, response);

                try {
                    weblogic.rmi.spi.MsgOutput msgOut = response.getMsgOutput();
                    msgOut.writeObject(result, (handleClass == null ? (handleClass = classLiteral("javax.ejb.Handle")) : handleClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 5:
            {
                String result = null;
                
                long p1;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    // The long argument is read as a raw primitive through DataInput, the
                    // counterpart of writeLong on the sending side. Since no class has to be
                    // loaded, only IOException is caught.
                    DataInput dataIn = (DataInput) msgIn;
                    p1 = dataIn.readLong();
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 

                result = ((EntityPropertyManager)targetObject).getHomeName(p1);

                associateResponseData(request, response);

                try {
                    weblogic.rmi.spi.MsgOutput msgOut = response.getMsgOutput();
                    msgOut.writeObject(result, (stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 6:
            {
                Object result = null;
                
                result = ((EJBObject)targetObject).getPrimaryKey();

                associateResponseData(request, response);

                try {
                    weblogic.rmi.spi.MsgOutput msgOut = response.getMsgOutput();
                    // The primary key is written with Object as its hint, so its actual class must
                    // be loadable by the receiver.
                    msgOut.writeObject(result, (objectClass == null ? (objectClass = classLiteral("java.lang.Object")) : objectClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 7:
            {
                EntityPropertyCache result = null;
                
                PropertyLocator p1;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    p1 = (PropertyLocator) msgIn.readObject((propertyLocatorClass == null ? (propertyLocatorClass = classLiteral("com.bea.p13n.property.PropertyLocator")) : propertyLocatorClass));
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 
                catch (java.lang.ClassNotFoundException cnfe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe); } 

                // getProperties gets the decoded locator, and its EntityPropertyCache result is
                // encoded as an object below.
                result = ((EntityPropertyManager)targetObject).getProperties(p1);

                associateResponseData(request, response);

                try {
                    weblogic.rmi.spi.MsgOutput msgOut = response.getMsgOutput();
                    msgOut.writeObject(result, (entityPropertyCacheClass == null ? (entityPropertyCacheClass = classLiteral("com.bea.p13n.property.EntityPropertyCache")) : entityPropertyCacheClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 8:
            {
                Object result = null;
                
                PropertyLocator p1;
                String p2;
                String p3;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    p1 = (PropertyLocator) msgIn.readObject((propertyLocatorClass == null ? (propertyLocatorClass = classLiteral("com.bea.p13n.property.PropertyLocator")) : propertyLocatorClass));
                    p2 = (String) msgIn.readObject((stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                    // Three reads in a row: the locator, then two Strings, in the same order as
                    // getProperty's parameters.
                    p3 = (String) msgIn.readObject((stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 
                catch (java.lang.ClassNotFoundException cnfe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe); } 

                result = ((EntityPropertyManager)targetObject).getProperty(p1, p2, p3);

                associateResponseData(request, response);

                try {
                    weblogic.rmi.spi.MsgOutput msgOut = response.getMsgOutput();
                    // getProperty is declared to return Object, so the value is encoded with the
                    // Object hint whatever its runtime class.
                    msgOut.writeObject(result, (objectClass == null ? (objectClass = classLiteral("java.lang.Object")) : objectClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 9:
            {
                PropertyLocator result = null;
                
                long p1;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    DataInput dataIn = (DataInput) msgIn;
                    // As in case 5, the long argument arrives as a raw primitive rather than as an
                    // object.
                    p1 = dataIn.readLong();
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 

                result = ((EntityPropertyManager)targetObject).getPropertyLocator(p1);

                associateResponseData(request, response);

                try {
                    weblogic.rmi.spi.MsgOutput msgOut = response.getMsgOutput();
                    // The PropertyLocator returned by getPropertyLocator(p1) is sent back as an
                    // object.
                    msgOut.writeObject(result, (propertyLocatorClass == null ? (propertyLocatorClass = classLiteral("com.bea.p13n.property.PropertyLocator")) : propertyLocatorClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 10:
            {
                long result = 0;
                
                String p1;
                String p2;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    p1 = (String) msgIn.readObject((stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                    p2 = (String) msgIn.readObject((stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 
                catch (java.lang.ClassNotFoundException cnfe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe); } 

                result = ((EntityPropertyManager)targetObject).getUniqueId(p1, p2);

                associateResponseData(request, response);

                try {
                    DataOutput msgOut = (DataOutput)response.getMsgOutput();
                    // Same raw-long encoding as case 0. The two cases differ only in which manager
                    // method supplies the value.
                    msgOut.writeLong(result);
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 11:
            {
                boolean result = false;
                
                EJBObject p1;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    // The other EJBObject is decoded as an object, and isIdentical compares it
                    // with this target.
                    p1 = (EJBObject) msgIn.readObject((ejbObjectClass == null ? (ejbObjectClass = classLiteral("javax.ejb.EJBObject")) : ejbObjectClass));
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 
                catch (java.lang.ClassNotFoundException cnfe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe); } 

                result = ((EJBObject)targetObject).isIdentical(p1);

                associateResponseData(request, response);

                try {
                    DataOutput msgOut = (DataOutput)response.getMsgOutput();
                    // The boolean is written as a raw primitive through DataOutput, so the
                    // receiver reads a plain boolean.
                    msgOut.writeBoolean(result);
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 12:
            {
                
                ((EJBObject)targetObject).remove();

                // Void operations still call associateResponseData but write nothing, so the reply
                // carries no return value.
                associateResponseData(request, response);

                break;
            }

            case 13:
            {
                
                PropertyLocator p1;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    // removeEntity takes just the locator. After it returns, only the response
                    // association follows.
                    p1 = (PropertyLocator) msgIn.readObject((propertyLocatorClass == null ? (propertyLocatorClass = classLiteral("com.bea.p13n.property.PropertyLocator")) : propertyLocatorClass));
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 
                catch (java.lang.ClassNotFoundException cnfe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe); } 

                ((EntityPropertyManager)targetObject).removeEntity(p1);

                associateResponseData(request, response);

                break;
            }

            case 14:
            {
                
                PropertyLocator p1;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    // Same single-locator decoding as case 13, here feeding removeProperties.
                    p1 = (PropertyLocator) msgIn.readObject((propertyLocatorClass == null ? (propertyLocatorClass = classLiteral("com.bea.p13n.property.PropertyLocator")) : propertyLocatorClass));
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 
                catch (java.lang.ClassNotFoundException cnfe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe); } 

                ((EntityPropertyManager)targetObject).removeProperties(p1);

                associateResponseData(request, response);

                break;
            }

            case 15:
            {
                Object result = null;
                
                PropertyLocator p1;
                String p2;
                String p3;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    p1 = (PropertyLocator) msgIn.readObject((propertyLocatorClass == null ? (propertyLocatorClass = classLiteral("com.bea.p13n.property.PropertyLocator")) : propertyLocatorClass));
                    p2 = (String) msgIn.readObject((stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                    p3 = (String) msgIn.readObject((stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 
                catch (java.lang.ClassNotFoundException cnfe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe); } 

                // removeProperty returns an Object, which is encoded below with the Object hint.
                // The locator and two Strings are read first, in that order.
                result = ((EntityPropertyManager)targetObject).removeProperty(p1, p2, p3);

                associateResponseData(request, response);

                try {
                    weblogic.rmi.spi.MsgOutput msgOut = response.getMsgOutput();
                    msgOut.writeObject(result, (objectClass == null ? (objectClass = classLiteral("java.lang.Object")) : objectClass));
                } catch (java.io.IOException ioe) {
                    throw new java.rmi.MarshalException("error marshalling return", ioe);
                } 
                break;
            }

            case 16:
            {
                
                PropertyLocator p1;
                String p2;
                String p3;
                Object p4;

                try {
                    weblogic.rmi.spi.MsgInput msgIn = request.getMsgInput();
                    p1 = (PropertyLocator) msgIn.readObject((propertyLocatorClass == null ? (propertyLocatorClass = classLiteral("com.bea.p13n.property.PropertyLocator")) : propertyLocatorClass));
                    p2 = (String) msgIn.readObject((stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                    p3 = (String) msgIn.readObject((stringClass == null ? (stringClass = classLiteral("java.lang.String")) : stringClass));
                    // The new value is decoded with Object as its hint, so it can be of any class
                    // the reader can load. If its class is unknown, the resulting
                    // ClassNotFoundException becomes an UnmarshalException.
                    p4 = (Object) msgIn.readObject((objectClass == null ? (objectClass = classLiteral("java.lang.Object")) : objectClass));
                } catch (java.io.IOException ioe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",ioe); } 
                catch (java.lang.ClassNotFoundException cnfe) { throw new java.rmi.UnmarshalException("error unmarshalling arguments",cnfe); } 

                ((EntityPropertyManager)targetObject).setProperty(p1, p2, p3, p4);

                associateResponseData(request, response);

                break;
            }

            default: 
            {
                // An index outside 0 to 16 fails before any argument is read, and the message
                // names the index: 17 gives "Method identifier [17] out of range".
                throw new java.rmi.UnmarshalException("Method identifier ["+methodIndex+"] out of range");
            }
        }

        // Every case that does not throw breaks out of the switch and reaches this line.
        return response;
    }

    /**
     * Resolves a class by name with Class.forName and converts ClassNotFoundException into
     * NoClassDefFoundError. That is an Error, so the catch blocks in invoke do not wrap it as
     * UnmarshalException, and it propagates unchanged.
     */
    static Class classLiteral(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    /**
     * Same dispatch for arguments already decoded into args, where args[i] holds the i-th
     * parameter in declared order. There is no stream reading, no writing and no
     * associateResponseData. Primitive results are boxed, and void operations return null, so a
     * null return cannot tell a void call from a method that returned null. An element of the
     * wrong type fails with ClassCastException at its cast.
     */
    public Object invoke(int methodIndex, Object[] args, Object targetObject) throws Exception
    {
        switch(methodIndex)
        {
            case 0:
            {
                // The primitive result is boxed: a createUniqueId value of 42 is returned as new
                // Long(42).
                return new Long(((EntityPropertyManager)targetObject).createUniqueId((String) args[0], 
                    (String) args[1]));
            }

            case 1:
            {
                return ((EntityPropertyManager)targetObject).getDynamicProperties((PropertyLocator) args[0], 
                    (String) args[1]);
            }

            case 2:
            {
                // No args element is read, because getEJBHome takes no parameters.
                return ((EJBObject)targetObject).getEJBHome();
            }

            case 3:
            {
                return ((EntityPropertyManager)targetObject).getEntityNames((String) args[0]);
            }

            case 4:
            {
                return ((EJBObject)targetObject).getHandle();
            }

            case 5:
            {
                // args[0] must be a Long. A boxed Integer fails this cast even if its value would
                // fit in a long.
                return ((EntityPropertyManager)targetObject).getHomeName((Long) args[0]);
            }

            case 6:
            {
                return ((EJBObject)targetObject).getPrimaryKey();
            }

            case 7:
            {
                return ((EntityPropertyManager)targetObject).getProperties((PropertyLocator) args[0]);
            }

            case 8:
            {
                return ((EntityPropertyManager)targetObject).getProperty((PropertyLocator) args[0], 
                    (String) args[1], 
                    (String) args[2]);
            }

            case 9:
            {
                // Same Long requirement on args[0] as case 5.
                return ((EntityPropertyManager)targetObject).getPropertyLocator((Long) args[0]);
            }

            case 10:
            {
                return new Long(((EntityPropertyManager)targetObject).getUniqueId((String) args[0], 
                    (String) args[1]));
            }

            case 11:
            {
                // The boolean result of isIdentical is boxed as a Boolean.
                return new Boolean(((EJBObject)targetObject).isIdentical((EJBObject) args[0]));
            }

            case 12:
            {
                ((EJBObject)targetObject).remove();
                // Returns null because remove has no result. Cases 13, 14 and 16 do the same.
                return null;
            }

            case 13:
            {
                ((EntityPropertyManager)targetObject).removeEntity((PropertyLocator) args[0]);
                return null;
            }

            case 14:
            {
                ((EntityPropertyManager)targetObject).removeProperties((PropertyLocator) args[0]);
                return null;
            }

            case 15:
            {
                return ((EntityPropertyManager)targetObject).removeProperty((PropertyLocator) args[0], 
                    (String) args[1], 
                    (String) args[2]);
            }

            case 16:
            {
                ((EntityPropertyManager)targetObject).setProperty((PropertyLocator) args[0], 
                    (String) args[1], 
                    (String) args[2], 
                    (Object) args[3]);
                return null;
            }

            default: 
            {
                // Uses the same message as the wire path, so an unknown index reports identically
                // whichever invoke is used.
                throw new java.rmi.UnmarshalException("Method identifier ["+methodIndex+"] out of range");
            }
        }
    }

}
