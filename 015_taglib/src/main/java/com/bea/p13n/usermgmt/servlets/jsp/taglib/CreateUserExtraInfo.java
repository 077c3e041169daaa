/*
 * Translation-time helper for the create-user tag that always declares the result variable from
 * createResultInfo. When the id attribute holds non-blank text, it also declares a new
 * ProfileWrapper variable with that name, visible from the start tag on.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class CreateUserExtraInfo extends ResultTagExtraInfo 
{
  /**
   * Constructor for CreateUserExtraInfo.
   */
  public CreateUserExtraInfo() 
  {
    super();
  }

  public VariableInfo[] getVariableInfo(TagData data) 
  {
    VariableInfo resultInfo = createResultInfo(data);

    String id = data.getId();
    // A null or whitespace-only id yields a one-element array holding just the result variable.
    if (id != null && id.trim().length() != 0)
    {
      VariableInfo[] infos = new VariableInfo[2];
      infos[0] = resultInfo;
      infos[1] = 
        new VariableInfo(id,                                                   // Variable's name
                         "com.bea.p13n.usermgmt.profile.ProfileWrapper", // Variable's type
                         true,                                            // Declared as a new variable.
                         VariableInfo.AT_BEGIN);      // Exists from the start tag on.
  
      return infos;
    }
    else
    {
      VariableInfo[] infos = new VariableInfo[1];
      infos[0] = resultInfo;

      return infos;
    }
  }

  public boolean isValid(TagData data)
  {
    // The tag is valid only if the superclass accepts it and a result variable can be described.
    return (super.isValid(data) && createResultInfo(data) != null);
  }
}
