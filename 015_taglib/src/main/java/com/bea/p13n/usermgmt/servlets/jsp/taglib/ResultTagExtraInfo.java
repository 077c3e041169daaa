package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Declares only the optional Integer result variable.
 */
public class ResultTagExtraInfo extends UserManagementTagExtraInfo {
  
  /**
   * Returns information about a script variable created by this tag
   * or null if no information is available.
   */
  public VariableInfo[] getVariableInfo(TagData data) {
    /*
     * If the tag instance has the attribute "result",
     * we create an Integer variable with that
     * name that is a result code for the operation.
     */
    VariableInfo[] viArray = null;
    VariableInfo vi = createResultInfo(data);
    if (vi != null) {
      viArray = new VariableInfo[] {vi};
    }
    return viArray;
  }
  
  public VariableInfo createResultInfo(TagData data) {
    String result = data.getAttributeString("result");
      
    // A missing or whitespace-only result attribute declares no variable.
    if (result != null && result.trim().length()!= 0) {
      return
	new VariableInfo(result,
			 "Integer",
			 true,
			 VariableInfo.AT_BEGIN);
    }
    return null;
  }
  
  public boolean isValid(TagData data){
    return ( ( data != null ) );
  }
}
