package com.bea.portal.admin.resource.servlets.jsp.taglib;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PagePersonalization;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class GetDefaultLayoutForGroupTag extends AbstractPagePersonalizationTag {
    private static Debug debug = Debug.getInstance(GetDefaultLayoutForGroupTag.class);

    /**
     * Process the start tag.
     * 
     * @exception JspException A JSP Exception
     * @return int
     */
    public int doStartTag() throws JspException {
    	  // The personalization of the target page comes from the superclass; if it is null, the
    	  // next line throws NullPointerException.
    	  PagePersonalization pagePersonalization = super.getPagePersonalization();    	  	
    	  
	      LayoutIdentifier defaultLayout = pagePersonalization.getLayout();    
	      
	      if (debug.ON) debug.out("GetDefaultPageLayoutForGroupTag:doStartTag():defaultLayout = " + defaultLayout);
  
	      // if there is a default associated with this page then
	      // place the correct information in the pageContext for its retrieval
	      if (defaultLayout != null) {                 
	         // publish the default layout identifier for the page to the pageContext
	         // that can be used by other tags
	         super.pageContext.setAttribute(id, defaultLayout);
	      } 
          else {
	         // no default layout is associated with this page
                 throw new JspTagException("Unable to return the default layout for the given page.");
          }
    
	      // 0 is Tag.SKIP_BODY.
	      return 0;
    }
}
