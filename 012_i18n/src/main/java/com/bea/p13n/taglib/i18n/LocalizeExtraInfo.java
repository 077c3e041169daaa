/*
 * Declares four scripting variables for the tag, the bundle as a ResourceBundle plus language,
 * country and variant as Strings, each newly declared and visible only after the tag ends.
 */
package com.bea.p13n.taglib.i18n;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class LocalizeExtraInfo extends I18nTagExtraInfo {
    public VariableInfo[] getVariableInfo(TagData td) {
        return new VariableInfo[] {
            new VariableInfo("BUNDLE", "java.util.ResourceBundle", true, VariableInfo.AT_END),
            new VariableInfo("LANGUAGE", "java.lang.String", true, VariableInfo.AT_END),
            new VariableInfo("COUNTRY", "java.lang.String", true, VariableInfo.AT_END),
            new VariableInfo("VARIANT", "java.lang.String", true, VariableInfo.AT_END)
        };
    }
}
