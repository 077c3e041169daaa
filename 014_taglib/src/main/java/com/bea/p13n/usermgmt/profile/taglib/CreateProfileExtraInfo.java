/*
 * Declares to the JSP container which scripting variables a create-profile tag exposes. It adds
 * one ProfileWrapper variable for each non-blank profileId or successorId attribute, both visible
 * after the end tag. It then adds the Integer result variable built by the inherited
 * createResultInfo. isValid accepts any non-null tag data.
 */
package com.bea.p13n.usermgmt.profile.taglib;

import java.util.ArrayList;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class CreateProfileExtraInfo extends ResultTagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {
        VariableInfo resultVI = createResultInfo(data);
        String profileId = data.getAttributeString("profileId");
        String successorId = data.getAttributeString("successorId");

        ArrayList infoList = new ArrayList();

        // A name of only spaces, such as "  ", is skipped because trim leaves a length of 0.
        if ((profileId != null) && (profileId.trim().length() != 0)) {
            infoList.add(new VariableInfo(profileId, "com.bea.p13n.usermgmt.profile.ProfileWrapper", true, VariableInfo.AT_END));
        }
        if ((successorId != null) && (successorId.trim().length() != 0)) {
            infoList.add(new VariableInfo(successorId, "com.bea.p13n.usermgmt.profile.ProfileWrapper", true, VariableInfo.AT_END));
        }
        if (resultVI != null) {
            infoList.add(resultVI);
        }
        int size = infoList.size();
        // Unlike the parent, which returns null when no result is named, this returns an empty
        // array.
        if (size == 0) {
            return new VariableInfo[0];
        } else {
            return (VariableInfo[]) infoList.toArray(new VariableInfo[size]);
        }
    }

    public boolean isValid(TagData data) {
        if (data == null) {
            return false;
        }
        return true;
    }

}
