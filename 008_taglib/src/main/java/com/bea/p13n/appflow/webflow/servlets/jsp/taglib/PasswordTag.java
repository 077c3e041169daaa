/*
 * Password field that forces the input type to password and turns value retention off by default.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import javax.servlet.jsp.JspException;

public class PasswordTag extends InputTag {

  public int doStartTag() throws JspException {
    super.type = "password";
    return super.doStartTag();
  }

  public String getDefaultRetainValue() {
    return "false";
  }
}
