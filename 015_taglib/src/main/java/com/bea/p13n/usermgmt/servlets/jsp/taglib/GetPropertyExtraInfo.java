/*
 * Declares the scripting variable for the get-property tag: for a non-blank id, one Object
 * variable of that name, visible from the start tag onward, and otherwise none. Any non-null
 * TagData counts as valid.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetPropertyExtraInfo extends UserManagementTagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {
        String id = data.getId();
        if (id == null || id.trim().length() == 0) return null;

        return
            new VariableInfo[] {
                new VariableInfo(data.getId(),
                                 "java.lang.Object",
                                 true,
                                 VariableInfo.AT_BEGIN)
            };
    }

    public boolean isValid(TagData data){
        return ( ( data != null ) );
    }
}
