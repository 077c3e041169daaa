package com.bea.campaign;

import com.bea.campaign.action.Action;
import com.bea.campaign.action.ActionDef;
import com.bea.campaign.action.ActionException;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.content.PropertyProvider;
import com.bea.p13n.content.PropertyProviderImpl;
import com.bea.p13n.content.RulesContentQuery;
import com.bea.p13n.content.query.ContentQueryNode;
import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.xml.schema.TimeInstant;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.ejb.CreateException;

/**
 * This class stores ads in the ad database. The ads are stored with a unique
 * identifier for the placeholder and user. A time-to-live may be set to
 * make the ad expire after a time period (e.g. do not display expired ads).
 * A placeholder may be targeted by a query against group metadata.
 * If a time-to-live parameter is not specified, then the ad is not
 * removed from the database until it is removed by some other action (i.e.
 * a remove action).
 */
public class AddAdToPlaceholderAction extends Action {
    /**
     * Ad query param name.
     */
    public static final String AD_QUERY = "adQuery";

    /**
     * Placeholder param name.
     */
    public static final String PLACEHOLDER = "placeholder";

    /**
     * Ad weight param name.
     */
    public static final String AD_WEIGHT = "adWeight";

    /**
     * Remove ad param name.
     */
    public static final String REMOVE = "remove";

    /**
     * Ad time-to-live param name.
     * (The TTL for this ad).
     * x:y:z where x = days, y =hours, z = minutes
     */
    public static final String AD_TTL = "ttl";

    /**
     * Ad expiration date param name.
     * The date this ad expires, given as a TimeInstant or a
     * java.sql.Timestamp.
     */
    public static final String AD_EXPIRATION_DATE = "expireDate";

    /**
     * Ad clearing policy param name.
     * The ad clearing policy describes any ads that will be
     * cleared by this action prior to adding the specified ad.
     * Possible values include:
     * <ul>
     *   <li> "all" -- clear all ads of a certain placeholder
     *   <li> "campaign" -- clear all ads of the users
     *        current campaign
     * </ul>
     */
    public static final String CLEARING_POLICY = "clearingPolicy";

    /**
     * The ad query to search for with respect to groups.
     * This field may be given as a <code>ContentQueryNode</code> or
     * as the <code>String</code> resulting from the result of
     * additional processing to this field.
     */
    private Object adQuery = null;

    /**
     * The placeholder to be associated with the Ad.
     */
    private String[] placeholder = null;

    /**
     * The ad weight.
     */
    private int weight = 1;

    /**
     * Remove ads ?
     */
    private boolean remove = false;

    /**
     * Ad time-to-live.
     */
    private TimeToLiveInfo timeToLiveInfo = null;

    /**
     * Time-to-live parsed from a days:hours:minutes string.
     */
    private static class TimeToLiveInfo {
        public int days = 0;
        public int hours = 0;
        public int minutes = 0;

        /**
         * Parses the string; the last field is minutes, the one before
         * hours and the one before that days.
         * @return the info, or null if the string is invalid.
         */
        static TimeToLiveInfo create(String str) {
            // Example: "1:2:30" gives 1 day, 2 hours, 30 minutes; "45" gives 45 minutes only.
            // Tokens beyond the third from the end are ignored.
            if (str == null) {
                return null;
            }
            StringTokenizer toker = new StringTokenizer(str, ":");
            int size = toker.countTokens();
            // An empty or all-colon string yields no tokens and so no TTL.
            if (size <= 0) {
                return null;
            }
            List l = new ArrayList(size);
            while (toker.hasMoreTokens()) {
                l.add(toker.nextToken());
            }
            size = l.size();
            TimeToLiveInfo info = new TimeToLiveInfo();
            if (size >= 1) {
                try {
                    info.minutes = Integer.parseInt((String) l.get(size - 1));
                } catch (NumberFormatException ex) {
                    return null;
                }
            }
            if (size >= 2) {
                try {
                    info.hours = Integer.parseInt((String) l.get(size - 2));
                } catch (NumberFormatException ex) {
                    return null;
                }
            }
            if (size >= 3) {
                try {
                    info.days = Integer.parseInt((String) l.get(size - 3));
                } catch (NumberFormatException ex) {
                    return null;
                }
            }
            // Any negative field rejects the whole TTL; there is no upper bound, so "0:0:90" stays
            // 90 minutes and is normalized later by Calendar.
            if (info.minutes >= 0 && info.hours >= 0 && info.days >= 0) {
                return info;
            }
            return null;
        }

        public String toString() {
            return "TimeToLive[" + days + ":" + hours + ":" + minutes + "]";
        }
    }

    /**
     * Ad expiration date
     */    
    private TimeInstant expireDate = null;

    /**
     * Ad clearing policy
     */
    private String clearingPolicy = null;

    /**
     * Get the action definition.
     * @param adQuery the desired ad query.
     * @param weight the desired ad weight.
     * @return The ActionDef for this type.
     */
    public static ActionDef getActionDef (String adQuery, int weight) {
        // The default definition targets a single placeholder named AdSlot1.
        String[] placeholder = {"AdSlot1"};
        HashMap params = new HashMap ();
        params.put(AD_QUERY, adQuery);
        params.put(PLACEHOLDER, placeholder);
        params.put(AD_WEIGHT, new Integer (weight));
        ActionDef def = new ActionDef();
        def.setActionParams(params);
        def.setActionType("AddAdToPlaceholder");
        return def;
    }

    /**
     * Get the action definition.
     * @param adQuery the desired ad query.
     * @return The ActionDef for this type.
     */
    public static ActionDef getActionDef (String adQuery) {
        return getActionDef(adQuery, 1);
    }

    /**
     * Get the action definition.
     * @return The ActionDef for this type.
     */
    public static ActionDef getActionDef () {
        return getActionDef("group == 'stocks'");
    }

    public void run() throws ActionException {
        // locate the service
        AdBucketService abs = null;
        try {
            abs = getAdBucketService();
        } catch (CreateException ex) {
            throw new ActionException (ex.getMessage());
        }

        // if the ad query is a ContentQueryNode object, then we'll have
        // to convert it into a string.
        String cq = null;
        // A query that is neither String nor ContentQueryNode leaves cq null; init normally
        // prevents this.
        if (adQuery instanceof String) {
            cq = (String) adQuery;
        } else if (adQuery instanceof ContentQueryNode) {
            try {
                PropertyProvider provider = new PropertyProviderImpl(getUser(), getRequest(), getSession(), getEvent());
                RulesContentQuery query = new RulesContentQuery(provider);
                cq = query.createExpression((ContentQueryNode) adQuery);
            } catch (IllegalArgumentException ex) {
                throw new ActionException ("Invalid content query node: " + ex.getMessage());
            } catch (Exception ex) {
                throw new ActionException ("Error generating content expression: " + ex.getMessage());
            }
        }

        // Computed once per run, so every placeholder gets the same expiry; with a TTL it is
        // relative to the time the action runs.
        TimeInstant expireDate = getExpireDate();

        try {
            // Find the userId corresponding to the current user.
            String userId = getUserInfo();

            // This represents a container if it exists. Otherwise it
            // indicates the global scope.
            ScenarioContainer sc = getScenarioContainer();
            String containerId = ((sc != null) ? sc.getUniqueId() : null);
            String containerType = ((sc != null) ? sc.getContainerType() : null);

            String scenarioId = getScenarioId();

            // init guarantees placeholder is non-null, but an empty array adds no ads.
            for (int i = 0; i < placeholder.length; i++) {

                Timestamp ts = null;
                // Converted per placeholder so each AdInfo gets its own Timestamp.
                if (expireDate != null) {
                    ts = expireDate.toTimestamp();
                }

                AdInfo adInfo  = new AdInfo(0L, userId, placeholder[i], 
											containerId, containerType, scenarioId, weight, 
											cq, 0, ts);

                // Clear old ad if needed
                if (userId != null) {
                    // The campaign policy needs both container id and type; in global scope it
                    // clears nothing rather than falling back to all.
                    if ("campaign".equals(clearingPolicy) && containerId != null && containerType != null) {
                        abs.userClearAds(userId, placeholder[i], containerId, containerType);
                    } else if ("all".equals(clearingPolicy)) {
                        abs.userClearAds(userId, placeholder[i], null, null);
                    }
                    // Clearing happens before adding so the new ad is not removed by its own
                    // clearing policy.
                    abs.userAddAd(adInfo, remove);
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
            throw new ActionException ("Unexpected Remote Exception:" + ex.getMessage());
        } catch (ContentException ex) {
            throw new ActionException ("Unexpected content Exception:" + ex.getMessage());
        }
    }

    /**
     * Called when an action attributes are set.
     * @param params The parameters Map.
     * @throws IllegalArgumentException if no valid ad query or placeholder exists.
     */
    public void init(Map params) throws IllegalArgumentException {

        adQuery = params.get(AD_QUERY);
        if (adQuery == null) {
            throw new IllegalArgumentException ("An ad query is required");
        }
        if (!(adQuery instanceof ContentQueryNode) &&
            !(adQuery instanceof String)) {
            throw new IllegalArgumentException ("Invalid ad query " +
                                                "(expected ContentQueryNode or String, got an " +
                                                adQuery.getClass().getName() + ")");
        }
        // Must be a String array; any other type throws ClassCastException rather than
        // IllegalArgumentException.
        placeholder = (String[]) params.get(PLACEHOLDER);
        if (placeholder == null) {
            throw new IllegalArgumentException ("A placeholder is required");
        }

        Number weightInt = (Number) params.get(AD_WEIGHT);
        if (weightInt != null) {
            this.weight = weightInt.intValue();
        } else {
            // default value
            this.weight = 1;
        }

        Boolean remove = (Boolean) params.get(REMOVE);
        if (remove != null) {
            this.remove = remove.booleanValue();
        } else {
            // default value
            this.remove = false;
        }

        // check for the ttl in the parameter list.
        Object o = params.get(AD_TTL);
        // A TTL that fails to parse is treated as no TTL, not as an error.
        if (o != null && o instanceof String) {
            timeToLiveInfo = TimeToLiveInfo.create((String) o);
        } else {
            timeToLiveInfo = null;
        }

        // check for the expiration date in the parameter list.
        o = params.get(AD_EXPIRATION_DATE);
        // An explicit expiration date wins over the TTL in getExpireDate; unsupported types are
        // ignored.
        if (o != null) {
            if (o instanceof TimeInstant) {
                expireDate = (TimeInstant) o;
            } else if (o instanceof Timestamp) {
                expireDate = TimeInstant.createTimeInstant( (Timestamp) o );
            } else {
                expireDate = null;
            }
        } else {
            expireDate = null;
        }

        // check for the clearing policy in the parameter list
        o = params.get(CLEARING_POLICY);
        // Only the exact, case-sensitive values "campaign" and "all" have an effect in run.
        if (o != null && o instanceof String) {
            clearingPolicy = (String) o;
        } else {
            clearingPolicy = null;
        }
    }

    /**
     * Locates the AdBucketService.
     *
     * @return the AdBucketService
     * @exception CreateException Unable toreach the required service.
     */
    private AdBucketService getAdBucketService () throws CreateException {
        AdBucketService ab = null;

        try {
            // A service of the wrong type is treated the same as a missing one.
            ab = (AdBucketService)locateService("AdBucketService");
        } catch (ClassCastException ignore) {
        }

        if (ab != null) {
            return ab;
        }

        throw new CreateException ("Unable to locate AdBucketService");
    }

    /**
     * Returns the ad's expire date, which
     * reflects the ad's time of death if it is to expire.
     *
     * @return date for ad when it should expire or null if it does not expire.
     */
    private TimeInstant getExpireDate() {
        if (expireDate != null) {
            return expireDate;
        } else if (timeToLiveInfo != null) {
            // Example: TTL 1:2:30 added at 10:00 gives 12:30 the next day. Adding in days, hours,
            // then minutes carries over correctly.
            Calendar now = Calendar.getInstance();
            now.add(Calendar.DAY_OF_YEAR, timeToLiveInfo.days);
            now.add(Calendar.HOUR, timeToLiveInfo.hours);
            now.add(Calendar.MINUTE, timeToLiveInfo.minutes);
            return TimeInstant.createTimeInstant(now);
        } else {
            return null;
        }
    }

    /**
     * Get the user id, taken from the event or else from the
     * request's remote user.
     * @return the user id as a String
     */
    private String getUserInfo () {
        String userId = null;

        // Retrieve the userInfo from the current user.
        try {
            // The event's user id wins; the request's remote user is the fallback when it is null
            // or the lookup fails.
            userId = ScenarioHelper.getUserId(getEvent());
            if (userId != null) {
                return userId;
            }
        } catch (Exception ignore) {
            CampaignLogger.cannotGetUserId();
        }

		Request request = getRequest();
        // Requires a non-null request; a null request throws here.
        Object obj = request.getProperty(null, "Remote User");
        return  (obj == null ? null : obj.toString());
    }

    public String toString () {
        StringBuffer buf = new StringBuffer ("AddAdToPlaceholderAction[user=");
        // Calls getUserInfo, so toString may log an error when no user id can be found.
        buf.append(getUserInfo());
        buf.append(",placholders={");
        for (int i = 0; placeholder != null && i < placeholder.length; i++) {
            if (i != 0) {
                buf.append(',');
            }
            buf.append(placeholder[i]);
        }
        buf.append("},weight=").append(weight);
        buf.append(",ttl=").append(timeToLiveInfo);
        buf.append(",expireDate=").append(expireDate);
        buf.append(",clearingPolicy=").append(clearingPolicy);
        buf.append(']');
        return buf.toString();
    }



}
