/*
 * Compares the skin pool of a group's portal with the skins chosen in that group's
 * personalization, matching by name, and stores the pool entries not chosen under the tag's id.
 * Both the portal and the personalization are fetched through the inherited arm field from
 * groupId. If the personalization returns no skin list, the whole pool counts as unused. Nothing
 * is stored when the result is empty. Remote failures are unwrapped, logged by cause type, and
 * exposed under "logId".
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tag that sets all unused skins from the given group portal
 * to the page context.
 */
public class GetUnusedSkinsForGroupTag extends ArmTag {

    private GroupPortal groupId;
    /**
     * The result is held in a field that release resets. Each run either builds a new list or
     * points it at the pool itself.
     */
    private List unusedSkins = null;
    private int i = 0;

    public void release() {
        groupId = null;
        unusedSkins = null;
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
            Portal portal = super.arm.getPortal(groupId.getPortalIdentifier());
            PortalPersonalization portalP13N =
                super.arm.getPortalPersonalization(groupId);
            List selectedSkins = portalP13N.getSkins();
            List skinPool = portal.getSkins();

            // With no selection list, unusedSkins refers to the same list object the portal
            // returned, not a copy.
            if ( selectedSkins != null ) {
                unusedSkins = new ArrayList();
                String poolSkin = null;
                String selectedSkin = null;
                boolean isSelected = false;
                // Pool entries are skin identifiers, but selected entries are skin definitions
                // whose identifier is cast to a named identifier, so the two sides meet only by
                // name. Example: pool [blue, red] with a selection named red gives [blue].
                for ( int i=0; i < skinPool.size(); i++ ) {
                    poolSkin = ((SkinIdentifier)skinPool.get(i)).getName();
                    for( int k=0; k < selectedSkins.size(); k++) {
                            selectedSkin = ((NamedIdentifier)((SkinDefinition)selectedSkins.get(k)).getIdentifier()).getName();
                        if ( selectedSkin.equals(poolSkin) ) {
                            isSelected = true;
                            break;
                        }
                    }
                    if ( isSelected == false )
                        unusedSkins.add(skinPool.get(i));

                    // Resetting the flag here matters: otherwise one match would mark every later
                    // pool skin as selected.
                    isSelected = false;
                }
            } else 
                unusedSkins = skinPool;

            // An empty result leaves id unbound rather than storing an empty list, so the page
            // tests for presence.
            if ( unusedSkins.size() != 0 )
                pageContext.setAttribute(id, unusedSkins);
        } catch (RemoteException e) {
            try {
                // The detail is rethrown so the catches below can log it by its actual type.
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
