/*
 * Declares the page variables for the create-group tag: the result code variable, plus a
 * ProfileWrapper under the tag's id when one is given.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class CreateGroupExtraInfo extends ResultTagExtraInfo  {
	private static boolean verbose = false;
	
   /**
    * Return information about the scripting variables to be created.
    */
    public VariableInfo [] getVariableInfo (TagData data) {
		VariableInfo resultInfo = createResultInfo(data);
		String id = data.getId();
		// A missing or blank id declares only the result variable, or nothing when
		// createResultInfo returns null.
		if ( id == null || id.trim().length()==0) {
			if (resultInfo != null) {
				return new VariableInfo[] { resultInfo };
			} else {
				return new VariableInfo[] { };
			}
		}
		else {
			return new VariableInfo[] {
				resultInfo,
				new VariableInfo(id, "com.bea.p13n.usermgmt.profile.ProfileWrapper", true,
				  VariableInfo.AT_BEGIN),
			};
		}
    }

    public boolean isValid(TagData data) {
	  return super.isValid (data);
    }
}
