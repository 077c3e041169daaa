/*
 * A session bean that passes incoming events on to the scenario service for the campaigns that are
 * currently running. ejbCreate builds one CampaignManager, held in a static field and so shared by
 * all instances, under a lock on the class object, and registers it as a data repository. All
 * other methods read campaigns through that shared manager, so they depend on ejbCreate having
 * succeeded first. handleEvent picks candidate campaigns and filters them with isActive, which
 * checks the flags, then the dates, then the goals. It sends the result to the ScenarioService in
 * a single call, as a map from each campaign to a copy of its scenario ids. The getter methods
 * look up JNDI homes and create other service beans.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.CampaignProduct;
import com.bea.campaign.CampaignService;
import com.bea.campaign.CampaignServiceHome;
import com.bea.campaign.Goal;
import com.bea.campaign.ScenarioHelper;
import com.bea.campaign.ScenarioService;
import com.bea.campaign.ScenarioServiceHome;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.campaign.mbeans.CampaignServiceMBean;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdBucketServiceHome;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdServiceHome;
import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;
import com.bea.p13n.events.Event;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceHome;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.management.InstanceNotFoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class CampaignServiceImpl implements SessionBean
{
  /**
   * Default interval between goal rechecks in milliseconds (300000 ms, five minutes);
   * haveGoalsBeenMet uses it when no configuration MBean was found.
   */
  public static final long DEF_GOAL_CHECK_TIME = 300000;

  /**
   * The Debug instance is keyed to this class, which is loaded through the same lazily filled
   * class cache that the lookup methods use.
   */
  private final static Debug debug = Debug.getInstance(CampaignServiceImpl.campaignServiceImplClass == null ? (CampaignServiceImpl.campaignServiceImplClass = classForName("com.bea.campaign.internal.CampaignServiceImpl")) : CampaignServiceImpl.campaignServiceImplClass);

  /**
   * Configuration read in ejbCreate; it stays null when the MBean lookup fails, and the code then
   * falls back to a maximum URI length of 254 and to DEF_GOAL_CHECK_TIME.
   */
  private static CampaignServiceMBean mbean;
  /**
   * Shared by every instance and assigned only inside ejbCreate; once it is non-null, later
   * ejbCreate calls skip the whole initialization block.
   */
  private static CampaignManager persistenceManager = null;

  /**
   * Needed by ejbCreate to get this bean's home and by haveGoalsBeenMet to hand goals this bean's
   * EJB object, so setSessionContext must run before either of them.
   */
  private SessionContext sessionContext = null;

  public CampaignServiceImpl()
  {
    // The license is checked on every instance construction, not only on the first.
    LicenseHelper.getInstance().checkLicense(CampaignProduct.CORE);
  }

  //---------------- SessionBean interface methods --------

  public void ejbActivate()
  {
  }

  public void ejbRemove()
  {
  }

  public void ejbPassivate()
  {
  }

  public void setSessionContext(SessionContext ctx)
  {
    sessionContext = ctx;
  }

  public void ejbCreate() throws CreateException
  {
    // The null check sits inside this lock so that concurrent ejbCreate calls on different
    // instances build the manager and register the repository only once.
    synchronized (campaignServiceImplClass == null ? (campaignServiceImplClass = classForName("com.bea.campaign.internal.CampaignServiceImpl")) : campaignServiceImplClass)
    {
      if (persistenceManager == null)
      {
        try
        {
          // A missing configuration is not fatal; it is logged and the defaults are used instead.
          mbean = (CampaignServiceMBean)ApplicationHelper.getServiceConfigurationMBean("CampaignService");
        }
        catch (InstanceNotFoundException ex)
        {
          debug.out("Unable to find CampaignService configuration..using defaults:", ex);
          mbean = null;
        }

        // Validation stays on unless the env entry says otherwise; a String value goes through
        // Boolean.valueOf, so anything but "true" (in any case) turns it off, while an absent
        // entry, a naming failure or another type keeps it on.
        boolean validate = true;
        // Get the value of the XML validation flag.
        try
        {
          Object o = JndiHelper.getContext().lookup("java:comp/env/ValidatingParser");
          if (o != null && o instanceof Boolean)
          {
            validate = ((Boolean)o).booleanValue();
          }
          else if (o != null && o instanceof String)
          {
            validate = (Boolean.valueOf((String)o)).booleanValue();
          }
        }
        catch (NamingException ignore)
        {
        }

        // Optional: any exception, including a value that is not a String, leaves the cleaner name
        // null.
        String cleanerName = null;

        try
        {
          cleanerName = (String)JndiHelper.getContext().lookup("java:comp/env/CampaignCleanerName");
        }
        catch (Exception ignore)
        {
        }

        DataSource dataSource = null;
        CampaignServiceHome home;

        try
        {
          // The data source is required; each failure becomes a CreateException with its own
          // message, and because persistenceManager has not been set yet, the next ejbCreate tries
          // again.
          dataSource = (DataSource)JndiHelper.lookupNarrow("java:comp/env/jdbc/commercePool",
                  dataSourceClass == null ? (dataSourceClass = classForName("javax.sql.DataSource")) : dataSourceClass);
        }
        catch (NameNotFoundException ex)
        {
          throw new CreateException("Missing java:comp/env/jdbc/commercePool in deployment descriptor");
        }
        catch (NamingException ex)
        {
          throw new CreateException("Failed to find java:comp/env/jdbc/commercePool: " + ex.toString());
        }
        catch (ClassCastException ex)
        {
          throw new CreateException("Non-DataSource found at java:comp/env/jdbc/commercePool");
        }

        try
        {
          // The bean's own home is handed to the manager.
          home = (CampaignServiceHome)((EJBContext)sessionContext).getEJBHome();
        }
        catch (Exception ex)
        {
          throw new CreateException("Failed to get CampaignServiceHome from EJBContext: " + ex.toString());
        }

        try
        {
          debug.out("Creating " + (validate ? "" : "non-") + "validating PersistenceManager");

          CampaignParser parser = new CampaignParser(validate);
          // The manager is built before the repository, because the repository environment below
          // carries it as PERSISTENT_STORE_INSTANCE.
          persistenceManager = new CampaignManager(parser, cleanerName, dataSource, home,
                  mbean != null ? mbean.getMaxURILength() : 254);

          // The environment describes a service data repository backed by the manager, limited by
          // SCHEMA_URI_FILTER to URIs matching the campaign schema pattern; it is then added to
          // the master repository's notified repositories.
          HashMap env = new HashMap();
          env.put("DATA_REPOSITORY_TYPE", "SERVICE_DATA_REPOSITORY");
          final Version ver = CommonFactory.createVersion("CMWL 1.2", 1, 2, 0);
          Metadata md = CommonFactory.createMetadata("Campaign Data Repository",
                  "Data Repository for campaigns", "BEA Systems", ver);
          env.put("METADATA", md);
          env.put("PERSISTENT_STORE_INSTANCE", (Object)persistenceManager);
          env.put("SCHEMA_URI_FILTER", "http://www.bea.com/servers/campaign/xsd/campaign/.*");

          debug.out("Creating data repository with ", env);
          DataRepository dr = DataRepositoryFactory.createDataRepository(env);
          DataRepositoryFactory.getMasterDataRepository().addNotifiedDataRepository(dr, true);

          debug.out("Done creating data sync repository");
        }
        catch (Exception ex)
        {
          // Any failure while building the parser, manager or repository is logged and turned into
          // a CreateException.
          debug.out("Unable to create campaign data repository:", ex);
          throw new CreateException("Unable to create campaign data repository: " + ex.toString());
        }
      }
    }
  }

  //---------------- CampaignService interface methods --------
  public void handleEvent(Event event) throws EJBException
  {
    // Events with no user id are dropped, with only a debug message.
    String userId = ScenarioHelper.getUserId(event);
    if (userId == null)
    {
      debug.out("failed to find userId in event..ignoring");
      return;
    }

    Collection campaignList = null;
    // An event naming a campaign is checked against that one active campaign alone; otherwise
    // every active campaign is a candidate.
    String campaignId = ScenarioHelper.getCampaignId(event);
    // If no campaignId was found in the event,
    // then we get all active campaigns instead.
    if (campaignId == null)
    {
      campaignList = persistenceManager.getActiveCampaigns();
    }
    else
    {
      // Holds at most one entry; an unknown or inactive id leaves it empty, and the method then
      // returns below.
      campaignList = new ArrayList(1);
      Campaign c = persistenceManager.getActiveCampaign(campaignId);
      if (c != null)
      {
        campaignList.add(c);
      }
    }

    if (campaignList.size() <= 0)
    {
      // No campaigns to process for this event.
      return;
    }

    // Collect only the active campaigns, each mapped to its scenario ids,
    // and pass them on to the ScenarioService.
    Iterator campaigns = campaignList.iterator();
    Campaign campaign = null;
    ScenarioService scenarioService = null;
    Collection scenarioIdList = null;
    // Keys are Campaign objects and values are the copied scenario-id lists; this is the only data
    // handed to the ScenarioService.
    Map scenarioIdMap = new HashMap();

    while (campaigns.hasNext())
    {
      campaign = (Campaign)campaigns.next();
      if (debug.ON)
        debug.out("Looking at campaign " + campaign.getUniqueId());

      // ensure that there are scenario-links connected to this campaign
      scenarioIdList = campaign.getLinkedScenarioIds();
      // Campaigns without scenario links are skipped before the active check, so this loop never
      // removes them from the active set.
      if (scenarioIdList.size() <= 0)
      {
        if (debug.ON)
        {
          debug.out("campaign(" + campaign.getUniqueId() + "): no scenario-links..ignoring");
        }
        continue;
      }

      // Pass a copy of the scenario-link list rather than the original.
      scenarioIdList = new ArrayList(scenarioIdList);

      try
      {
        // A campaign that fails isActive is dropped from the manager's active campaigns, so later
        // events no longer see it; if the check itself throws EJBException, the campaign is logged
        // and skipped but stays active.
        if (!isActive(campaign))
        {
          if (debug.ON)
          {
            debug.out("campaign(" + campaign.getUniqueId() + "): not active..ignoring");
          }

          // Drop the campaign from the active campaigns.
          persistenceManager.removeFromActiveCampaigns(campaign);
          continue;
        }
      }
      catch (EJBException ex)
      {
        CampaignLogger.cannotCheckActiveState(campaign.getUniqueId(), ex);
        continue;
      }

      if (scenarioIdList.size() > 0)
      {
        scenarioIdMap.put(campaign, scenarioIdList);
      }
    }

    // When no campaign qualifies, no ScenarioService is looked up or created.
    if (scenarioIdMap.size() <= 0) 
      return;
    
    try
    {
      // A RemoteException from creating the ScenarioService is rethrown as EJBException to the
      // caller.
      scenarioService = getScenarioService();
    }
    catch (RemoteException ex)
    {
      throw new EJBException(ex);
    }

    try
    {
      // Now we pass the event on to the ScenarioService.
      debug.out("delegating to ScenarioService");

      // One call covers all collected campaigns; a false result is only logged.
      boolean valid = scenarioService.handleEvent(scenarioIdMap, event);

      if (!valid)
      {
        debug.out("ScenarioService reports that event is invalid..stopping");
      }
    }
    catch (RemoteException ex)
    {
      // The logged id belongs to the last campaign the loop examined, since the failed call
      // covered every campaign in the map.
      CampaignLogger.cannotInvokeScenarioService(campaign.getUniqueId(), ex);
    }
    catch (EJBException ex)
    {
      CampaignLogger.cannotInvokeScenarioService(campaign.getUniqueId(), ex);
    }
  }

  /**
   * The checks run in order: shutdown or cleared active flag returns false, dates outside the
   * window return false, met goals return false; if the goal check throws, it is logged and the
   * campaign still counts as active.
   */
  protected boolean isActive(final Campaign campaign) throws EJBException
  {
    // First we check the easy stuff: we check the active flag, and then
    // check the dates to see if we're now inside a running campaign.
    if (!campaign.isShutdown() && campaign.getActiveFlag())
    {
      if (!isValidDates(campaign))
        return false;

      // check on goals
      try
      {
        if (haveGoalsBeenMet(campaign))
          return false;
      }
      catch (Exception ex)
      {
        CampaignLogger.invalidGoalCheck(campaign.getUniqueId(), ex.getMessage());
      }

      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Looks the id up among all deployed campaigns, not only the active ones; an unknown id gives
   * false.
   */
  public boolean isActive(String campaignId) throws EJBException
  {
    Campaign campaign = persistenceManager.getCampaign(campaignId);
    if (campaign == null)
      return false;

    return isActive(campaign);

  }

  /**
   * Both bounds are strict and a null bound is open. With start 10:00 and stop 12:00, a time of
   * 11:00 gives true, and at exactly 12:00 stopDate.after(now) is false, so the result is false;
   * at exactly 10:00 the start check fails in the same way.
   */
  protected boolean isValidDates(Campaign campaign)
  {
    Timestamp startDate = campaign.getStartDate();
    Timestamp stopDate = campaign.getStopDate();
    Timestamp now = new Timestamp(System.currentTimeMillis());

    if (startDate != null)
    {
      if (startDate.before(now) == false)
        return false;
    }

    // if they set a stop date, and it's not after now,
    // the campaign has ended
    if (stopDate != null)
    {
      if (stopDate.after(now) == false)
        return false;
    }

    return true;
  }

  protected boolean haveGoalsBeenMet(final Campaign campaign) throws Exception
  {
    // Any goal logic other than Campaign.AND is treated as OR.
    final boolean and_goals = campaign.getGoalLogic() == Campaign.AND;
    List goals = campaign.getGoals();
    // A campaign with no goals never has its goals met, so goals alone never end it.
    if (goals.size() <= 0)
      return false;

    long goalCheckTime = mbean != null ? mbean.getGoalCheckTime() : DEF_GOAL_CHECK_TIME;
    CampaignImpl campaignImpl = campaign instanceof CampaignImpl ? (CampaignImpl)campaign : null;

    // A CampaignImpl that has already recorded its goals as met returns true at once, without
    // evaluating any goal.
    if (campaignImpl != null && ((CampaignImpl)campaign).haveGoalsBeenMet())
    {
      return true;
    }
    else if (campaignImpl != null && goalCheckTime > 0)
    {
      // Recheck the goals only once the configured interval has passed
      // since the last check.
      long lastCheckTime = campaignImpl.getLastGoalCheckTime();
      // Rechecks are throttled: with an interval of 300000 and a last check at 1,000,000 ms, a
      // call at 1,200,000 (200,000 elapsed) returns false unevaluated, while one at 1,400,000
      // stamps a new check time and evaluates. A last time of 0 means no check yet, an interval of
      // 0 or less turns throttling off, and a Campaign that is not a CampaignImpl is evaluated on
      // every call.
      if (lastCheckTime > 0
              && ((System.currentTimeMillis() - lastCheckTime) <= goalCheckTime))
      {
        return false;
      }

      // set the new last-check
      campaignImpl.setLastGoalCheckTime();
    }

    Iterator it = goals.iterator();
    Goal goal = null;
    // Goals get this bean's EJB object so they can call back into the campaign service.
    CampaignService me = (CampaignService)sessionContext.getEJBObject();
    boolean result;
    while (it.hasNext())
    {
      goal = (Goal)it.next();

      result = goal.hasBeenMet(me, campaign);
      // AND stops at the first unmet goal; OR stops at the first met goal and records it on the
      // CampaignImpl.
      if (and_goals)
      {
        if (result == false)
          return false;
      }
      else if (result)
      {
        if (campaignImpl != null)
          campaignImpl.goalsHaveBeenMet();

        return true;
      }
    }

    // This point is reached only when:
    // AND: at the end, all goals are met
    // OR: at the end, no goal has been met.
    if (and_goals && campaignImpl != null)
      campaignImpl.goalsHaveBeenMet();

    // Reaching here means AND found every goal met (true) or OR found none met (false), so
    // returning and_goals gives both answers.
    return and_goals;
  }

  public Collection getDeployedCampaigns()
  {
    return persistenceManager.getCampaigns();
  }

  public Collection getActiveCampaigns()
  {
    return persistenceManager.getActiveCampaigns();
  }

  public Campaign getCampaign(String id)
  {
    return persistenceManager.getCampaign(id);
  }

  /**
   * An unknown campaign id does nothing, and no ScenarioService is created.
   */
  public void clearEndStates(String campaignId) throws RemoteException, EJBException
  {
    Campaign c = persistenceManager.getCampaign(campaignId);
    if (c != null)
    {
      getScenarioService().clearEndStates(c);
    }
  }

  public void resetCampaign(String campaignId) throws EJBException
  {
    persistenceManager.resetCampaign(campaignId);
  }

  /**
   * A new ScenarioService is created on every call; EJBException and RemoteException pass through
   * unchanged, and any other failure, such as a naming or create error, is wrapped in
   * EJBException.
   */
  public ScenarioService getScenarioService() throws RemoteException, EJBException
  {
    try
    {
      ScenarioServiceHome home = (ScenarioServiceHome)JndiHelper.lookupNarrow("java:comp/env/ejb/ScenarioServiceHome",
              scenarioServiceHomeClass == null ? (scenarioServiceHomeClass = classForName("com.bea.campaign.ScenarioServiceHome")) : scenarioServiceHomeClass);
      return (ScenarioService)home.create();
    }
    catch (EJBException ex)
    {
      throw ex;
    }
    catch (RemoteException ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      throw new EJBException(ex);
    }
  }

  /**
   * Unlike getScenarioService, a RemoteException here falls into the general catch and is wrapped
   * in EJBException.
   */
  public AdService getAdService() throws EJBException
  {
    try
    {
      AdServiceHome home = (AdServiceHome)JndiHelper.lookupNarrow("java:comp/env/ejb/AdServiceHome",
              adServiceHomeClass == null ? (adServiceHomeClass = classForName("com.bea.p13n.ad.AdServiceHome")) : adServiceHomeClass);
      return (AdService)home.create();
    }
    catch (EJBException ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      throw new EJBException(ex);
    }
  }

  public AdBucketService getAdBucketService() throws EJBException
  {
    try
    {
      AdBucketServiceHome home = (AdBucketServiceHome)JndiHelper.lookupNarrow("java:comp/env/ejb/AdBucketServiceHome",
              adBucketServiceHomeClass == null ? (adBucketServiceHomeClass = classForName("com.bea.p13n.ad.AdBucketServiceHome")) : adBucketServiceHomeClass);
      return (AdBucketService)home.create();
    }
    catch (EJBException ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      throw new EJBException(ex);
    }
  }

  public MailService getMailService() throws EJBException
  {
    try
    {
      MailServiceHome home = (MailServiceHome)JndiHelper.lookupNarrow("java:comp/env/ejb/MailServiceHome",
              mailServiceHomeClass == null ? (mailServiceHomeClass = classForName("com.bea.p13n.mail.MailServiceHome")) : mailServiceHomeClass);
      return (MailService)home.create();
    }
    catch (EJBException ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      throw new EJBException(ex);
    }
  }

  // Lazily resolved class references
  static Class campaignServiceImplClass;
  /**
   * Class objects are loaded by name on their first use at each lookup site and cached in these
   * fields for later calls.
   */
  static Class dataSourceClass;
  static Class scenarioServiceHomeClass;
  static Class adServiceHomeClass;
  static Class adBucketServiceHomeClass;
  static Class mailServiceHomeClass;

  /**
   * A missing class becomes a NoClassDefFoundError, an Error, so callers handle no checked
   * exception.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
