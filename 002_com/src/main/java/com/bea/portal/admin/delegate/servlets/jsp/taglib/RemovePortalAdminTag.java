/*
 * Removes a user from a portal's administrators through the inherited dam object. When the realm
 * cannot be written, it then warns the page if the user still belongs to the
 * "DelegatedAdministrator" group while dam no longer reports the user as an admin. The warning and
 * any remote error share one channel, a log identifier stored in the page attribute "logId"; the
 * tag stores nothing else. portalIdentifier and userName must be set before doStartTag, which
 * reads them directly.
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.PortalIdentifier;

/**
 * The RemovePortalAdminTag is used by the Delegated
 * Admin Manager to remove a PortalAdmin.
 *
 */
public class RemovePortalAdminTag extends DamTag
{
    /**
     * Portal whose administrator list loses the user.
     */
    private PortalIdentifier portalIdentifier = null;
    /**
     * Account being removed; it is converted to a ProfileIdentity for removePortalAdmin and
     * isAdmin, and given as a plain name to isMemberOf.
     */
    private String userName = null;

    public RemovePortalAdminTag()
    {
    }

    public void release()
    {
        super.release();
        portalIdentifier = null;
        userName = null;
    }

    public void setPortalIdentifier( PortalIdentifier newPortalIdentifier )
    {
        portalIdentifier = newPortalIdentifier;
    }

    public PortalIdentifier getPortalIdentifier()
    {
        return portalIdentifier;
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
            // Runs before the checks below, so they reflect the state after removal. An exception
            // from those checks reports an error even though the removal already took place.
            super.dam.removePortalAdmin( pi, portalIdentifier );
            // Each further call runs only if the previous test passed; with a writable realm,
            // isAdmin and isMemberOf are never called and no warning is possible.
            if ( super.dam.isWritableRealm() == false )
            {
                if ( super.dam.isAdmin( pi ) == false )
                {
                    if ( super.dam.isMemberOf( "DelegatedAdministrator", userName ) )
                    {
                        // User has been removed from portal admins list but not deleted from realm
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
                // Rethrows the cause nested in the RemoteException so the matching clause below
                // can log it. A null detail falls through to the Throwable clause as a
                // NullPointerException.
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

        // Always returns 0, which skips the tag body after a removal, a warning or a failure.
        return 0;
    }
}
