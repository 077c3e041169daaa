/*
 * Removes one property, named by the inherited propertySet and propertyName, from the session's
 * user profile.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Remove a user profile property
 */
public class RemovePropertyTag extends PropertyTag {
    
    public int doStartTag() throws JspException {
        HttpServletRequest req =
        (HttpServletRequest)pageContext.getRequest();
        
        ProfileWrapper profile =SessionHelper.getProfile(req);        
        // Unlike the get and set tags, this tag creates no anonymous profile. When the session
        // holds no profile, the tag does nothing.
        if (profile != null) {
            try{
                profile.removeProperty(propertySet, propertyName);
            } catch (ProfileNotFoundException pe) { 
                // Both checked failures are rethrown as JspException with the original as cause.
                throw new JspException(pe); 
            } catch (RemoteException ce) { 
                throw new JspException(ce); 
            }   
        }       
        return SKIP_BODY;
    }
}
