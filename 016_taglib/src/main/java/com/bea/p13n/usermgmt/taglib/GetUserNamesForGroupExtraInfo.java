/*
 * Declares the page variables for the user-names-for-group tag: a String array under the tag id,
 * visible after the tag ends, plus the result code variable.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetUserNamesForGroupExtraInfo extends ResultTagExtraInfo  {
   /**
    * Return information about the scripting variables to be created.
    */
    public VariableInfo [] getVariableInfo (TagData data) {

		String id = data.getId();
		String result = data.getAttributeString("result");

        // grab the result
        VariableInfo resultInfo = createResultInfo(data);

		// Unlike GetUserNamesExtraInfo, a missing or blank id still declares the result variable
		// when createResultInfo returns one.
		if ( id == null || id.trim().length()==0) {
			if (resultInfo != null) {
				return new VariableInfo[] { resultInfo };
			} else {
				return new VariableInfo[0];
			}
		}
		VariableInfo idInfo = new VariableInfo(id,
		  "java.lang.String[]", true,
		  VariableInfo.AT_END );

		if (resultInfo != null) {
			return new VariableInfo[] { idInfo, resultInfo };
		} else {
			return new VariableInfo[] { idInfo  };
		}
    }

    public boolean isValid(TagData data) {
	  // Only a non-null id is required.
	  return ( data != null && data.getId() != null);
    }
}
