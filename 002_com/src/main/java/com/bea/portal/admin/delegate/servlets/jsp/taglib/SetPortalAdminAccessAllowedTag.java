/*
 * Sets, from a JSP page, whether a user may perform an admin task on a resource type within the
 * portal named by a portal identifier. Tag attributes arrive through the setters, and doStartTag
 * then builds a profile identity from the user name and hands it, with the other values, to the
 * inherited dam object. When that call throws a RemoteException, its wrapped cause decides which
 * logger records it. The log id that logger returns is put in page scope as "logId".
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;

public class SetPortalAdminAccessAllowedTag extends DamTag
{
    private String userName;
    private PortalIdentifier portalIdentifier;
    private String resourceType;
    private String adminTask;
    private String capabilityKey;
    private String capabilityValue;
    private String id = null;
    
    /**
     * Resets each attribute to null after the parent's release, so values from one use of a pooled
     * handler cannot leak into the next.
     */
    public void release()
    {
        super.release();
        
        userName = null;
        portalIdentifier = null;
        resourceType = null;
        adminTask = null;
        capabilityKey = null;
        capabilityValue = null;
        id = null;
    }
        
    public void setUserName( String newUserName ) 
    {
        userName = newUserName;
    }
    
    public String getUserName() 
    {
        return userName;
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

    /**
     * Stored as a string and parsed only in doStartTag: "TRUE" or "true" allows access, while
     * null, empty or "yes" all become false.
     */
    public void setCapabilityValue( String newCapabilityValue ) 
    {
        capabilityValue = newCapabilityValue;
    }

    public String getCapabilityValue() 
    {
        return capabilityValue;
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
			// Only the user name identifies the profile; the second argument is passed as null.
			ProfileIdentity pi = ProfileFactory.createProfileIdentity( userName, null );
			
            dam.setPortalAdminAccessAllowed( pi, portalIdentifier, resourceType, adminTask,
                capabilityKey, Boolean.valueOf( capabilityValue ) );
		}
        catch ( RemoteException e ) 
        {
            String logId = null;
            try 
            {
                // The cause is thrown again so the typed catch clauses can route it; if detail is
                // null, throwing it produces a NullPointerException that falls to the Throwable
                // branch.
                throw e.detail;
            }
            catch ( DelegatedAdminSystemException exc )
            {
                logId = DelegatedAdminManagerLogger.delegatedAdminSystemException(
                    exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
            catch ( DelegatedAdminSecurityException exc ) 
            {
                logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(
                    exc.getUsername(), exc.getResource(), exc );
                pageContext.setAttribute( "logId", logId );
            }
            catch ( com.bea.portal.admin.IllegalArgumentException exc )
            {
                logId = CommonAdminLogger.illegalArgumentException(
                    exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
            catch ( Throwable exc ) 
            {
                logId = CommonAdminLogger.uncaughtException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
        }
		
		// The tag has no body to evaluate, on success and on failure alike.
		return SKIP_BODY;
    }
    
}
