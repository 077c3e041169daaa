/*
 * Logs the current user out through Authentication.logout, passing invalidateSessions, and then
 * optionally removes the user's profile from the session. Both flags come from tag attributes
 * through string or boolean setters. release returns them to their defaults: invalidate the
 * session and keep the profile.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 *
 * Tag for logging a user out. Sub-classing UserManagementTag allows
 * the tag to use the UserManager and GroupManager sessions.
 */
public class LogoutTag extends UserManagementTag {
    
    private final static Debug debug = Debug.getInstance(LogoutTag.class);
    private boolean invalidateSessions = true;
    private boolean removeProfile = false;
    
    public int doStartTag() throws JspException {
        HttpServletRequest request =
            (HttpServletRequest)pageContext.getRequest();
        
        if (debug.ON){
            debug.out("invalidateSessions:", invalidateSessions);
            debug.out("removeProfile:", removeProfile);
        }
        
        Authentication.logout(request, invalidateSessions);
        
        if (removeProfile){
            SessionHelper.removeProfile(request);
        }
        
        return SKIP_BODY;
    }
    
    public void release(){
        super.release();
        invalidateSessions=true;
        removeProfile=false;
    }
    
    // Getters/setters for JSP container
    
    public void setInvalidateSessions(String input) {
        // Only the exact string "false" turns invalidation off. Null, "False" or any other text
        // keep it on.
        if((input != null ) && "false".equals(input)){
            invalidateSessions=false;
        } else {
            invalidateSessions = true;
        }
    }
    
    public void setInvalidateSessions(boolean input){
        invalidateSessions = input;
    }
    
    public void setRemoveProfile(String input) {
        // Only the exact string "true" turns removal on. Anything else, including null and "TRUE",
        // leaves the profile in the session.
        if((input != null ) && "true".equals(input)){
            removeProfile=true;
        } else {
            removeProfile = false;
        }
    }
    
    public void setRemoveProfile(boolean input){
        removeProfile = input;
    }
}
