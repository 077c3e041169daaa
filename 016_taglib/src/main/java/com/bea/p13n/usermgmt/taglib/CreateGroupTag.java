/*
 * JSP tag that creates a group through the authentication manager proxy for atnProvider, creates
 * its group profile, and nests it under parentName when that is set. doStartTag stores an outcome
 * code under the page attribute named by result. On success with an id set, it also publishes the
 * new group's ProfileWrapper under that id.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.usermgmt.profile.internal.ProfileHelper;

import javax.servlet.jsp.JspException;

public class CreateGroupTag extends ResultTag {

	String groupName;
	String parentName;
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

	/**
	 * Set the ParentName Attribute
	 *
	 */
	public void setParentName(String parent) {
		parentName = parent;
	}

	/**
	 * Get the ParentName Attribute
	 *
	 */
	public String getParentName() {
		return parentName;
	}


	/**
	   Method for Tag encounter
	*/
	public int doStartTag() throws JspException {
		// 300: created, 304: already exists, 301: failed
		int res = -1;
        AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
        // Without a proxy no branch runs and -1 is stored as the result.
        if ( null != mgr) {
			try {
				mgr.createGroup(groupName);
                // The steps run in order: if creating the profile or nesting under the parent
                // throws, the result is CREATE_GROUP_FAILED even though the group itself was
                // already created.
                ProfileHelper.getInstance().createGroupProfile(groupName);
				if (parentName != null) {
					mgr.addGroupToGroup(parentName, groupName);
				}
				res = CREATE_GROUP_OK;
			} catch (GroupAlreadyExistsException uaee) {
				res = GROUP_EXISTS;
			} catch (Exception ex) {
				ex.printStackTrace();
				res = CREATE_GROUP_FAILED;
			}
		
	    }
		pageContext.setAttribute ( result, new Integer(res));

        if (this.id != null) {
            if (res == CREATE_GROUP_OK) {
                // set the profile wrapper in the page context
                try {
                    // The profile is loaded by group name with a null user name. A failure here
                    // becomes a JspException carrying only the message.
                    ProfileWrapper profile = ProfileFactory.getProfile(null, groupName);
                    pageContext.setAttribute (this.id, profile);
                } catch (Exception e) {
                    throw new JspException(e.getMessage());
                }
            }
       }

		return SKIP_BODY;
	}
	
	public void release() {
		super.release();
		groupName = null;
		parentName = null;
	    atnProvider = null;
	}


}
