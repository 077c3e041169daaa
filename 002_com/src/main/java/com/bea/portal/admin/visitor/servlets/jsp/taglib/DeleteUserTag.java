/*
 * Removes a named user from a group portal through the vum object inherited from VumTag, and
 * passes it every group portal of that group's portal, fetched from an AdminResourceManager bean
 * looked up through JNDI. The container must set groupPortal and userName before doStartTag runs,
 * and release clears them. Naming, bean-creation, removal and remote failures are each logged, and
 * the returned log id is stored as page attribute "logId". On success "logId" is left unset.
 */
package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.JndiHelper;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException;
import com.bea.portal.admin.RealmNotWritableRemoveException;
import com.bea.portal.admin.VisitorUserSystemException;
import com.bea.portal.admin.ejb.AdminResourceManager;
import com.bea.portal.admin.ejb.AdminResourceManagerHome;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.i18n.VisitorUserManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

public class DeleteUserTag
    extends VumTag
{
    // PRIVATE DATA MEMBERS

    // group portal.
    private GroupPortal groupPortal = null;
    // user name.
    private String userName = null;


    // TAG LIFECYCLE METHODS ---------------------------------------------------

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release()
    {
        // The base class is cleared first, then this tag's own attributes, so a reused handler
        // keeps no user or group from an earlier use.
        super.release();

        groupPortal = null;
        userName    = null;
    }


    // SETTER/GETTERS ----------------------------------------------------------

    /**
     * Sets the GroupPortal
     */
    public void setGroupPortal( GroupPortal newGroupPortal )
    {
        groupPortal = newGroupPortal;
    }

    /**
     * Gets the GroupPortal.
     */
    public GroupPortal getGroupPortal()
    {
        return groupPortal;
    }

    /**
     * Sets the user name.
     */
    public void setUserName( String newUserName )
    {
        userName = newUserName;
    }

    /**
     * Gets the user name.
     */
    public String getUserName()
    {
        return userName;
    }


    // TAG EXECUTION METHODS ---------------------------------------------------

    public int doStartTag()
    {
        String logId = null;

        // armHome is a local variable, so the null test below always passes and each call does a
        // fresh JNDI lookup.
        AdminResourceManagerHome armHome = null;

        try {
            // The identity pairs the user name with the group's identifier. A null groupPortal
            // raises a NullPointerException here, and none of the catches below handles it.
            ProfileIdentity pi = ProfileFactory.createProfileIdentity( userName, groupPortal.getGroupIdentifier() );
            PortalIdentifier portalIdentifier = groupPortal.getPortalIdentifier();

            if( armHome == null ) {
                armHome = (AdminResourceManagerHome) JndiHelper.lookupNarrow( "java:comp/env/ejb/AdminResourceManager",
                                                                              AdminResourceManagerHome.class ); 
            }
            // A new bean instance is created per call. A failure here lands in the CreateException
            // branch.
            AdminResourceManager arm = armHome.create();

            // removeUser receives the user, the target group, that group's portal id and the list
            // of all group portals in the same portal.
            super.vum.removeUser( pi, groupPortal, portalIdentifier, arm.getAllGroupPortals( portalIdentifier ) );
        }
        catch( NamingException exc ) {
        	armHome = null;
            logId = CommonAdminLogger.namingException( exc.getMessage(), exc );
            pageContext.setAttribute( "logId", logId );
        }
        catch( ClassCastException exc ) {
        	armHome = null;
            logId = CommonAdminLogger.genericException( exc.getMessage(), exc );
            pageContext.setAttribute( "logId", logId );
        }
        catch( CreateException exc ) {
        	armHome = null;
            logId = CommonAdminLogger.genericException( exc.getMessage(), exc );
            pageContext.setAttribute( "logId", logId );
        }
        catch( PrincipalNotExclusivelyManagedByAdminException exc ) {
            // The log entry records both the principal being removed and the admin who attempted
            // it.
            logId = VisitorUserManagerLogger.principalNotExclusivelyManagedByAdminException( exc.getPrincipalName(), exc.getAdminName(), exc );
            pageContext.setAttribute( "logId", logId );
        }
        catch( RealmNotWritableRemoveException exc ) {
            // Unlike the add and create tags, removal failures on a read-only realm arrive as
            // RealmNotWritableRemoveException.
            logId = CommonAdminLogger.realmNotWritableRemoveException( exc.getPrincipalName(),
                                                                       exc.getResourceName(),
                                                                       exc.getUserGroupName(),
                                                                       exc );
            pageContext.setAttribute( "logId", logId );
        }
        catch( RemoteException e ) { 
            // Rethrowing the wrapped cause sends it to the matching branch below. If detail is
            // null, the throw itself raises a NullPointerException, which the final Throwable
            // branch logs as uncaught.
            try { throw e.detail; } 
            catch( VisitorUserSystemException exc ) {
                logId = VisitorUserManagerLogger.visitorUserSystemException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
            catch( DelegatedAdminSecurityException exc ) {
                logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException( exc.getUsername(), exc.getResource(), exc );
                pageContext.setAttribute( "logId", logId );
            }
            catch( com.bea.portal.admin.IllegalArgumentException exc ) {
                logId = CommonAdminLogger.illegalArgumentException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
            catch( Throwable exc ) {
                logId = CommonAdminLogger.uncaughtException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
        }

        // SKIP_BODY is returned both on success and after any handled failure, so the page can
        // tell the two apart only by checking "logId".
        return SKIP_BODY;
    }

}
