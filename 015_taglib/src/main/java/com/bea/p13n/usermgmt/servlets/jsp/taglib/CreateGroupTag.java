/*
 * JSP tag handler that creates a group, optionally nests it under a parent, and stores an Integer
 * outcome code in the page attribute named by result. On success with an id set, it also loads the
 * new group's profile into that attribute so enclosed tags can use it.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.GroupAlreadyExistsException;
import com.bea.p13n.usermgmt.GroupManager;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import javax.servlet.jsp.JspException;

public class CreateGroupTag extends ResultTag 
{
    String groupName;
    String parentName;
    
    public void setGroupName(String name)
    {
        groupName = name;
    }
    
    public String getGroupName()
    {
        return groupName;
    }
    
    public void setParentName(String name)
    {
        parentName = name;
    }
    
    public String getParentName()
    {
        return parentName;
    }
    
    public int doStartTag() throws JspException
    {
        // -1 remains the result only when getGroupManager returns null; every other path assigns a
        // named code.
        int res = -1;

        GroupManager mgr = getGroupManager();
        if (null != mgr)
        {
            try
            {
                mgr.createGroup(groupName);
            
                if (parentName != null)
                {
                    // If nesting throws after createGroup succeeded, the group stays created but
                    // the outcome is reported as CREATE_GROUP_FAILED.
                    mgr.addGroupToGroup(parentName, groupName);
                }

                res = CREATE_GROUP_OK;
            }
            catch (GroupAlreadyExistsException uaee)
            {
                // the group already exists
                res = GROUP_EXISTS;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                res = CREATE_GROUP_FAILED;
            }
        }
        
        pageContext.setAttribute(result, new Integer(res));

        // if we've been asked to export a variable, look up the profile and set the id
        // variable to be its value so enclosed non-JSP tags can use it.
        if (id != null && res == CREATE_GROUP_OK)
        {
            try
            {
                // A null user name plus the group name selects the group's own profile; any lookup
                // failure becomes a JspException carrying only the message.
                ProfileWrapper profile = ProfileFactory.getProfile(null, groupName);
                pageContext.setAttribute(id, profile);
            }
            catch (Exception e) { throw new JspException(e.getMessage()); }
        }
    
        return SKIP_BODY;
    }

    public void release()
    {
        super.release();
        groupName = null;
        parentName = null;
    }
}
