/*
 * Property tag variant that always prints, because resultId is forced to null.
 */
package com.bea.p13n.content.servlets.jsp.taglib;

public class PrintPropertyTag extends GetPropertyTag {
  public PrintPropertyTag() {}

	  public String getResultId() {
	    return null;
	  }

	  public void setResultId(String resultId) {
	    super.resultId = null;
	  }
}
