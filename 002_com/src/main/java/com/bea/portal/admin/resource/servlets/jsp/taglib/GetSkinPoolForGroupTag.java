/*
 * Fetches the portal named by portalId through the inherited arm field and stores its list of
 * skins, the skin pool, in the page context under the tag's id. The JSP passes portalId in through
 * the setter, and release clears it. Remote failures are unwrapped to their detail, logged by
 * cause type, and the log id is stored under "logId" instead of the result. The tag body is
 * skipped either way.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Tag that sets the skin pool defined for the group portal to the page context.
 */
public class GetSkinPoolForGroupTag extends ArmTag {
    private PortalIdentifier portalId;

    public void release() {
        // Clearing the identifier before the parent's release keeps a reused tag from looking up
        // the previous portal.
        portalId = null;
        super.release();
    }

    public void setPortalId(PortalIdentifier portalId) {
        this.portalId = portalId;
    }

    public PortalIdentifier getPortalId() {
        return portalId;
    }

    public int doStartTag() throws javax.servlet.jsp.JspException {
        List       skinPool = null;
        String logId = null;

        try {
            Portal portal = super.arm.getPortal(portalId);
            skinPool = portal.getSkins();
            // Throwing here skips the setAttribute below, so id is never bound to a null pool.
            if (skinPool == null) {
                throw new AdminResourceSystemException();
            }
            // An empty pool is still stored; only a null pool is kept out of the page context.
            pageContext.setAttribute(id, skinPool);
        } catch (RemoteException e) {
            try {
                // The wrapped detail is rethrown so each catch below logs with the message or user
                // and resource data that fits that cause.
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
        }
        return SKIP_BODY;
    }
}
