package com.bea.p13n.taglib.util;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This class illustrates using a BodyTag.<p> 
 *
 * Its body is evaluated once per count, from minCount up to (but not
 * including) maxCount; the current count is exposed under id.
 * The following example illustrates nested Counter tags 
 * <pre>
 * <mt:Counter minCount="1" id="x" maxCount="2">
 *   <mt:Counter minCount="1" id="y" maxCount="2">
 *     x=<JSP:getProperty name="x"/>, y=<JSP:getProperty name="y"/>
 *   </mt:Counter>
 * </mt:Counter>
 * </pre>
 */
public class CounterTag extends BodyTagSupport {

  private long minCount,maxCount,currCount;
  private String id;
  private String type="Integer";

  /**
   * the minimum count. 
   */
  public void	setMinCount(int newMinCount) {
    minCount = newMinCount;	
  }
  public void	setMinCount(long newMinCount) {
    minCount = newMinCount;	
  }
  public long	getMinCount() {
    return minCount;	
  }
  /**
   * the maximum count. 
   */
  public void	setMaxCount(int newMaxCount) {
    maxCount = newMaxCount;	
  }
  public void	setMaxCount(long newMaxCount) {
    maxCount = newMaxCount;	
  }
  public long	getMaxCount() {
    return maxCount;	
  }
  /**
   * Variable name. 
   */
  public void  setId(String theId) {
    id = theId;
  }
  public String getId() {
    return id;
  }
  /**
   * type is Long or Integer. 
   */
  public void  setType(String theType) {
    if (theType!=null && theType.equalsIgnoreCase("Long")) type = "Long";
    else type = "Integer";
  }
  public String getType() {
    return type;
  }

  /** called to signal the start of the tag.
   * Sets the first count and evaluates the body if maxCount is greater
   * than minCount.
   */
  public int doStartTag() throws JspException {
    // The range is half open: minCount 1 and maxCount 3 run the body for 1 and 2, and equal or
    // reversed bounds skip it.
    if (maxCount>minCount) {
      currCount=minCount;
      // Integer mode narrows the long with a cast, so counts outside the int range wrap.
      if (type.equals("Long")) pageContext.setAttribute(id,new Long(currCount));
      else pageContext.setAttribute(id,new Integer((int)currCount));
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
      // Each pass copies its body out and then clears the buffer, so the output of one pass is not
      // repeated by the next.
      getBodyContent().getEnclosingWriter().println(body);
      getBodyContent().clearBody();
    }
    catch (IOException ioe) {}
    // The variable gets the new value only while it is still below maxCount; after the loop it
    // holds maxCount - 1.
    currCount++;
    if (currCount<maxCount) {
      if (type.equals("Long")) pageContext.setAttribute(id,new Long(currCount));
      else pageContext.setAttribute(id,new Integer((int)currCount));
      return EVAL_BODY_TAG;
    }
    else return SKIP_BODY;
  }

}
