/*
 * Lets a JSP page replace the set of portlets on a group's page with a submitted list. doStartTag
 * parses each entry of portletNames and fetches the page's mutable personalization for that
 * portlet. It places each one in its placeholder with a running per-placeholder index, then
 * appends the portlets already on the page that the list does not name. The rebuilt list replaces
 * the page's personalizations and is saved through the inherited savePortalPersonalization.
 * checkEntitledMandatory reads a portlet's entitlement capabilities through EntitlementHelper and
 * reports whether REMOVABLE is DENY.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.entitlement.taxonomy.PortletTaxonomy;
import com.bea.portal.entitlement.util.EntitlementHelper;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspException;

public class SetAvailablePortletsForGroupTag extends AbstractPagePersonalizationTag  {

    /**
     * Entries of the form portletName:placeholder:mandatory:visible, set as a tag attribute; it
     * must be non-null before doStartTag, which reads its size unconditionally.
     */
    private Vector portletNames;
    private static Debug debug = Debug.getInstance(SetAvailablePortletsForGroupTag.class);

    public SetAvailablePortletsForGroupTag() {}

    public void setPortletNames(Vector thePortletNames) {
        portletNames = thePortletNames;
    }
    public Vector getPortletNames() {
        return portletNames;
    }

    public int doStartTag() throws JspException {
        int numPortlets = portletNames.size();
        // Maps a placeholder name to the last index handed out in it, so portlets sharing a
        // placeholder get 0, 1, 2 in list order.
        HashMap portletOrder = new HashMap();
        // Used as a set of portlet names taken from the list; the value is ignored, and a repeated
        // name simply overwrites its entry.
        HashMap placedPortlets = new HashMap();

        if (debug.ON) {
            debug.out("We are trying to set " + numPortlets + " portlets as available");
        }
        List availablePortlets = new ArrayList(numPortlets);
        MutablePagePersonalization pagePersonalization =  getMutablePagePersonalization();

        PageIdentifier pageIdentifier = pagePersonalization != null ? pagePersonalization.getPageIdentifier() : null;
        // Without a page personalization nothing is changed or saved, and the tag still returns
        // SKIP_BODY.
        if (pagePersonalization != null) {
            PortalIdentifier portalId = getPortalIdentifier();
            PortletIdentifier availablePortlet = null;
            // each entry has the form "portletName:placeholder:mandatory:visible"
            for (int currentPortlet=0; currentPortlet<numPortlets; currentPortlet++) {
                String value = (String)portletNames.elementAt(currentPortlet);
                // Each split takes the text before the next colon, so "news:left:true:false"
                // yields name "news", placeholder "left", mandatory "true" and visible "false"; an
                // entry with fewer than three colons makes indexOf return -1 and substring throw.
                int comma = value.indexOf(":");
                String portletName = value.substring(0,comma);
                String temp = value.substring(comma+1);
                comma = temp.indexOf(":");
                String placeholder = temp.substring(0,comma);
                temp=temp.substring(comma+1);
                comma = temp.indexOf(":");
                String mandatory = temp.substring(0,comma);
                String visible = temp.substring(comma+1);

                placedPortlets.put(portletName," ");
                availablePortlet = PortalFactory.createPortletIdentifier(portalId, portletName);
                // The same personalization object is both changed below and added to the new list.
                MutablePortletPersonalization portletPersonalization = pagePersonalization.getMutablePortletPersonalization(availablePortlet);
                // The literal "unpositioned" detaches the portlet from any placeholder; only
                // positioned entries receive the parsed mandatory and visible flags.
                if (!placeholder.equals("unpositioned")) {
                    PlaceholderIdentifier placeholderIdentifier = PortalFactory.createPlaceholderIdentifier(pageIdentifier, placeholder);
                    portletPersonalization.setPlaceholderIdentifier(placeholderIdentifier);
                    // With entries A:left, B:left and C:right, the indices come out as A=0, B=1
                    // and C=0.
                    Integer order = (Integer) portletOrder.get(placeholder);
                    if (order == null) {
                        order = new Integer(0);
                    } else {
                        order = new Integer(order.intValue() + 1);
                    }
                    // new Boolean(String) is true only for "true", ignoring case, so any other
                    // text means false.
                    portletPersonalization.setMandatory(new Boolean(mandatory));
                    portletPersonalization.setVisible(new Boolean(visible));
                    portletPersonalization.setPlaceholderIndex(order);
                    portletOrder.put(placeholder, order);
                }
                else
                {
                    portletPersonalization.setPlaceholderIdentifier(null);
                }
                availablePortlets.add(portletPersonalization);
            }

            // portlets not in the list stay on the page but are hidden and optional
            Iterator it = pagePersonalization.getPortletPersonalizations();
            // Portlets found here but not named in the list are appended after the listed ones,
            // matched by plain name against placedPortlets.
            while (it.hasNext()) {
                MutablePortletPersonalization pp = (MutablePortletPersonalization)it.next();
                PortletIdentifier pi=pp.getPortletIdentifier();
                String ppName=((com.bea.portal.model.NamedIdentifier)pi).getName();
                if (placedPortlets.get(ppName)==null) {
                    availablePortlets.add(pp);
                    pp.setVisible(new Boolean(false));
                    pp.setMandatory(new Boolean(false));
                    }
            }
            // The listed portlets come first in list order, then the rest, and this list replaces
            // the page's whole set before it is persisted.
            pagePersonalization.setPortletPersonalizations(availablePortlets);
            savePortalPersonalization(pagePersonalization);
        }
        return SKIP_BODY;
    }

    public void release() {
        super.release();
        // Cleared so a reused tag instance does not keep the previous list.
        portletNames = null;
    }

    /**
     * Checks whether the portlet's entitlement policy denies removing it.
     */
    private boolean checkEntitledMandatory(String portalName, PagePersonalization pagePersonalization, PortletPersonalization portletP13n)
    {
        String logId = null;
        boolean returnValue = false;
        EntitlementDefinition  anEntitlementDefinition = null;
        String roleName = null;
        List capArray = null;
        // Holds the last REMOVABLE value found; it starts empty, so the DENY test is false until a
        // value appears.
        String vv = "";
        GroupPortal groupPortal = getGroupId();
        // Collects capability values across every definition seen so far, so a REMOVABLE value
        // from an earlier role is still present on later passes.
        Hashtable capValues = new Hashtable();

        // Get the Entitlements.
        try
        {
            PortletTaxonomy resourceTaxonomy = new PortletTaxonomy ( portalName
                                    ,groupPortal.getGroupIdentifier()
                                    ,((NamedIdentifier)pagePersonalization.getPageIdentifier()).getName()
                                    ,((NamedIdentifier)portletP13n.getPortletIdentifier()).getName());
            // Looks up the entitlement definitions for this portlet by portal, group, page and
            // portlet name.
            List entitlementDefinitionList = EntitlementHelper.getEntitlement( "Portlet", resourceTaxonomy );
            Iterator entitlementtIterator = entitlementDefinitionList.iterator();

            while(entitlementtIterator.hasNext()) {

                anEntitlementDefinition = (EntitlementDefinition) entitlementtIterator.next();
                roleName= anEntitlementDefinition.getRole().getName();
                capArray = anEntitlementDefinition.getCapabilities();
                for ( int j = 0; j < capArray.size(); j++ ) {
                    capValues.put (((Capability)capArray.get(j)).getName(), ((Capability)capArray.get(j)).getValue());
                    debug.out (((Capability)capArray.get(j)).getName() + " - " + ((Capability)capArray.get(j)).getValue());
                }

                if(capValues.get("REMOVABLE") != null)
                    vv = (String)capValues.get("REMOVABLE");

                // Once any pass sees DENY the result stays true; later definitions cannot reset
                // it.
                if (vv.equals("DENY"))
                    returnValue = true;
            }
        }
        catch (Throwable exc) {
            // Any failure is logged and its log id stored as the page attribute logId; the method
            // then returns whatever it had found before the failure.
            logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
            this.pageContext.setAttribute("logId", logId);
        }

        return returnValue;
    }
}
