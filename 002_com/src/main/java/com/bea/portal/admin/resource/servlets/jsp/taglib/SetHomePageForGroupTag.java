/*
 * Makes a named page the home page of a group portal through the admin resource manager held in
 * ArmTag's arm field. doStartTag loads the group's portal personalization and points its home page
 * at an identifier built from the group's portal and homePage. It marks that page visible, stores
 * the page back into the portal personalization, and writes the whole personalization back through
 * arm. Remote failures are unwrapped, logged by type and reported to the JSP only as the logId
 * attribute, so the tag does not rethrow them.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;

import javax.servlet.jsp.JspException;

public class SetHomePageForGroupTag extends ArmTag {

    /**
     * groupId must be set before doStartTag, since its portal identifier is read directly.
     */
    private GroupPortal  groupId = null;
    private String       homePage = null;
    private static Debug debug = Debug.getInstance(SetHomePageForGroupTag.class);

    public SetHomePageForGroupTag() {
        super();
    }

    public void release() {
        groupId = null;
        homePage = null;
        super.release();
    }

    public void setGroupId(GroupPortal  groupId) {
        this.groupId = groupId;
    }

    public GroupPortal getGroupId() {
        return groupId;
    }

    public void setHomePage(String theHomePage) {
        homePage = theHomePage;
    }
    public String getHomePage() {
        return homePage;
    }

    public int doStartTag() throws JspException {
        MutablePortalPersonalization pp = null;
        String logId = null;
        try
        {
            // The cast relies on arm returning a mutable personalization; the changes below only
            // take effect through setPortalPersonalization at the end.
            pp = (MutablePortalPersonalization)(super.arm.getPortalPersonalization(groupId));

            PortalIdentifier portalId = groupId.getPortalIdentifier();
            PageIdentifier pageId = InternalFactory.createPageIdentifier(portalId, homePage);
            pp.setHomePage(pageId);

            // the home page must also be visible
            MutablePagePersonalization pageP13n = (MutablePagePersonalization)pp.getPagePersonalization(pageId);
            pageP13n.setVisible(new Boolean(true));
            // The page personalization is put back into the portal personalization so its
            // visibility change is included when the whole object is saved.
            pp.setPagePersonalization(pageP13n);

            super.arm.setPortalPersonalization(pp);
        }
        catch(RemoteException e)
        {
            try {
               // Rethrowing RemoteException.detail, the nested cause, lets the catches below
               // choose a logger by its actual type; a null detail becomes a NullPointerException
               // and lands in the Throwable catch.
               throw (e.detail);
            }
            catch (AdminResourceSystemException exc) {
               logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), (Throwable) exc);
               // The returned log id is stored in page scope under logId, where the JSP can read
               // it.
               this.pageContext.setAttribute("logId", logId);
            }
            catch (DelegatedAdminSecurityException exc) {
               logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(),exc);
               this.pageContext.setAttribute("logId", logId);
            }
            catch (com.bea.portal.admin.IllegalArgumentException exc) {
               logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), (Throwable) exc);
               this.pageContext.setAttribute("logId", logId);
            }catch (Throwable exc) {
               logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
               this.pageContext.setAttribute("logId", logId);
            }
        }

        // Logged whether or not the update succeeded.
        if (debug.ON) {
            debug.out("page to set as home = " + homePage);
        }

	    return SKIP_BODY;
    }

}
