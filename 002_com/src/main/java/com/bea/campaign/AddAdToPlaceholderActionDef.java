package com.bea.campaign;

import com.bea.campaign.action.ActionDef;
import com.bea.p13n.content.query.ContentQueryNode;
import com.bea.p13n.xml.schema.TimeInstant;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The definition of an AddAdToPlaceholderAction that a scenario rule's add-placeholders-object
 * gives (the rule extensions' "Placeholders" alias): the ad that the content query selects is
 * put in each of the user's placeholders.
 */
public class AddAdToPlaceholderActionDef extends ActionDef {

    /**
     * @param placeholders The names of the placeholders.
     * @param weight The ad's weight.
     * @param adQuery The query that selects the ad.
     * @param ttl The ad's time-to-live (days:hours:minutes), or null.
     * @param expireDate The date the ad expires, or null.
     * @param clearingPolicy The ads cleared before the ad is added ("all", "campaign"), or null.
     */
    public AddAdToPlaceholderActionDef(Collection placeholders, String weight, ContentQueryNode adQuery,
                                       String ttl, TimeInstant expireDate, String clearingPolicy) {
        // placeholders must not be null and must hold only Strings, else toArray throws; an empty
        // collection gives an empty array.
        Map params = new HashMap();
        // The keys must match those read by AddAdToPlaceholderAction.init.
        params.put(AddAdToPlaceholderAction.PLACEHOLDER, placeholders.toArray(new String[placeholders.size()]));
        // weight must be a decimal integer: "10" gives 10, while null or "ten" throws
        // NumberFormatException.
        params.put(AddAdToPlaceholderAction.AD_WEIGHT, Integer.valueOf(weight));
        params.put(AddAdToPlaceholderAction.AD_QUERY, adQuery);
        // The optional values are put even when null, so their keys are always present in the map.
        params.put(AddAdToPlaceholderAction.AD_TTL, ttl);
        params.put(AddAdToPlaceholderAction.AD_EXPIRATION_DATE, expireDate);
        params.put(AddAdToPlaceholderAction.CLEARING_POLICY, clearingPolicy);
        setActionParams(params);
        // The type under which AddAdToPlaceholderAction is registered with the ActionService.
        setActionType("AddAdToPlaceholder");
    }
}
