/*
 * Stores the result of the inherited arm service's getPortals under the tag's id attribute. If the
 * remote call fails, its nested cause is rethrown and logged by type through the admin loggers,
 * and only the resulting log id goes into the page context.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;

import java.rmi.RemoteException;

public class GetPortalsTag extends ArmTag {
    private String id = null;

    public void release() {
        super.release();
        this.id = null;
    }

    public void setId(String newId) {
        this.id = newId;
    }

    public String getId() {
        return this.id;
    }

    public int doStartTag() {
        String logId = null;
        try {
            // If getPortals throws, nothing is stored under id, and the page sees logId instead.
            pageContext.setAttribute(id, super.arm.getPortals());
        } catch (RemoteException e) {
            // Each catch below writes its log id under the literal name "logId", so a page can
            // tell a failed lookup from an empty result.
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
