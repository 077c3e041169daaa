package com.bea.p13n.usermgmt.profile.taglib;

import javax.servlet.jsp.tagext.TagData;

/**
 * Get the extra information for the SetPropertyTag.
 * The scripting variable is the result.
 */
public class SetPropertyTagExtraInfo extends ResultTagExtraInfo {

	/**
	 * Only a null TagData is rejected; variable declarations come from ResultTagExtraInfo.
	 */
	public boolean isValid(TagData data) {
		if (data == null) {
			return false;
		}
		return true;
	}

}
