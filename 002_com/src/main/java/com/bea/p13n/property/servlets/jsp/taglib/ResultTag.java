/*
 * Adds the optional result attribute, which names the page variable that receives a tag's Integer
 * status code, and clears it on release.
 */
package com.bea.p13n.property.servlets.jsp.taglib;

public abstract class ResultTag extends PropertyTag implements PropertySetTagConstants {
  protected String result;

  public void release() {
    super.release();
    result = null;
  }


  public String getResult() {
    return result;
  }
  public void setResult(String s) {
    result = s;
  }

}
