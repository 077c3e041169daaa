/*
 * Translation-time helper that tells the JSP compiler which scripting variables the create-group
 * tag declares. Both branches declare the result variable built by createResultInfo, and a
 * ProfileWrapper variable named by id is added when an id is given.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class CreateGroupExtraInfo extends ResultTagExtraInfo 
{
    private static boolean verbose = false;

    public CreateGroupExtraInfo() {}

    public VariableInfo[] getVariableInfo(TagData data) 
    {
        VariableInfo resultInfo = createResultInfo(data);

        String id = data.getId();
        // A whitespace-only id such as "  " counts as absent, so only the result variable is
        // declared.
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
    // Rejects the tag when no result variable can be described, on top of the superclass checks.
    return (super.isValid(data) && createResultInfo(data) != null);
  }
}
