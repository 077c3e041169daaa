/*
 * Grants a user administration rights over one group portal from a JSP tag. The userName and
 * groupPortal attributes are turned into a profile identity and passed to the inherited dam's
 * addGroupAdmin. Failures are not rethrown: each one is logged, and the returned log id is stored
 * as the page attribute "logId" for the page to show. The tag never renders its body.
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.admin.RealmNotWritableAddException;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;

import java.rmi.RemoteException;

public class AddGroupAdminTag extends DamTag
{
    /**
     * Set by the container before doStartTag; release clears both fields so a pooled instance
     * carries nothing into its next use.
     */
    private String userName = null;
    private GroupPortal groupPortal = null;

    public AddGroupAdminTag()
    {
        super();
    }

    public void release()
    {
        super.release();
        this.userName = null;
        this.groupPortal = null;
    }

    public void setUserName(String newUserName)
    {
        this.userName = newUserName;
    }

    public String getUserName()
    {
        return this.userName;
    }

    public void setGroupPortal (GroupPortal newGroupPortal)
    {
        this.groupPortal = newGroupPortal;
    }

    public GroupPortal getGroupPortal ()
    {
        return this.groupPortal;
    }

    public int doStartTag()
    {
        String logId = null;

        try
        {
            // The second argument is null, so only the user name identifies the profile.
            ProfileIdentity pi = ProfileFactory.createProfileIdentity(this.userName, null);
            super.dam.addGroupAdmin(pi, this.groupPortal);
        }
        catch (RealmNotWritableAddException exc)
        {
            // A realm that cannot be written is logged with the principal, resource and user group
            // that the exception names; no grant is made on this path.
            logId = CommonAdminLogger.realmNotWritableAddException(exc.getPrincipalName(),
                                                                   exc.getResourceName(),
                                                                         exc.getUserGroupName(),
                                                                         exc);
            pageContext.setAttribute("logId", logId);
        }
        catch (RemoteException e)
        {
            try
            {
                // Rethrowing the remote cause lets the inner catches pick a logger by its real
                // type. If detail is null, the throw raises a NullPointerException, which the
                // final Throwable catch handles.
                throw e.detail;
            }
            catch (DelegatedAdminSystemException exc)
            {
                logId =
                    DelegatedAdminManagerLogger.delegatedAdminSystemException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (DelegatedAdminSecurityException exc)
            {
                logId =
                    DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(),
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
                // Any other cause is logged as uncaught instead of leaving doStartTag.
                logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
        }

        // Returned on every path, success or failure, so the tag body is never evaluated.
        return SKIP_BODY;
    }
}
