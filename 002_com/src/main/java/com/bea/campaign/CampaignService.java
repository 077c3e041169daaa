package com.bea.campaign;

import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdStatus;
import com.bea.p13n.events.Event;
import com.bea.p13n.mail.MailService;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

/**
 * Remote EJB interface: every call may fail with RemoteException or EJBException and should not be
 * made in tight loops.
 */
public interface CampaignService extends EJBObject, AdStatus {

    /**
     * Handle an Event.
     *
     * @param event the <code>Event</code> to be handled
     */
    void handleEvent(Event event) throws RemoteException, EJBException;

    /**
     * Is the campaign active ?
     *
     * @param uniqueId the unique Id of the campaign in question.
     * @return true if the campaign is active, otherwise
     * it is inactive shutdown or finished.
     */
    boolean isActive(String uniqueId) throws RemoteException, EJBException;

    /**
     * Retrieve the campaigns that are currently deployed.
     * This does not take into consideration whether the
     * campaigns are active.
     *
     * @return a <code>Collection</code> of <code>Campaign</code>
     * objects.
     */
    Collection getDeployedCampaigns() throws RemoteException, EJBException;

    /**
     * Retrieve the active campaigns.
     *
     * @return a <code>Collection</code> of <code>Campaign</code>
     * objects.
     */
    Collection getActiveCampaigns() throws RemoteException, EJBException;

    /**
     * Retrieve the specified campaign.
     *
     * @param id the unique Id of the desired campaign
     * @return the desired campaign. Null if the campaign is not found.
     */
    Campaign getCampaign(String id) throws RemoteException, EJBException;

    /**
     * Clear all of the end states for the specified campaign.
     * This does not remove the campaign from the running
     * campaigns.
     *
     * @param campaignId the unique Id of the campaign to update.
     */
    void clearEndStates(String campaignId) throws RemoteException, EJBException;

    /**
     * Reset the campaign to its initial state.
     * This clears the ad information and timers for the campaign.
     * <font color="red"><b>Warning</b> </font> this method should not
     * be called while the campaign is still active. This could lead to
     * an unstable state for this class.
     *
     * @param id the unique Id of the campaign to reset.
     */
    void resetCampaign(String id) throws RemoteException, EJBException;

    /**
     * Retrieve the ScenarioService. This is purely added for
     * convenience. It helps prevent the need for a separate
     * remote call to retrieve a scenario service.
     *
     * @return the <code>ScenarioService</code>
     */
    ScenarioService getScenarioService() throws RemoteException, EJBException;

    /**
     * Retrieve the AdService. This is purely added for
     * convenience. It helps prevent the need for a separate
     * remote call to retrieve an ad service.
     *
     * @return the <code>AdService</code>
     */
    AdService getAdService() throws RemoteException, EJBException;

    /**
     * Retrieve the AdBucketService. This is purely added for
     * convenience. It helps prevent the need for a separate
     * remote call to retrieve an ad bucket service.
     *
     * @return the <code>AdBucketService</code>
     */
    AdBucketService getAdBucketService() throws RemoteException, EJBException;
    
    /**
     * Retrieve the MailService. This is purely added for
     * convenience. It helps prevent the need for a separate
     * remote call to retrieve a mail service.
     *
     * @return the MailService
     */
    MailService getMailService() throws RemoteException, EJBException;
}
