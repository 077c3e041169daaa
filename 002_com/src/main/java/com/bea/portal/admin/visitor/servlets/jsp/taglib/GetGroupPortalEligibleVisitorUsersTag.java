/*
 * Looks up the users eligible for a group portal and publishes the result to the JSP page. The
 * page sets groupPortal, searchExp and id as tag attributes before doStartTag runs. doStartTag
 * passes the first two to the inherited vum object and stores what it returns as a page attribute
 * named by id. If that call throws a RemoteException, the wrapped cause is logged according to its
 * type, and the log id is stored under "logId" instead. A page can therefore tell success from
 * failure by which of the two attributes appeared.
 */
package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.portal.model.GroupPortal;

import javax.servlet.jsp.tagext.TagSupport;

public class GetGroupPortalEligibleVisitorUsersTag extends VumTag 
{
    private GroupPortal groupPortal = null;
    private String searchExp = null;
    private String id = null;

    /**
     * Clears every attribute field after the superclass cleanup, so a handler the container keeps
     * holds no group or search values from earlier use.
     */
    public void release() 
    {
        super.release();
        groupPortal = null;
        searchExp = null;
        id = null;
    }

    /**
     * Set the groupPortal
     */
    public void setGroupPortal(GroupPortal newGroupPortal) {
        groupPortal = newGroupPortal;
    }

    /**
     * Get the groupPortal
     */
    public GroupPortal getGroupPortal() {
        return( groupPortal ); 
    }

    /**
     * Set the searchExp
     */
    public void setSearchExp(String newSearchExp) {
        searchExp = newSearchExp;
    }

    /**
     * Get the searchExp
     */
    public String getSearchExp() {
        return( searchExp ); 
    }

    /**
     * Set the id
     */
    public void setId(String newId) {
        id = newId;
    }

    /**
     * Get the id
     */
    public String getId() {
        return( id ); 
    }

    public int doStartTag() 
    {
        String logId = null;

        try {
            // Integer.MAX_VALUE, the largest int, is passed as the final argument. On any failure
            // nothing is stored under id.
            this.pageContext.setAttribute(id, vum.getGroupPortalEligibleVisitorUsers(groupPortal, searchExp, Integer.MAX_VALUE));
        } catch (java.rmi.RemoteException e) {
            try {
                // Rethrowing the wrapped cause lets the catch clauses below choose a logger by its
                // type. If detail is null, the throw raises NullPointerException, which the
                // Throwable clause handles.
                throw e.detail;
            } catch (com.bea.portal.admin.VisitorUserSystemException exc) {
                logId = com.bea.portal.i18n.VisitorUserManagerLogger.visitorUserSystemException(exc.getMessage(), exc );
                this.pageContext.setAttribute("logId", logId);
            } catch (com.bea.portal.admin.DelegatedAdminSecurityException exc) {
                logId = com.bea.portal.i18n.DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
                this.pageContext.setAttribute("logId", logId);
            } catch (com.bea.portal.admin.IllegalArgumentException exc) {
                logId = com.bea.portal.i18n.CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
                this.pageContext.setAttribute("logId", logId);
            } catch (Throwable exc) {
                logId = com.bea.portal.i18n.CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                this.pageContext.setAttribute("logId", logId);
            }
        }

        // SKIP_BODY is returned on both success and failure, so any body of the tag is never
        // evaluated.
        return( TagSupport.SKIP_BODY );
    }

}
