/*
 * Stores the group manager's top-level group names as a String[] page attribute named by the tag's
 * id.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.GroupManager;

import java.util.List;

import javax.servlet.jsp.JspException;

public class GetTopLevelGroupsTag extends UserManagementTag {
    public int doStartTag() throws JspException {
        String[] groups = null;
        GroupManager mgr = getGroupManager();
        if (null != mgr) {
            try{
                List list = mgr.getTopLevelGroupNames();
                // A null list or a missing manager leaves groups null, and then no attribute is
                // set and any earlier value stays.
                if (list != null){
                    groups = new String[list.size()];
                    list.toArray(groups);
                }
            }catch (Exception ex){
                // Only the cause's message is carried into the JspException.
                throw new JspException(ex.getMessage());
            }
        }
        if (id != null && groups != null) {
            pageContext.setAttribute(id, groups);
        }
        return SKIP_BODY;
    }
}
