package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.JndiHelper;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.VisitorUserSystemException;
import com.bea.portal.admin.ejb.AdminResourceManager;
import com.bea.portal.admin.ejb.AdminResourceManagerHome;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.i18n.VisitorUserManagerLogger;
import com.bea.portal.model.PortalIdentifier;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * This tag will lookup visiting group management
 * roles for the currently logged in deleagated admin. If it can manage there
 * will be a set of group portals that signify who the delegated admin
 * can change users for. These group portals will be used to found out
 * if the admin can manage the passed in user. This tag will be able
 * to work for delegated admins and visiting group admins.
 */
public class CanAdminManageUserTag
    extends VumTag
{
    // PRIVATE DATA MEMBERS

    // id of the page attribute the result is stored in.
    private String id = null;

    // userName to get profile for.
    private String userName = null;

    // portal id.
    private PortalIdentifier portalId = null;

    /**
     * This field is only ever set to null; the lookup below uses a local variable of the same
     * name, so no home is kept between calls.
     */
    private AdminResourceManagerHome armHome = null;


    // TAG LIFECYCLE METHODS ---------------------------------------------------

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release()
    {
        // Clears per-use attributes so a pooled instance does not leak them into its next use.
        super.release();

        userName    = null;
        portalId    = null;
        id          = null;
    }


    // SETTER/GETTERS ----------------------------------------------------------

    /**
     * Sets the userName being sought 
     */
    public void setUserName( String newUserName )
    {
        userName = newUserName;
    }

    /**
     * Gets the userName being sought
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * Sets the PortalIdentifier
     */
    public void setPortalId( PortalIdentifier newPortalId )
    {
        portalId = newPortalId;
    }

    /**
     * Gets the PortalIdentifier
     */
    public PortalIdentifier getPortalId()
    {
        return portalId;
    }

    /**
     * Sets the id that this tag's info will reside in
     */
    public void setId( String newId )
    {
        id = newId;
    }

    /**
     * Gets the id that this tag's info will reside in
     */
    public String getId()
    {
        return id;
    }


    // TAG LIFECYCLE METHODS ---------------------------------------------------

    public int doStartTag() throws JspException
    {
        String logId = null;

        try {
            // This local shadows the field, so the null check below is always true and the JNDI
            // lookup runs on every call.
            AdminResourceManagerHome armHome = null;

            if( armHome == null ) {
                armHome = (AdminResourceManagerHome) JndiHelper.lookupNarrow( "java:comp/env/ejb/AdminResourceManager",
                                                                               AdminResourceManagerHome.class ); 
            }
            AdminResourceManager arm = armHome.create();
            // Every group portal of the portal is passed to the permission check, so its answer
            // depends on all groups, not only one.
            List groupPortals = arm.getAllGroupPortals( portalId );

            // Both identities are built without a group identifier, unlike the tags that work
            // inside a single group portal.
            ProfileIdentity      user  = ProfileFactory.createProfileIdentity( userName, null );

            HttpServletRequest req   = (HttpServletRequest) pageContext.getRequest();
            // The admin is whoever the container authenticated; with no remote user the identity
            // is built from null.
            ProfileIdentity      admin = ProfileFactory.createProfileIdentity( req.getRemoteUser(), null );
            
            // The result is stored under id only on success; on any caught failure id is not set,
            // so the page must check "logId" or handle a missing attribute.
            Boolean canAdminManageUser = new Boolean( super.vum.canAdminManageUser( user, admin, portalId, groupPortals ) );

            pageContext.setAttribute( id, canAdminManageUser );
        }
        catch( NamingException exc ) {
        	// These assignments reset the field, not the shadowing local used in the try block.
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
        catch( RemoteException e ) {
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

        return SKIP_BODY;
    }

}
