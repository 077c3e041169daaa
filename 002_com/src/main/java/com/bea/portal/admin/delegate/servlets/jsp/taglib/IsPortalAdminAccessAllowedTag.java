/*
 * Checks, through the inherited dam object, whether the account named by userName may carry out
 * adminTask on resourceType for the portal given by portalIdentifier. The Boolean answer is
 * exposed as a page attribute named by id. This mirrors the group-portal check but scopes it to a
 * whole portal through dam.isPortalAdminAccessAllowed. Inputs reach doStartTag only through the
 * setters, so each must be set before the tag runs. A RemoteException is unwrapped and logged,
 * leaving its log identifier in "logId" and the answer attribute unset.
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
 * The IsPortalAdminAccessAllowedTag class is used by the Delegated
 * Administrator Manager to determine if the given username
 * has access to manage the specified resourceType.
 *
 */
public class IsPortalAdminAccessAllowedTag extends DamTag
{
    /**
     * Portal the access check is scoped to; it is passed straight to dam.
     */
    private PortalIdentifier portalIdentifier = null;
    
    /**
     * These three strings select what is checked. They are forwarded unchanged in the order
     * resourceType, adminTask, capabilityKey, which differs from their declaration order.
     */
    private String capabilityKey = null;
    private String resourceType = null;
    private String adminTask = null;

    /**
     * Account whose access is checked; it need not be the user who made the request.
     */
    private String userName = null;
    /**
     * Page attribute name for the Boolean result.
     */
    private String id = null;

    public IsPortalAdminAccessAllowedTag()
    {
    }

    /**
     * Resets every attribute field to null after the parent's release, so no portal or user data
     * stays attached to the handler.
     */
    public void release()
    {
        super.release();
        portalIdentifier = null;
        capabilityKey = null;
        resourceType = null;
        adminTask = null;
        userName = null;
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

    public void setResourceType( String newResourceType )
    {
        resourceType = newResourceType;
    }

    public String getResourceType()
    {
        return resourceType;
    }

    public void setAdminTask( String newAdminTask )
    {
        adminTask = newAdminTask;
    }

    public String getAdminTask()
    {
        return adminTask;
    }

    public void setCapabilityKey( String newCapabilityKey )
    {
        capabilityKey = newCapabilityKey;
    }

    public String getCapabilityKey()
    {
        return capabilityKey;
    }

    public void setUserName( String newUserName )
    {
        userName = newUserName;
    }

    public String getUserName()
    {
        return userName;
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
            ProfileIdentity pi = 
                ProfileFactory.createProfileIdentity( userName, 
                null );
            // Boxes the result because page attributes must be objects; the page reads it back by
            // the id name.
            Boolean accessAllowed = new Boolean( super.dam.isPortalAdminAccessAllowed( 
                pi,
                portalIdentifier,
                resourceType,
                adminTask, 
                capabilityKey ));
            pageContext.setAttribute( id, accessAllowed );
        }
        catch( java.rmi.RemoteException e )
        {
            String logId = null;
            try
            {
                // Unwraps the RemoteException by rethrowing its detail, so the catch clauses below
                // can log the real cause with the matching logger.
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
                // Catches all remaining causes; a null detail arrives here as a
                // NullPointerException.
                logId = CommonAdminLogger.uncaughtException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
        }

        // Always 0, so the body is skipped on success and on handled failure alike.
        return 0;
    }
}
