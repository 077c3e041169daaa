/*
 * Receives remote calls for a realm-configuration bean and forwards each one, picked by an integer
 * method index, to a target object cast either to RealmConfiguration or to EJBObject. The first
 * invoke overload works on the wire: it reads any argument from the request's message input, calls
 * the target, attaches response data with associateResponseData, and then writes the return value
 * to the response's message output. The second overload takes arguments already unpacked into an
 * array and returns the result directly, boxing boolean results. Both overloads use the same
 * numbering from 0 to 15, so their two switches must stay in step. The Class objects used for
 * reading and writing are looked up once through classForName and cached in static fields shared
 * by every call of the first overload.
 */
package com.bea.p13n.usermgmt.config.internal;

import com.bea.p13n.usermgmt.config.RealmConfiguration;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

/**
 * Server Side Skeleton for class: com.bea.p13n.usermgmt.config.internal.RealmConfiguration_ewy8du_EOImpl
 */
public final class RealmConfiguration_ewy8du_EOImpl_WLSkel
    extends weblogic.rmi.internal.Skeleton
{

    /**
     * Skeleton method to dispatch method call to specified method on target object
     * @param methodIndex index of the method to invoke
     * @param request remote invocation request containing marshalled arguments
     * @param response response that receives the marshalled return value
     * @param target target object on which to invoke method
     * @return OutboundResponse containing return value for successful invocation
     * @throws Exception method throws Exception if any exception results from invoking target method
     */
    public weblogic.rmi.spi.OutboundResponse invoke(int methodIndex, weblogic.rmi.spi.InboundRequest request, weblogic.rmi.spi.OutboundResponse response, Object target)
        throws Exception
    {
        // The index selects one of 16 operations, 0 through 15; any other value falls to the
        // default branch and is reported as an unmarshalling failure, so no target method is
        // called.
        switch(methodIndex)
        {

            case 0: // cleanupMisconfiguredGroups()void
            {
                ((RealmConfiguration)target).cleanupMisconfiguredGroups();

                // Runs after the target returns and before anything is written, so the response is
                // prepared even for void methods that write no return value; if the target throws,
                // this step is skipped and the exception leaves invoke.
                associateResponseData(request, response);

                break;
            }


            case 1: // cleanupMisconfiguredGroups(String[])void
            {
                // Declared without an initializer; every path out of the try block that does not
                // assign it throws, so it is definitely assigned at the call below.
                String constraints[];
                try
                {
                    // The String[] class is looked up by its binary array name on first use and
                    // kept in stringArrayClass, so later calls in cases 1, 3, 5, 7, 8, 10, 11 and
                    // 12 reuse it.
                    constraints = (String[])request.getMsgInput().readObject(stringArrayClass == null ?  (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
                }
                catch(java.io.IOException e)
                {
                    // Both read failures, a broken stream or an unknown class, are wrapped in the
                    // same java.rmi.UnmarshalException, so the caller sees a remote unmarshalling
                    // error and the target method is never called.
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                }
                catch(java.lang.ClassNotFoundException e)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                }
                
                ((RealmConfiguration)target).cleanupMisconfiguredGroups(constraints);

                associateResponseData(request, response);

                break;
            }


            case 2: // cleanupMisconfiguredUsers()void
            {
                ((RealmConfiguration)target).cleanupMisconfiguredUsers();

                associateResponseData(request, response);

                break;
            }


            case 3: // cleanupMisconfiguredUsers(String[])void
            {
                String constraints[];
                try
                {
                    // Same reading steps as case 1, sharing the cached stringArrayClass.
                    constraints = (String[])request.getMsgInput().readObject(stringArrayClass == null ?  (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                }
                catch(java.lang.ClassNotFoundException e)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                }
                
                ((RealmConfiguration)target).cleanupMisconfiguredUsers(constraints);

                associateResponseData(request, response);

                break;
            }


            case 4: // EJBObject.getEJBHome()EJBHome
            {
                // The EJBHome, handle, primary-key, isIdentical and remove cases cast the target
                // to EJBObject rather than RealmConfiguration, because those operations belong to
                // the standard EJB object interface.
                EJBHome _WL_return_value = ((EJBObject)target).getEJBHome();

                associateResponseData(request, response);
                try
                {
                    // The result is written only after the target method has run, so an
                    // IOException here, turned into a java.rmi.MarshalException, leaves any side
                    // effects of the call already in place.
                    response.getMsgOutput().writeObject(_WL_return_value, ejbHomeClass == null ?  (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }

                break;
            }


            case 5: // getGroupProfileNames()String[]
            {
                // Every String[] result, in cases 5, 7, 8, 10, 11 and 12, is written with the same
                // cached String[] class.
                String _WL_return_value[] = ((RealmConfiguration)target).getGroupProfileNames();

                associateResponseData(request, response);
                try
                {
                    response.getMsgOutput().writeObject(_WL_return_value, stringArrayClass == null ?  (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }

                break;
            }


            case 6: // EJBObject.getHandle()Handle
            {
                // The handle is written with the javax.ejb.Handle class, looked up once and cached
                // in handleClass.
                Handle _WL_return_value = ((EJBObject)target).getHandle();

                associateResponseData(request, response);
                try
                {
                    response.getMsgOutput().writeObject(_WL_return_value, handleClass == null ?  (handleClass = classForName("javax.ejb.Handle")) : handleClass);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }

                break;
            }


            case 7: // getMisconfiguredGroups()String[]
            {
                String _WL_return_value[] = ((RealmConfiguration)target).getMisconfiguredGroups();

                associateResponseData(request, response);
                try
                {
                    response.getMsgOutput().writeObject(_WL_return_value, stringArrayClass == null ?  (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }

                break;
            }


            case 8: // getMisconfiguredUsers()String[]
            {
                String _WL_return_value[] = ((RealmConfiguration)target).getMisconfiguredUsers();

                associateResponseData(request, response);
                try
                {
                    response.getMsgOutput().writeObject(_WL_return_value, stringArrayClass == null ?  (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }

                break;
            }


            case 9: // EJBObject.getPrimaryKey()Object
            {
                // The primary key is typed as Object, so it is written with the most general
                // class, java.lang.Object.
                Object _WL_return_value = ((EJBObject)target).getPrimaryKey();

                associateResponseData(request, response);
                try
                {
                    response.getMsgOutput().writeObject(_WL_return_value, objectClass == null ?  (objectClass = classForName("java.lang.Object")) : objectClass);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }

                break;
            }


            case 10: // getRealmGroups()String[]
            {
                String _WL_return_value[] = ((RealmConfiguration)target).getRealmGroups();

                associateResponseData(request, response);
                try
                {
                    response.getMsgOutput().writeObject(_WL_return_value, stringArrayClass == null ?  (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }

                break;
            }


            case 11: // getRealmUsers()String[]
            {
                String _WL_return_value[] = ((RealmConfiguration)target).getRealmUsers();

                associateResponseData(request, response);
                try
                {
                    response.getMsgOutput().writeObject(_WL_return_value, stringArrayClass == null ?  (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }

                break;
            }


            case 12: // getUserProfileNames()String[]
            {
                String _WL_return_value[] = ((RealmConfiguration)target).getUserProfileNames();

                associateResponseData(request, response);
                try
                {
                    response.getMsgOutput().writeObject(_WL_return_value, stringArrayClass == null ?  (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }

                break;
            }


            case 13: // EJBObject.isIdentical(EJBObject)boolean
            {
                // Initialised to null, unlike the String[] cases, though both read-failure paths
                // throw before the value is used.
                EJBObject arg0 = null;
                try
                {
                    arg0 = (EJBObject)request.getMsgInput().readObject(ejbObjectClass == null ?  (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                }
                catch(java.lang.ClassNotFoundException e)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                }
                
                boolean _WL_return_value = ((EJBObject)target).isIdentical(arg0);

                // The boolean results of cases 13 and 14 are written as primitives through the
                // DataOutput view of the message output, so no Class lookup is needed for them.
                associateResponseData(request, response);
                try
                {
                    ((java.io.DataOutput) response.getMsgOutput()).writeBoolean(_WL_return_value);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }

                break;
            }


            case 14: // isManageableRealm()boolean
            {
                boolean _WL_return_value = ((RealmConfiguration)target).isManageableRealm();

                associateResponseData(request, response);
                try
                {
                    ((java.io.DataOutput) response.getMsgOutput()).writeBoolean(_WL_return_value);
                }
                catch(java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }

                break;
            }


            case 15: // EJBObject.remove()void
            {
                ((EJBObject)target).remove();

                // remove returns void, so the response is associated and nothing more is written.
                associateResponseData(request, response);

                break;
            }


            default:
                // The index is echoed in the message; for example, an index of 16 yields "Method
                // identifier [16] out of range".
                throw new java.rmi.UnmarshalException("Method identifier [" + methodIndex + "] out of range");
        }
        // Each case that completes returns the same response object that was passed in, now
        // carrying any return value written to it.
        return response;
    }

    /**
    * Loads the named class, turning a missing class into a NoClassDefFoundError
    */
    static Class classForName(String clsname)
    {
        try
        {
            // Class.forName resolves plain names such as java.lang.Object and also array names
            // such as the String[] form used above.
            return Class.forName(clsname);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            // A missing class becomes an Error that keeps only the original message, so the
            // IOException and ClassNotFoundException handlers around the lookups in invoke do not
            // catch it and it propagates out of invoke.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cached Class objects, null until first needed; each is filled by the conditional expression
     * at its read or write site and then reused by later calls.
     */
    private static Class objectClass;
    private static Class ejbHomeClass;
    private static Class handleClass;
    private static Class stringArrayClass;
    private static Class ejbObjectClass;


    /**
     * Skeleton method to dispatch method call to specified method on target object
     * @param methodIndex index of the method to invoke
     * @param args arguments to be passed to target method
     * @param target target object on which to invoke method
     * @return Object containing return value for successful invocation
     * @throws Exception method throws Exception if any exception results from invoking target method
     */
    public Object invoke(int methodIndex, Object args[], Object target)
        throws Exception
    {
        // This overload does no stream handling: arguments arrive already unpacked in args and
        // results are returned rather than written, so no Class lookups or marshalling exceptions
        // occur here.
        switch(methodIndex)
        {

            case 0: // cleanupMisconfiguredGroups()void
            {
                ((RealmConfiguration)target).cleanupMisconfiguredGroups();

                // Void operations return null.
                return null;
            }


            // args[0] must hold a String[] or null; any other type fails with a ClassCastException
            // at the cast before the target is called.
            case 1: // cleanupMisconfiguredGroups(String[])void
            {
                ((RealmConfiguration)target).cleanupMisconfiguredGroups((String[])args[0]);

                return null;
            }


            case 2: // cleanupMisconfiguredUsers()void
            {
                ((RealmConfiguration)target).cleanupMisconfiguredUsers();

                return null;
            }


            case 3: // cleanupMisconfiguredUsers(String[])void
            {
                ((RealmConfiguration)target).cleanupMisconfiguredUsers((String[])args[0]);

                return null;
            }


            case 4: // EJBObject.getEJBHome()EJBHome
            {
                return ((EJBObject)target).getEJBHome();
            }


            case 5: // getGroupProfileNames()String[]
            {
                return ((RealmConfiguration)target).getGroupProfileNames();
            }


            case 6: // EJBObject.getHandle()Handle
            {
                return ((EJBObject)target).getHandle();
            }


            case 7: // getMisconfiguredGroups()String[]
            {
                return ((RealmConfiguration)target).getMisconfiguredGroups();
            }


            case 8: // getMisconfiguredUsers()String[]
            {
                return ((RealmConfiguration)target).getMisconfiguredUsers();
            }


            case 9: // EJBObject.getPrimaryKey()Object
            {
                return ((EJBObject)target).getPrimaryKey();
            }


            case 10: // getRealmGroups()String[]
            {
                return ((RealmConfiguration)target).getRealmGroups();
            }


            case 11: // getRealmUsers()String[]
            {
                return ((RealmConfiguration)target).getRealmUsers();
            }


            case 12: // getUserProfileNames()String[]
            {
                return ((RealmConfiguration)target).getUserProfileNames();
            }


            case 13: // EJBObject.isIdentical(EJBObject)boolean
            {
                // The method returns Object, so the primitive boolean results of cases 13 and 14
                // are boxed with new Boolean; for example, isIdentical returning true yields a
                // Boolean holding true.
                return new Boolean(((EJBObject)target).isIdentical((EJBObject)args[0]));
            }


            case 14: // isManageableRealm()boolean
            {
                return new Boolean(((RealmConfiguration)target).isManageableRealm());
            }


            case 15: // EJBObject.remove()void
            {
                ((EJBObject)target).remove();

                return null;
            }


            default:
                // Reports unknown indices with the same exception and message as the wire
                // overload, so both dispatchers reject them the same way.
                throw new java.rmi.UnmarshalException("Method identifier [" + methodIndex + "] out of range");
        }
    }

}
