/*
 * Sets the password of the named user through the user manager and stores SET_PASSWORD_OK or
 * SET_PASSWORD_FAILED as an Integer page attribute under result.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.UserManager;

import javax.servlet.jsp.JspException;

public class SetPasswordTag extends ResultTag {

    String password;
    String username;
    public int doStartTag() throws JspException {
        // Failure is the default, so both a missing user manager and any exception from
        // setPassword report SET_PASSWORD_FAILED.
        int res = SET_PASSWORD_FAILED;

        UserManager mgr = getUserManager();
        if (null != mgr) {
            try {
                mgr.setPassword(username, password);
                res = SET_PASSWORD_OK;
            } catch (Exception e){
                 // failure is reported through the result code
            }
        }
        pageContext.setAttribute(result, new Integer(res));
        return SKIP_BODY;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String _password) {
        password = _password;
    }

    public String getUsername() {
      return username;
    }

    public void setUsername(String _username){
      username = _username;
    }
}
