package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.JndiHelper;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.PrincipalNotExclusivelyManagedByAdminException;
import com.bea.portal.admin.RealmNotWritableAddException;
import com.bea.portal.admin.VisitorUserSystemException;
import com.bea.portal.admin.ejb.AdminResourceManager;
import com.bea.portal.admin.ejb.AdminResourceManagerHome;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.i18n.VisitorUserManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.PortalIdentifier;

/**
 * Tag implementation used for the Password functions (Set/Change)
 */
public class SetPasswordTag extends VumTag 
{
    /**
      * The GroupPortal attribute required for the change password tag
      */
    private GroupPortal groupPortal = null;

    /**
      * The UserName attribute required for the change password tag
      */
    private String userName = null;
    /**
      * The password attribute required for the change password tag
      */
    private String password = null;

    /**
      * Default constructor required by JSP spec
      */
    public SetPasswordTag() {}

    /**
      * Release the work Group Portal, user name and password attributes.  
      * Class has already released all the Security and Vum beans in
      * superclass.
      */
    public void release()
    {
        super.release();
        groupPortal = null;
        userName = null;
        password = null;
    }

    /**
      * Sets GroupPortal attribute.
      * @param newGroupPortal New group portal
      */
    public void setGroupPortal(GroupPortal newGroupPortal)
    {
        groupPortal = newGroupPortal;
    }

    /**
      * Gets GroupPortal attribute.
      * @return GroupPortal
      */
    public GroupPortal getGroupPortal()
    {
        return groupPortal;
    }

    /**
      * Sets User name attribute.
      * @param newUserName New user name
      */
    public void setUserName(String newUserName)
    {
        userName = newUserName;
    }

    /**
      * Gets user name attribute.
      * @return String User name
      */
    public String getUserName()
    {
        return userName;
    }

    /**
      * Sets password attribute.
      * @param newPassword New password
      */
    public void setPassword(String newPassword)
    {
        password = newPassword;
    }

    /**
      * Gets password attribute.
      * @return String Password
      */
    public String getPassword()
    {
        return password;
    }

    /**
      * Sets the password of the user in the group portal. On failure the
      * log id of the logged error is put in the page context.
      */
    public int doStartTag()
    {

        // Stays null when the password is set; it is only assigned, and put in the page context as
        // "logId", on the failure paths below.
        String logId = null;


        // EJBS
        AdminResourceManagerHome adminResourceManagerHome = null;
        try
        {
            // Throws NullPointerException, which is not caught here, if groupPortal was not set as
            // an attribute.
            ProfileIdentity pi = ProfileFactory.createProfileIdentity(userName, groupPortal.getGroupIdentifier());
            PortalIdentifier portalIdentifier = groupPortal.getPortalIdentifier();

            // Always true, since the home is a local set to null just above, so a lookup happens
            // on every call to this tag.
            if(adminResourceManagerHome == null)
            {
                adminResourceManagerHome = (AdminResourceManagerHome) 
                    JndiHelper.lookupNarrow("java:comp/env/ejb/AdminResourceManager", AdminResourceManagerHome.class); 
            }

            AdminResourceManager arm = adminResourceManagerHome.create();
            
            // Every group portal under the same portal identifier is passed along with the target
            // one; the password is set through vum, which the superclass holds.
            vum.setPassword(pi, password, groupPortal, portalIdentifier, arm.getAllGroupPortals(portalIdentifier));

        }
        catch (javax.naming.NamingException exc)
        {
            // Clearing the home on lookup, cast or create failures has no effect beyond this call,
            // because the variable is local.
            adminResourceManagerHome = null;
            logId = CommonAdminLogger.namingException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
        } 
        catch (ClassCastException exc)
        {
            adminResourceManagerHome = null;
            logId = CommonAdminLogger.genericException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
        }
        catch (javax.ejb.CreateException exc)
        {
            adminResourceManagerHome = null;
            logId = CommonAdminLogger.genericException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
        }
        catch (com.bea.p13n.usermgmt.InvalidPasswordException exc)
        {
            // The password attribute was rejected; the log id lets the page show which logged
            // error applies.
            logId = CommonAdminLogger.invalidPasswordException(exc.getMessage(), exc);
            pageContext.setAttribute("logId", logId);
        }
        catch (PrincipalNotExclusivelyManagedByAdminException exc)
        {
            logId = VisitorUserManagerLogger.principalNotExclusivelyManagedByAdminException(
                exc.getPrincipalName(),
                exc.getAdminName(),
                exc);
            pageContext.setAttribute("logId", logId);
        }
        catch (RealmNotWritableAddException exc)
        {
            logId = CommonAdminLogger.realmNotWritableAddException(
                exc.getPrincipalName(),
                exc.getResourceName(),
                exc.getUserGroupName(),
                exc);
	        // A realm that cannot be written to surfaces as its own log entry, carrying principal,
	        // resource and group names.
	        pageContext.setAttribute("logId", logId);
        }
        catch (java.rmi.RemoteException rexc)
        {
	        // Do stuff for our EJB specific exceptions
            try
            {
                // Rethrowing the wrapped cause lets the catches below tell the EJB's own
                // exceptions apart. If detail is null, the throw raises NullPointerException,
                // which lands in the Throwable catch.
                throw rexc.detail;
            }
            catch (VisitorUserSystemException exc)
            {
                logId = VisitorUserManagerLogger.visitorUserSystemException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (DelegatedAdminSecurityException exc)
            {
                logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(
                    exc.getUsername(),
                    exc.getResource(),
                    exc);
	            pageContext.setAttribute("logId", logId);
            }
            catch (com.bea.portal.admin.IllegalArgumentException exc)
            {
                logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (Throwable exc)
            {
                // Any other remote cause, including an Error, is logged rather than propagated, so
                // the page still renders.
                logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
        }
        // The body is never evaluated, whether the call succeeded or failed.
        return SKIP_BODY;
    }
}
