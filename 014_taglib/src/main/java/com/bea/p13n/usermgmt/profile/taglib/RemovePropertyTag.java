package com.bea.p13n.usermgmt.profile.taglib;

import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * This tag allows the user to remove a property from the current profile.
 * SKIP_BODY is returned; errors raise a JspException.
 *
 * @see ProfileWrapper
 * @see GetPropertyTag
 * @see GetProfileTag
 * @see SetPropertyTag
 */
public class RemovePropertyTag extends PropertyTag {
	
	/**
	 * doStartTag will try to remove the corresponding property from the
	 * session-stored profile.
	 * SKIP_BODY is returned; errors raise a JspException.
	 */
	public int doStartTag() throws JspException {
		// Works only on the current profile from the request or session.
		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
		ProfileWrapper profile = SessionHelper.getProfile(req);
		// With no current profile nothing is removed, silently, and no anonymous profile is
		// created.
		if (profile != null) {
			try {
				profile.removeProperty(propertySet, propertyName);
			} catch (ProfileNotFoundException e) {
				throw new JspException (e);
			} catch (RemoteException e) {
				throw new JspException (e);
			}
		}
		return SKIP_BODY;
	}

}
