/*
 * Looks up an AdminResourceManager EJB through JNDI and asks it for the group portals of the
 * configured portal. It then hands the portal identifier and those group portals to the inherited
 * dam object, which returns the users eligible to become portal administrators. The result is
 * published as a page attribute named by the id attribute. A naming, cast, create or remote
 * failure instead stores a log identifier under the page attribute "logId" and leaves the result
 * attribute unset; any other exception is only printed. Both setters must run before doStartTag,
 * which reads the fields directly.
 */
package com.bea.portal.admin.delegate.servlets.jsp.taglib;

import com.bea.p13n.util.JndiHelper;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.admin.DelegatedAdminSystemException;
import com.bea.portal.admin.ejb.AdminResourceManager;
import com.bea.portal.admin.ejb.AdminResourceManagerHome;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.PortalIdentifier;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 * The GetPortalAdminEligibleUsersTag is used by the Delegated
 * Admin Manager to get a list of users who are eligible to become
 * portal administrators for the PortalIdentifier supplied.
 *
 */
public class GetPortalAdminEligibleUsersTag extends DamTag
{
    /**
     * Portal whose eligible users are fetched; it is passed both to getGroupPortals and to
     * getPortalAdminEligibleUsers.
     */
    private PortalIdentifier portalIdentifier = null;
    /**
     * Name of the page attribute that receives the eligible-user result.
     */
    private String           id = null;

    public GetPortalAdminEligibleUsersTag()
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

    /**
     * Runs the home lookup, the bean creation and the query in that order, since each step needs
     * the previous step's result.
     */
    public int doStartTag()
    {
        String logId = null;

        AdminResourceManagerHome armHome = null;
        try
        {
            
            if ( armHome == null )
            {
                // The name is resolved in the component's java:comp/env namespace. A
                // NamingException here goes to the first catch, and a looked-up object that is not
                // an AdminResourceManagerHome fails the cast and goes to the ClassCastException
                // catch.
                armHome = (AdminResourceManagerHome) JndiHelper.lookupNarrow(
                               "java:comp/env/ejb/AdminResourceManager",
                               AdminResourceManagerHome.class );
            }
            
            AdminResourceManager arm = armHome.create();
            // Arguments are evaluated left to right, so getGroupPortals runs before
            // getPortalAdminEligibleUsers; if either throws, setAttribute is never reached.
            pageContext.setAttribute( id, super.dam.getPortalAdminEligibleUsers
                                              ( portalIdentifier,
                                                arm.getGroupPortals( portalIdentifier )));
        }
        catch( NamingException exc )
        {
            // Problem looking up the EJB home
            armHome = null;
            logId = CommonAdminLogger.namingException( exc.getMessage(), exc );
            pageContext.setAttribute( "logId", logId );
        }
        catch ( ClassCastException exc )
        {
            // EJB home
            armHome = null;
            logId = CommonAdminLogger.genericException( exc.getMessage(), exc );
            pageContext.setAttribute( "logId", logId );
        }
        catch( CreateException exc )
        {
            // Couldn't create AdminResourceManager
            armHome = null;
            logId = CommonAdminLogger.genericException( exc.getMessage(), exc );
            pageContext.setAttribute( "logId", logId );
        }
        catch( java.rmi.RemoteException e )
        {
            armHome = null;
            try
            {
                // Rethrows the nested cause held in the RemoteException so the following clauses
                // can branch on its real type. A null detail makes this throw raise a
                // NullPointerException, which lands in the Throwable clause.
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
                // Must stay last among these clauses, because Java rejects a more specific catch
                // placed after a Throwable catch.
                logId = CommonAdminLogger.uncaughtException( exc.getMessage(), exc );
                pageContext.setAttribute( "logId", logId );
            }
        }
        catch( Exception e )
        {
            // Anything not matched above, such as some other runtime exception, is only printed.
            // No logId is set, so the page sees neither a result nor an error id.
            e.printStackTrace();
        }

        // Returns 0 on every path, so the tag body is skipped whether or not the query succeeded.
        return 0;
    }
}
