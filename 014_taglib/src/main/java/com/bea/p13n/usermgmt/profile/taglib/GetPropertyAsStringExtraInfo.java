package com.bea.p13n.usermgmt.profile.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Get the extra information for the GetPropertyAsString tag.
 * The scripting variable is the id.
 */
public class GetPropertyAsStringExtraInfo extends TagExtraInfo {

	/**
	 * Declares the String variable under id only when id is non-blank; otherwise no variable is
	 * declared.
	 */
	public VariableInfo[] getVariableInfo(TagData data) {
		String id = data.getId();
		if ((id != null) && (id.trim().length() != 0)) {
			return new VariableInfo[] {
				new VariableInfo(data.getId(),"java.lang.String",true, VariableInfo.AT_BEGIN)
			};
		}
		return null;
	}

	public boolean isValid(TagData data) {
		if (data == null) {
			return false;
		}
		return true;
	}

}
