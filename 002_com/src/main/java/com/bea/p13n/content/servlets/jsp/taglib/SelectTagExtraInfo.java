/*
 * Declares to the JSP container the variable the select tag sets: a new Content array named by the
 * id attribute, usable only after the end tag.
 */
package com.bea.p13n.content.servlets.jsp.taglib;

import com.bea.p13n.content.Content;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class SelectTagExtraInfo extends TagExtraInfo
{
    public VariableInfo[] getVariableInfo (TagData data)
    {
        String id = data.getId();

        if (id == null) 
        {
            throw new InternalError("id not specified in cm:select");
        }

        // The appended brackets make the type Content[], matching the array doStartTag stores,
        // including the empty array it stores on failure.
        VariableInfo[] info 
          = new VariableInfo[] { new VariableInfo(id
                                                  ,Content.class.getName()+"[]"
                                                  ,true
                                                  ,VariableInfo.AT_END)};

        return info;
    }

    
    
}
