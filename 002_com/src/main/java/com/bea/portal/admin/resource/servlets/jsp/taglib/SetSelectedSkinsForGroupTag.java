/*
 * Replaces a group portal's pool of selectable skins with the skins named in a pipe-separated
 * string. doStartTag gets the group's personalization and the owning portal's skin identifiers
 * from the inherited arm, then walks each name in order. It reuses a definition already in the
 * group's pool, or else builds a new one from the portal's identifier of that name. The rebuilt
 * list is written back through arm. Remote failures are logged by their wrapped cause, and the log
 * id is stored as the page attribute logId.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.IllegalArgumentException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.Portal;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;

public class SetSelectedSkinsForGroupTag extends ArmTag 
{

    /** 
     * Clean up resources. 
     */
    public void release() {
        this.groupId = null;

        super.release();
    }

    public void setId(String newID){
        super.id = newID;
    }

    public String getId(){
        return super.id;
    }

    public void setGroupId(GroupPortal groupId) {
        this.groupId = groupId;
    }

    public GroupPortal getGroupId() {
        return this.groupId;
    }

    public String getSelectedSkinIds() {
        return this.selectedSkinIds;
    }

    public void setSelectedSkinIds(String selectedSkinIds) {
        this.selectedSkinIds = selectedSkinIds;
    }

    /** 
     * Begin rendering the tag.
     */
    public int doStartTag() throws JspException {
        try {
            // The personalization is cast so its skin list can be replaced; if arm returns any
            // other kind, a ClassCastException is thrown, and the RemoteException handler does not
            // catch it.
            MutablePortalPersonalization mutableP13n 
                    = (MutablePortalPersonalization)
                    super.arm.getPortalPersonalization(this.groupId);
            List existingSkinPool = mutableP13n.getSkins();
            List newSkinPool = new ArrayList();
            Portal portal
                    = super.arm.getPortal(this.groupId.getPortalIdentifier());
            List globalSkinPool = portal.getSkins();
            
            int startIdx = 0;
            // A trailing '|' is appended so the last name also ends in a separator. For "a|b" the
            // string "a|b|" yields "a" (0 to 1) and "b" (2 to 3), then indexOf returns -1 and the
            // loop stops. A null selection is appended as the text "null".
            String selectedSkinIds = new StringBuffer()
                    .append(this.selectedSkinIds).append('|').toString();
            int endIdx = selectedSkinIds.indexOf('|', startIdx);

            // The test is > 0, not >= 0: a selection that is empty or starts with '|' finds its
            // first separator at 0, so no names are processed and an empty pool is saved.
            while (endIdx > 0) {
                String selectedSkinName 
                        = selectedSkinIds.substring(startIdx, endIdx);
                boolean isSelected = false;
                // There is no break, so if the existing pool holds the same name twice, both
                // definitions are copied into the new pool.
                for (int i = 0; i < existingSkinPool.size(); i++) {
                    SkinDefinition skinDef
                            = (SkinDefinition) existingSkinPool.get(i);
                    SkinIdentifier skinId = skinDef.getIdentifier();
                    String skinName = skinId.getName();

                    if (selectedSkinName.equals(skinName)) {
                        // The skin is still selected for use.
                        newSkinPool.add(skinDef);
                        isSelected = true;
                    }
                }

                if (!isSelected) {
                    // The skin was not already selected, find the correct
                    // definition and add it to the pool.
                    SkinIdentifier existingSkinId = null;
                    // Without a break, the last portal identifier with a matching name wins.
                    for (int globalIndex = 0;
                            globalIndex < globalSkinPool.size();
                            globalIndex++) {
                        SkinIdentifier skinId
                                = (SkinIdentifier) globalSkinPool.get(
                                globalIndex);
                        String skinName = skinId.getName();
                        if (skinName.equals(selectedSkinName)) {
                            existingSkinId = skinId;
                        }
                    }

                    if (existingSkinId != null) {
                        SkinDefinition skinDef
                                = PortalFactory.createSkinDefinition(
                                existingSkinId);
                        skinDef.setDisplayName(selectedSkinName);
                        newSkinPool.add(skinDef);
                    } else {
                        // This is thrown before setSkins, so an unknown name leaves the stored
                        // pool unchanged.
                        throw new IllegalArgumentException(
                                "Invalid skin name: "
                                + selectedSkinName);
                    }
                }
                startIdx = endIdx + 1;
                endIdx = selectedSkinIds.indexOf('|', startIdx);
            }

            // Skins left out of the selection are dropped, and the new pool keeps the order in
            // which the names were given.
            mutableP13n.setSkins(newSkinPool);

            super.arm.setPortalPersonalization(mutableP13n);

        } catch (RemoteException e) {
            String logId = null;
            try {
                    // Rethrowing the wrapped cause lets the catches below choose a logger by its
                    // type; a null detail raises NullPointerException, which the Throwable branch
                    // logs.
                    throw e.detail;
            } catch (AdminResourceSystemException exc) {
                    logId = AdminResourceManagerLogger.
                        adminResourceSystemException(exc.getMessage(), exc);
                super.pageContext.setAttribute("logId", logId);
            } catch (DelegatedAdminSecurityException exc) {
                logId = DelegatedAdminManagerLogger.
                    delegatedAdminSecurityException(
                            exc.getUsername(), exc.getResource(), exc);
                super.pageContext.setAttribute("logId", logId);
            } catch (IllegalArgumentException exc) {
                logId = CommonAdminLogger.
                    illegalArgumentException(exc.getMessage(), exc);
                super.pageContext.setAttribute("logId", logId);
            } catch(Throwable exc) {
                logId = CommonAdminLogger.
                    uncaughtException(exc.getMessage(), exc);
                super.pageContext.setAttribute("logId", logId);
            }
        }

        // The body is skipped whether the update succeeded or a failure was logged.
        return SKIP_BODY;
    }

    private GroupPortal groupId;
    private String selectedSkinIds;
}
