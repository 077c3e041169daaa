/*
 * Removes a user from the administrators of a group portal through the inherited dam object, then
 * checks whether the user is left behind in the "DelegatedAdministrator" group. A warning is
 * raised when the realm is not writable, dam no longer reports the user as an admin, and the user
 * is still in that group. In that case a log identifier from
 * CommonAdminLogger.undeletedUserException is stored under "logId", even though the removal
 * succeeded. No result attribute is set; "logId" is the only output and carries both this warning
 * and errors from dam.
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;

/**
 * The RemoveGroupAdminTag is used by the Delegated
 * Admin Manager to remove a GroupAdmin.
 *
 */
public class RemoveGroupAdminTag extends DamTag
{
    /**
     * Group portal the user is removed from.
     */
    private GroupPortal groupPortal = null;
    /**
     * Account being removed; it is used as a ProfileIdentity for removal and isAdmin, but passed
     * as a plain name to isMemberOf.
     */
    private String userName = null;
    
    public RemoveGroupAdminTag()
    {
    }

    public void release()
    {
        super.release();
        groupPortal = null;
        userName = null;
    } 

    public void setGroupPortal( GroupPortal newGroupPortal )
    {
        groupPortal = newGroupPortal;
    }

    public GroupPortal getGroupPortal()
    {
        return groupPortal;
    }

    public void setUserName( String newUserName )
    {
        userName = newUserName;
    }

    public String getUserName()
    {
        return userName;
    }

    public int doStartTag()
    {
        String logId = null;
        try
        {
            ProfileIdentity pi = 
                ProfileFactory.createProfileIdentity( userName, 
                null );
            // Removal comes first so the checks below see the state after it. If a later check
            // throws, the removal has already happened and the page still receives an error logId.
            super.dam.removeGroupAdmin( pi, groupPortal );
            // All three nested tests must hold for the warning. Example: a read-only realm,
            // isAdmin false and membership in DelegatedAdministrator give the warning, while a
            // writable realm skips the other two calls entirely.
            if ( super.dam.isWritableRealm() == false )
            {
                if ( super.dam.isAdmin( pi ) == false )
                {
                    if ( super.dam.isMemberOf( "DelegatedAdministrator", userName ) )
                    {
                        // User has been removed from group admins list but not deleted from realm
                        // set up a specific error message using CommonAdminLogger
                        logId = CommonAdminLogger.undeletedUserException();
                        pageContext.setAttribute( "logId", logId );
                    }
                }
            }
        }
        catch( java.rmi.RemoteException e )
        {
            try
            {
                // Rethrows the RemoteException's nested cause so the clauses below can log it by
                // type.
                throw e.detail;
            }
            catch ( DelegatedAdminSystemException exc )
            {
                logId = DelegatedAdminManagerLogger.delegatedAdminSystemException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
            catch ( DelegatedAdminSecurityException exc )
            {
                logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException( exc.getUsername(), exc.getResource(), exc );
                pageContext.setAttribute( "logId", logId );
            }
            catch ( com.bea.portal.admin.IllegalArgumentException exc )
            {
                logId = CommonAdminLogger.illegalArgumentException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
            catch ( Throwable exc )
            {
                logId = CommonAdminLogger.uncaughtException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
        }
        
        // Returns 0 so the body is skipped, whether the removal succeeded, warned or failed.
        return 0;
    }
}
