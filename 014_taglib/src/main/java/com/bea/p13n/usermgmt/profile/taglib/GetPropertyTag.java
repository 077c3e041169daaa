package com.bea.p13n.usermgmt.profile.taglib;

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
 * This tag is used to get the value of a property.
 * <BR />
 * The attributes are : <BR />
 * <BR /><B>id</B>, optional, the scripting variable name to use to store the object in the page context
 * <BR /><B>propertySet</B>, the name of the property set
 * <BR /><B>propertyName</B>, the name of the property
 * @see ProfileWrapper
 * @see GetProfileTag
 * @see SetPropertyTag
 * @see RemovePropertyTag
 */
public class GetPropertyTag extends PropertyTag {
	/**
	 * doStartTag will try to find the property denoted by propertySet and propertyName, in the
	 * current profile.
	 * A non-null value will be stored in the page context, with its scripting var
	 * name set to the id attribute, or it will be echoed to the page output stream if id is null.
	 * SKIP_BODY is returned.
	 */
	public int doStartTag() throws JspException {
		Object result = getProperty();
		// Without id the value is written to the page, HTML-escaped; a null value writes nothing.
		if (id == null) {
			if (result != null) {
				try {
					pageContext.getOut().print(escapeHtml(String.valueOf(result)));
				} catch (Exception e) {
					throw new JspException(e.toString(), e);
				}
			}
		} else {
			// Removing first ensures a null value leaves no earlier value under the same id.
			pageContext.removeAttribute(id);
			if (result != null) {
				pageContext.setAttribute(id, result);
			}
		}
		return SKIP_BODY;
	}

	protected Object getProperty() throws JspException{
		Object result = null;
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		ProfileWrapper profile = SessionHelper.getProfile(request);
		// With no current profile an anonymous one is created and stored in the session; the
		// property is then read from it.
		if (profile == null) {
			try {
				// if no profile in session, create an anonymous profile
				HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
				profile = ProfileFactory.createAnonymousProfile(request, response);
				SessionHelper.putProfileInSession(request, profile);
			} catch (Exception e) {
				throw new JspException("Cannot create anonymous profile", e);
			}
		}
		{
			try {
				result = profile.getProperty(propertySet, propertyName);
			} catch (RemoteException e) {
				throw new JspException (e);
			} catch (ProfileNotFoundException e) {
				// The not-found case is logged with the profile's identity before aborting.
				UsermgmtLogger.profileNotFound(profile.getProfileIdentity().toString(), e.toString());
				throw new JspException (e);
			}
		}
		return result;
	}

	/**
	 * Escapes the five characters significant in HTML text and attributes; for example "a<b"
	 * becomes "a&lt;b".
	 */
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
