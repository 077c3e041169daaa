package com.bea.p13n.events.internal;

import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;

import java.lang.reflect.Method;

import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.utils.PlatformConstants;

/**
 * Home for the stateless event service; creates and removes remote objects through the container
 * base class.
 */
public final class EventServiceBean_kh7q5h_HomeImpl
    extends weblogic.ejb20.internal.StatelessEJBHome
    implements EventServiceHome, PlatformConstants
{
    /**
     * null argument constructor
     */
    public EventServiceBean_kh7q5h_HomeImpl()
    {
        // The object class is loaded lazily and cached in a static field on first home
        // construction.
        super(eventServiceBeanEOImplClass == null ? (eventServiceBeanEOImplClass =
            classForName("com.bea.p13n.events.internal.EventServiceBean_kh7q5h_EOImpl")) : eventServiceBeanEOImplClass);
    }

    // Home methods


    /**
     * Removes an EJB object for this home interface.
     * @param primaryKey the EJB object's primary key
     */
    public void remove(Object primaryKey )
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        super.remove(md_ejbRemove_O, primaryKey);
    }

    /**
     * Removes an EJB object for this home interface.
     * @param sessionKey the EJB object's handle
     */
    public void remove(Handle sessionKey )
        throws java.rmi.RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_javax_ejb_Handle, sessionKey);
    }

    public EventService create ()
         throws javax.ejb.CreateException, java.rmi.RemoteException
     {
         try {
            return (EventService) super.create(md_ejbCreate);
         } catch( Exception ce) {
              // RemoteException and CreateException keep their type; any other failure becomes a
              // CreateException with its text.
              if(ce instanceof java.rmi.RemoteException) {
                  throw (java.rmi.RemoteException) ce;
              }
              if(ce instanceof javax.ejb.CreateException) {
                  throw (javax.ejb.CreateException) ce;
              } else {
                  throw new javax.ejb.CreateException("Error while creating bean: "+ce.toString());
              }
         }
     }

    /**
     * Descriptor for dispatchEvent
     * EJB objects use this descriptor to make method calls
     * to dispatchEvent
     */
    public MethodDescriptor md_eo_dispatchEvent_com_bea_p13n_events_Event;

    /**
     * Descriptor for ejbCreate
     * EJB and home classes use this descriptor to make method calls
     * to ejbCreate
     */
    public  MethodDescriptor md_ejbCreate;

    private static Method        ejbCreateMethod;

    private static Method        postEjbCreateMethod;

    /**
     * Descriptor for remove()
     * EJB objects use this descriptor to make EJBObject.remove calls
     */
    public MethodDescriptor md_eo_remove;

    /**
     * Descriptor for remove( javax.ejb.Handle )
     */
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;

    /**
     * Descriptor for remove( java.lang.Object )
     */
    public MethodDescriptor md_ejbRemove_O;

    static Class eventServiceBeanClass;
    static Class eventServiceBeanEOImplClass;

    /**
     * Fails class loading if EventServiceBean has no public no-argument ejbCreate.
     */
    static
    {
        try
        {
            ejbCreateMethod = (eventServiceBeanClass == null ? (eventServiceBeanClass =
                                classForName("com.bea.p13n.events.internal.EventServiceBean")) : eventServiceBeanClass).getMethod(
                                "ejbCreate", null);
        }
        catch (Exception e)
        {
            throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error usable in static
     * initialisers and constructors.
     */
    static final Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
