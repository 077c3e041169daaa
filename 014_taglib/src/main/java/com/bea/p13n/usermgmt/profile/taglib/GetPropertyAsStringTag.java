/*
 * Reads a property of the profile held for the current request as a String. GetPropertyTag's
 * doStartTag then prints it or stores it under id.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class GetPropertyAsStringTag extends GetPropertyTag {
    
    @Override
    protected Object getProperty() throws JspException{
        Object result = null;
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
        ProfileWrapper profile = SessionHelper.getProfile(req);
        // Unlike the parent, no anonymous profile is created here. With no current profile null is
        // returned, so nothing is printed, or the id attribute is only removed.
        if (profile != null) {
            try {
                 result = profile.getPropertyAsString(propertySet, propertyName);
            } catch (RemoteException e) {
                throw new JspException (e);
            } catch (ProfileNotFoundException e) {
                throw new JspException (e);
            }
        }
        return result;
    }
}
