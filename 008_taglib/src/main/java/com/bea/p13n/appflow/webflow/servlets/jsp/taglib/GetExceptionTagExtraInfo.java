/*
 * Declares at most one scripting variable for the exception that GetExceptionTag binds under its
 * id attribute, typed by the optional type attribute.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetExceptionTagExtraInfo extends TagExtraInfo 
{
     public VariableInfo[] getVariableInfo(TagData data) 
     {
        int resultCount = 0;
        
        String propertyId = (String)data.getAttribute("id"); 
        if (propertyId != null)
            resultCount++;
        
        // The array length is one when id is set and zero otherwise, so an absent id yields an
        // empty array rather than null.
        VariableInfo[] varInfo = new VariableInfo[resultCount];
        resultCount = 0;
        if (propertyId != null) {
            String type = (String) data.getAttribute("type");
            if (type == null)
                type = "java.lang.Exception";
            varInfo[resultCount] = new 
                    VariableInfo( 
                            propertyId, 
                            type,
                            true, 
                            VariableInfo.AT_END
                                          );
            resultCount++;
        }
        
        return varInfo;
   }
}
