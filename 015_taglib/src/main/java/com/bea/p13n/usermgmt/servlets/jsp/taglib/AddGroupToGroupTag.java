/*
 * JSP tag handler that nests a child group under a parent group through the group manager and
 * stores the outcome as an Integer page attribute named by the inherited result field. doStartTag
 * starts from ADD_GROUP_FAILED and switches to ADD_GROUP_OK only if addGroupToGroup returns
 * normally. The body is always skipped.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.GroupManager;

import javax.servlet.jsp.JspException;

public class AddGroupToGroupTag extends ResultTag
{
    String parentGroupName;
    String childGroupName;

    public void setParentGroupName(String name)
    {
        parentGroupName = name;
    }

    public String getParentGroupName()
    {
        return parentGroupName;
    }

    public void setChildGroupName(String name)
    {
        childGroupName = name;
    }

    public String getChildGroupName()
    {
        return childGroupName;
    }

    public int doStartTag() throws JspException
    {
        int res = ADD_GROUP_FAILED;

        // an empty parent name is treated as no parent
        if (parentGroupName != null && parentGroupName.length() == 0)
        {
            parentGroupName = null;
        }

        GroupManager mgr = getGroupManager();
        if (null != mgr)
        {
            try
            {
                mgr.addGroupToGroup(parentGroupName, childGroupName);
                res = ADD_GROUP_OK;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // The code is also written when no manager is available or the call threw, so the page has
        // a value to test in those cases too.
        pageContext.setAttribute(result, new Integer(res));
        return SKIP_BODY;
    }

    public void release()
    {
        super.release();
        childGroupName = null;
        parentGroupName = null;
    }
}
