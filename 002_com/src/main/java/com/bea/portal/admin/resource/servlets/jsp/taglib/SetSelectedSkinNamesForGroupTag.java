/*
 * Replaces the skins of one group portal's personalization with the list set on the tag, saves it
 * through the inherited arm object and skips the tag body. Remote failures are unwrapped and
 * logged through the logger that matches their type, then exposed as the logId page attribute
 * rather than rethrown.
 */
package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.model.GroupPortal;
import com.bea.portal.model.MutablePortalPersonalization;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;

public class SetSelectedSkinNamesForGroupTag extends ArmTag {

    private GroupPortal groupId;
    /**
     * Handed unchanged to setSkins in doStartTag.
     */
    private ArrayList skinList;
    
    /**
    *
    * Release all resources and references retained by the tag handler.
    *
    */
    public void release() {

        this.groupId = null;
        this.skinList = null;
        super.release();

    }

    public void setId(String newID) {
        // Writes the id field inherited from the tag superclass.
        this.id = newID;
    }
    
    public String getId() {
        return id;
    }


    public void setGroupId(GroupPortal groupId) {

        this.groupId = groupId;

    }

    public GroupPortal getGroupId() {

        return this.groupId;

    }

    public ArrayList getSkinList()
    {
        return skinList;
    }

    public void setSkinList(ArrayList skinList)
    {
        this.skinList = skinList;
    }

    public int doStartTag()
    throws JspException {
         String logId = null;
        try {

            MutablePortalPersonalization mutableP13N = 
                (MutablePortalPersonalization)super.arm.getPortalPersonalization(groupId);
            
            mutableP13N.setSkins(skinList);
            
            // Skipped if reading the personalization throws, so a failed read never leads to a
            // write.
            super.arm.setPortalPersonalization(mutableP13N);

        } catch (RemoteException e) {
    
            try {
                // Rethrows the wrapped cause so each logger branch can match its type. A null
                // cause becomes a NullPointerException, which the Throwable branch handles.
                throw e.detail;
            } catch (AdminResourceSystemException exc) {
               logId =  
                  AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(),
                  exc );
               pageContext.setAttribute("logId", logId);

            } catch (DelegatedAdminSecurityException exc) {
                // log this
                logId =
                   DelegatedAdminManagerLogger.
                       delegatedAdminSecurityException(exc.getUsername(),
                    exc.getResource(), exc); 
                pageContext.setAttribute("logId", logId);                   

            } catch (com.bea.portal.admin.IllegalArgumentException exc) {
               logId =
                  CommonAdminLogger.illegalArgumentException(exc.getMessage(),
                  exc );
               pageContext.setAttribute("logId", logId);                   
            
            } catch (Throwable t) {
               logId = 
                  CommonAdminLogger.uncaughtException(t.getMessage(),
                  t );
               pageContext.setAttribute("logId", logId);
            }
        }
    
        // Returned on success and failure alike, so an error shows up only through the logId
        // attribute.
        return SKIP_BODY;

    }


}
