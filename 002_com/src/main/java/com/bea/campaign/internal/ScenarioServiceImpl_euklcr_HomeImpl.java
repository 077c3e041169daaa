package com.bea.campaign.internal;

import com.bea.campaign.ScenarioService;
import com.bea.campaign.ScenarioServiceHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

/**
 * Home of the stateless ScenarioService bean. This class never sets the public MethodDescriptor
 * fields; create and remove only pass them to the superclass.
 */
public final class ScenarioServiceImpl_euklcr_HomeImpl extends StatelessEJBHome implements ScenarioServiceHome, PlatformConstants {
    public MethodDescriptor md_eo_getScenario_S;
    public MethodDescriptor md_eo_getDeployedScenarios;
    public MethodDescriptor md_eo_locateService_SClass;
    public MethodDescriptor md_eo_getUserEndStates_Scom_bea_campaign_ScenarioContainerjava_util_Collection;
    public MethodDescriptor md_eo_getRulesManager;
    public MethodDescriptor md_eo_getActiveScenarios;
    public MethodDescriptor md_eo_clearEndStates_S;
    public MethodDescriptor md_eo_setUserEndState_Scom_bea_campaign_ScenarioContainerS;
    public MethodDescriptor md_eo_clearEndStates_com_bea_campaign_ScenarioContainer;
    public MethodDescriptor md_eo_handleEvent_java_util_Mapcom_bea_p13n_events_Event;
    public MethodDescriptor md_eo_handleEvent_com_bea_campaign_ScenarioContainercom_bea_p13n_events_Eventjava_util_Collection;
    public MethodDescriptor md_ejbCreate;
    /**
     * Set once, by the static initializer, to ScenarioServiceImpl's public no-argument ejbCreate.
     */
    private static Method mth_ejbCreate;
    private static Method mth_postejbCreate;
    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;
    static Class scenarioServiceImplClass;
    static Class eoImplClass;

    static {
        // The static initializer fails class loading outright if ScenarioServiceImpl lacks a
        // public no-argument ejbCreate.
        try {
            // Bean classes are resolved lazily by name and cached in the static fields.
            mth_ejbCreate = (scenarioServiceImplClass ==
                null)
                    ? (scenarioServiceImplClass =
                loadClass("com.bea.campaign.internal.ScenarioServiceImpl")).getMethod("ejbCreate",new Class[] {})
                    : scenarioServiceImplClass.getMethod("ejbCreate",new Class[] {});
        } catch (Exception e) {
            // Any lookup failure, including a missing class, is reported as an AssertionError that
            // points at stale classes on the classpath.
            throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
        }
    }

    /**
     * The home passes the remote object class to its superclass. That class is loaded once by name
     * and cached in eoImplClass.
     */
    public ScenarioServiceImpl_euklcr_HomeImpl() {
        super((eoImplClass == null)
                ? (eoImplClass =
        loadClass("com.bea.campaign.internal.ScenarioServiceImpl_euklcr_EOImpl"))
                : eoImplClass);
    }

    /**
     * RemoteException and CreateException pass through unchanged. Any other exception becomes a
     * CreateException holding only the original's toString, so its stack trace is lost.
     */
    public ScenarioService create() throws CreateException, RemoteException {
        try {
            // The descriptor tells the superclass which bean method the create maps to.
            return (ScenarioService) super.create(md_ejbCreate);
        } catch (Exception e) {
            if (e instanceof RemoteException)
                throw (RemoteException) e;
            else if (e instanceof CreateException)
                throw (CreateException) e;
            else
                throw new CreateException("Error while creating bean: " +
                    e.toString());
        }
    }

    public void remove(Object primaryKey) throws RemoteException, RemoveException {
        // Removal by primary key and removal by handle each use their own descriptor.
        super.remove(md_ejbRemove_O, primaryKey);
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }

    /**
     * The checked ClassNotFoundException becomes a NoClassDefFoundError. This lets callers such as
     * the constructor and the static initializer use loadClass without handling a checked
     * exception.
     */
    static Class loadClass(String clsName) {
        try {
            // Class.forName uses the class loader of this class to resolve the name.
            Class cls = Class.forName(clsName);
            return cls;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
