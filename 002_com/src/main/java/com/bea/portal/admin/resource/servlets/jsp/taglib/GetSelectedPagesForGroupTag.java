/*
 * Publishes the available page personalizations of a group portal, in sorted order, as a
 * page-scope list under the inherited id. doStartTag loads the group's portal personalization
 * through arm into the pp field; a remote failure is logged into a logId attribute and ends the
 * tag there. Otherwise the pages are filtered, sorted with PagePersonalizationIndexComparator, and
 * copied into a list.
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
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortalPersonalization;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.servlet.jsp.JspException;

public class GetSelectedPagesForGroupTag extends ArmTag {
	private GroupPortal groupId = null;
	private PortalPersonalization pp = null;
	private static Debug debug = Debug.getInstance(GetSelectedPagesForGroupTag.class);
	
	public void release() {
		groupId = null;
		pp = null;
		super.release();
	}
	public void setGroupId(GroupPortal groupId) {
		this.groupId = groupId;
	}
	
	public GroupPortal getGroupId() {
		return groupId;
	}
	
	public int doStartTag() throws JspException
	{
		List pageList = new ArrayList();
		// Local variables
		String logId = null;
		try {
			pp = super.arm.getPortalPersonalization(groupId);
		} catch (RemoteException e) {
			try {
				// The rethrown cause selects the logger, and the early return below skips page
				// collection because pp was not loaded.
				throw e.detail;
			} catch (AdminResourceSystemException exc) {
				logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
				pageContext.setAttribute("logId", logId);
			} catch (DelegatedAdminSecurityException exc) {
				logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
				pageContext.setAttribute("logId", logId);
			} catch (com.bea.portal.admin.IllegalArgumentException exc) {
				logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
				pageContext.setAttribute("logId", logId);
			} catch (Throwable exc) {
				logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
				pageContext.setAttribute("logId", logId);
			}
			return SKIP_BODY;
		}
		//In this case we need to get back the pages in order
		Iterator pagesIt = pp.getPagePersonalizations();
		// The TreeSet orders pages by the comparator and keeps only one of any pages the
		// comparator ranks equal, so such pages collapse into one entry.
		TreeSet set = new TreeSet(new PagePersonalizationIndexComparator());
		// keep only the available pages
		while(pagesIt.hasNext()) {
			PagePersonalization pageP13n = (PagePersonalization)pagesIt.next();
			// The null check must come first because isAvailable() returns an object that would
			// fail to unbox when null; pages with no availability value are skipped.
			if (pageP13n.isAvailable() !=null && pageP13n.isAvailable()){
				set.add(pageP13n);
			}
		}
		Iterator sorted = set.iterator();
		while (sorted.hasNext()) {
    	    pageList.add(sorted.next());
    	}
					
		if (debug.ON) {
			debug.out("pageList size = " +pageList.size() );
			for(int i=0; i<pageList.size(); i++) {
				debug.out("pageList.get("+i+") = " +((NamedIdentifier)((PagePersonalization)pageList.get(i)).getPageIdentifier()).getName());
			}
		}
		// store page personalizations in a page scope variable
		if (pageList.size() != 0){
			pageContext.setAttribute(this.id, pageList);
		}
		return SKIP_BODY;
	}
}
