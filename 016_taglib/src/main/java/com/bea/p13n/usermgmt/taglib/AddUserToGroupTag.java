/*
 * JSP tag that adds a user to a group through the authentication manager proxy for the atnProvider
 * attribute. It stores a success or failure code under the page attribute named by result and
 * skips the body.
 */
package com.bea.p13n.usermgmt.taglib;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;

public class AddUserToGroupTag extends ResultTag {

    String username;
    String groupName;
    String atnProvider;


    public void setAtnProvider(String atnp) {
        atnProvider = atnp;
    }

    public String getAtnProvider() {
        return atnProvider;
    }

    public int doStartTag() {

        // 206: add failed, 205: add succeeded
        int res = ADD_USER_FAILED;

        // A missing proxy is not checked here: the resulting NullPointerException lands in the
        // catch and yields the failure code.
        try {
            AtnManagerProxy mgr = getAtnManagerProxy(atnProvider);
            // The proxy takes the group name first and the user name second.
            mgr.addUserToGroup(groupName, username);
            res = ADD_USER_OK;
        } catch (Exception e) {
            e.printStackTrace();
            res = ADD_USER_FAILED;
        }

        pageContext.setAttribute(result, new Integer(res));

        return SKIP_BODY;
    }

    public void release() {
        super.release();
		this.atnProvider = null;
		this.username = null;
		this.groupName = null;	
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
}
