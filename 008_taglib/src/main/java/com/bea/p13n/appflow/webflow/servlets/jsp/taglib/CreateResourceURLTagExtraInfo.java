/*
 * Declares a String scripting variable named by the tag's id and visible from the tag's start,
 * matching the URL that CreateResourceURLTag binds under that id.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class CreateResourceURLTagExtraInfo extends TagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {

        String id = data.getId();
        // Without an id the URL is printed, so no variable is declared.
        if (id == null) return null;
        return new
                VariableInfo[]{new VariableInfo(id,
                    "java.lang.String",
                    true,
                    VariableInfo.AT_BEGIN)};
    }
}
