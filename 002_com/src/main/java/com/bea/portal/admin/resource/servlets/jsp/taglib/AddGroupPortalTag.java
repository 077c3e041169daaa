/*
 * JSP tag that copies an existing group portal personalization to another user group under a new
 * display name. The page sets the source group portal, the target group name, the display name and
 * three Boolean flags before doStartTag runs, and release clears them all. When
 * removeExistingGroupPortal is true, doStartTag only writes a debug line. Otherwise it builds a
 * destination GroupPortal on the source's portal identifier and hands both to the inherited arm's
 * createPortalPersonalization. Known failures are logged through the i18n loggers, and the
 * returned log id is stored as the page attribute "logId".
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.RealmNotWritableAddException;
import com.bea.portal.admin.internal.InternalFactory;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalPersonalizationIdentifier;

import java.rmi.RemoteException;

public class AddGroupPortalTag extends ArmTag
{
    /** Used to output debugging info. */
    private static Debug debug = Debug.getInstance(AddGroupPortalTag.class);

    private GroupPortal existingGroupPortal;
    private String      displayName;
    private String      userGroupName;

    /**
     * Boxed flags are auto-unboxed in doStartTag. removeExistingGroupPortal is read on every call,
     * while copyEntitlements and copyAdmins are read only when it is false, so those must be set
     * for that branch.
     */
    private Boolean     copyEntitlements;
    private Boolean     copyAdmins;
    private Boolean     removeExistingGroupPortal;

    /**
     * Resets every attribute to null after the superclass release, so a reused handler instance
     * carries no values from an earlier tag use.
     */
    public void release() {
        super.release();

        existingGroupPortal = null;
        displayName = null;
        userGroupName = null;

        copyEntitlements = null;
        copyAdmins = null;
        removeExistingGroupPortal = null;
    }

    public void setExistingGroupPortal(GroupPortal newExistingGroupPortal)
    {
        this.existingGroupPortal = newExistingGroupPortal;
    }

    public GroupPortal getExistingGroupPortal()
    {
        return this.existingGroupPortal;
    }

    public void setDisplayName(String newDisplayName)
    {
        this.displayName = newDisplayName;
    }

    public String getDisplayName()
    {
        return this.displayName;
    }

    public void setUserGroupName(String newUserGroupName)
    {
        this.userGroupName = newUserGroupName;
    }

    public String getUserGroupName()
    {
        return this.userGroupName;
    }

    public void setCopyEntitlements(Boolean newCopyEntitlements)
    {
        this.copyEntitlements = newCopyEntitlements;
    }

    public Boolean getCopyEntitlements()
    {
        return this.copyEntitlements;
    }

    public void setCopyAdmins(Boolean newCopyAdmins)
    {
        this.copyAdmins = newCopyAdmins;
    }

    public Boolean getCopyAdmins()
    {
        return this.copyAdmins;
    }

    public void setRemoveExistingGroupPortal(Boolean newRemoveExistingGroupPortal)
    {
        this.removeExistingGroupPortal = newRemoveExistingGroupPortal;
    }

    public Boolean getRemoveExistingGroupPortal()
    {
        return this.removeExistingGroupPortal;
    }

    public int doStartTag() {
        // Auto-unboxing picks the branch: true only logs the source portal, and false performs the
        // copy below.
        if (this.removeExistingGroupPortal) {
            try {
                debug.out("Calling updatePortalPersonalization() with GroupPortal: " + this.existingGroupPortal);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Stays null on success and is assigned only by the failure handlers, each of which
            // also publishes it.
            String logId = null;
            try {
                debug.out("createPortalPersonalization() from usergroup: "
                          + this.existingGroupPortal.getGroupIdentifier()
                          + " with displayname: " + this.existingGroupPortal.getDisplayName()
                          + " using new displayname: " + this.displayName
                          + " for new user group: " + this.userGroupName
                          + ". CopyEntitlements? " + this.copyEntitlements.booleanValue()
                          + ", CopyAdmins? " + this.copyAdmins.booleanValue());

                // Identity of the target user group; the first argument is passed as null.
                ProfileIdentity identity = ProfileFactory.createProfileIdentity(null, this.userGroupName);
                // Pairs the target group's identity with the source's portal identifier, so the
                // copy belongs to the same portal as the source.
                PortalPersonalizationIdentifier portalPersonalizationId = PortalFactory.createPortalPersonalizationIdentifier(
                                                                          identity,
                                                                          this.existingGroupPortal.getPortalIdentifier());

                // The destination model takes the source portal id, the new group name and the new
                // display name; the trailing false is passed through unchanged.
                GroupPortal destinationGroupPortal = InternalFactory.createGroupPortal(
                                                         this.existingGroupPortal.getPortalIdentifier(),
                                                         this.userGroupName,
                                                         this.displayName,
                                                         portalPersonalizationId,
                                                         false);

                // The inherited arm performs the copy from source to destination; the two Boolean
                // flags decide whether entitlements and admins are carried over.
                super.arm.createPortalPersonalization(
                    destinationGroupPortal, this.existingGroupPortal, this.copyEntitlements, this.copyAdmins);

            }
            catch (RealmNotWritableAddException exc) {
                // The logger returns an id for this logged event, which is exposed to the page in
                // page scope.
                logId = CommonAdminLogger.realmNotWritableAddException(
                            exc.getPrincipalName(),
                            exc.getResourceName(),
                            exc.getUserGroupName(),
                            exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (RemoteException e) {
                try {
                    // Rethrowing the remote cause lets the nested catches dispatch on the real
                    // exception type. Any type not listed falls through to Throwable. If detail is
                    // null, throw raises a NullPointerException, which the Throwable handler also
                    // logs.
                    throw e.detail;
                }
                catch (AdminResourceSystemException exc) {
                    logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(),
                            exc);
                    pageContext.setAttribute("logId", logId);
                }
                catch (DelegatedAdminSecurityException exc) {
                    logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(
                                exc.getUsername(),
                                exc.getResource(),
                                exc);
                    pageContext.setAttribute("logId", logId);
                }
                catch (com.bea.portal.admin.IllegalArgumentException exc) {
                    logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(),
                            exc);
                    pageContext.setAttribute("logId", logId);
                }
                catch (Throwable exc) {
                    logId = CommonAdminLogger.uncaughtException(exc.getMessage(),
                            exc);
                    pageContext.setAttribute("logId", logId);
                }
            }
        }
        // Returned on success and after a handled failure alike; the two are told apart only by
        // whether logId was set.
        return SKIP_BODY;
    }
}
