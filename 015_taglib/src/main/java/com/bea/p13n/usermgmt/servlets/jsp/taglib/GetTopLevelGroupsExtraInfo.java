/*
 * Declares one String[] scripting variable named by the tag's id, visible from the start tag
 * onward. isValid refuses a tag without an id, so the declared variable has a name.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetTopLevelGroupsExtraInfo extends UserManagementTagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {
        String id = data.getId();
            return
            new VariableInfo[]{
                new VariableInfo(id, "String[]", true, VariableInfo.AT_BEGIN)};
        
    }

    public boolean isValid(TagData data){
        return ( (data != null) && (data.getId() != null));
    }
}
