/*
 * Tells the JSP translator which scripting variables GetValidatedValueTag creates. It declares one
 * new String for each output-name attribute actually given among fieldStatus, fieldValue,
 * fieldColor and fieldMessage, and each is visible after the end tag. getVariableInfo first counts
 * the present attributes and allocates an array of exactly that size. It then fills the array in a
 * second pass in the same fixed order.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class GetValidatedValueTagExtraInfo extends TagExtraInfo {
  public GetValidatedValueTagExtraInfo() {
 }

  /**
   * This method returns information on the scripting variables that
    * this tag defines. Only the attributes that were given are declared
    * as variables.
   *
    * @param data A TagData instance, containing the translation time
   *        attribute/value information.
   *
    * @return An array containing VariableInfo objects, one per scripting variable.
   */
  public VariableInfo[] getVariableInfo(TagData data) {
    // The first pass only counts, so the array has no null slots; the count is then reset and
    // reused as the fill index in the second pass.
    int resultCount = 0;

    String fieldStatus =
    (String)data.getAttribute ("fieldStatus");
    if(fieldStatus != null )
      resultCount = resultCount +1;

    String fieldValue =
    (String)data.getAttribute ("fieldValue");
    if(fieldValue != null )
      resultCount = resultCount +1;

    String fieldColor =
    (String)data.getAttribute ("fieldColor");
    if(fieldColor != null )
      resultCount = resultCount +1;

    String fieldMessage =
    (String)data.getAttribute ("fieldMessage");
    if(fieldMessage != null )
      resultCount = resultCount +1;

    // Example: if only fieldStatus and fieldColor are given, the array has length 2 and holds the
    // status variable then the color variable; if none are given, it is empty.
    VariableInfo[] varInfo = new VariableInfo[resultCount];

    resultCount = 0;

    // true declares a new variable, and AT_END makes it usable only after the tag, matching the
    // page attributes set in doStartTag.
    if(fieldStatus != null){
      varInfo[resultCount] =
      new VariableInfo(fieldStatus,
                       "String",
                       true,
                       VariableInfo.AT_END);
      resultCount = resultCount +1;
    }

    if(fieldValue != null){
      varInfo[resultCount] =
      new VariableInfo(fieldValue,
                       "String",
                       true,
                       VariableInfo.AT_END);
      resultCount = resultCount +1;
    }

    if(fieldColor != null){
      varInfo[resultCount] =
      new VariableInfo(fieldColor,
                       "String",
                       true,
                       VariableInfo.AT_END);
        resultCount = resultCount +1;
    }

    if(fieldMessage != null){
      varInfo[resultCount] =
      new VariableInfo(fieldMessage,
                       "String",
                       true,
                       VariableInfo.AT_END);
        resultCount = resultCount +1;
    }

    return varInfo;
  }

  }
