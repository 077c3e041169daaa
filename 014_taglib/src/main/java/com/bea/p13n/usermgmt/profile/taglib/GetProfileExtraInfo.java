/*
 * Builds the get-profile tag's variable list in a fixed order: profile, successor, then result.
 * Each is added only when its attribute name is non-blank. Both profile variables are typed
 * ProfileWrapper and declared AT_END, while the result entry comes from createResultInfo.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import java.util.ArrayList;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Get the extra information for the GetProfile tag.
 * The scripting variables are the profile and the key-successor, if available
 * As well as the result.
 */
public class GetProfileExtraInfo extends ResultTagExtraInfo {

	public VariableInfo[] getVariableInfo(TagData data) {
		VariableInfo resultVI = createResultInfo(data);
		String profileId = data.getAttributeString("profileId");
		String successorId = data.getAttributeString("successorId");
	    ArrayList infoList = new ArrayList();
		
		if ((profileId != null) && (profileId.trim().length() != 0)) {
			infoList.add(new VariableInfo(profileId, "com.bea.p13n.usermgmt.profile.ProfileWrapper", true, VariableInfo.AT_END));
		}
		if ((successorId != null) && (successorId.trim().length() != 0)) {
			infoList.add(new VariableInfo(successorId, "com.bea.p13n.usermgmt.profile.ProfileWrapper", true, VariableInfo.AT_END));
		}
		if (resultVI != null) {
			infoList.add(resultVI);
		}
		// With no named variables, an empty array is returned rather than null, so callers see
		// zero entries.
		int size = infoList.size();
		if (size == 0) {
			return new VariableInfo[0];
		} else {
			return (VariableInfo[]) infoList.toArray(new VariableInfo[size]);
		}
	}

	/**
	 * Any non-null TagData is accepted, and attribute values are not checked here.
	 */
	public boolean isValid(TagData data) {
		if (data == null) {
			return false;
		}
		return true;
	}

}
