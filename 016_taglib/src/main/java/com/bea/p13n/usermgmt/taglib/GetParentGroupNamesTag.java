/*
 * JSP tag that looks up the parent group names of groupName and publishes them as a String array
 * under the tag id. The lookup goes through AtnProviderUtilities with the proxy for atnProvider
 * rather than through a proxy method.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.internal.AtnProviderUtilities;

import java.util.List;

import javax.servlet.jsp.JspException;

public class GetParentGroupNamesTag extends UserManagementTag {

	String groupName;
    String atnProvider;

	/**
	 * Default constructor.
	 *
	 */
	public GetParentGroupNamesTag() {
	}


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
       if (mgr != null) {
            try {
                List list = AtnProviderUtilities.getParentGroupNames(mgr, groupName);
                // Both a null and an empty list leave the page attribute unset, unlike the child
                // and top-level tags, which publish an empty array.
                if (list != null && ! list.isEmpty()) {
                    names = new String[list.size()];
                    list.toArray(names);
                }
            } catch (Exception e) {
                // Failures become a JspException with only the original message.
                throw new JspException(e.getMessage());
            }
       }

       if (id != null && names != null) {
            pageContext.setAttribute (this.id, names);
       }

       return SKIP_BODY;
    }

	public void release() {
		super.release();
		groupName = null;
        atnProvider = null;
	}
}
