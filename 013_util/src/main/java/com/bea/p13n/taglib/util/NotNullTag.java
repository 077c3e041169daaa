package com.bea.p13n.taglib.util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/** 
 * This custom tag will evaluate its body if item is not null.
 * Also if it is string it will evaluate it if the string is not empty
 * If item is null, it will skip the body
 *
 *
 * <H1>Attributes </H1>
 *
 * <ul>
 * <li> item (required): any Java object</li>
 * </ul>
 * An example is given as follows:
 *  <br>
 *  <UL>
 *  <LI>Sample 1. Example to evaluate NotNull body, if the string-1 is not empty
 *     <pt:NotNull item="string-1">
 *     string-1 is not empty
 *     </pt:NotNull>
 *  <LI>Sample 2. Example to evaluate NotNull body, if the string-1 is not null
 *     <pt:NotNull item="string-1">
 *     string-1 is not null
 *     </pt:NotNull>
 *  <LI>Sample 3. Example to evaluate NotNull body, if the variable is not null
 *     <pt:NotNull item="variable 1">
 *     variable-1 is not null
 *     </pt:NotNull>
 *  </UL>        
 *  <br>
 */
public class NotNullTag extends TagSupport {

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
      // This is the exact inverse of IsNullTag: null and "" skip the body, and every other value
      // runs it.
      if (item == null) return SKIP_BODY;
      if (item instanceof String) {
        String itemStr = (String) item;
        // A blank String such as " " has length above zero, so it runs the body.
        if (itemStr.length() == 0) return SKIP_BODY;
         else return EVAL_BODY_INCLUDE;
      }
      return EVAL_BODY_INCLUDE;
   }


   /**
    * Process the end tag. 
    */
   public int doEndTag() throws JspException {
      return EVAL_PAGE;
   }
}
