package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class ResultTagExtraInfo extends UserManagementTagExtraInfo
{
    public VariableInfo[] getVariableInfo( TagData data)
    {
        VariableInfo [] viArray = null;

        // A result variable is declared only when the result attribute names a non-blank variable.
        VariableInfo vi = createResultInfo(data);

        if (vi != null)
        {
            viArray = new VariableInfo [] { vi };
        }
        // Null when no result variable is declared.
        return viArray;
    }

    public VariableInfo createResultInfo(TagData data)
    {
        String result = data.getAttributeString("result");
        // A missing or blank attribute declares no scripting variable.
        if (result == null || result.trim().length() == 0)
        {
            return null;
        }

        // the user named a page scope variable for the result
        return new VariableInfo(result, "Integer", true, VariableInfo.AT_BEGIN);
    }

    public boolean isValid(TagData data)
    {
        // A missing result attribute is accepted; createResultInfo then declares no variable.
        return (data != null);
    }
}
