/*
 * JSP tag that asks AtnProviderUtilities for the top-level group names known to the proxy for
 * atnProvider and publishes them as a String array under the tag id.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.internal.AtnProviderUtilities;

import java.util.List;

import javax.servlet.jsp.JspException;

public class GetTopLevelGroupsTag extends UserManagementTag {

	String atnProvider;

	/**
	 * Default constructor.
	 *
	 */
	public GetTopLevelGroupsTag() {
	}

    public void setAtnProvider(String atnp) {
        atnProvider = atnp;
    }

    public String getAtnProvider() {
        return atnProvider;
    }

	public int doStartTag() throws JspException {

		String [] groups = null;
        AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
        // Without a proxy, groups stays null and nothing is published.
        if ( null != mgr) {
            try {
                List list = AtnProviderUtilities.getTopLevelGroupNames(mgr);
                // An empty list is still published, as a zero-length array.
                if (list != null) {
                    groups = new String[list.size()];
                    list.toArray(groups);
                }
            } catch (Exception e) {
                // Lookup failures become a JspException carrying only the message.
                throw new JspException(e.getMessage());
            }
        }

		if (id != null && groups != null) {
			pageContext.setAttribute (this.id, groups );
		}

		return SKIP_BODY;
	}

	public void release() {
		super.release();
        atnProvider = null;
	}

}
