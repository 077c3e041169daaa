/*
 * Reads one property from the session's user profile and either prints it HTML-escaped or stores
 * it as a page attribute. When the session has no profile, an anonymous one is created and put in
 * the session first. doStartTag calls getProperty, which reads the propertySet and propertyName
 * fields inherited from PropertyTag. escapeHtml is applied only on the print path, so a stored
 * attribute keeps the raw object.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.i18n.UsermgmtLogger;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

/**
 * Get a user property
 */
public class GetPropertyTag extends PropertyTag {

    public int doStartTag() throws JspException {
        Object result = getProperty();
        // With no id the value is written to the page. With an id it goes into a page attribute
        // and nothing is printed.
        if (id == null) {
            // Will display the result
            if (result != null) {
                // Errors while writing are swallowed, so a failed print still ends with SKIP_BODY.
                try{
                    pageContext.getOut().print(
                        escapeHtml(String.valueOf(result)));
                }catch (Exception ex){
                }
            }
        } else {
            // removeAttribute without a scope clears the name in all scopes, so a null property
            // leaves nothing stale under the id. A found value is then set in page scope only.
            pageContext.removeAttribute(id);
            if (result != null) {
                pageContext.setAttribute(id, result);
            }
        }
        return SKIP_BODY;
    }

    /**
     * Escapes the five HTML-special characters, for example a<b&"c" becomes
     * a&lt;b&amp;&quot;c&quot;; all other characters pass through unchanged.
     */
    private static String escapeHtml(String s) {
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Creates and stores an anonymous profile when the session holds no profile, then reads the
     * property from the profile.
     */
    protected Object getProperty() throws JspException {
        Object result = null;
        HttpServletRequest request =
            (HttpServletRequest) pageContext.getRequest();

        ProfileWrapper profile = SessionHelper.getProfile(request);
        
        if (profile == null) {
            try {
                HttpServletResponse response =
                    (HttpServletResponse)pageContext.getResponse();
                
                profile =
                    ProfileFactory.createAnonymousProfile(request, response);
                
                SessionHelper.putProfileInSession(request, profile);
                
            } catch (Exception ex) {
                // Any failure while creating or storing the anonymous profile becomes a
                // JspException that carries the cause.
                throw new JspException("Cannot create anonymous profile", ex);
            }
        }
        { // Use Profile
            try {
                result = profile.getProperty(propertySet, propertyName);
            } catch (RemoteException ce) { 
                throw new JspException(ce);
            } catch (ProfileNotFoundException pe) {
                // A missing profile is logged with its identity before being rethrown, while a
                // RemoteException is rethrown without logging.
                UsermgmtLogger.profileNotFound(profile.getProfileIdentity().toString(), pe.toString());
                throw new JspException(pe);
            } 
        } 

        return result;
    }
}
