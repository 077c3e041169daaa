package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * A tag to remove a group->portal attribute setting.
 */
public class RemoveGroupPortalTag extends ArmTag
{
    /**
     * Instantiate the cached logger (shared with AbstractPortalPersonalizationTag).
     */
    private static Debug debug = Debug.getInstance(AbstractPortalPersonalizationTag.class);
    
    /**
     * Attribute, the identifier of the user group whose group portal
     * is removed.
     */
    private String userGroupID = null;

    /**
     * Attribute, the portal ID in specific, which the user group
     * personalization settings are being reset to default. 
     */
    private String portalID = null;

    /**
     * Release all allocated resources.
     */
    public void release()
    {
        super.release();
        userGroupID = null;
        portalID = null;
        this.id = null;
    }

    /** Receive setter method to set the userGroupID attribute. */
    public void setUserGroupID(
       final String user
    ) {
    	this.userGroupID = user;
    }
    /** Receive getter method for the userGroupID attribute. */
    public String getUserGroupID() {
        return this.userGroupID;
    }

    /** Receive setter method to set the portalID attribute. */
    public void setPortalID(
       final String id
    ) {
        this.portalID = id;
    }
    /** Receive getter method for the portalID attribute. */
    public String getPortalID() {
        return this.portalID;
    }

    /**
     * Remove the group portal personalization for the given group and
     * portal, if one exists.
     */
    public int doStartTag() {
        String logId = null;
        
        try {
            // Both userGroupID and portalID must be set; a null userGroupID throws at the equals
            // call below.
            PortalIdentifier portalIdObj = PortalFactory.createPortalIdentifier(portalID);

            boolean groupPortalExists = false;
            GroupPortal tempGroupPortal = null;
            // Scanning the existing group portals first means nothing is fetched or removed for a
            // group that has none.
            Iterator existingGroupPortals = this.arm.getGroupPortals(portalIdObj).iterator();
            while (existingGroupPortals.hasNext()) {
                tempGroupPortal = (GroupPortal) existingGroupPortals.next();
                
                // The user group string is compared with the value from getGroupIdentifier() using
                // equals, which is true only if that value is an equal String.
                if (userGroupID.equals(tempGroupPortal.getGroupIdentifier())) {
                    groupPortalExists = true;
                    break;
                }
            }

            if (groupPortalExists) {
                // The group portal is fetched again by portal and group id, not taken from the
                // scan, and it is this fetched object that is removed.
                GroupPortal currentGroupPortal = this.arm.getGroupPortal(portalIdObj, userGroupID);

                if (debug.ON) {
                    debug.out("PortalIdentifier = " + portalIdObj);
                    debug.out("GroupPortal = " + currentGroupPortal);
                    debug.out("GroupPortal.getDisplayName() = " + currentGroupPortal.getDisplayName());
                }
                
                this.arm.removePortalPersonalization(currentGroupPortal);
            } 
        } catch (RemoteException e) {
            try {
                // Rethrowing the wrapped cause sends each known server exception to its own
                // logger; the last clause catches the rest.
                throw e.detail;
            } catch (AdminResourceSystemException exc) {
                logId = AdminResourceManagerLogger
                    .adminResourceSystemException(((Throwable)exc).getMessage(), exc);
                // The log id goes under "logId" so the page can report which logged failure
                // happened.
                pageContext.setAttribute("logId", logId);
            } catch (DelegatedAdminSecurityException exc) {
                logId = DelegatedAdminManagerLogger
                    .delegatedAdminSecurityException(
                        exc.getUsername(),
                        exc.getResource(),
                        exc 
                    );
                pageContext.setAttribute("logId", logId);
            } catch (com.bea.portal.admin.IllegalArgumentException exc) {
                logId = CommonAdminLogger
                    .illegalArgumentException(((Throwable)exc).getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            } catch (Throwable exc) {
                logId = CommonAdminLogger
                    .uncaughtException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
        }
        return SKIP_BODY;
    }
}
