package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.RealmNotWritableAddException;
import com.bea.portal.admin.VisitorUserSystemException;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.i18n.VisitorUserManagerLogger;
import com.bea.portal.model.GroupPortal;

import java.rmi.RemoteException;

/**
 * This tag will add the given user to the given group portal.
 * All logging will be done and all exceptions will be caught.  The
 * attribute "logId" will be set in pageContext to a string
 * that is the id of the logged exception.  Otherwise, "logId" will
 * not be set.
 */
public class AddUserToGroupTag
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
        // Fields are cleared after the superclass release so a pooled tag instance carries no
        // group portal or user name into its next use.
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


    // TAG LIFECYCLE METHODS ---------------------------------------------------

    public int doStartTag()
    {
        String logId = null;

        try {
            // A null groupPortal throws NullPointerException here, which no catch below handles,
            // so it propagates out of doStartTag.
            ProfileIdentity pi = ProfileFactory.createProfileIdentity( userName, groupPortal.getGroupIdentifier() );
            // Membership is always created in the group identified by groupPortal, since the
            // identity is built from that portal's group identifier.
            super.vum.addUserToGroup( pi, groupPortal );
        } catch( RealmNotWritableAddException exc ) {
            // Each handled failure logs once and exposes the returned log id as the "logId" page
            // attribute; on success "logId" is left untouched.
            logId = CommonAdminLogger.realmNotWritableAddException( exc.getPrincipalName(), 
                                                                    exc.getResourceName(),
                                                                    exc.getUserGroupName(),
                                                                    exc );
            pageContext.setAttribute( "logId", logId );
        } catch( RemoteException e ) {
            // Rethrowing the wrapped cause lets the catches below dispatch on the real server-side
            // exception type; a null cause ends up in the final Throwable catch.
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

        // The body is always skipped, whether or not the add succeeded.
        return SKIP_BODY;
    }

}
