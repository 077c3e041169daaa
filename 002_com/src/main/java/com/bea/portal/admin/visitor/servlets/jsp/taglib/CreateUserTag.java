package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.InvalidPasswordException;
import com.bea.p13n.usermgmt.InvalidUsernameException;
import com.bea.p13n.usermgmt.UserAlreadyExistsException;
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

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * This tag will create the given user in the given group portal
 * with the given password.
 * If the user already exists a JspTagException is thrown; other
 * exceptions are logged and caught.  The
 * attribute "logId" will be set in pageContext to a string
 * that is the id of the logged exception.  Otherwise, "logId" will
 * not be set.
 */
public class CreateUserTag
    extends VumTag
{
    // PRIVATE DATA MEMBERS

    // group portal.
    private GroupPortal groupPortal = null;
    // user name.
    private String userName = null;
    // password.
    private String password = null;
    // profile type.
    private String profileType = null;


    // TAG LIFECYCLE METHODS ---------------------------------------------------

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#release()
     */
    public void release()
    {
        // Clears the password along with the other attributes so a pooled instance does not keep
        // it between uses.
        super.release();

        groupPortal = null;
        userName    = null;
        password    = null;
        profileType = null;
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

    /**
     * Sets the password.
     */
    public void setPassword( String newPassword )
    {
        password = newPassword;
    }

    /**
     * Gets the user password.
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * Sets the profile type.
     */
    public void setProfileType( String newProfileType )
    {
        profileType = newProfileType;
    }

    /**
     * Gets the profile type.
     */
    public String getProfileType()
    {
        return profileType;
    }


    // TAG LIFECYCLE METHODS ---------------------------------------------------

    public int doStartTag() throws JspException
    {
        String logId = null;

        try {
            // The user is created inside the group identified by groupPortal; a null groupPortal
            // throws an unhandled NullPointerException.
            ProfileIdentity pi = ProfileFactory.createProfileIdentity( userName, groupPortal.getGroupIdentifier() );
            super.vum.createUser( pi, password, profileType, groupPortal );
        }
        catch( UserAlreadyExistsException exc ) {
            // A duplicate user is the one failure that aborts the page; it is thrown without
            // logging, so "logId" is not set for it.
            throw new JspTagException();
        }
        catch( InvalidUsernameException exc ) {
            // Invalid name or password is logged and reported through "logId" instead of failing
            // the page.
            logId = CommonAdminLogger.invalidUsernameException( exc.getMessage(), exc );
            pageContext.setAttribute( "logId", logId );
        }
        catch( InvalidPasswordException exc ) {
            logId = CommonAdminLogger.invalidPasswordException( exc.getMessage(), exc );
            pageContext.setAttribute( "logId", logId );
        }
        catch( RealmNotWritableAddException exc ) {
            logId = CommonAdminLogger.realmNotWritableAddException( exc.getPrincipalName(), 
                                                                    exc.getResourceName(),
                                                                    exc.getUserGroupName(),
                                                                    exc );
            pageContext.setAttribute( "logId", logId );
        }
        catch( RemoteException e ) {
            // Unwraps the remote cause so each server-side exception type gets its own log
            // message.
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

        // Reached after success or after any logged failure.
        return SKIP_BODY;
    }

}
