/*
 * Sets a group portal's default skin to the skin named by selectedDefaultSkin. doStartTag builds a
 * skin identifier from the group's portal identifier and that name, loads the group's
 * personalization from the inherited arm, sets the selected skin on it and saves it back. Remote
 * failures are logged according to their wrapped cause, and the resulting log id is stored as the
 * page attribute logId; the tag body is then skipped.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.IllegalArgumentException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;

import java.rmi.RemoteException;

public class SetSkinForGroupTag extends ArmTag 
{

    /** 
     * Clean up resources.
     */
    public void release() {
        // Clearing skin and groupId keeps a reused tag instance from holding on to the previous
        // group.
        skin = null;
        groupId = null;

        super.release();
    }

    public void setGroupId(GroupPortal groupId) {
        this.groupId = groupId;
    }

    public GroupPortal getGroupId() {
        return this.groupId;
    }

    public String getSelectedDefaultSkin() {
        return this.selectedDefaultSkin;
    }

    public void setSelectedDefaultSkin(String skinName) {
            this.selectedDefaultSkin = skinName;
    }

    /** 
     * Begin rendering the tag.
     */
    public int doStartTag() {
        String logId = null;
        try {
            // The identifier is built from the name alone, with no check against the portal's
            // skins here. A null groupId fails with NullPointerException before any remote call.
            SkinIdentifier skinIdentifier = 
                InternalFactory.createSkinIdentifier(
                    this.groupId.getPortalIdentifier(), this.selectedDefaultSkin);
            MutablePortalPersonalization mutableP13N = 
                    (MutablePortalPersonalization)
                            super.arm.getPortalPersonalization(this.groupId);
            // Only the selected skin changes; the rest of the fetched personalization is saved
            // back as it was read.
            mutableP13N.setSelectedSkin(skinIdentifier);
            super.arm.setPortalPersonalization(mutableP13N);

        } catch (RemoteException e) {
            try {
                    // Rethrowing the cause dispatches on its type; a null detail becomes
                    // NullPointerException and falls to the Throwable branch.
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

        return SKIP_BODY;
    }

    private GroupPortal groupId = null;
    private SkinDefinition skin = null;
    private String selectedDefaultSkin = null;
}
