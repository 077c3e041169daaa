/*
 * JSP tag handler that asks the group manager for the child group names of groupName and exposes
 * them as a String[] page attribute named by id. Manager errors become JspExceptions that keep
 * only the message.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.GroupManager;

import java.util.List;

import javax.servlet.jsp.JspException;

public class GetChildGroupNamesTag extends UserManagementTag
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
        String[] names = null;

        GroupManager mgr = getGroupManager();
        if (null != mgr)
        {
            try
            {
                List list = mgr.getChildGroupNames(groupName);
                if (list != null)
                {
                    names = new String[list.size()];
                    list.toArray(names);
                }
            }
            catch (Exception e) { throw new JspException(e.getMessage()); }
        }

        // Nothing is written when the manager is missing, it returns null, or no id was given, so
        // any earlier value of that attribute stays in place.
        if (id != null && names != null)
        {
            pageContext.setAttribute(id, names);
        }
        return SKIP_BODY;
    }

    public void release()
    {
        super.release();
        groupName = null;
    }
}
