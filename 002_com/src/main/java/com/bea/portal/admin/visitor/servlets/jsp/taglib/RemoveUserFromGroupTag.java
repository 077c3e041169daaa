/*
 * Removes a named user from a group portal's user group. This tag writes no result attribute on
 * success. The page sets groupPortal and userName before doStartTag runs. doStartTag builds a
 * profile identity from the username and the portal's group identifier, then asks the inherited
 * vum object to remove it. Failures are logged, and the log id is stored under "logId". A page can
 * therefore treat a missing "logId" as the sign that the removal went through.
 */
package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.admin.RealmNotWritableRemoveException;
import com.bea.portal.model.GroupPortal;

import javax.servlet.jsp.tagext.TagSupport;

public class RemoveUserFromGroupTag extends VumTag 
{
    private GroupPortal groupPortal = null;
    private String userName = null;

    /**
     * Clears the group and username after the superclass cleanup.
     */
    public void release() 
    {
    	super.release();
        groupPortal = null;
        userName = null;
    }

    public void setGroupPortal(GroupPortal newGroupPortal) {
        groupPortal = newGroupPortal;
    }

    /** 
     * Get the groupPortal
     */
    public GroupPortal getGroupPortal() {
        return( groupPortal ); 
    }

    public void setUserName(String newUserName) {
        userName = newUserName;
    }

    /** 
     * Get the userName
     */
    public String getUserName() {
        return( userName ); 
    }


    public int doStartTag() {
        String logId = null;

        try {
            // The identity pairs the username with the portal's group identifier. A null
            // groupPortal throws NullPointerException here, which none of the catch clauses below
            // handle.
            ProfileIdentity pi = ProfileFactory.createProfileIdentity(userName, groupPortal.getGroupIdentifier());
            vum.removeUserFromGroup(pi, groupPortal);
        } catch (RealmNotWritableRemoveException exc) {
            logId = com.bea.portal.i18n.CommonAdminLogger.realmNotWritableRemoveException(exc.getPrincipalName(), exc.getResourceName(), exc.getUserGroupName(), exc);
            this.pageContext.setAttribute("logId", logId);
        } catch (java.rmi.RemoteException e) {
            try {
                 // Other remote failures are unwrapped to their cause and logged by type. A null
                 // cause becomes NullPointerException and falls to the Throwable clause.
                 throw e.detail;
            } catch (com.bea.portal.admin.VisitorUserSystemException exc) {
                logId = com.bea.portal.i18n.VisitorUserManagerLogger.visitorUserSystemException(exc.getMessage(), exc );
                this.pageContext.setAttribute("logId", logId);
            } catch (com.bea.portal.admin.DelegatedAdminSecurityException exc) {
                logId = com.bea.portal.i18n.DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
                this.pageContext.setAttribute("logId", logId);
            } catch (com.bea.portal.admin.IllegalArgumentException exc) {
                logId = com.bea.portal.i18n.CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
                this.pageContext.setAttribute("logId", logId);
            } catch (Throwable exc) {
                logId = com.bea.portal.i18n.CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                this.pageContext.setAttribute("logId", logId);
            }
        }

        // SKIP_BODY is returned on every path, so the tag body is never evaluated.
        return( TagSupport.SKIP_BODY );
    }

}
