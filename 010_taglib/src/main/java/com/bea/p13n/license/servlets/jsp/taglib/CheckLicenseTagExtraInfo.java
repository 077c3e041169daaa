/*
 * Declares a new Boolean page variable named by the tag id, visible after the tag ends, to match
 * what CheckLicenseTag stores; a missing or blank id declares no variable.
 */
package com.bea.p13n.license.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class CheckLicenseTagExtraInfo extends TagExtraInfo
{
    public CheckLicenseTagExtraInfo()
    {
    }

    public VariableInfo[] getVariableInfo(TagData data)
    {
        String id = data.getId();
        if ( id == null || id.trim().length() == 0 )
            return null;

        return new VariableInfo[]
        {
            new VariableInfo(id, "java.lang.Boolean", true,
            VariableInfo.AT_END)
        };
    }
}
