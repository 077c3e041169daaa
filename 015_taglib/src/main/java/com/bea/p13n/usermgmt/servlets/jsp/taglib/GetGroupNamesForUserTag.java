/*
 * JSP tag handler that fetches the names of the groups a user belongs to and exposes them as a
 * String[] page attribute named by id, skipping the body.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.GroupManager;

import java.util.List;

import javax.servlet.jsp.JspException;

public class GetGroupNamesForUserTag extends UserManagementTag
{
    String username;

    public int doStartTag() throws JspException
    {
        String[] names = null;
        try
        {
            // The manager is used without a null check; a NullPointerException from a missing
            // manager is caught below and rethrown as a JspException.
            GroupManager mgr = getGroupManager();
            List list = mgr.getGroupNamesForUser(username);
            if (list != null)
            {
                names = new String[list.size()];
                list.toArray(names);
            }
        }
        catch (Exception ex) { throw new JspException(ex.getMessage()); }
        // A null list or an absent id leaves the page attribute untouched.
        if (names != null && id != null)
        {
            pageContext.setAttribute(id, names);
        }
        return SKIP_BODY;
    }

    public void release()
    {
        super.release();
        username = null;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }
}   // end GetGroupNamesForUserTag
