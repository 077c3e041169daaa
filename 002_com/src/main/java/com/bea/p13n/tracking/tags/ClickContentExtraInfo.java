package com.bea.p13n.tracking.tags;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 *  ExtraInfo for use by the ClickContentTag.
 */
public class ClickContentExtraInfo extends TagExtraInfo
{
   /**
    *  <p>
    *  Return the VariableInfo.
    *  </p>
    *  <p>
    *  If the attribute "id" gets set then define a variable
    *  in the jsp with the same name.
    */
   public VariableInfo[] getVariableInfo(TagData data) {
      // Without an "id" attribute the JSP gets no scripting variable, so an empty array is
      // returned instead of null.
      if( data.getId()==null ) return new VariableInfo[0];

      // The variable is declared a String and only visible after the end tag, matching the
      // attribute the tag stores in doStartTag.
      return new VariableInfo[] {
                new VariableInfo(data.getId(), "String", true,
                                    VariableInfo.AT_END)
                             };
   }
}
