package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.GroupManager;

import javax.servlet.jsp.JspException;

/**
 * Allows you to remove a group through the GroupManager.
 * The outcome is stored as a result code.
 */
public class RemoveGroupTag extends ResultTag {
    
    /**
     * Name of the group to remove
     */
    String groupName;
    
    public void setGroupName(String groupName){
        this.groupName = groupName;
    }
    
    public String getGroupName() {
        return this.groupName;
    }
    
    public int doStartTag() throws JspException {
        // 302 means removed and 303 means failure or no group manager, the same codes used for
        // removing a group from a group.
        int res = REMOVE_GROUP_FAILED;
        GroupManager mgr = getGroupManager();
        if (null != mgr) {
            try {
                mgr.removeGroup(groupName);
                res = REMOVE_GROUP_OK;
            } catch (Exception e){
                 e.printStackTrace();
                 res = REMOVE_GROUP_FAILED;
            }
        }
        pageContext.setAttribute(result, new Integer(res));
        return SKIP_BODY;
    }
    
    /**
     * Release state.
     */
    public void release() {
        super.release();
        groupName = null;
    }
}
