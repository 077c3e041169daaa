package com.bea.p13n.mail;

import java.io.Serializable;

/** Struct-like class to hold the contents of a JSP
 */
public class ServletResults implements Serializable
{
  public String contentType = null;
  public String charset = null;
  public String content = null;
}
