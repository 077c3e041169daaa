/*
 * Reads the personalization of the group portal held in groupId through the inherited arm field,
 * resolves its selected skin to a skin definition, and stores that definition in the page context
 * under the tag's id. The JSP passes groupId in through the setter, and release clears it before
 * the parent's release. A remote failure is unwrapped to its detail and logged by cause type. The
 * returned log id is stored under "logId" so the page can show it. Both paths return SKIP_BODY.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;

import java.rmi.RemoteException;

/**
 * Tag that sets the skin used for group portal to the page context.
 */
public class GetSkinForGroupTag extends ArmTag {
    private GroupPortal groupId;

    public void release() {
        // Clearing the group before the parent's release means a reused tag instance does not
        // carry the previous request's group into its next use.
        groupId = null;
        super.release();
    }

    public void setGroupId(GroupPortal groupId) {
        this.groupId = groupId;
    }

    public GroupPortal getGroupId() {
        return groupId;
    }

    public int doStartTag() throws javax.servlet.jsp.JspException {
        String logId = null;
        try {
            PortalPersonalization portalP13n =
                super.arm.getPortalPersonalization(groupId);
            SkinIdentifier skinId = portalP13n.getSelectedSkin();
            SkinDefinition skinDef = portalP13n.getSkin(skinId);
            // The attribute under id is set only when a selected skin identifier exists; otherwise
            // id stays unbound and the page must handle its absence.
            if (skinId != null)
                pageContext.setAttribute(id, skinDef);
        } catch (RemoteException e) {
            try {
                // Rethrowing the wrapped detail lets the catch clauses below pick a logger by the
                // real cause; the final Throwable clause takes every other cause.
                throw e.detail;
            } catch (AdminResourceSystemException exc) {
                logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(),exc);
                // On this path id is never set, so "logId" is the page's only sign that the lookup
                // failed.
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
        }
        return SKIP_BODY;
    }
}
