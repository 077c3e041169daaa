/*
 * Sets a group portal's navigation bar orientation through the admin resource manager in ArmTag's
 * arm field. doStartTag loads the group's portal personalization, stores the integer orientation
 * on it and writes it back with setPortalPersonalization. Remote failures are unwrapped from
 * RemoteException.detail and logged with a logger matching their type. They are reported only as
 * the page attribute logId, so the tag returns SKIP_BODY either way.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.MutablePortalPersonalization;

import java.rmi.RemoteException;

import javax.servlet.jsp.JspException;

public class SetNavBarOrientationForGroupTag extends ArmTag {

    private GroupPortal  groupId = null;
    /**
     * Passed to setNavBarOrientation as it is; 0 is both the initial value and the value restored
     * by release, so an unset attribute writes 0.
     */
    private int          orientation = 0;
    private static Debug debug = Debug.getInstance(SetNavBarOrientationForGroupTag.class);

    public SetNavBarOrientationForGroupTag() {
        super();
    }

    public void release() {
        groupId = null;
        orientation = 0;
        super.release();
    }

    public void setGroupId(GroupPortal  groupId) {
        this.groupId = groupId;
    }

    public GroupPortal getGroupId() {
        return groupId;
    }

    public void setOrientation(int theOrientation) {
        orientation = theOrientation;
    }
    public int getOrientation() {
        return orientation;
    }

    public int doStartTag() throws JspException {
        MutablePortalPersonalization pp = null;
        String logId = null;
        try
        {
            // groupId selects which group's personalization arm loads; the change only takes
            // effect once setPortalPersonalization sends the object back.
            pp =(MutablePortalPersonalization)(super.arm.getPortalPersonalization(groupId));
            pp.setNavBarOrientation(orientation);
            super.arm.setPortalPersonalization(pp);
        }
        catch(RemoteException e)
        {
            try {
               // Rethrowing the nested cause lets each catch below log it with the logger for its
               // type; a null detail becomes a NullPointerException caught by the last clause.
               throw (e.detail);
            }
            catch (AdminResourceSystemException exc) {
               logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), (Throwable) exc);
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
        // Logged even when the update failed, so it shows the requested value rather than a stored
        // one.
        if (debug.ON) {
            debug.out("new page orientation = " + orientation);
        }
	    return SKIP_BODY;
    }

}
