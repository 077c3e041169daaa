package com.bea.p13n.usermgmt.profile.taglib;

import com.bea.p13n.property.PropertyValidationException;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

/**
 * This tag is used to set the value of a property.
 * <BR />
 * The attributes are : <BR />
 * <BR /><B>result</B>, optional, the scripting variable name to use to store the result object in the page context
 * <BR /><B>propertySet</B>, the name of the property set
 * <BR /><B>propertyName</B>, the name of the property
 * <BR /><B>value</B>, the property value to be set
 *
 * @see ProfileWrapper
 * @see GetPropertyTag
 * @see GetProfileTag
 * @see RemovePropertyTag
 */
public class SetPropertyTag extends PropertyTag {
	
	/**
	 * value may be any object, or the string from the String setter.
	 */
	Object value;
	/**
	 * This field hides ResultTag's result name; SetPropertyTag's own setters write here.
	 */
	String result;
	
	/**
	 * doStartTag will try to set the corresponding property with the given name with the
	 * appropriate value.
	 * On success SET_PROPERTY_OK is stored in the page context under the result attribute;
	 * errors raise a JspException. SKIP_BODY is returned.
	 */
	public int doStartTag() throws JspException {
		int res = SET_PROPERTY_FAILED;
		Object o = value;
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		ProfileWrapper profile = SessionHelper.getProfile(request);
		// Without a current profile an anonymous one is created and stored in the session before
		// the property is set.
		if (profile == null) {
			try {
				// if no profile in session, create an anonymous profile
				HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
				profile = ProfileFactory.createAnonymousProfile(request, response);
			} catch (Exception e) {
				throw new JspException("Cannot create anonymous profile", e);
			}
			SessionHelper.putProfileInSession(request, profile);
		}

		try {
			profile.setProperty(propertySet, propertyName, o);
			res = SET_PROPERTY_OK;
		} catch (ProfileNotFoundException e) {
			throw new JspException (e);
		} catch (PropertyValidationException e) {
			throw new JspException (e);
		} catch (RemoteException e) {
			throw new JspException (e);
		}
		
		// A null or empty result name publishes no code; failures throw before here, so only
		// SET_PROPERTY_OK is ever stored.
		if ((result != null) && (result.length() > 0)) {
			pageContext.setAttribute(result, new Integer(res));
		}

		return SKIP_BODY;
	}

    /**
     * Tag and superclass fields cleanup
     */
    public void release() {
        super.release();
        value = null;
        result = null;
    }

	
	public Object getValue() {
		return value;
	}
	
	public void setValue(Object o) {
		this.value = o;
	}
	
	public void setValue(String s) {
		value = s;
	}

	
	public java.lang.String getResult() {
		return result;
	}
	
	public void setResult(java.lang.String s) {
		this.result = s;
	}

}
