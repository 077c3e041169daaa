/*
 * Declares the tag's scripting variable for the JSP translator: none without resultId, otherwise
 * one named by resultId, typed by resultType or java.lang.Object, and available from the tag's
 * start.
 */
package com.bea.p13n.content.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetPropertyTagExtraInfo extends TagExtraInfo {

	  public GetPropertyTagExtraInfo() {}

	  public VariableInfo[] getVariableInfo(TagData data) {
	    String resultId = (String)data.getAttribute("resultId");
	    if (resultId == null) {
	      return new VariableInfo[0];
	    }
	    String resultType = (String)data.getAttribute("resultType");
	    if (resultType == null || resultType.length() <= 0) {
	      resultType = "java.lang.Object";
	    }
	    VariableInfo[] info = new VariableInfo[1];
	    info[0] = new VariableInfo(resultId, resultType, true, VariableInfo.AT_BEGIN);
	    return info;
	  }
}
