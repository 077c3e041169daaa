/*
 * Overrides getProperty so it reads propertyName from propertySet as a string, using the profile
 * that SessionHelper holds for the current request.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class GetPropertyAsStringTag extends GetPropertyTag {
    
    protected Object getProperty() throws JspException {
        Object result = null;
        HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
        ProfileWrapper profile = SessionHelper.getProfile(req);
        // With no current profile the result is null rather than an error; lookup failures are
        // wrapped, cause included, in a JspException.
        if (profile != null)
        {
            try
            {
                result = profile.getPropertyAsString(propertySet, propertyName);
            }
            catch (RemoteException e)
            {
                throw new JspException(e);
            }
            catch (ProfileNotFoundException e)
            {
                throw new JspException(e);
            }
        }
        
        return result;
    }
    
}
