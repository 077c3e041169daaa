/*
 * Lists the usernames for a group portal's subgroups that match a search expression and stores the
 * result on the JSP page under the attribute named by id. The page sets groupPortal, searchExp and
 * id before doStartTag runs. The inherited vum object receives the group portal together with that
 * portal's own group identifier. A RemoteException is unwrapped and logged by cause type, and the
 * log id is stored under "logId" instead of the result.
 */
package com.bea.portal.admin.visitor.servlets.jsp.taglib;

import com.bea.portal.model.GroupPortal;

import javax.servlet.jsp.tagext.TagSupport;

public class GetUsernamesForVisitorUserGroupSubGroupsTag extends VumTag
{
    private GroupPortal groupPortal = null;
    private String searchExp = null;
    private String id = null;

    /**
     * Clears the group, search expression and id after the superclass cleanup.
     */
    public void release() {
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
            // groupPortal is read twice: once as itself and once for its group identifier. If it
            // is null, the NullPointerException raised here is not a RemoteException and escapes
            // doStartTag. The last argument is Integer.MAX_VALUE, the largest int.
            this.pageContext.setAttribute(id, vum.getUsernamesForVisitorUserGroupSubGroups(groupPortal, groupPortal.getGroupIdentifier(), searchExp, Integer.MAX_VALUE));
        } catch (java.rmi.RemoteException e) {
            try {
                // Rethrowing the cause lets each catch clause below choose its logger. The
                // security clause logs the username and resource carried by the exception, not
                // just its message.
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

        // SKIP_BODY is returned on every path, so the tag body is never evaluated.
        return( TagSupport.SKIP_BODY );
    }

}
