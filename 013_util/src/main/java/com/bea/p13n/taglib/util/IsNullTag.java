package com.bea.p13n.taglib.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/** 
 * This custom tag will evaluate its body if item is null.
 * Also if it is string it will evaluate it if the string is empty
 * If item is not null, it will skip the body
 *
 *
 * <H1>Attributes </H1>
 *
 * <ul>
 * <li> item (required): any Java object</li>
 * </ul>
 * Example and usage:
 *  <br>
 *  <UL>
 *  <LI>Sample 1. Example to evaluate IsNull body if the string-1 is empty
 *     <pt:IsNull item="string-1">
 *     string-1 is empty
 *     </pt:IsNull>
 *  <LI>Sample 2. Example to evaluate IsNull body if the string-1 is null
 *     <pt:IsNull item="string-1">
 *     string-1 is null
 *     </pt:IsNull>
 *  <LI>Sample 3. Example to evaluate IsNull body if the variable is null
 *     <pt:IsNull item="variable 1">
 *     variable-1 is null
 *     </pt:IsNull>
 *  </UL>        
 *  <br>
 */
public class IsNullTag extends TagSupport {

   private Object item;

   /**
    * Set the item.
    * @param theItem is the object to test
    */
   public void setItem(Object theItem) {

      this.item = theItem;
   }

   /**
    * Returns the item.
    */
   public Object getItem() {

      return this.item;
   }

   /**
    * Process the start tag.
    */
   public int doStartTag() throws JspException {
      // Only null, or a String of length zero, runs the body; a String of whitespace counts as
      // non-empty, so this is the inverse of NotNullTag.
      if (item == null) return EVAL_BODY_INCLUDE;
      if (item instanceof String) {
        String itemStr = (String) item;
        // Only an empty String counts here; other empty objects, such as empty collections, skip
        // the body.
        if (itemStr.length() == 0) return EVAL_BODY_INCLUDE;
         else return SKIP_BODY;
      }
      return SKIP_BODY;
   }

   /**
    * Process the end tag. 
    */
   public int doEndTag() throws JspException {
      return EVAL_PAGE;
   }
}
