/*
 * Home object for the action session bean: it hands the container the remote-object class in its
 * constructor, creates ActionService instances through the ejbCreate descriptor and routes both
 * remove forms to their matching descriptors, while the remote object reads the createAction and
 * remove descriptors from here.
 */
package com.bea.campaign.action.internal;

import com.bea.campaign.action.ActionService;
import com.bea.campaign.action.ActionServiceHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class ActionServiceBean_21li81_HomeImpl
    extends StatelessEJBHome
    implements ActionServiceHome, PlatformConstants
{

    public MethodDescriptor md_eo_createAction_com_bea_campaign_action_ActionDef;
    public MethodDescriptor md_ejbCreate;
    private static Method mth_ejbCreate;
    private static Method mth_postejbCreate;
    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;

    /**
     * These Class fields are filled on first use and reused afterwards.
     */
    static Class actionServiceBeanClass;

    static Class actionServiceBeanEOImplClass;

    static {
        try {
            // Looking up ejbCreate when the class loads makes a bean class without that method
            // fail at once, as an AssertionError, instead of at the first create.
            mth_ejbCreate = (actionServiceBeanClass == null
                ? (actionServiceBeanClass = classForName("com.bea.campaign.action.internal.ActionServiceBean")) 
                : actionServiceBeanClass).getMethod("ejbCreate",null);
        } catch (Exception _e) {
            throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
        }
    }

    /**
     * The remote-object class is resolved once, cached in a static field and then passed to the
     * superclass.
     */
    public ActionServiceBean_21li81_HomeImpl() { super(actionServiceBeanEOImplClass == null ? (actionServiceBeanEOImplClass = classForName("com.bea.campaign.action.internal.ActionServiceBean_21li81_EOImpl")) : actionServiceBeanEOImplClass); 
     }

    public ActionService create() throws CreateException, RemoteException {
        try { 
            return (ActionService) super.create(md_ejbCreate);
        } catch (Exception _e) {
            if (_e instanceof RemoteException) throw (RemoteException) _e;
            if (_e instanceof CreateException) throw (CreateException) _e;
            
            // Other exceptions become a CreateException carrying only their toString text.
            throw new CreateException("Error while creating bean: " + _e.toString());
        }
    }

    public void remove(Object arg) throws RemoteException, RemoveException { super.remove(md_ejbRemove_O,arg); }

    public void remove(Handle arg) throws RemoteException, RemoveException { super.remove(md_ejbRemove_javax_ejb_Handle,arg); }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called
     * inside the static block and the constructor's super call.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException _e) {
            throw new NoClassDefFoundError(_e.getMessage());
        }
    }

} // home class
