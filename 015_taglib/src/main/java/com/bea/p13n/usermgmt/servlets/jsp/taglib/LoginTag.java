/*
 * Logs a user in from the request's username and password parameters through Authentication.login.
 * It stores LOGIN_OK or LOGIN_FAILED as an Integer page attribute named by result.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.security.Authentication;
import com.bea.p13n.util.debug.Debug;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class LoginTag extends ResultTag {
        
    private final static Debug debug = Debug.getInstance(LoginTag.class);   
        
    public int doStartTag() throws JspException {
        int res = LOGIN_OK;
        HttpServletRequest request = 
            (HttpServletRequest)pageContext.getRequest();
        
        String userName = request.getParameter("username");
        String password = request.getParameter("password");
        
        try{
            // Only the username goes to the debug output, not the password.
            if (debug.ON){
                debug.out( "Logging in user:  " + userName);    
            }
            
            // Only a LoginException turns into LOGIN_FAILED. Runtime exceptions are not caught
            // here and leave the tag.
            Authentication.login(userName, password, request);
            
        }catch(LoginException le){
            if (debug.ON){
                le.printStackTrace();    
            }
            res = LOGIN_FAILED;
        }
        
        pageContext.setAttribute(result, new Integer(res));
        return SKIP_BODY;
    }
}
