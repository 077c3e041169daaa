/*
 * Declares one String scripting variable, named by the tag's id and visible from the tag's start,
 * or none when the tag has no id.
 */
package com.bea.p13n.taglib.i18n;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetMessageExtraInfo extends I18nTagExtraInfo
{
    public VariableInfo[] getVariableInfo(TagData data)
    {
        String id = data.getId();
        if (id == null) return null;
        return new VariableInfo[] { new VariableInfo(id, "java.lang.String",  true, VariableInfo.AT_BEGIN ) };     
    }
}
