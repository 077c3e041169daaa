/*
 * Tells the page whether the user who made the current request may administer a given portal. The
 * request's remote user becomes a profile identity, the inherited dam's canAdministerPortal
 * answers for portalIdentifier, and the answer is stored as a Boolean under the id attribute.
 * Remote failures are logged and their log id is put in "logId"; in that case the id attribute is
 * left unset.
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

public class CanAdministerPortalTag extends DamTag {
    
    private PortalIdentifier portalIdentifier = null;
    public String id = null;

    public CanAdministerPortalTag() {
        super();
    }
    
    public void release() {
        super.release();
        this.portalIdentifier = null;
        this.id = null;
    }
    
    public void setPortalIdentifier(PortalIdentifier newPortalIdentifier) {
        this.portalIdentifier = newPortalIdentifier;
    }
    
    public PortalIdentifier getPortalIdentifier() {
        return this.portalIdentifier;
    }
    
    public void setId(String newId) {
        this.id = newId;
    }
    
    public String getId() {
        return this.id;
    }
    
    public int doStartTag() {
        try {
            HttpServletRequest req = (HttpServletRequest)this.pageContext.getRequest();
            // The identity comes from the request, not from a tag attribute, so the check is
            // always about the caller.
            ProfileIdentity profileIdentity = ProfileFactory.createProfileIdentity(req.getRemoteUser(), null);
            // The primitive result is boxed because page attributes hold objects.
            Boolean canAdminister = new Boolean(super.dam.canAdministerPortal(profileIdentity, portalIdentifier));
	    this.pageContext.setAttribute(id, canAdminister);
        }
        catch (RemoteException e) {
            String logId = null;
            try {
                // Rethrowing the remote cause lets the catches below choose a logger by type; a
                // null detail becomes a NullPointerException caught by the Throwable branch.
                throw e.detail;
            }
            catch (DelegatedAdminSystemException exc) {
                logId = DelegatedAdminManagerLogger.delegatedAdminSystemException(exc.getMessage(),
                                                                                  exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (DelegatedAdminSecurityException exc) {
                logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(),
                                                                                    exc.getResource(),
                                                                                          exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (com.bea.portal.admin.IllegalArgumentException exc) {
                logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (Throwable exc) {
                // Causes of any other type are logged as uncaught, so doStartTag still returns
                // normally.
                logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
        }
        
        // The tag has no body output on any path.
        return SKIP_BODY;
    }
}
