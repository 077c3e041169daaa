/*
 * In-memory persistence manager that keeps a parsed Campaign for each stored repository item,
 * keyed by the item's uri. Each create, update, remove or clear first calls the superclass and
 * changes the campaign maps only when that returns Result.OK. campaigns holds every parsed
 * campaign, while activeCampaigns holds those with the active flag set and not shut down. Both
 * maps are changed under the campaigns map's monitor. Parse and processing failures are returned
 * as error Results with cause and corrective-action keys rather than thrown. When a campaign
 * becomes shut down through an update, or is removed while not shut down, cleanupCampaign runs the
 * configured CampaignCleaner.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.CampaignServiceHome;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.xml.sax.SAXException;

/**
 * Manages campaigns on a repository.
 *
 */
public class CampaignManager extends MemoryPersistenceManager
{
    private final static Debug debug = Debug.getInstance(CampaignManager.class);

    /**
     * A synchronized map whose own monitor also guards activeCampaigns; code that must change both
     * maps together holds that monitor.
     */
    private Map campaigns;                      // all campaigns by uri
    /**
     * A plain HashMap, so every access is wrapped in synchronized (campaigns).
     */
    private Map activeCampaigns;                // just those that are "active"
    private CampaignParser parser;              // parse campaign description docs
    private String campaignCleanerName = null;
    private DataSource dataSource;
    private CampaignServiceHome campaignServiceHome;

    /**
     * Longest uri accepted on create and update; zero or a negative value, such as the -1 the
     * shorter constructor passes, turns the check off.
     */
    private int maxLength;

    public CampaignManager(CampaignParser parser, String cleaner, DataSource dataSource, CampaignServiceHome campaignServiceHome, int maxLuri)
    {
        this.parser = parser;
        this.campaignCleanerName = cleaner;
        this.dataSource = dataSource;
        this.campaignServiceHome = campaignServiceHome;
        campaigns = Collections.synchronizedMap(new HashMap());
        activeCampaigns = new HashMap();
        maxLength = maxLuri;
    }

    public CampaignManager(CampaignParser parser, String cleaner, DataSource dataSource, CampaignServiceHome campaignServiceHome)
    {
        this(parser, cleaner, dataSource, campaignServiceHome, -1);
    }

    /**
     * Get the list of campaigns.
     * @return All Campaigns.
     */
    public List getCampaigns ()
    {
        // Returns a new list, so callers can change it without affecting the manager.
        return new ArrayList(campaigns.values());
    }

  /**
   * Get the list of all active campaigns.
   * @return List of Campaigns that have active=true and shutdown=false
   */
    public List getActiveCampaigns()
    {
        synchronized (campaigns)
        {
            return new ArrayList(activeCampaigns.values());
        }
    }

  /**
   * Get the list of all campaign ids.
   */
    public List getCampaignIds()
    {
        return new ArrayList(campaigns.keySet());
    }

    /**
     * Remove a campaign from the active campaigns.
     */
    public void removeFromActiveCampaigns(Campaign c)
    {
        synchronized (campaigns)
        {
            activeCampaigns.remove(c.getUniqueId());
        }
    }

    /**
     * Get the list of all active campaign ids.
     */
    public List getActiveCampaignIds()
    {
        synchronized (campaigns)
        {
            return new ArrayList(activeCampaigns.keySet());
        }
    }

  /**
   * Get a specific campaign.
   */
    public Campaign getCampaign(String campaignId)
    {
        return (Campaign) campaigns.get(campaignId);
    }

    /**
     * Get a specific active campaign.
     */
    public Campaign getActiveCampaign(String campaignId)
    {
        synchronized (campaigns)
        {
            return (Campaign) activeCampaigns.get(campaignId);
        }
    }

  /**
   * Reset a campaign and re-evaluate whether it is active.
   */
    public void resetCampaign(String uri)
    {
        synchronized (campaigns)
        {
            Campaign c = getCampaign(uri);
            if (c == null)
                return;

            // Re-enters the campaigns monitor already held; the lock is reentrant.
            removeFromActiveCampaigns(c);

            // Campaigns of other Campaign types are not reset but are still re-evaluated below.
            if (c instanceof CampaignImpl)
                ((CampaignImpl) c).reset();

            // Example: a campaign dropped by removeFromActiveCampaigns that is still flagged
            // active and not shut down is put back into the active map here.
            if (canBeActive(c))
                activeCampaigns.put(uri, c);
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // PersistenceManager
    //
    ////////////////////////////////////////////////////////////////////////////

    ///////
    // create
    ///////

    public Result createDataItem(DataRepository repo, DataItem item)
            throws PersistenceException, DuplicateDataItemException
    {
        String uri = item.getUri();
        // Example: with maxLength 50, a 60-character uri returns an error Result and nothing is
        // stored.
        if (maxLength > 0 && uri.length() > maxLength)
        {
            return DataRepositoryFactory.createResultError
                    ("campaign.uri.length", "campaign.rename", (Exception) null);
        }

        if (debug.ON)
            debug.out("[" + uri + "] calling super.createDataItem");
        // The item is stored first; only an OK store is parsed and added to the maps.
        Result result = super.createDataItem(repo, item);
        if (result == Result.OK)
        {
            try
            {
                if (debug.ON)
                    debug.out("[" + uri + "] Parsing data item...");
                Campaign info = getCampaign(item);

                synchronized (campaigns)
                {
                    campaigns.put(uri, info);
                    if (canBeActive(info))
                        activeCampaigns.put(uri, info);
                }
            }
            catch (Exception ex)
            {
                debug.out("[" + uri + "] Error:", ex);
                // Rolls back the store so the repository does not keep an item with no campaign.
                // It calls the superclass directly, because this class's removeDataItem would not
                // find the uri in the map and would throw.
                super.removeDataItem(repo, item);

                String cause = "campaign.internal.error";
                String corrective = "corrective.action.refresh.sync";
                // Parser failures point the user at editing the campaign; anything else suggests a
                // refresh or sync.
                if (ex instanceof SAXException || ex instanceof IllegalArgumentException)
                {
                    cause = "campaign.parse.error";
                    corrective = "campaign.edit";
                }
                result = DataRepositoryFactory.createResultError(cause, corrective, ex);
            }
        }

        return result;
    }

    ///////
    // post
    ///////

    public Result updateDataItem (DataRepository repo, DataItem item)
	    throws PersistenceException, DataItemNotFoundException
    {
        String uri = item.getUri();
        if (maxLength > 0 && uri.length() > maxLength)
        {
            return DataRepositoryFactory.createResultError
                    ("campaign.uri.length", "campaign.rename", (Exception) null);
        }

        if (debug.ON)
            debug.out("[" + uri + "] Parsing data item...");
        Campaign parsed;
        try
        {
            // Unlike create, the document is parsed before storing, so a bad document leaves both
            // the stored item and the maps unchanged.
            parsed = getCampaign(item);
        }
        catch (Exception ex)
        {
            debug.out("[" + uri + "] Error:", ex);
            String cause = "campaign.internal.error";
            String corrective = "corrective.action.refresh.sync";
            if (ex instanceof SAXException || ex instanceof IllegalArgumentException)
            {
                cause = "campaign.parse.error";
                corrective = "campaign.edit";
            }
            return DataRepositoryFactory.createResultError(cause, corrective, ex);
        }

        if (debug.ON)
            debug.out("[" + uri + "] calling super.updateDataItem");
        Result result = super.updateDataItem(repo, item);
        if (result == Result.OK)
        {
            try
            {
                synchronized (campaigns)
                {
                    Campaign old = (Campaign) campaigns.get(uri);
                    // Thrown, and rethrown below, even though the superclass update has already
                    // succeeded.
                    if (old == null)
                        throw new DataItemNotFoundException(repo, item);
                    
                    Campaign info = parsed;
                    
                    // Cleanup runs only on the change to shut down, so updating a campaign that
                    // was already shut down does not clean it up again. It runs while the monitor
                    // is held.
                    if (info.isShutdown() && !old.isShutdown())
                    {
                        // the campaign has just been shut down, so clean it up
                        cleanupCampaign(info);
                    }

                    campaigns.put(uri, info);
                    // Removed and then re-added only if still eligible, so a campaign that became
                    // inactive or shut down leaves the active set.
                    activeCampaigns.remove(uri);
                    if (canBeActive(info))
                    {
                        activeCampaigns.put(uri, info);
                    }
                }
            }
            catch (DataItemNotFoundException ex)
            {
                // Rethrown here so the general handler below does not turn it into an error
                // Result.
                throw ex;
            }
            catch (Exception ex)
            {
                debug.out("[" + uri + "] Error:", ex);

                String cause = "campaign.internal.error";
                String corrective = "corrective.action.refresh.sync";
                if (ex instanceof SAXException || ex instanceof IllegalArgumentException)
                {
                    cause = "campaign.parse.error";
                    corrective = "campaign.edit";
                }
                result = DataRepositoryFactory.createResultError(cause, corrective, ex);
            }
        }

        return result;
    }

    ///////
    // delete
    ///////

    public Result removeDataItem(DataRepository repo, DataItem item)
            throws PersistenceException, DataItemNotFoundException
    {
        String uri = item.getUri();
        if (debug.ON)
            debug.out("[" + uri + "] calling super.updateDataItem");
        Result result = super.removeDataItem(repo, item);
        if (result == Result.OK)
        {
            try
            {
                synchronized (campaigns)
                {
                    if (debug.ON)
                        debug.out("[" + uri + "] Getting data item...");
                    Campaign info = (Campaign) campaigns.get(uri);

                    if (info == null)
                        throw new DataItemNotFoundException(repo, item);

                    // Cleanup runs only for a campaign that is not already shut down; one shut
                    // down through updateDataItem was cleaned up at that change.
                    if (!info.isShutdown())
                    {
                        cleanupCampaign(info);
                    }

                    campaigns.remove(uri);

                    activeCampaigns.remove(uri);
                }
            }
            catch (DataItemNotFoundException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                debug.out("[" + uri + "] Error:", ex);
                String cause = "campaign.internal.error";
                String corrective = "corrective.action.refresh.sync";
                // No parse-error category here, because removal does not parse.
                result = DataRepositoryFactory.createResultError(cause, corrective, ex);
            }
        }

        return result;
    }

    ///////
    // clear
    ///////

    public Result clear(DataRepository repo)
            throws PersistenceException
    {
        if (debug.ON)
            debug.out("calling super.clear");
        Result result = super.clear(repo);
        if (result == Result.OK)
        {
            try
            {
                synchronized (campaigns)
                {
                    // Both maps are emptied together; no campaign is cleaned up on clear.
                    campaigns.clear();
                    activeCampaigns.clear();
                }
            }
            catch (Exception ex)
            {
                String cause = "campaign.internal.error";
                String corrective = "corrective.action.refresh.sync";
                result = DataRepositoryFactory.createResultError(cause, corrective, ex);
            }
        }

        return result;
    }

    ///////
    // Helper methods
    ///////

    protected Campaign getCampaign(DataItem item)
            throws SAXException, IOException, IllegalArgumentException
    {
        // The item's text is parsed as the campaign document. For CampaignImpl the uri replaces
        // the parsed id, so the map key and getUniqueId agree.
        Campaign info = parser.parse(item.getData().toString());
        if (info instanceof CampaignImpl) {
            ((CampaignImpl) info).setUniqueId(item.getUri());
        }
        return info;
    }

    protected boolean canBeActive(Campaign info)
    {
        // Both conditions are needed: the active flag set and the campaign not shut down.
        return (info.getActiveFlag() && !info.isShutdown());
    }    

    protected void cleanupCampaign(Campaign campaign)
    {
        if (debug.ON)
            debug.out("Cleaning up campaign '" + campaign.getUniqueId() + "'");
        // The cleaner is picked by the name given to the constructor, and each cleanup creates a
        // new CampaignService from the home.
        CampaignCleaner cleaner = CampaignCleaner.getCampaignCleaner(campaignCleanerName);
        Connection con = null;
        try
        {
            con = JdbcHelper.getConnection(dataSource, -1, -1L);
            cleaner.cleanupCampaign(
               con,
               campaignServiceHome.create(),
               campaign
            );
        }
        catch (Exception ex)
        {
            // Failures are logged, not thrown, so the update or removal that triggered cleanup
            // still completes; the finally block closes the connection even after this return.
            CampaignLogger.cleanupFailed(campaign.getUniqueId(), ex);
            return;
        }
        finally
        {
            JdbcHelper.close(con);
        }
    }
}
