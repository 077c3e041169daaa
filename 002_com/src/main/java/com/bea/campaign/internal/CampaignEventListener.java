/*
 * Filters events from the event service and forwards the relevant ones to a remote CampaignService
 * bean. The static initializers run in text order: a license check, a load of
 * listeners.properties, then the accept and ignore type lists that depend on both. handleEvent
 * drops events when there is no license, when the type is one of three fixed names or on the
 * ignore list, or when no user id is found; otherwise it forwards the event. getCampaignService
 * resolves the JNDI name once per instance through the MBean, then caches the created service
 * until a RemoteException clears it. Subclasses can override the protected getters to change the
 * listener name and the type lists.
 */
package com.bea.campaign.internal;

import com.bea.campaign.CampaignProduct;
import com.bea.campaign.CampaignService;
import com.bea.campaign.CampaignServiceHome;
import com.bea.campaign.ScenarioHelper;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.campaign.mbeans.CampaignEventListenerMBean;
import com.bea.campaign.mbeans.CampaignServiceMBean;
import com.bea.p13n.content.expression.Variables;
import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.TypedProperties;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.management.InstanceNotFoundException;
import javax.naming.NamingException;

/* 
 *  Handle events and pass along to the CampaignService.
 */
public class CampaignEventListener implements EventListener
  {
    private static final Debug debug = Debug.getInstance(CampaignEventListener.class);

    // whether this process has a valid license for the campaign server
    public static final boolean hasCampaignServerLicense;
    static {
        // The flag starts true, so the license counts as valid unless checkLicense throws a
        // LicenseError; the final field fixes the answer for as long as the class stays loaded.
        boolean b = true;
		try {
			LicenseHelper.getInstance().checkLicense(
				CampaignProduct.CORE
			);
		} catch (LicenseError er) {
			b = false;
        }
        hasCampaignServerLicense = b;
    }


    /**
     * Loaded once at class initialization and read by both configuration helpers below.
     */
    private static final TypedProperties configProperties = new TypedProperties();
    static {
        try {
            configProperties.load(
                "listeners.properties", CampaignEventListener.class, false, true
            );
        }
        catch (IOException ex) {
            // A read failure becomes an InternalError, so class initialization fails and the
            // listener cannot be used at all rather than running without configuration.
            throw new InternalError(
                "CampaignEventListener: unable to read configuration: " + ex.toString()
            );
        }
    }

/*==============================================================================
 *  The accepted and ignored event types are read from the configuration.
 *  If no accepted types are configured, all events ("*") are accepted.
 *============================================================================*/
    private static String[] acceptEventTypes;
    private static String[] ignoreEventTypes;
    static
      {
        // Reads both hasCampaignServerLicense and the loaded properties, so this block has to stay
        // below the two initializers above.
        if (hasCampaignServerLicense) {
            // if we have a campaign server license, then we want the
            // campaign event listener to get registered for those
            // events that we care about
            String[] eventTypes = getConfigurationEventTypes("sync","accept");
            // Example: with no campaign.listener.sync.accept property, or an empty one, the
            // listener subscribes to "*". The ignore list may still be null; contains() treats
            // null as empty.
            if (eventTypes==null || eventTypes.length==0)
                eventTypes = new String[]{"*"};
            acceptEventTypes = eventTypes;
            ignoreEventTypes = getConfigurationEventTypes("sync","ignore");
        }
        else {
            // if no license, don't listen for campaign server events
            acceptEventTypes = new String[0];
            // With empty lists, getTypes registers the listener for no event types.
            ignoreEventTypes = new String[0];
        }
        debug.out("acceptEventTypes=", acceptEventTypes);
        debug.out("ignoreEventTypes=", ignoreEventTypes);
      }

    /* Event types this listener accepts, as configured.
     */
    protected String[] getAcceptCampaignEventTypes()
      {
        return acceptEventTypes;
      }

    /**
     * May return null when no ignore property is configured; callers go through contains(), which
     * handles null.
     */
    protected String[] getIgnoreCampaignEventTypes()
      {
        return ignoreEventTypes;
      }

    /**
     * Used as a prefix in debug output and log messages.
     */
    protected String getListenerName()
      {
        return "CampaignEventListener";
      }

    /**
     * Resolved from the MBean on the first getCampaignService call and kept for the life of this
     * instance.
     */
    private String campaignServiceHomeName = null;
    /**
     * Shared by all threads calling handleEvent; it is set under the instance lock and cleared
     * there after a RemoteException.
     */
    private CampaignService cachedCampaignService = null;

    ////////////////////////////////////////////////////////////////////////////
    //
    // Implements com.bea.p13n.events.EventListener
    //
    ////////////////////////////////////////////////////////////////////////////

  /**
   * Types to listen for.
   */
    public String[] getTypes()
      {
        // Delegates, so an override of getAcceptCampaignEventTypes in a subclass decides what the
        // listener is registered for.
        return getAcceptCampaignEventTypes();
      }

  /**
   *
   * Logging/filtering hook.
   */
    public void handleEvent(Event event)
    {
        // Checked again here so a direct call does nothing without a license, whatever types the
        // listener was registered for.
        if (!hasCampaignServerLicense) {
            // no campaign server license, so don't do anything
            return;
        }

        if (debug.ON)
            debug.out(getListenerName()+": received event=", event);

        String type = event.getType();
        // These three type names are always dropped, even when "*" is accepted, before the
        // configured ignore list is consulted.
        if ("SessionBeginEvent".equals(type) ||
            "CampaignUserActivityEvent".equals(type) ||
            "RuleEvent".equals(type) ||
            contains(getIgnoreCampaignEventTypes(),type))
        {
            if (debug.ON)
                debug.out(getListenerName()+": ignoring event (type="+event.getType()+")");
            return;
        }
        // The campaign service is only called for events that carry a user id.
        String userId = ScenarioHelper.getUserId(event);
        // make sure the event has a userId in it
        if (userId==null) {
            if (debug.ON)
                debug.out(getListenerName()+": failed to find userId in event..ignoring");
            return;
        }
        CampaignService cs = null;
        try {
            // A lookup or create failure is logged and this event is dropped; the next event tries
            // again.
            cs = getCampaignService();
        }
        catch (Exception ex) {
          CampaignLogger.campaignServiceUnreachable(getListenerName(),ex);
		  return;
        }
        try {
            cs.handleEvent(event);
        }
        catch (Exception ex) {
            CampaignLogger.handleEventError(getListenerName(),ex.toString(),ex);
            // Only a RemoteException clears the cache, so the next call to getCampaignService
            // creates a new service from the home; other failures keep the cached service.
            if (ex instanceof RemoteException) {
                // drop the cached service so the next event looks it up again
                synchronized(this) {
                    cachedCampaignService = null;
                }
            }
        }
    }

    /**
     * Returns the CampaignEventListenerMBean
     */
    public static CampaignEventListenerMBean getCampaignEventListenerMBean()
      throws InstanceNotFoundException
      {
        // Finds the CampaignService configuration MBean first, then its child
        // CampaignEventListener MBean; an InstanceNotFoundException from either lookup propagates.
        CampaignServiceMBean cs = (CampaignServiceMBean)ApplicationHelper.getServiceConfigurationMBean("CampaignService");
        return (CampaignEventListenerMBean)ApplicationHelper.getChildServiceConfigurationMBean("CampaignEventListener", cs);
      }


    ////////////////////////////////////////////////////////////////////////////
    //
    // CampaignService
    //
    ////////////////////////////////////////////////////////////////////////////

    public CampaignService getCampaignService()
      throws NamingException, RemoteException, CreateException
      {
          // Runs only until the name is known. A missing MBean is rethrown as CreateException, so
          // callers see only the declared exceptions. fixAppName then adjusts the configured name
          // before it is used.
          if (campaignServiceHomeName == null)
          {
              try {
                  CampaignEventListenerMBean mbean = getCampaignEventListenerMBean();
                  campaignServiceHomeName = mbean.getCampaignServiceJNDIName();
              }
              catch (InstanceNotFoundException ex) {
                  throw new CreateException("Unable to find CampaignEventListenerMBean");
              }
              campaignServiceHomeName = Variables.fixAppName(campaignServiceHomeName);
          }
          // Reads the cache, then checks again under the lock, so only one thread at a time can
          // create a service when the cache is empty.
          CampaignService cs = cachedCampaignService;
          if (cs==null) {
              synchronized(this) {
                  cs = cachedCampaignService;
                  if (cs==null) {
                      debug.out("Looking up '"+campaignServiceHomeName+"'");
                      CampaignServiceHome csh =
                          (CampaignServiceHome)JndiHelper.lookupNarrow(campaignServiceHomeName, CampaignServiceHome.class);
                      // The created service is kept both in the local and in the cache.
                      cachedCampaignService = (cs=csh.create());
                  }
              }
          }
		  return cachedCampaignService;
      }


    ////////////////////////////////////////////////////////////////////////////
    //
    // Static Convenience
    //
    ////////////////////////////////////////////////////////////////////////////

    public static boolean contains(String[] ray, String str)
      {
        // A null array, a null string or an empty array gives false; otherwise elements are
        // matched exactly with equals, and "*" has no wildcard meaning here.
        if (ray==null || str==null || ray.length==0)
            return false;
        for (int i=0; i<ray.length; i++)
            if (ray[i].equals(str))
                return true;
        return false;
      }

    /**
     * @param listenerType e.g. sync
     * @param processType  accept/ignore
     */
    protected static String[] getConfigurationEventTypes(String listenerType, String processType)
      {
        TypedProperties p = configProperties;
        if (p==null)
            return null;
        // Example: ("sync", "ignore") reads the property campaign.listener.sync.ignore.
        String tag = "campaign.listener." + listenerType + "." + processType;
        return p.getPropertyAsArray(tag);
      }

    /**
     * Returns the raw property value, or null when the key is absent.
     */
    protected static String getConfigurationProperty(String tag)
      {
        TypedProperties p = configProperties;
        return (p!=null ? p.getProperty(tag)  : null);
      }

}
