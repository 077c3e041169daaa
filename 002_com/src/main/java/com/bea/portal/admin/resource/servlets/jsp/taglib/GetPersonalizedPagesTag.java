/*
 * Looks up the portal personalization for a group through the inherited arm service. It then
 * publishes, under the tag's id, a list of the page personalizations whose page names appear in
 * pageNames. If the remote lookup fails, the nested cause is logged through the admin loggers and
 * only a log id is stored in the page context, so no list is published. The groupId and pageNames
 * attributes feed doStartTag and are cleared by release so the tag instance can be reused.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PagePersonalization;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspException;

public class GetPersonalizedPagesTag extends ArmTag {
    private GroupPortal groupId=null;
    private String[] pageNames=null;
    private static Debug debug = Debug.getInstance(GetSelectedPagesForGroupTag.class);

   public void setGroupId(GroupPortal groupId) {
        this.groupId = groupId;
    }
    public GroupPortal getGroupId() {
        return groupId;
    }
    public void setPageNames(String[] pageId) {
        this.pageNames = pageId;
    }
    public String[] getPageNames() {
        return pageNames;
    }
    
    /**
     * Clears both attributes before delegating, so a pooled tag instance does not carry a previous
     * group or name filter into its next use.
     */
    public void release() {
        this.groupId = null;
        this.pageNames = null;
        super.release();
    }
    public int doStartTag() throws JspException {

    MutablePortalPersonalization pp = null;
        List pageList = new Vector();
        String logId = null;

    try {
      pp = (MutablePortalPersonalization)super.arm.getPortalPersonalization(groupId);
    } catch (RemoteException e) {
            // Rethrows the remote exception's nested cause so the catch clauses below can choose a
            // logger by its real type. A null cause makes the throw itself raise
            // NullPointerException, which the Throwable clause logs.
            try { throw e.detail; }
            catch (AdminResourceSystemException exc) {
                logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (DelegatedAdminSecurityException exc) {
                logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(
                                exc.getUsername(), exc.getResource(), exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (com.bea.portal.admin.IllegalArgumentException exc) {
                logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
            catch (Throwable exc) {
                logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
                pageContext.setAttribute("logId", logId);
            }
        }
        // Reached with a null result after any caught failure, so the page gets only logId and no
        // list attribute.
        if (pp == null) {
            return SKIP_BODY;
        }

     Iterator pagesIt = pp.getMutablePagePersonalizations();
       while (pagesIt.hasNext()) {
           MutablePagePersonalization pageP13n = (MutablePagePersonalization) pagesIt.next();
           // The break adds each page at most once, even when pageNames repeats a name. The result
           // follows the personalization's iteration order, not the order of pageNames: pageNames
           // {"b","a"} over pages a, b, c yields [a, b].
           for (int i=0; i<pageNames.length; i++) {   
                  if (((NamedIdentifier)((PagePersonalization)pageP13n).getPageIdentifier()).getName().equals(pageNames[i])) {
                        pageList.add(pageP13n);
                        break;
                  }
           }
        }
        pageContext.setAttribute(id, pageList);
       return SKIP_BODY;
   }

}
