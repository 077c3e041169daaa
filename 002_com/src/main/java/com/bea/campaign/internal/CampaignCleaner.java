/*
 * Disposes of a campaign's dependent data by locating four services through the campaign service's
 * scenario service and asking each to drop what it holds for the campaign. getCampaignCleaner
 * picks the cleaner instance, caching one per class name, and cleanupCampaign runs the steps in a
 * fixed order, logging each failure without stopping the rest. Subclasses can override
 * getServiceLocator or any single cleanup step.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.CampaignService;
import com.bea.campaign.ScenarioService;
import com.bea.campaign.ServiceLocator;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceException;
import com.bea.p13n.placeholder.ContentException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Cleanup resource for campaign disposal. The built-in cleaner cleans up
 * scenario end states, ad buckets, ad counts and mail batches of a campaign.
 * A subclass can be used instead by passing its class name to getCampaignCleaner.
 */
public class CampaignCleaner {
	
	/**
	 * Shared across threads and keyed by cleaner class name; it also holds the default instance
	 * for names that could not be instantiated.
	 */
	private static final Map cleanerCache = Collections.synchronizedMap(new HashMap());
	
	public final static CampaignCleaner defaultInstance = new CampaignCleaner();
	
	/**
	 * Find an override for the CampaignCleaner object for the given
	 * class name or use the default cleaner if no custom cleaner
	 * exists _or_ a custom cleaner class cannot be found.
	 * @param clName the class name of the custom cleaner, may be null
	 * @return the CampaignCleaner for the given class name
	 */
	public static CampaignCleaner getCampaignCleaner(String clName) {
		if(clName == null){
			return defaultInstance;
		}
		// Two threads missing the cache together may each build a cleaner; the later put replaces
		// the earlier one.
		CampaignCleaner cleaner = (CampaignCleaner)cleanerCache.get(clName);
		if(cleaner != null){
			return cleaner;
		}
		
		try {
			// Any exception, such as an unknown class, no accessible no-argument constructor or a
			// class that is not a CampaignCleaner, falls back to the default.
			cleaner = (CampaignCleaner)Class.forName(clName).newInstance();
		} catch (Exception ex) {
		    cleaner = defaultInstance;
		}
		// The fallback is cached too, so a bad name is tried only once; for example a misspelled
		// name returns defaultInstance on every later call without another Class.forName.
		cleanerCache.put(clName, cleaner);
		return cleaner;
	}

	// cleaner methods

	public ServiceLocator getServiceLocator(CampaignService campaignService) 
			throws java.rmi.RemoteException, EJBException {
		// The scenario service doubles as the locator for every service this class looks up.
		return campaignService.getScenarioService();
	}
	
	/**
	 * Each service lookup caches its interface Class in a static field on first use.
	 */
	static Class scenarioServiceClass;
	public ScenarioService getScenarioService(CampaignService campaignService)
			throws java.rmi.RemoteException, EJBException {
		return (ScenarioService)getServiceLocator(campaignService).
		        locateService(
		                "ScenarioService", 
		                scenarioServiceClass == null ? (scenarioServiceClass=classForName("com.bea.campaign.ScenarioService")) : scenarioServiceClass
		        );
	}

	static Class adBucketServiceClass;
	public AdBucketService getAdBucketService(CampaignService campaignService)
			throws java.rmi.RemoteException, EJBException {
		return (AdBucketService)getServiceLocator(campaignService).
		        locateService(
		                "AdBucketService", 
		                adBucketServiceClass == null ? (adBucketServiceClass=classForName("com.bea.p13n.ad.AdBucketService")) : adBucketServiceClass	                
		            );
	}

	static Class adServiceClass;
	public AdService getAdService(CampaignService campaignService)
			throws java.rmi.RemoteException, EJBException {
		return (AdService)getServiceLocator(campaignService).
		        locateService(
		                "AdService", 
		                adServiceClass == null ? (adServiceClass=classForName("com.bea.p13n.ad.AdService")) : adServiceClass
		            );
	}


	static Class mailServiceClass;
	public MailService getMailService(CampaignService campaignService)
			throws java.rmi.RemoteException, EJBException {
		return (MailService)getServiceLocator(campaignService).
		        locateService(
		                "MailService", 
		                mailServiceClass == null ? (mailServiceClass=classForName("com.bea.p13n.mail.MailService")) : mailServiceClass);
	}
	
	public void cleanupCampaign(Connection con, CampaignService campaignService, Campaign campaign) throws SQLException, EJBException, java.rmi.RemoteException{
		// Each step has its own try so that, for example, a failing ad bucket cleanup is logged
		// under "ad buckets" while ad counts and mail are still cleaned.
		try {
			cleanupEndStates(con, campaignService, campaign);
		} catch (Exception ex) {
			CampaignLogger.invalidCleanup(campaign.getUniqueId(), "end states", ex);
		}
		try {
			cleanupAdBuckets(con, campaignService, campaign);
		} catch (Exception ex) {
			CampaignLogger.invalidCleanup(campaign.getUniqueId(), "ad buckets", ex);
		}	
		try {
			cleanupAdCounts(con, campaignService, campaign);
		} catch (Exception ex) {
			CampaignLogger.invalidCleanup(campaign.getUniqueId(), "ad counts", ex);
		}	
		try {
			cleanupEmail(con, campaignService, campaign);
		} catch (Exception ex) {
			CampaignLogger.invalidCleanup(campaign.getUniqueId(), "mail", ex);
		}
	}
	
	protected void cleanupEndStates(Connection con, CampaignService campaignService, Campaign campaign) throws EJBException, java.rmi.RemoteException {
		ScenarioService service = getScenarioService(campaignService);
		// A null service means nothing is cleaned for this step; the other steps behave the same
		// way.
		if(service == null){
			return;
		}
		service.clearEndStates(campaign);
	}

	protected void cleanupAdBuckets(Connection con, CampaignService campaignService, Campaign campaign) throws EJBException, java.rmi.RemoteException, ContentException {
		AdBucketService service = getAdBucketService(campaignService);
		if(service == null){
			return;
		}
		// Ad buckets, ad counts and mail batches are addressed by the campaign's unique id,
		// whereas end states are cleared with the whole Campaign.
		service.cleanupAdBucket(campaign.getUniqueId());
	}

	protected void cleanupAdCounts(Connection con, CampaignService campaignService, Campaign campaign) throws EJBException, RemoteException, ContentException {
		AdService service = getAdService(campaignService);
		if(service == null){
			return;
		}
		service.cleanupAdService(campaign.getUniqueId());
	}

	protected void cleanupEmail(Connection con, CampaignService campaignService, Campaign campaign) throws EJBException, RemoteException, MailServiceException {
		MailService service = getMailService(campaignService);
		if(service == null){
			return;
		}
		service.deleteBatch(campaign.getUniqueId());
	}

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the lookups above can resolve
     * classes inline without a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException _e) {
            throw new NoClassDefFoundError(_e.getMessage());
        }
    }

}
