package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.GroupManager;

import javax.servlet.jsp.JspException;

/**
 * Allows you remove a group from another group through
 * the GroupManager.
 */
public class RemoveGroupFromGroupTag extends ResultTag {
    
    /**
     * Names of the parent and child groups.
     */
    String parentGroupName;
    String childGroupName;
    
    // Getters and setters for JSP container
    
    public void setParentGroupName(String groupName){
        this.parentGroupName = groupName;
    }
    
    public String getParentGroupName(){
        return this.parentGroupName;
    }
    
    public void setChildGroupName(String groupName){
        this.childGroupName = groupName;
    }
    
    public String getChildGroupName(){
        return this.childGroupName;
    }
    
    public int doStartTag() throws JspException {
        // The result is 302 on success and 303 in every other case, including when there is no
        // group manager.
        int res = REMOVE_GROUP_FAILED; // Something bad happened
        
        // Require a child group
        if( (childGroupName == null)  || (childGroupName.length() == 0 )){
            // The message names the addgrouptogroup tag, although this tag removes a group from a
            // group.
            throw new JspException
            ("A child group name must be provided to the addgrouptogroup tag.");
        }
        
        
        // parent group can be null for top level
        if( (parentGroupName != null)  && (parentGroupName.length() == 0 )){
            // An empty parent name is treated as null, meaning the top level. The attribute itself
            // is changed, so the value remains null until it is set again or released.
            parentGroupName = null;
        }
        
        GroupManager mgr = getGroupManager();
        if (null != mgr) {
            try {
                mgr.removeGroupFromGroup(parentGroupName, childGroupName);
                
                // return success
                res = REMOVE_GROUP_OK;
            } catch (Exception e){
                // failure is reported through the result code
                e.printStackTrace();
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
        childGroupName = null;
        parentGroupName = null;
    }
}
