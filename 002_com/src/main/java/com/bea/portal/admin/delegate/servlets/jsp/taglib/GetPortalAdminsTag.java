/*
 * Fetches the administrators of a portal from the inherited dam object, drops the user making the
 * current request from that list, and publishes the rest as a page attribute named by id. The
 * requesting user comes from the servlet request's remote user and passes through a
 * ProfileIdentity, so the comparison uses the profile's username. A RemoteException from dam is
 * unwrapped and logged, with its log identifier stored under "logId"; other exceptions are not
 * caught here and leave doStartTag.
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.PortalIdentifier;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * The GetPortalAdminsTag is used by the Delegated
 * Admin Manager to get a list of portal admins.
 *
 */
public class GetPortalAdminsTag extends DamTag
{
    private PortalIdentifier portalIdentifier = null;
    private String           id = null;

    public GetPortalAdminsTag()
    {
    }

    public void release()
    {
        super.release();
        portalIdentifier = null;
        id = null;
    }

    public void setPortalIdentifier( PortalIdentifier newPortalIdentifier )
    {
        portalIdentifier = newPortalIdentifier;
    }

    public PortalIdentifier getPortalIdentifier()
    {
        return portalIdentifier;
    }

    public void setId( String newId )
    {
        id = newId;
    }

    public String getId()
    {
        return id;
    }

    public int doStartTag()
    {
        try
        {
            List portalAdminsTemp = super.dam.getPortalAdmins( 
                portalIdentifier );
            // Copies the returned list so the removal below changes only this copy, not the list
            // dam handed back.
            List portalAdmins =  new ArrayList( portalAdminsTemp );

            HttpServletRequest req = 
                ( HttpServletRequest ) pageContext.getRequest();
            ProfileIdentity profileIdentity = 
                ProfileFactory.createProfileIdentity( 
                    req.getRemoteUser(), null );
            // This username is matched against the list entries with String equality, so an entry
            // is removed only if it is a String with exactly these characters.
            String requestUsername = profileIdentity.getUsername();

            // The requesting user is not listed among the admins
            if ( portalAdmins.contains( requestUsername ) )
            {
                // List.remove(Object) drops only the first equal entry. Example: [alice, bob,
                // alice] with requester alice becomes [bob, alice].
                portalAdmins.remove( requestUsername );
            }
            
            // Reached only when every call above succeeded; on failure the id attribute is not
            // set.
            pageContext.setAttribute( id, portalAdmins );
        }
        catch( java.rmi.RemoteException e )
        {
            String logId = null;
            try
            {
                // Rethrows the wrapped cause so the clauses below can pick the logger method that
                // matches its type.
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

        // Returns 0 on both success and handled failure, so the tag body is skipped.
        return 0;
    }
}
