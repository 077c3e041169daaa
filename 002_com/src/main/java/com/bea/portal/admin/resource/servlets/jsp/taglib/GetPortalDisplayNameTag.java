/*
 * Fetches a portal through the inherited arm service and publishes its identifier string, minus
 * the application-name prefix, under the tag's id. Remote failures are unwrapped to their nested
 * cause, logged by type and reported only through a logId attribute, and the id attribute is left
 * unset.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.Identifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;

public class GetPortalDisplayNameTag extends ArmTag {
    private PortalIdentifier portalIdentifier;
    private String id = null;

    public void release() {
        super.release();
        portalIdentifier = null;
        id = null;
    }

    public void setPortalIdentifier(PortalIdentifier newPortalIdentifier) {
        portalIdentifier = newPortalIdentifier;
    }

    public PortalIdentifier getPortalIdentifier() {
        return portalIdentifier;
    }

    public void setId(String newId) {
        id = newId;
    }

    public String getId() {
        return id;
    }

    public int doStartTag() {
        String logId = null;
        Portal portal;
        try {
            portal = super.arm.getPortal(portalIdentifier);
            String portalIdStr = ((Identifier)portal.getIdentifier()).getId();
            // strip the "<application name>." prefix from the portal id
            int eAppNameLength = ApplicationHelper.getApplicationName().length() + 1;
            portalIdStr = portalIdStr.substring(eAppNameLength);
            pageContext.setAttribute(id, portalIdStr);
        } catch (RemoteException e) {
            // Rethrowing e.detail lets the catch clauses pick a logger by the cause's type; a null
            // detail becomes a NullPointerException that the Throwable clause logs.
            try { throw e.detail; }
            catch (AdminResourceSystemException exc) {
                logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (DelegatedAdminSecurityException exc) {
                logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(
                                exc.getUsername(), exc.getResource(), exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (com.bea.portal.admin.IllegalArgumentException exc) {
                logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (Throwable exc) {
                logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
        }
        return SKIP_BODY;
    }
}
