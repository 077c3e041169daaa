/*
 * Builds the list of pages in the group's portal that the group's personalization marks as
 * visible, and stores it in the page context under the tag id. doStartTag first fetches the portal
 * definition and the group's portal personalization through the inherited arm, and keeps both in
 * the fields below. It then matches each portal page against the page personalizations by
 * identifier name. A remote failure is unwrapped to its cause, logged through the matching logger,
 * and its log id is published as "logId"; the tag then returns without a result.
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

import javax.servlet.jsp.JspException;

/**
 * A tag for returning a List of Page(s) that are visible for the given group.
 */
public class GetVisiblePagesForGroupTag extends ArmTag
{
    /**
     * Attribute, the group portal.
     */
    private GroupPortal groupId = null;

    /** Receive setter method to set the groupId attribute. */
    public void setGroupId(final GroupPortal groupId) {
        this.groupId = groupId;
    }

    /** Receive getter method for the groupId attribute. */
    public GroupPortal getGroupId() {
        return groupId;
    }
    
    /**
     * Portal definition fetched in doStartTag; its page list is the set the result is drawn from.
     */
    private Portal portal = null;
    
    /**
     * The group's portal personalization, fetched in doStartTag; its page personalizations decide
     * which pages are visible.
     */
    private PortalPersonalization portalP13n = null;
    
    /** Instantiate the cached logger (shared with GetAvailablePagesForGroupTag). */
    private static Debug debug = Debug.getInstance(GetAvailablePagesForGroupTag.class);
    
    /**
     * Invoke the local PortalPersonalizationMananger logic and set the
     * results on the pageContext.
     */
    public int doStartTag() throws JspException {
        String logId = null;
        
        try {
            // groupId must be set before the tag runs, since both lookups are keyed on it.
            portal = this.arm.getPortal(groupId.getPortalIdentifier());
            portalP13n = this.arm.getPortalPersonalization(groupId);
        } catch (RemoteException e) {
            try {
                // Rethrowing the wrapped cause lets the catch clauses below dispatch on its real
                // type instead of on RemoteException.
                throw e.detail;
            } catch (AdminResourceSystemException exc) {
                logId = AdminResourceManagerLogger
                    .adminResourceSystemException(((Throwable)exc).getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            } catch (DelegatedAdminSecurityException exc) {
                logId = DelegatedAdminManagerLogger
                    .delegatedAdminSecurityException(
                        exc.getUsername(),
                        exc.getResource(),
                        exc 
                    );
                pageContext.setAttribute("logId", logId);
            } catch (com.bea.portal.admin.IllegalArgumentException exc) {
                logId = CommonAdminLogger
                    .illegalArgumentException(((Throwable)exc).getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            } catch (Throwable exc) {
                logId = CommonAdminLogger
                    .uncaughtException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
            // Leave the body unprocessed with no result attribute, so the page only sees "logId".
            return SKIP_BODY;
        }
        
        // The lists are read only after both lookups returned; a caught failure has already
        // returned above.
        List allPageList = portal.getPages();
        // Copying the iterator into a list lets the inner loop below index it again for every
        // portal page.
        List selectedPageList = new ArrayList();
        // Create list of PagePersonalization objects present in portalP13n
        // add these objects to selectedPageList
        Iterator pagesIt = portalP13n.getPagePersonalizations();
        PagePersonalization pageP13n = null;
        while (pagesIt.hasNext()) {
            pageP13n = (PagePersonalization)pagesIt.next();
            selectedPageList.add(pageP13n);
        }
        List pageList = new ArrayList();
        if(debug.ON) debug.out("allPageList size = " + allPageList.size());
        if(debug.ON) debug.out("selectedPageList size = " + selectedPageList.size());
	if(allPageList!=null && selectedPageList!=null) 	{
		String pageDefName = null;
		String pageP13nName = null;
		boolean isSelected = false;
		// Each portal page is kept only if some personalization with the same name has isVisible()
		// TRUE. For example, with pages A, B and C and personalizations A (TRUE), B (FALSE) and C
		// (null), only A is added; a null flag counts as not visible.
		for(int i=0;i<allPageList.size();i++) {
			pageDefName = ((NamedIdentifier)((Page)allPageList.get(i)).getIdentifier()).getName();
			for(int k=0;k<selectedPageList.size();k++) {
				PagePersonalization pp = (PagePersonalization)selectedPageList.get(k);
				pageP13nName = ((NamedIdentifier)pp.getPageIdentifier()).getName();
				if (debug.ON) debug.out("allPageList[" + i + "] = " + pageDefName);
				if (debug.ON) debug.out("selectedPageList[" + k + "] = " + pageP13nName);
				if(pageP13nName.equals(pageDefName)){
					if (pp.isVisible()!=null && pp.isVisible().booleanValue()) {
						isSelected = true;
						break;
					} 
				}
			}
			if(isSelected) pageList.add(allPageList.get(i));
			// Reset the flag so the next page starts out unselected.
			isSelected = false;
		}
		// When no page qualifies, setAttribute is not called, so nothing is stored under the tag
		// id.
		if(pageList.size()!=0) {
			pageContext.setAttribute(this.id, pageList);
		}	
	}
	return SKIP_BODY;

    }
}
