/*
 * Declares the String array page variable that receives a group's parent names under the tag id.
 */
package com.bea.p13n.usermgmt.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetParentGroupNamesExtraInfo extends UserManagementTagExtraInfo  {

	public GetParentGroupNamesExtraInfo() {
		super();
	}

   /**
    * Return information about the scripting variables to be created.
    */
    public VariableInfo [] getVariableInfo (TagData data) {
		// There is no blank-id check here; isValid only guarantees the id is non-null.
		String id = data.getId();
		return new VariableInfo[] {
		    new VariableInfo(id, "String[]", true,
		    VariableInfo.AT_BEGIN),
		};
    }

    public boolean isValid(TagData data) {
	  return ( data != null && data.getId() != null);
    }
}
