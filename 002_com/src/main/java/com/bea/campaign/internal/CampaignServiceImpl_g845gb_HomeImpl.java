/*
 * Acts as the home for the campaign service EJB, creating and removing instances through the
 * stateless home base class and holding the per-method descriptors that
 * CampaignServiceImpl_g845gb_EOImpl reads on every call. Class objects are loaded by name and
 * cached in static fields, and the ejbCreate method is looked up once when the class is
 * initialized.
 */
package com.bea.campaign.internal;

import com.bea.campaign.CampaignService;
import com.bea.campaign.CampaignServiceHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;
import weblogic.utils.PlatformConstants;

public final class CampaignServiceImpl_g845gb_HomeImpl extends StatelessEJBHome implements CampaignServiceHome, PlatformConstants {
    /**
     * Public so the EJB object can read the descriptor for each business method directly from its
     * home.
     */
    public MethodDescriptor md_eo_resetCampaign_S;
    public MethodDescriptor md_eo_handleEvent_com_bea_p13n_events_Event;
    public MethodDescriptor md_eo_getCampaign_S;
    public MethodDescriptor md_eo_clearEndStates_S;
    public MethodDescriptor md_eo_getScenarioService;
    public MethodDescriptor md_eo_getAdBucketService;
    public MethodDescriptor md_eo_getMailService;
    public MethodDescriptor md_eo_getDeployedCampaigns;
    public MethodDescriptor md_eo_getAdService;
    public MethodDescriptor md_eo_isActive_S;
    public MethodDescriptor md_eo_getActiveCampaigns;
    public MethodDescriptor md_ejbCreate;
    private static Method mth_ejbCreate;
    private static Method mth_postejbCreate;
    public MethodDescriptor md_eo_remove;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;
    /**
     * Static caches filled on first use by loadClass and reused afterwards.
     */
    static Class campaignServiceImplClass;
    static Class eoImplClass;

    static {
        // Any Exception from the reflective lookup, such as a missing ejbCreate, becomes an
        // AssertionError; a NoClassDefFoundError from loadClass is an Error and is not caught
        // here.
        try {
            // Bean classes are resolved lazily by name and cached in the static fields.
            mth_ejbCreate = (campaignServiceImplClass ==
                null)
                    ? (campaignServiceImplClass =
                loadClass("com.bea.campaign.internal.CampaignServiceImpl")).getMethod("ejbCreate",new Class[] {})
                    : campaignServiceImplClass.getMethod("ejbCreate",new Class[] {});
        } catch (Exception e) {
            throw new weblogic.utils.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc");
        }
    }

    public CampaignServiceImpl_g845gb_HomeImpl() {
        // The base home is constructed with the EJB object class, loaded by name on first
        // construction.
        super((eoImplClass == null)
                ? (eoImplClass =
        loadClass("com.bea.campaign.internal.CampaignServiceImpl_g845gb_EOImpl"))
                : eoImplClass);
    }

    public CampaignService create() throws CreateException, RemoteException {
        try {
            return (CampaignService) super.create(md_ejbCreate);
        } catch (Exception e) {
            // Exceptions other than RemoteException and CreateException are reported as a
            // CreateException carrying only the original exception's toString text, not its stack
            // trace.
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
        super.remove(md_ejbRemove_O, primaryKey);
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }

    /**
     * Turns a missing class into NoClassDefFoundError with the same message, so callers need no
     * checked-exception handling.
     */
    static Class loadClass(String clsName) {
        try {
            Class cls = Class.forName(clsName);
            return cls;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
