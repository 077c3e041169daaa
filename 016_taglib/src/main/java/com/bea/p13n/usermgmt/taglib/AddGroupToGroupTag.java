/*
 * JSP tag that nests one group under another through the authentication manager proxy chosen by
 * the atnProvider attribute. The container sets the three attributes, then doStartTag makes the
 * call and stores a success or failure code under the page attribute named by the inherited result
 * field. The body is always skipped.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

import javax.servlet.jsp.JspException;

public class AddGroupToGroupTag extends ResultTag {

	String parentGroupName;
	String childGroupName;
	String atnProvider;


	public void setAtnProvider(String atnp) {
		atnProvider = atnp;
	}

	public String getAtnProvider() {
		return atnProvider;
	}

	/**
	 * Set the ParentGroupName Attribute
	 *
	 */
	public void setParentGroupName(String parentGroup) {
		parentGroupName = parentGroup;
	}

	/**
	 * Get the ParentGroupName Attribute
	 *
	 */
	public String getParentGroupName() {
		return parentGroupName;
	}

	/**
	 * Set the ChildGroupName Attribute
	 *
	 */
	public void setChildGroupName(String childGroup) {
		childGroupName = childGroup;
	}

	/**
	 * Get the ChildGroupName Attribute
	 *
	 */
	public String getChildGroupName() {
		return childGroupName;
	}

	public int doStartTag() throws JspException {

		// 306: add failed, 305: add succeeded
		int res = ADD_GROUP_FAILED;

		// An empty parent name is passed on as null, the same as an unset attribute. The field
		// itself is overwritten, so the getter returns null afterwards.
		if (parentGroupName != null && parentGroupName.length() == 0) {
			parentGroupName = null;
		}

        AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);

        // With no proxy for the provider the call is skipped and the failure code stays.
        if (mgr != null) {
			try {
				mgr.addGroupToGroup(parentGroupName, childGroupName);
				res = ADD_GROUP_OK;
			} catch (Exception e) {
				e.printStackTrace();
			}
        }

		pageContext.setAttribute ( result, new Integer(res));

        return SKIP_BODY;
    }

	public void release() {
		super.release();
		this.atnProvider = null;
		this.childGroupName = null;
		this.parentGroupName = null;	
	}

}
