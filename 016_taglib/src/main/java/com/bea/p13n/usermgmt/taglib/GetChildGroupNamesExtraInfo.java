/*
 * Declares the String array page variable named by the tag id for the child-group-names tag,
 * available from the start of the tag.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetChildGroupNamesExtraInfo extends UserManagementTagExtraInfo  {
   /**
    * Return information about the scripting variables to be created.
    */
    public VariableInfo [] getVariableInfo (TagData data) {
		String id = data.getId();
		if (id == null || id.trim().length() == 0) {
			return new VariableInfo[] { };
		}
		return new VariableInfo[] {
		    new VariableInfo(id, "java.lang.String[]", true,
		    VariableInfo.AT_BEGIN),
		};
    }

    public boolean isValid(TagData data) {
	  // Any non-null data passes, so a missing id is allowed and simply declares nothing.
	  return ( data != null);
    }
}
