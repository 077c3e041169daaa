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

/**
 * JSP tag that stores under the page attribute named by id an iterator of the page's portlets that
 * are available but not visible and that no entitlement on them marks REMOVABLE as DENY.
 */
public class GetAvailableOnlyPortletsTag
    extends TagSupport
{
    static Class placeablePortletsTagClass;

    /**
     * The debug channel is keyed to GetPlaceablePortletsTag, not to this class, so its output
     * shares that tag's debug switch.
     */
    private static Debug debug = Debug.getInstance(placeablePortletsTagClass == null
    ? (placeablePortletsTagClass = classForName("com.bea.portal.admin.resource.servlets.jsp.taglib.GetPlaceablePortletsTag"))
    : placeablePortletsTagClass);

    private GroupPortal groupPortal = null;
    private String portalName = null;
    private PagePersonalization pagePersonalization = null;
    private String id = null;

    public void release()
    {
        super.release();
        groupPortal = null;
        portalName = null;
        pagePersonalization = null;
        id = null;
    }

    public void setGroupPortal(GroupPortal newGroupPortal) { groupPortal = newGroupPortal; }
    public GroupPortal getGroupPortal() { return groupPortal; }

    public void setPagePersonalization(PagePersonalization newPagePersonalization) { pagePersonalization = newPagePersonalization; }
    public PagePersonalization getPagePersonalization() { return pagePersonalization; }

    public void setPortalName(String newPortalName) { portalName = newPortalName; }
    public String getPortalName() { return portalName; }

    public void setId(String newId) { id = newId; }
    public String getId() { return id; }

    public int doStartTag()
    {
        String logId = null;
        try {
            Iterator availablePortletsIterator = pagePersonalization.getPortletPersonalizations();
            PortletTaxonomy resourceTaxonomy = null;
            PortletPersonalization portletP13n = null;
            List entitlementDefinitionList = null;
            Iterator entitlementtIterator = null;
            // capValues and vv are reset for each portlet, so a REMOVABLE value seen earlier
            // carries over only to later definitions of the same portlet.
            Hashtable capValues = new Hashtable();
            EntitlementDefinition anEntitlementDefinition = null;
            String roleName = null;
            List capArray = null;
            String vv = "";
            boolean addPortlet = true;
            List availableOnlyPortlets = new ArrayList();

            // we go through the list of all available portlets.
            while (availablePortletsIterator.hasNext()) {
                portletP13n = (PortletPersonalization)availablePortletsIterator.next();

                // select only those that are available but not visible to create a new
                // list of portlets to be passed to the jsp so that we know which ones
                // can be selected by the user for inclusion into a page
                if (portletP13n.isAvailable() && !portletP13n.isVisible()) {
                    // we will be checking each portlet's entitlements for the
                    // 'Removable = Deny' capability.
    
                    // set up the taxonomy to check against
                    resourceTaxonomy = new PortletTaxonomy( portalName,
                                                            groupPortal.getGroupIdentifier(),
                                                            ((NamedIdentifier)pagePersonalization.getPageIdentifier()).getName(),
                                                            ((NamedIdentifier)portletP13n.getPortletIdentifier()).getName());
    
                    debug.out("resourceTaxonomy = "+resourceTaxonomy);
    
                    entitlementDefinitionList = EntitlementHelper.getEntitlement(   "Portlet",
                                                                                    resourceTaxonomy);
    
                    // loop through each entitlement def for the Portlet type
                    // at the current taxonomy.
                    entitlementtIterator = entitlementDefinitionList.iterator();
    
                    // Each candidate portlet starts as addable; any single definition yielding
                    // DENY excludes it.
                    addPortlet = true;
                    capValues.clear();
                    vv = "";
    
                    while (entitlementtIterator.hasNext() ) {
                        anEntitlementDefinition = (EntitlementDefinition) entitlementtIterator.next();
                        roleName = anEntitlementDefinition.getRole().getName();
                        // get all of the entitlements out of the definition
                        // and place all of the values into a hashtable keyed
                        // by the capability name.
                        capArray = anEntitlementDefinition.getCapabilities();
                        for( int j=0; j<capArray.size(); j++  ) {
                            // A later capability with the same name overwrites the earlier value
                            // in the table.
                            capValues.put(((Capability) capArray.get(j)).getName(), 
                                          ((Capability) capArray.get(j)).getValue());
                            debug.out(((Capability) capArray.get(j)).getName() + " - " + ((Capability) capArray.get(j)).getValue());
                        }
    
                        if( capValues.get( "REMOVABLE" ) != null )
                            vv = (String) capValues.get( "REMOVABLE" );
    
                        // check the value of the removable capability to see if
                        // we should show this portlet in the list of placeable
                        // portlets. If it is deny then don't show it.                
                        debug.out("Removable is: " + vv);
                        // The comparison is case-sensitive, so only the exact string "DENY"
                        // excludes the portlet.
                        if(vv.equals("DENY")) {
                            addPortlet = false;
                            if(debug.ON) {
                                debug.out("added the following portlet to our placeable list");
                                debug.out(portletP13n);
                            }
                        }
                    }
    
                    // only add it to the placeable list if the value is not deny
                    if( addPortlet)
                        availableOnlyPortlets.add(portletP13n);
                }
            }

            // The attribute holds a one-pass iterator, so the JSP can walk the list only once.
            pageContext.setAttribute(id, availableOnlyPortlets.iterator());
        } catch ( Throwable exc ) {
            // Any failure, including a null page personalization or group portal, is logged and
            // its log id stored as "logId"; the id attribute is then left unset.
            logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
            pageContext.setAttribute( "logId", logId);
        }
        // The tag never evaluates its body; results are passed only through page attributes.
        return SKIP_BODY;
    }

    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
