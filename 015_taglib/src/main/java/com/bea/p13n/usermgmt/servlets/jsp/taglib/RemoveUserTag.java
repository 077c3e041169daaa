/*
 * Removes the user named by the username attribute through the user manager and records the
 * outcome as an Integer page attribute under result.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.UserManager;

import javax.servlet.jsp.JspException;

public class RemoveUserTag extends ResultTag {
    
    String username;
    public int doStartTag() throws JspException {
        // When no user manager is available, the stored code stays -1.
        int res = -1;
        UserManager mgr = getUserManager();
        if (mgr != null){
            try{
                mgr.removeUser(username);
                res = REMOVE_USER_OK;
            }catch (Exception ex){
                ex.printStackTrace();
                // Any exception from removeUser becomes REMOVE_USER_FAILED after its stack trace
                // is printed.
                res = REMOVE_USER_FAILED;
            }
        }
        pageContext.setAttribute(result, new Integer(res));
        return SKIP_BODY;
    }
    
    public void release() {
        super.release();
        username = null;
    }
    
    public String getUsername() {
        return username;
    }
      
    public void setUsername(String _username){
        username = _username;
    }
}
