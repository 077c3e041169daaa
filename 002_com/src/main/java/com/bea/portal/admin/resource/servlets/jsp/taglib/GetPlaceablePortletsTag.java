/*
 * Produces an iterator over the placeable available portlets of one page, ordered by placeholder
 * index, and stores it in the page context under the tag's id. A visible or mandatory available
 * portlet is accepted directly. Any other available portlet is accepted only when its Portlet
 * entitlement definitions, looked up through a PortletTaxonomy, leave REMOVABLE equal to DENY.
 * Accepted portlets and their placeholder indexes go into two parallel lists, which an insertion
 * sort merges into the ordered result. Failures are logged and only a logId attribute is
 * published.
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

public class GetPlaceablePortletsTag extends TagSupport {

    private static Debug debug = Debug.getInstance(GetPlaceablePortletsTag.class);
    private GroupPortal groupPortal;
    private String portalName;
    private PagePersonalization pagePersonalization;
    /**
     * Shadows the id inherited from TagSupport and names the attribute that receives the result
     * iterator.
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
        // capValues and vv carry over across definitions of one portlet and are reset for each
        // portlet. A DENY seen earlier therefore never applies to later portlets lacking REMOVABLE.
        Hashtable capValues = new Hashtable();
        EntitlementDefinition anEntitlementDefinition = null;
        String roleName = null;
        List capArray = null;
        String vv = "";
        List placeablePortletsTemp = new ArrayList();
        List placeholderList = new ArrayList();

        try {
            Iterator availablePortletsIterator = this.pagePersonalization.getPortletPersonalizations();

            while (availablePortletsIterator.hasNext()) {
                portletP13n = (PortletPersonalization) availablePortletsIterator.next();

                // Unavailable portlets are dropped before either branch, so neither the visibility
                // shortcut nor the entitlement check applies to them.
                if (portletP13n.isAvailable() == true) {
                    // Only portlets that are neither visible nor mandatory need an entitlement
                    // lookup; the else branch accepts all the others unconditionally.
                    if ((portletP13n.isVisible() != true) && (portletP13n.isMandatory() != true)) {
                        resourceTaxonomy = new PortletTaxonomy(this.portalName, this.groupPortal.getGroupIdentifier(), ((NamedIdentifier) this.pagePersonalization.getPageIdentifier()).getName(), ((NamedIdentifier) portletP13n.getPortletIdentifier()).getName());
                        debug.out("resourceTaxonomy = " + resourceTaxonomy);

                        entitlementDefinitionList = EntitlementHelper.getEntitlement("Portlet", resourceTaxonomy);

                        capValues.clear();
                        vv = "";
                        entitlementtIterator = entitlementDefinitionList.iterator();
                        while (entitlementtIterator.hasNext()) {
                            anEntitlementDefinition = (EntitlementDefinition) entitlementtIterator.next();
                            roleName = anEntitlementDefinition.getRole().getName();
                            capArray = anEntitlementDefinition.getCapabilities();
                            // A repeated capability name overwrites the earlier value.
                            // Hashtable.put throws on a null name or value, which ends the scan in
                            // the catch below.
                            for (int j = 0; j < capArray.size(); ++j) {
                                capValues.put(((Capability) capArray.get(j)).getName(), ((Capability) capArray.get(j)).getValue());
                                debug.out(((Capability) capArray.get(j)).getName() + " - " + ((Capability) capArray.get(j)).getValue());
                            }
                            if (capValues.get("REMOVABLE") != null) {  // a little defensive code here in case the REMOVABLE
                                                                       // capability is not defined in the policy...
                                vv = (String) capValues.get("REMOVABLE");
                            }
                            debug.out("Removable is: " + vv);

                            // Example: a definition with REMOVABLE=GRANT followed by one with no
                            // REMOVABLE leaves the value GRANT, so the portlet stays out. A later
                            // REMOVABLE=DENY accepts it, and the break keeps it from being added
                            // twice.
                            if (vv.equals("DENY")) {
                                placeablePortletsTemp.add(portletP13n);
                                // Each add to placeablePortletsTemp is paired with one add here,
                                // so the two lists stay the same length and position i of one
                                // belongs to position i of the other. The sort below relies on
                                // that pairing.
                                placeholderList.add(new Integer(portletP13n.getPlaceholderIndex()));
                                if (debug.ON) {
                                    debug.out("added the following portlet to our placeable list");
                                    debug.out(portletP13n);
                                }
                                break;
                            }
                        }
                    } else {
                        placeablePortletsTemp.add(portletP13n);
                        placeholderList.add(new Integer(portletP13n.getPlaceholderIndex()));
                        if (debug.ON) {
                            debug.out("added the following portlet to our placeable list");
                            debug.out(portletP13n);
                        }
                    }
                }
            }

            List placeablePortlets = new ArrayList();
            List orderedIndex = new ArrayList();
            int currentInt = 0;
            boolean keepGoing = true;
            int counter = 0;
            Iterator portletIterator = placeablePortletsTemp.iterator();
            Iterator placeholderIterator = placeholderList.iterator();

            // insertion sort of the portlets by placeholder index
            while (placeholderIterator.hasNext()) {
                // portletIterator is advanced exactly once for each placeholder value read here,
                // so each portlet is inserted at the same position as its index.
                currentInt = ((Integer) placeholderIterator.next()).intValue();
                keepGoing = true;
                counter = 0;
                while (keepGoing) {

                    // Covers the empty list and the case where currentInt exceeds every stored
                    // index, so the entry is appended at the end.
                    if ((orderedIndex.size() == 0) || (counter >= orderedIndex.size())) {
                        orderedIndex.add(counter, new Integer(currentInt));
                        placeablePortlets.add(counter, portletIterator.next());
                        keepGoing = false;

                    } else {
                        // Inserts before the first entry with an equal or greater index, which
                        // puts ties in reverse order of arrival. Trace for indexes 2 (a), 0 (b), 2
                        // (c): [a], then [b, a], then c stops at counter 1 where 2 <= 2, giving
                        // [b, c, a].
                        if (currentInt <= ((Integer) orderedIndex.get(counter)).intValue()) {
                            orderedIndex.add(counter, new Integer(currentInt));
                            placeablePortlets.add(counter, portletIterator.next());
                            keepGoing = false;
                        } else {
                            ++counter;
                        }
                    }
                }
            }

            // Publishes an iterator rather than the list, so the page can walk the result only
            // once.
            pageContext.setAttribute(this.id, placeablePortlets.iterator());
        }
        catch (Throwable exc) {
            String logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
        }
        return SKIP_BODY;
    }
}
