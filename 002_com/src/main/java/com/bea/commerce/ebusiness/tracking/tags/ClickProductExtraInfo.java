package com.bea.commerce.ebusiness.tracking.tags;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Describes the scripting variable created by the <code>ClickProductTag</code>
 * when an id is given.
 * <br>
 */
public class ClickProductExtraInfo extends TagExtraInfo {

	/**
	 * Returns the scripting variable used by the <code>ClickProductTag</code>.
	 * <br>
	 *
	 * @param data The tag data.
	 * @return An array of <code>VariableInfo</code> objects describing the
	 * scripting variables.
	 */
	public VariableInfo[] getVariableInfo(TagData data) {

		// Without an id the tag prints the URL instead of storing it, so no scripting variable is
		// declared.
		if(data.getId() == null) {
			return new VariableInfo[0];
		}
		else {
			// The variable holds the click URL as a String and is visible only after the end tag,
			// matching doStartTag storing it in page scope.
			return new VariableInfo[] {
				new VariableInfo(
					data.getId(),            // variable name
					"String",                // variable class
					true,                    // new variable
					VariableInfo.AT_END)     // scope
			};
		}
	}
}
