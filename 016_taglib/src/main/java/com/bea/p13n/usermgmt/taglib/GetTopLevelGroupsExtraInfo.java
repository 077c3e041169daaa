/*
 * Declares the String array page variable, named by the tag id, that receives the top-level group
 * names.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetTopLevelGroupsExtraInfo extends UserManagementTagExtraInfo  {

	public GetTopLevelGroupsExtraInfo() {
		super();
	}

   /**
    * Return information about the scripting variables to be created.
    */
    public VariableInfo [] getVariableInfo (TagData data) {
		String id = data.getId();
		// A missing or blank id declares nothing; isValid below rejects only a null id.
		if (id == null || id.trim().length() == 0) {
			return new VariableInfo[] { };
		}
		return new VariableInfo[] {
		    new VariableInfo(id, "String[]", true,
		    VariableInfo.AT_BEGIN),
		};
    }

    public boolean isValid(TagData data) {
	  return ( data != null && data.getId() != null);
    }
}
