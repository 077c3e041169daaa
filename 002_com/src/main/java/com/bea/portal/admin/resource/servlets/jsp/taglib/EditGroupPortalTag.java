/*
 * JSP tag that either moves a group portal personalization to a different user group or renames it
 * in place. doStartTag first rejects a missing source or source group identifier. It then compares
 * userGroupName with the source's group identifier. A different, non-null name makes the arm copy
 * the personalization to the new group, always with entitlements and admins, and then remove the
 * source. Otherwise the existing personalization is fetched, given the new display name and saved
 * back. Remote failures are unwrapped and logged, and the log id goes to the "logId" page
 * attribute.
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
import com.bea.portal.model.MutablePersonalizedObject;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PortalPersonalizationIdentifier;

import java.rmi.RemoteException;

public class EditGroupPortalTag extends ArmTag
{
    /** Used to output debugging info. */
    private static Debug debug = Debug.getInstance(AddGroupPortalTag.class);

    private GroupPortal existingGroupPortal;
    private String      displayName;
    private String      userGroupName;

    private boolean     copyEntitlements = true;
    private boolean     copyAdmins = true;
    private boolean     removeExistingGroupPortal = true;

    /**
     * Clears only the three object fields; the boolean fields keep their initial true values.
     */
    public void release() {
        super.release();

        existingGroupPortal = null;
        displayName = null;
        userGroupName = null;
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

    public int doStartTag() {
        String logId = null;

        // Both checks run before the try block, so these unchecked exceptions bypass the handlers
        // below and propagate to the JSP container.
        if (this.existingGroupPortal == null) {
            throw new com.bea.portal.admin.IllegalArgumentException("Existing group portal not set in EditGroupPortalTag");
        }
        if (this.existingGroupPortal.getGroupIdentifier() == null) {
            throw new com.bea.portal.admin.IllegalArgumentException("Existing group identifier not set in EditGroupPortalTag");
        }

        try {
            // Example: with a source group "sales", a userGroupName of "support" moves the
            // personalization, while a null name or "sales" only renames it.
            if ((this.userGroupName != null) && !this.existingGroupPortal.getGroupIdentifier().equals(this.userGroupName)) {
                ProfileIdentity identity = ProfileFactory.createProfileIdentity(null, this.userGroupName);
                PortalPersonalizationIdentifier portalPersonalizationId = PortalFactory.createPortalPersonalizationIdentifier(
                                                                          identity,
                                                                          this.existingGroupPortal.getPortalIdentifier());
                GroupPortal destinationGroupPortal = InternalFactory.createGroupPortal(
                                                         this.existingGroupPortal.getPortalIdentifier(),
                                                         this.userGroupName,
                                                         this.displayName,
                                                         portalPersonalizationId,
                                                         false);
                // The copy happens before the removal, so if the create call throws, the source
                // personalization is left in place.
                super.arm.createPortalPersonalization(
                    destinationGroupPortal, this.existingGroupPortal, true, true);
                super.arm.removePortalPersonalization(this.existingGroupPortal);
            } else {
                // Fetch, modify and store back: the new display name takes effect only through the
                // setPortalPersonalization call that follows.
                MutablePortalPersonalization pp =
                    (MutablePortalPersonalization) super.arm.getPortalPersonalization(this.existingGroupPortal);
                ((MutablePersonalizedObject) pp).setDisplayName(this.displayName);
                super.arm.setPortalPersonalization(pp);
            }
        }
        catch (RealmNotWritableAddException exc) {
            logId = CommonAdminLogger.realmNotWritableAddException(
                        exc.getPrincipalName(),
                        exc.getResourceName(),
                        exc.getUserGroupName(),
                        exc);
            pageContext.setAttribute("logId", logId);
        }
        catch (RemoteException e) {
            try {
                // Rethrows the remote cause so the nested catches can match its concrete type;
                // unlisted types, and a null detail (which surfaces as NullPointerException),
                // reach the Throwable handler.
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
        // Returned on success and after handled failures alike; a failure shows only through the
        // logId attribute.
        return SKIP_BODY;
    }
}
