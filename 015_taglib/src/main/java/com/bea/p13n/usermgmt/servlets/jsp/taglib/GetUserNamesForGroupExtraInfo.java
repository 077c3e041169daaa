/*
 * Declares the variables of the group user-names tag: a String[] named by the id, visible only
 * after the end tag, and, when the result attribute is non-blank, an Integer result code built by
 * createResultInfo. isValid requires an id on top of the parent's non-null check.
 */
package com.bea.p13n.usermgmt.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetUserNamesForGroupExtraInfo extends ResultTagExtraInfo {

      /**
       * Returns information about the script variables created by this tag.
       */
      public VariableInfo[] getVariableInfo(TagData data) {
          String id = data.getId();
          data.getAttributeString("result");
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
