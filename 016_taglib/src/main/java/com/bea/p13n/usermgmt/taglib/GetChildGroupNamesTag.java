/*
 * JSP tag that lists the child group names of groupName through the authentication manager proxy
 * for atnProvider. It publishes them as a String array under the tag id and stores no result code.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import java.util.List;

import javax.servlet.jsp.JspException;

public class GetChildGroupNamesTag extends UserManagementTag {

	String groupName;
    String atnProvider;

    public void setAtnProvider(String atnp) {
        atnProvider = atnp;
    }

    public String getAtnProvider() {
        return atnProvider;
    }

	/**
	 * Set the GroupName Attribute
	 *
	 */
	public void setGroupName(String group) {
		groupName = group;
	}

	/**
	 * Get the GroupName Attribute
	 *
	 */
	public String getGroupName() {
		return groupName;
	}

	public int doStartTag() throws JspException {

		String [] names = null;

        AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);

        if ( null != mgr) {
			try {
				List list = mgr.getChildGroupNames(groupName);
				// A null list leaves nothing published, while an empty list is published as a
				// zero-length array.
				if (list != null) {
					names = new String[list.size()];
					list.toArray(names);
	            }	
			} catch (Exception e) {
				// Any proxy failure becomes a JspException carrying only the original message.
				throw new JspException(e.getMessage());
			}
        }

		if (id != null && names != null) {
			pageContext.setAttribute(this.id, names);
		}

        return SKIP_BODY;
    }

	public void release() {
		super.release();
		groupName = null;
        atnProvider = null;
	}
}
