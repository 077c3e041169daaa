/*
 * Raises ad display and click-thru events. For ads shown under a named container, it builds
 * campaign-specific events that carry the container and scenario ids and dispatches them through
 * the shared event service. Ads with no container, or with the global marker, are handed to the
 * base tracker. Exceptions from either path are logged rather than rethrown, so tracking does not
 * interrupt the caller.
 */
package com.bea.campaign;

import com.bea.campaign.i18n.CampaignLogger;
import com.bea.campaign.tracking.events.ClickCampaignEvent;
import com.bea.campaign.tracking.events.DisplayCampaignEvent;
import com.bea.p13n.ad.AdConstants;
import com.bea.p13n.ad.AdEventTrackerBase;
import com.bea.p13n.events.EventService;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class AdTracking extends AdEventTrackerBase implements AdConstants {
  static Class adTrackingClass;

  /**
   * The Debug instance is keyed to this class, which is resolved by name through loadClass on
   * first use; debug.ON gates the event logging below.
   */
  private static final Debug debug = Debug.getInstance(adTrackingClass == null ? (adTrackingClass = loadClass("com.bea.campaign.AdTracking")) : adTrackingClass);

  public void raiseDisplayEvent(String userId, HttpServletRequest request, String containerUID, String scenarioUID,
                                String placeholder, String contId) {

    try {
      // A null container id or the global marker defers to the base tracker; only a named
      // container produces a campaign event carrying the container and scenario ids.
      if (containerUID == null || containerUID.equals("#BEA#GLOBAL#")) {
        super.raiseDisplayEvent(userId, request, containerUID, scenarioUID, placeholder, contId);
      } else {
        EventService es = AdEventTrackerBase.getEventService();
        // getSession() creates a session when the request has none, so a session id is available
        // for the event.
        HttpSession session = request.getSession();
        String sessionId = session.getId();
        DisplayCampaignEvent evt = new DisplayCampaignEvent(sessionId, userId, request, "Ad",
                                                       contId, containerUID, scenarioUID, null, placeholder);
        es.dispatchEvent(evt);
        if (debug.ON) {
          debug.out("Fired event " + evt);
        }
      }
    } catch (Exception e) {
      CampaignLogger.AdTrackingError("display", e);
    }
  }

  public void raiseClickThruEvent(String userId, HttpServletRequest request, String containerUID, String scenarioUID,
                                  String placeholder, String contId) {

    try {
      if (containerUID == null || containerUID.equals("#BEA#GLOBAL#")) {
        super.raiseClickThruEvent(userId, request, containerUID, scenarioUID, placeholder, contId);
      } else {
        EventService es = AdEventTrackerBase.getEventService();
        HttpSession session = request.getSession();
        String sessionId = session.getId();
        ClickCampaignEvent evt = new ClickCampaignEvent(sessionId, userId, request, "Ad",
                                                      contId, containerUID, scenarioUID, null, placeholder);
        es.dispatchEvent(evt);
        if (debug.ON) {
          debug.out("Fired event " + evt);
        }
      }
    } catch (Exception e) {
      CampaignLogger.AdTrackingError("click", e);
    }
  }
  
  /**
   * A missing class is rethrown as NoClassDefFoundError, which would fail the static
   * initialisation of this class.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
