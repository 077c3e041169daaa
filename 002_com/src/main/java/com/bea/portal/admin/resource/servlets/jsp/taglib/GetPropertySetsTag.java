package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;

/**
 * Publishes the property sets of the portal named by portalIdentifier under the page attribute
 * named by id.
 */
public class GetPropertySetsTag extends ArmTag
{
    private PortalIdentifier portalIdentifier = null;
    private String id = null;

    public void release()
    {
        super.release();

        portalIdentifier = null;
        id = null;
    }

    /**
     * @param newPortalIdentifier - the identifier of the portal whose property sets are read
     */
    public void setPortalIdentifier(PortalIdentifier newPortalIdentifier)
    {
        portalIdentifier = newPortalIdentifier;
    }

    /**
     * @return PortalIdentifier - the identifier of the portal whose property sets are read
     */
    public PortalIdentifier getPortalIdentifier()
    {
        return portalIdentifier;
    }

    /**
     * @param newId - name of the page attribute that receives
     * Portal.getPropertySets().
     */
    public void setId(String newId)
    {
        id = newId;
    }

    /**
     * @return String - name of the page attribute that receives
     * Portal.getPropertySets().
     */
    public String getId()
    {
        return id;
    }

    /**
     * @return int
     */
    public int doStartTag()
    {
        //Local variables
        Portal portal = null;
        String logId = null;

        //Body
        try
        {
            // If the lookup fails, id is left unset and the page sees only "logId".
            portal = super.arm.getPortal(portalIdentifier);
            //Add a List of all the property sets
            pageContext.setAttribute(id, portal.getPropertySets());
        }
        catch (RemoteException e)
        {
            // The remote cause is rethrown so each known cause is logged through its own logger;
            // the rest are logged as uncaught.
            try {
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
        }

        return SKIP_BODY;
    }
}
