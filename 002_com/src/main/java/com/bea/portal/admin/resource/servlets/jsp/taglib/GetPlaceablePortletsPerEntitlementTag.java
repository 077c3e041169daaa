/*
 * Builds the list of available portlets on one page for which some entitlement definition sets
 * REMOVABLE to DENY, and stores it in the page context under the tag's id. For each available
 * portlet it builds a PortletTaxonomy from the portal name, group identifier, page name and
 * portlet name. It then fetches the Portlet entitlement definitions from EntitlementHelper and
 * inspects each definition's capabilities in turn. Any failure is logged and only a logId
 * attribute is published.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.entitlement.taxonomy.PortletTaxonomy;
import com.bea.portal.entitlement.util.EntitlementHelper;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortletPersonalization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.tagext.TagSupport;

public class GetPlaceablePortletsPerEntitlementTag extends TagSupport {

    private static Debug debug = Debug.getInstance(GetPlaceablePortletsTag.class);
    private GroupPortal groupPortal;
    private String portalName;
    private PagePersonalization pagePersonalization;
    /**
     * Shadows the id inherited from TagSupport; setId and getId here read and write this field,
     * which names the result attribute.
     */
    private String id;

    public void release() {
        super.release();
        this.groupPortal = null;
        this.portalName = null;
        this.pagePersonalization = null;
        this.id = null;
    }

    public void setGroupPortal(GroupPortal newGroupPortal) {
        this.groupPortal = newGroupPortal;
    }

    public GroupPortal getGroupPortal() {
        return this.groupPortal;
    }

    public void setPagePersonalization(PagePersonalization newPagePersonalization) {
        this.pagePersonalization = newPagePersonalization;
    }

    public PagePersonalization getPagePersonalization() {
        return this.pagePersonalization;
    }

    public void setPortalName(String newPortalName) {
        this.portalName = newPortalName;
    }

    public String getPortalName() {
        return this.portalName;
    }

    public void setId(String newId) {
        this.id = newId;
    }

    public String getId() {
        return this.id;
    }

    public int doStartTag() {
        PortletTaxonomy resourceTaxonomy = null;
        PortletPersonalization portletP13n = null;
        List entitlementDefinitionList = null;
        Iterator entitlementtIterator = null;
        // capValues and vv are reset for each definition, so a REMOVABLE value seen earlier does
        // not carry over to later definitions or portlets that lack that capability.
        Hashtable capValues = new Hashtable();
        EntitlementDefinition anEntitlementDefinition = null;
        String roleName = null;
        List capArray = null;
        String vv = "";
        List placeablePortlets = new ArrayList();

        try {
            Iterator availablePortletsIterator = this.pagePersonalization.getPortletPersonalizations();

            while (availablePortletsIterator.hasNext()) {
                portletP13n = (PortletPersonalization) availablePortletsIterator.next();
                // Portlets not flagged available are skipped without any entitlement lookup.
                if (portletP13n.isAvailable() == true) {
                    resourceTaxonomy = new PortletTaxonomy(this.portalName, this.groupPortal.getGroupIdentifier(), ((NamedIdentifier) this.pagePersonalization.getPageIdentifier()).getName(), ((NamedIdentifier) portletP13n.getPortletIdentifier()).getName());
                    debug.out("resourceTaxonomy = " + resourceTaxonomy);
                    entitlementDefinitionList = EntitlementHelper.getEntitlement("Portlet", resourceTaxonomy);
                    entitlementtIterator = entitlementDefinitionList.iterator();
                    while (entitlementtIterator.hasNext()) {
                        anEntitlementDefinition = (EntitlementDefinition) entitlementtIterator.next();
                        capValues.clear();
                        vv = "";
                        roleName = anEntitlementDefinition.getRole().getName();
                        capArray = anEntitlementDefinition.getCapabilities();
                        // Collects this one definition's capabilities into capValues by name, and
                        // a repeated name keeps its last value. Hashtable.put throws on a null
                        // name or value, which ends the whole scan in the catch below.
                        for (int j = 0; j < capArray.size(); ++j) {
                            capValues.put(((Capability) capArray.get(j)).getName(), ((Capability) capArray.get(j)).getValue());
                            debug.out(((Capability) capArray.get(j)).getName() + " - " + ((Capability) capArray.get(j)).getValue());
                        }
                        if (capValues.get("REMOVABLE") != null)  // a little defensive code here in case the REMOVABLE
                                                             // capability is not defined in the policy...
                            vv = (String) capValues.get("REMOVABLE");
                        debug.out("Removable is: " + vv);
                        // Only an exact "DENY" counts. The empty value from a definition without
                        // REMOVABLE, or any other value such as "GRANT", leaves the portlet out
                        // unless a later definition denies it. Example: definitions with
                        // REMOVABLE=GRANT and then REMOVABLE=DENY add the portlet on the second
                        // one.
                        if (vv.equals("DENY")) {
                            placeablePortlets.add(portletP13n);
                            if (debug.ON) {
                                debug.out("added the following portlet to our placeable list");
                                debug.out(portletP13n);
                            }
                            // Stops checking further definitions, so a portlet is added at most
                            // once even when several definitions deny REMOVABLE.
                            break;
                        }
                    }
                }
            }
            // Set only after every portlet has been scanned, so a failure part way through leaves
            // no partial list in the page context.
            pageContext.setAttribute(this.id, placeablePortlets);
        }
        catch (Throwable exc) {
            String logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
        }
        return SKIP_BODY;
    }
}
