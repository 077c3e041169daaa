/*
 * Declares the page variables for a user-name listing tag: a String array under the tag id and the
 * result code variable.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetUserNamesExtraInfo extends ResultTagExtraInfo  {
   /**
    * Return information about the scripting variables to be created.
    */
    public VariableInfo [] getVariableInfo (TagData data) {
		String id = data.getId();
		// A blank id returns an empty array, so the result variable is dropped too.
		if (id == null || id.trim().length() == 0) {
			return new VariableInfo[] { };
		}
		// AT_END makes the array visible only after the tag closes.
		VariableInfo idInfo = new VariableInfo(id,
		  "java.lang.String[]", true,
		  VariableInfo.AT_END );
		VariableInfo resultInfo = createResultInfo(data);

		if (resultInfo != null) {
			return new VariableInfo[] { idInfo, resultInfo };
		} else {
			return new VariableInfo[] { idInfo };
		}
    }

    public boolean isValid(TagData data) {
	  return (data != null && data.getId() != null);
    }
}
