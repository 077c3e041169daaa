/*
 * Declares to the JSP container the variable the selectById tag sets: a new Content named by the
 * id attribute, usable from the start tag onward.
 */
package com.bea.p13n.content.servlets.jsp.taglib;

import com.bea.p13n.content.Content;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class SelectByIdTagExtraInfo extends TagExtraInfo
{
    public VariableInfo[] getVariableInfo (TagData data) 
    {
        String id = data.getId();

        // No id means no variable name, so page translation fails with an InternalError.
        if (id == null) 
        {
            throw new InternalError("id not specified in cm:selectById");
        }

        VariableInfo[] info 
        = new VariableInfo[] { new VariableInfo(id
                                                ,Content.class.getName()
                                                ,true
                                                ,VariableInfo.AT_BEGIN)};

        return info;
    }
}
