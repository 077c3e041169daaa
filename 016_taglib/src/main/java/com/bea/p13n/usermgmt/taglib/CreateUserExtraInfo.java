/*
 * Declares the page variables for the create-user tag, which is only the result code variable.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class CreateUserExtraInfo extends ResultTagExtraInfo  {
   /**
    * Return information about the scripting variables to be created.
    */
    public VariableInfo [] getVariableInfo (TagData data) {
	  // When createResultInfo returns null an empty array is returned, so no variable is declared.
	  VariableInfo resultInfo = createResultInfo(data);
		if (resultInfo != null) {
			return new VariableInfo[] { resultInfo };
		} else {
			return new VariableInfo[] { };
		}
    }

    public boolean isValid(TagData data) {
	  return super.isValid (data);
    }
}
