/*
 * Lists the pages of a group's portal that the group's personalization actually uses, and stores
 * them under the tag's id. The portal and its personalization are fetched through the inherited
 * arm field from groupId, and a failed lookup is logged with its id under "logId". The page
 * personalizations are then copied from their iterator into a list. Each portal page is kept when
 * some personalization's page identifier has the same name.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.Page;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalPersonalization;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tag that sets complete list of pages used by the given group id to the page context.
 */
public class GetUsedPagesForGroupTag extends ArmTag {
    
    /**
     * These fields are set at the start of doStartTag and read only later in that same call.
     */
    private GroupPortal groupId = null;
    private Portal portal = null;
    private PortalPersonalization portalP13n = null;
    /**
     * Every debug line below is wrapped in a debug.ON check.
     */
    private static Debug debug = Debug.getInstance(GetAvailablePagesForGroupTag.class);

    public void setGroupId(GroupPortal groupId) {
        this.groupId = groupId;
    }

    public GroupPortal getGroupId() {
        return groupId;
    }

    public int doStartTag() throws javax.servlet.jsp.JspException {
        String logId = null;
        try {
            // If either lookup fails the error is logged and the tag ends without scanning.
            portal = super.arm.getPortal(groupId.getPortalIdentifier());
            portalP13n = super.arm.getPortalPersonalization(groupId);
        } catch (RemoteException e) {
            try {
                // The wrapped detail is rethrown so each catch below picks a logger by the real
                // cause.
                throw e.detail;
            } catch (AdminResourceSystemException exc) {
                logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(),exc);
                pageContext.setAttribute("logId",logId);
            } catch (DelegatedAdminSecurityException exc) {
                logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(),
                        exc.getResource(),exc);
                pageContext.setAttribute("logId",logId);
            } catch (com.bea.portal.admin.IllegalArgumentException exc) {
                logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(),exc);
                pageContext.setAttribute("logId",logId);
            } catch (Throwable exc) {
                logId = CommonAdminLogger.uncaughtException(exc.getMessage(),exc);
                pageContext.setAttribute("logId",logId);
            }
            return SKIP_BODY;
        }

        List allPageList = portal.getPages();
        List selectedPageList = new ArrayList();

        // Copying to a list lets the nested loop below rescan the personalizations once per portal
        // page.
        Iterator pagesIt = portalP13n.getPagePersonalizations();
        while (pagesIt.hasNext()) {
            PagePersonalization pageP13n = (PagePersonalization)pagesIt.next();
            selectedPageList.add(pageP13n);
        }

        List pageList = new ArrayList();

        if (debug.ON) {
            debug.out("allPageList size = " + allPageList.size());
            debug.out("selectedPageList size = " + selectedPageList.size());
        }

        if (allPageList == null || selectedPageList == null)
            return SKIP_BODY;

        String pageDefName = null;
        String pageP13nName = null;
        boolean isSelected = false;
        // Output follows the portal's page order. Example: pages [home, news, sports] with
        // personalizations for sports and home give [home, sports].
        for ( int i=0; i < allPageList.size(); i++ ) {
            pageDefName = ((NamedIdentifier)((Page)allPageList.get(i)).getIdentifier()).getName();
            for( int k=0; k < selectedPageList.size(); k++) {
                pageP13nName = ((NamedIdentifier)((PagePersonalization)selectedPageList.get(k)).getPageIdentifier()).getName();
                if (debug.ON) {
                    debug.out("allPageList[" + i + "] = " + pageDefName);
                    debug.out("selectedPageList[" + k + "] = " + pageP13nName);
                }
                // The match is on name strings only, taken from the page's identifier and the
                // personalization's page identifier.
                if ( pageP13nName.equals(pageDefName) ) {
                    isSelected = true;
                    break;
                }

            }
            if ( isSelected ) {
                pageList.add(allPageList.get(i));
            }

            // The flag is reset so the next page starts as unselected.
            isSelected = false;
        }



        // An empty result leaves id unbound, so the page must test for the attribute rather than
        // for an empty list.
        if ( pageList.size() != 0 )
            pageContext.setAttribute(id, pageList);

        return SKIP_BODY;
    }
}
