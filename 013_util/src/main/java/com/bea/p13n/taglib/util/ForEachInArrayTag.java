package com.bea.p13n.taglib.util;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This class illustrates using a BodyTag.<p> 
 *
 * Its body is evaluated once per element of the array; the current element
 * is exposed under id and, if counterId is set, its index under counterId.
 * The following example illustrates the tag 
 * <pre>
 * <mt:Foreach array="<$=(String[]) category.getAllSubcategories()$>" id="x" counterId="i" type="java.lang.String">
 *   id=<JSP:getProperty name="x"/>
 * </mt:Foreach>
 * </pre>
 */

public class ForEachInArrayTag extends BodyTagSupport {

  private Object[] array;
  private int i;
  private String id;
  private String type;
  private String counterId;

  public void setArray(Object[] theArray) {
    array = theArray;
  }

  public Object[] getArray() {
    return array;
  }
  
  public void setCounterId(String theCounterId) {
    counterId = theCounterId;
  }

  public String getCounterId() {
    return counterId;
  }

  public void  setId(String theId) {
    id = theId;
  }

  public String getType() {
    return type;
  }
  
  public void  setType(String theType) {
    type = theType;
  }

  public String getId() {
    return id;
  }

  /** called to signal the start of the tag.
   * Exposes the first element and evaluates the body if the array
   * is not empty.
   */
  public int doStartTag() throws JspException {

    i=0;
    // array must not be null, because length is read here; an empty array skips the body.
    if (array.length>0) {
      // The counter is set only when counterId is given, and it is zero based, like i.
      if (counterId!=null) pageContext.setAttribute(counterId,new Integer(i));
      pageContext.setAttribute(id,array[i]);
      return EVAL_BODY_TAG;
    }
    else return SKIP_BODY;
  }

  /**
   * Invoked by the framework after (after doStartTag) it has evaluated its 
   * body, and it has created a new BodyContent object
   */
  public int doAfterBody() throws JspException {
    // We need to get the contents of the buffer, write it out,
    // clear the buffer, increment the counter, 
    // and tell the framework to process the body the 
    // right number of times.
    String body = getBodyContent().getString();
    try {
      getBodyContent().getEnclosingWriter().println(body);
      getBodyContent().clearBody();
    }
    catch (IOException ioe) {}
    i++;
    // This is the same as i < array.length, so the last index is array.length - 1.
    if (i+1<=array.length) {
      if (counterId!=null) pageContext.setAttribute(counterId,new Integer(i));
      pageContext.setAttribute(id,array[i]);
      return EVAL_BODY_TAG;
    }
    else return SKIP_BODY;
  }

}
