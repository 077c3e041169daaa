/*
 * JSP tag handler that looks up the parent group name of groupName and exposes it as a String page
 * attribute named by id.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.GroupManager;

import javax.servlet.jsp.JspException;

public class GetParentGroupNameTag extends UserManagementTag
{
    String groupName;

    public void setGroupName(String name)
    {
        groupName = name;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public int doStartTag() throws JspException
    {
        String parentName = null;

        GroupManager mgr = getGroupManager();
        if (null != mgr)
        {
            try
            {
                parentName = mgr.getParentGroupName(groupName);
            }
            catch (Exception e) { throw new JspException(e.getMessage()); }
        }

        // A group with no parent, a missing manager or an absent id leaves the attribute unset
        // instead of storing null.
        if (id != null && parentName != null)
        {
            pageContext.setAttribute(id, parentName);
        }
        return SKIP_BODY;
    }

    public void release()
    {
        super.release();
        groupName = null;
    }
}
