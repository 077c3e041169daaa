/*
 * JSP tag that fetches the group names of username through the authentication manager proxy for
 * atnProvider and publishes them as a String array under the tag id.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import java.util.List;

import javax.servlet.jsp.JspException;

public class GetGroupNamesForUserTag extends UserManagementTag {

    String username;
    String atnProvider;

    public int doStartTag() throws JspException {

		String [] names = null;

		try {
			// A null proxy is not checked, so it ends as a JspException from the catch below, like
			// any proxy failure.
			AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);

			List list = mgr.getGroupNamesForUser(username);

			if (list != null) {
				names = new String[list.size()];
				list.toArray(names);
	        }
		} catch (Exception ex) {
			throw new JspException(ex.getMessage());
		}
 
		// Nothing is published for a null list or a missing id.
		if (names != null && id != null) {
			pageContext.setAttribute (id, names);
		}

        return SKIP_BODY;
    }

	public void release() {
		super.release();
		username = null;
		atnProvider = null;
	}

    public void setAtnProvider(String atnp) {
        atnProvider = atnp;
    }

    public String getAtnProvider() {
        return atnProvider;
    }

	/**
	 * Set the Username Attribute
	 *
	 */
	public void setUsername(String name) {
		username = name;
	}

	/**
	 * Get the Username Attribute
	 *
	 */
	public String getUsername() {
		return username;
	
    }
}
