/*
 * Declares the variables of the user-names tag: a String[] named by the id, visible after the end
 * tag, plus an Integer result code from createResultInfo when the result attribute is non-blank.
 * isValid adds the requirement of an id to the parent's non-null check, so the first variable
 * always has a name.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetUserNamesExtraInfo extends ResultTagExtraInfo {
      /**
       * Returns information about the script variables created by this tag.
       */
      public VariableInfo[] getVariableInfo(TagData data) {
          String id = data.getId();
          VariableInfo idInfo =
              new VariableInfo(id,
                               "java.lang.String[]",
                               true,
                               VariableInfo.AT_END);
          VariableInfo resultInfo = createResultInfo(data);
          if (resultInfo != null) {
              return new VariableInfo[]{idInfo, resultInfo};
          } else {
              return new VariableInfo[]{idInfo};
          }
      }

      public boolean isValid(TagData data){
          return (
              super.isValid(data) &&
              (data.getId() != null)
              );
      }
  }
