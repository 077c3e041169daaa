package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 *  This tag is used to get the exception stored in the request as an object / text
 *  so that it can be processed by script tags or by other tags as the user so
 *  chooses.
 *  <pre>
 *  The tag is used in the following manner:
 *   <getException id="myNewPageContextAttributeId"[, type="someClass, defaults to java.lang.Exception"]/>
 *  where "id" is the name to be set within the page context and "type" is the type
 *  as described within the page context.  Without an id, the exception message is
 *  printed out.
 *  </pre>
 *
 */
public class GetExceptionTag extends TagSupport {
    
    /**
     * Only read by the extra-info class at translation time to declare the variable's type; the
     * lookup here ignores it.
     */
    protected String type = null;
    
    /**
     * Tag cleans up its internal state when used again for formatting.
     */
    public void release() {
      super.release();
      type = null;
    }
    
    /**
     * Looks up the exception stored in the request attributes and either prints
     * its message or binds it to the page context under the tag's id.
     */
    public int doStartTag() 
        throws JspException 
    {
        super.doStartTag();
        
        // Get the servlet request object
        HttpServletRequest request = (HttpServletRequest) super.pageContext.getRequest();

        // attempt to locate an exception in the request object
        try
        {
            // A request attribute that is not an Exception throws ClassCastException and is
            // ignored silently, printing and binding nothing.
            Exception exception = (Exception) request.getAttribute("p13n_exception_object");
            if ( exception != null )
            {
	            if ( super.id == null )
	            {
	                // print it out 
	                JspWriter out = super.pageContext.getOut();
	                // The message is escaped before printing; a null message is passed on to print
	                // unchanged.
	                try { out.print(escapeHtml(exception.getMessage())); }
	                catch ( IOException e ) { throw new JspException (e.getMessage() ); }
	            }
	            // bind it to the page context as an Java bean
	            else
	                super.pageContext.setAttribute( super.id, exception);
        	}
	     }
	     catch (ClassCastException cce) {/* attribute is not an exception; ignore */}
      
         return SKIP_BODY;
    }
    
    /**
     * returns the fully qualified class of the exception to be retrieved 
     */
     public String getType() {
     	return type;
     }
    
    /**
     * sets the fully qualified class of the exception to be retrieved. Is optional 
     */
     public void setType(String type) {
     	this.type = type;
     }

    /**
     * Escapes the five HTML-significant characters, e.g. a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
     */
    private static String escapeHtml(String text) {
        if (text == null)
            return null;
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

}
