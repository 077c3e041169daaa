/*
 * Records which pages one group portal can see and in what order. doStartTag loads the group's
 * mutable portal personalization through the inherited arm object. It passes each name in
 * pageP13nList to updatePage as available and then to checkLayout, passes each name in pageList to
 * updatePage as unavailable, and saves the personalization once at the end. When an available page
 * has no personalization for the group yet, updatePage copies the Everyone group's page
 * personalization, which it gets from retrieveDefaultPageP13n. Remote failures are logged and
 * reported through the logId page attribute instead of being thrown.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.UserManagerConstants;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.manager.ejb.PortalManagerHome;
import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.manager.internal.PagePersonalizationImpl;
import com.bea.portal.manager.internal.PortalPersonalizationImpl;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalScopedObject;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

public class SetSelectedPagesForGroupTag extends ArmTag {

    /**
     * Supplies the group name used for the profile identity and the portal identifier used for
     * every page identifier built here.
     */
    private GroupPortal groupId = null;
    private List pageList = null;
    /**
     * Page names as Strings for pages to make available; pageList holds the names of pages to make
     * unavailable.
     */
    private List pageP13nList = null;
    
    private static final Debug debug = Debug.getInstance(SetSelectedPagesForGroupTag.class);

    public SetSelectedPagesForGroupTag() { }

    public void release() {
        this.groupId = null;
        this.pageList = null;
        this.pageP13nList = null;
        super.release();
    }

    public void setGroupId(GroupPortal groupId) {
        this.groupId = groupId;
    }

    public GroupPortal getGroupId() {
        return this.groupId;
    }

    public void setPageList(List pageList) {
        this.pageList= pageList;
    }

    public List getPageList() {
        return this.pageList;
    }

    public void setPageP13nList(List pageP13nList) {
        this.pageP13nList = pageP13nList;
    }

    public List getPageP13nList() {
        return this.pageP13nList;
    }


    public int doStartTag() throws JspException {
        try { 
            String groupName = groupId.getGroupIdentifier();
            ProfileIdentity identity = ProfileFactory.createProfileIdentity(null, groupName);

            PortalIdentifier portalId = groupId.getPortalIdentifier();
            // One counter runs across both loops, so available pages take the first indexes. With
            // two available and three unavailable names, the available pages get 0 and 1 and the
            // others get 2, 3 and 4.
            int index = 0;

            MutablePortalPersonalization mpp = 
                (MutablePortalPersonalization)super.arm.getPortalPersonalization(groupId); 

            // update the pages specified in pageP13nList: they should be made available
            // then save them to the group portal p13n object
            Iterator pageP13nIter = pageP13nList.iterator();
            String pageName;

            while (pageP13nIter.hasNext()) {
                pageName = (String) pageP13nIter.next();
                updatePage(mpp, groupName, identity, portalId, pageName, true, index++);
                // Runs after updatePage, which by then has put a personalization for this page
                // into mpp.
                checkLayout(mpp, portalId, pageName);
            }

            // update the pages specified in pageList: they should be made unavailable
            // then save them to the group portal p13n object
            Iterator pageIter = pageList.iterator();
            while (pageIter.hasNext()) {
                pageName = (String) pageIter.next();
                // An unavailable page with no personalization for this group is skipped, but the
                // index still advances.
                updatePage(mpp, groupName, identity, portalId, pageName, false, index++);
            }

            if (debug.ON) {
                debug.out("Persisting the updated portal p13n object");
            }

            // Reached only when every update succeeded. A RemoteException from any page skips this
            // save, so none of the changes made to mpp are persisted.
            super.arm.setPortalPersonalization(mpp);

        } catch ( RemoteException e) {
            
            String logId;
            try {
               // Rethrows the wrapped cause so the catch clauses below can branch on its type. A
               // null detail makes this throw NullPointerException, which the Throwable branch
               // logs.
               throw e.detail;
            } catch (com.bea.portal.admin.AdminResourceSystemException exc) {
               logId =
                  AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(),
                  exc );
               pageContext.setAttribute("logId", logId);

            } catch (DelegatedAdminSecurityException exc) {
                // log this
                logId =
                   DelegatedAdminManagerLogger.
                       delegatedAdminSecurityException(exc.getUsername(),
                    exc.getResource(), exc); 
                pageContext.setAttribute("logId", logId);
            
            } catch (com.bea.portal.admin.IllegalArgumentException exc) {
               logId =
                  CommonAdminLogger.illegalArgumentException(exc.getMessage(),
                  exc );
               pageContext.setAttribute("logId", logId);
            
            } catch (Throwable t) {
               logId = 
                  CommonAdminLogger.uncaughtException(t.getMessage(),
                  t );
               // Every branch stores the log id under logId in the page context and the tag still
               // returns SKIP_BODY, so the exception goes no further than this attribute.
               pageContext.setAttribute("logId", logId);
            }
        }
        return SKIP_BODY;
    }
    
    /** Updates the availability and index of a certain page for this group. If a new page p13n for this 
     *  group needs to be created, it is copied from the default one and added to the group portal p13n object.
     */
    protected void updatePage(MutablePortalPersonalization mpp, String groupName, 
        ProfileIdentity identity, PortalIdentifier portalId, String pageName, boolean available, int index)
        throws RemoteException
    {
        PageIdentifier pageId = 
            InternalFactory.createPageIdentifier(portalId, pageName);

        MutablePagePersonalization pagePersonalization = 
            (MutablePagePersonalization)
            ((PortalPersonalization)mpp).getPagePersonalization(pageId);

        // retrieve page personalization of this page from default
        // portal personalization
        if ((pagePersonalization == null) && available) { 

            if (debug.ON) 
                debug.out("Creating a new page p13n for this group - page name = "+
                pageName);

            // construct the new page personalization id for this group
            // and page
            PagePersonalizationIdentifier pageP13nId = 
                InternalFactory.createPagePersonalizationIdentifier(identity, portalId, pageId);

            // copy the default page p13n under the new id
            PagePersonalizationImpl defaultPageP13n = retrieveDefaultPageP13n(pageId);
            // The copy is keyed by pageP13nId, which ties it to this group's identity, portal and
            // page.
            pagePersonalization = (MutablePagePersonalization) defaultPageP13n.deepCopy(pageP13nId);
        }

        // Still null only for an unavailable page the group never had, and such a page is ignored.
        if (pagePersonalization != null) {
            if (debug.ON) 
                debug.out("Modifying page ("+ pageName + "), setting available="+
                available + " and index="+index);
            // update and save the new page p13n to this group p13n object
            pagePersonalization.setAvailable(new Boolean(available));
            pagePersonalization.setIndex(index);

            if (debug.ON) debug.out("Add this page p13n object to portal: "+
                pagePersonalization);

            // Puts the page entry back into mpp in memory; nothing is persisted until doStartTag
            // calls setPortalPersonalization.
            mpp.setPagePersonalization((PagePersonalization)pagePersonalization);

        } 
    }

    private PagePersonalizationImpl retrieveDefaultPageP13n(PageIdentifier pageId)
        throws RemoteException
    {
        PortalManagerHome portalManagerHome = null;
        PortalManager portalManager = null;
        try {
            portalManagerHome = (PortalManagerHome)
                JndiHelper.lookupNarrow("java:comp/env/ejb/PortalManager", 
                PortalManagerHome.class);
            // The EJB home is looked up through JNDI and a new PortalManager is created on every
            // call, once for each available page that has no group personalization yet.
            portalManager = portalManagerHome.create();

            // retrieve the portal personalization for the Everyone group. 
            ProfileIdentity profileIdentity = 
                    ProfileFactory.createProfileIdentity(null, 
                    UserManagerConstants.EVERYONE_USERGROUP_NAME);

            // Reads the Everyone group's personalization for the page's portal, which serves as
            // the default source for new group pages.
            PortalPersonalizationImpl pp = (PortalPersonalizationImpl)
                portalManager.getPortalPersonalization(profileIdentity, 
                ((PortalScopedObject)pageId).getPortalIdentifier());

            PagePersonalizationImpl pageP13n = (PagePersonalizationImpl)
                pp.getPagePersonalization(pageId);

            return pageP13n; 

        } catch (Exception exc) {
            // Any failure, including a naming or cast error, is wrapped with its message and
            // cause; doStartTag later unwraps the cause through detail.
            throw new RemoteException(exc.getMessage(), exc);
        }
    }

    private void checkLayout(MutablePortalPersonalization mpp, PortalIdentifier portalId, String name)
    {
        PageIdentifier pageId = 
            InternalFactory.createPageIdentifier(portalId, name);

        MutablePagePersonalization pageP13n = 
           (MutablePagePersonalization) ((PortalPersonalization)mpp).getPagePersonalization(pageId);

        LayoutIdentifier layout = ((PagePersonalization)pageP13n).getLayout();
        // A page that already has a layout keeps it, even if that layout is not in its layout
        // list. Only a missing layout is replaced by the first listed one, and an empty list makes
        // get(0) throw IndexOutOfBoundsException.
        if (layout == null) {
            List layoutList = ((PagePersonalization)pageP13n).getLayouts();
            layout = (LayoutIdentifier) layoutList.get(0);
            pageP13n.setLayout(layout);
            mpp.setPagePersonalization(pageP13n);
        }

    }

}
