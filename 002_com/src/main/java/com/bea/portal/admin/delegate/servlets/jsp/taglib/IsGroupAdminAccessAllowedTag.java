/*
 * Asks the inherited dam object whether a named user may perform an admin task on a resource type
 * within a group portal, and stores the answer as a Boolean page attribute under id. The user
 * checked is the one given in the userName attribute, not the user making the request. All five
 * inputs arrive through the setters and are passed unchanged to dam.isGroupAdminAccessAllowed. On
 * a RemoteException the answer attribute is not set; the cause is unwrapped and logged instead,
 * and its log identifier is stored under "logId".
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
 * The IsGroupAdminAccessAllowedTag class is used by the Delegated
 * Administrator Manager to determine if the given username
 * has access to manage the specified resourceType.
 *
 */
public class IsGroupAdminAccessAllowedTag extends DamTag
{
    /**
     * Group portal the access check is scoped to.
     */
    private GroupPortal groupPortal = null;
    
    /**
     * capabilityKey, resourceType and adminTask are forwarded as given; this tag neither checks
     * them for null nor validates their values.
     */
    private String capabilityKey = null;
    private String resourceType = null;
    private String adminTask = null;
    
    /**
     * Name of the account being checked; it is converted to a ProfileIdentity before the call.
     */
    private String userName = null;
    private String id = null;

    public IsGroupAdminAccessAllowedTag()
    {
    }

    /**
     * Clears all six attribute fields after the parent's release, so the handler keeps no
     * references to the group portal or the names.
     */
    public void release()
    {
        super.release();
        groupPortal = null;
        capabilityKey = null;
        resourceType = null;
        adminTask = null;
        userName = null;
        id = null;
    }

    public void setGroupPortal( GroupPortal newGroupPortal )
    {
        groupPortal = newGroupPortal;
    }

    public GroupPortal getGroupPortal()
    {
        return groupPortal;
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
            // See if this user has access to manage the resource type
            // for this group portal
            ProfileIdentity pi = 
                ProfileFactory.createProfileIdentity( userName, 
                null );

            // Wraps the result in a Boolean because page attributes hold objects; the page reads
            // it back under the id name.
            Boolean accessAllowed = new Boolean( super.dam.isGroupAdminAccessAllowed( 
                pi,
                groupPortal,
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
                // Rethrows the cause carried in the RemoteException, and each clause below sends
                // it to a different logger method. The security case logs the username and
                // resource reported by the exception itself rather than the tag's userName.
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
                // Any other cause is logged as uncaught, including the NullPointerException raised
                // when the detail is null.
                logId = CommonAdminLogger.uncaughtException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
        }
        
        // Returns 0 whatever the outcome, so the body is skipped. Callers can detect failure only
        // by a present logId and a missing id attribute.
        return 0;
    }
}
