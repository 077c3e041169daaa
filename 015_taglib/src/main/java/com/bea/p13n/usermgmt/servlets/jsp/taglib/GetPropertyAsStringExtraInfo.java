/*
 * Declares a String scripting variable, named by the tag's id and visible from the start tag on,
 * only when the id is non-blank; otherwise it returns null and no variable is declared. isValid
 * accepts any non-null tag data, so the id is optional.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetPropertyAsStringExtraInfo extends UserManagementTagExtraInfo
{
  public VariableInfo[] getVariableInfo(TagData data)
  {
    String id = data.getId();

    if (id != null && id.trim().length() != 0)
    {
      return new VariableInfo[]
      {
        new VariableInfo(data.getId(),
                         "java.lang.String",
                         true,
                         VariableInfo.AT_BEGIN)
      };
    }
    else
    {
      return null;
    }
  }

  public boolean isValid(TagData data)
  {
    return (data != null);
  }
}
