/*
 * Declares at translation time up to three scripting variables for the get-profile tag.
 * ProfileWrapper variables named by the profileId and successorId attributes are visible after the
 * end tag, and the result variable is added when createResultInfo supplies one.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import java.util.ArrayList;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetProfileExtraInfo extends ResultTagExtraInfo
{
  public VariableInfo[] getVariableInfo(TagData data)
  {
    VariableInfo resultVI = createResultInfo(data);

    String profileId = data.getAttributeString("profileId");
    String successorId = data.getAttributeString("successorId");
          
    ArrayList infoList = new ArrayList();

    // Whitespace-only names such as " " are treated as not given.
    if (profileId != null && profileId.trim().length() != 0)
    {
      infoList.add(new VariableInfo(profileId,       // Variable's name
                                    "com.bea.p13n.usermgmt.profile.ProfileWrapper", // Variable's type
                                    true,            // Declared as a new variable.
                                    VariableInfo.AT_END));
    }
    
    if (successorId != null && successorId.trim().length() != 0)
    {
      infoList.add(new VariableInfo(successorId,     // Variable's name
                                    "com.bea.p13n.usermgmt.profile.ProfileWrapper", // Variable's type
                                    true,            // Declared as a new variable.
                                    VariableInfo.AT_END));
    }
             
    if (resultVI != null)
    {
      infoList.add(resultVI);
    }

    // The order is profile, successor, result; for example only successorId plus a result yields a
    // two-element array holding the successor variable and then the result variable.
    int size = infoList.size();
    if (size == 0)
    {
      // With nothing to declare, null is returned rather than an empty array.
      return null;
    }
    
    VariableInfo[] infos = 
        (VariableInfo[])infoList.toArray(new VariableInfo[size]);

  
    return infos;
  }
  
}
