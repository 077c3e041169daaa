/*
 * Declares at most one scripting variable: the Integer result code named by the tag's result
 * attribute, visible from the start tag on. Subclasses call createResultInfo to add it to their
 * own lists.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Get the extra information for tags. This is only the
 * result var.
 */
public class ResultTagExtraInfo extends TagExtraInfo {

	public VariableInfo[] getVariableInfo(TagData data) {
        VariableInfo[] viArray = null;
		VariableInfo vi = createResultInfo(data);
		// A blank or missing result name yields null here, not an empty array.
		if (vi != null) {
            viArray = new VariableInfo[] { vi };
        }
        return viArray;
	}


    public VariableInfo createResultInfo(TagData data) {
		String result = data.getAttributeString("result");
		// A name of only whitespace counts as absent, but a kept name is used untrimmed.
		if ((result != null) && (result.trim().length() != 0)) {
			return new VariableInfo(result,"Integer", true, VariableInfo.AT_BEGIN);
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
