/*
 * Translation-time helper that declares a String[] scripting variable named by the tag's id,
 * available from the start tag on. isValid accepts the tag only when tag data exists and an id is
 * present.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetGroupNamesForUserExtraInfo extends UserManagementTagExtraInfo
{
    public GetGroupNamesForUserExtraInfo()
    {
        super();
    }

    public VariableInfo[] getVariableInfo(TagData data)
    {
        String id = data.getId();

        return new VariableInfo[]
        {
              new VariableInfo(id,
                         "java.lang.String[]",
                         true,
                         VariableInfo.AT_BEGIN)
        };
    }

    public boolean isValid(TagData data)
    {
        return (data != null && data.getId() != null);
    }
}   // end GetGroupNamesForUserExtraInfo
