package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.exception.InvalidArgumentException;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 *  This tag is used to get pipeline session attributes as objects / text so that
 *  they can be processed by script tags or by other tags as the user so
 *  chooses.
 *  <pre>
 *  The tag is used in the following manner:
 *   <getProperty id="myNewPageContextAttributeId"[, type="someClass, defaults to "Object"] [, property="someProperty"] [, namespace="someNamespace"] [, scope="session(default), request"]/>
 *  where "id" is the name to be set within the page context and "type" is the type
 *  as described within the page context.  Without an id, the property is printed out.
 *  </pre>
 */

public class GetPropertyTag extends BasePropertyTag {
    
    /**
     * Shadows TagSupport's id, so the id attribute is held here and is not seen by superclass
     * code.
     */
    private String id = null;
    private String type = null;
    
    /**
     * Tag cleans up its internal state when used again for formatting.
     */
    public void release() {
      super.release();
      id = null;
      type = null;
    }
    
    /**
     * Obtains the property from the pipeline session, in request or session scope,
     * and either prints it out or binds it to the page context under the tag's id.
     */      
    public int doStartTag() 
        throws JspException 
    {
        // Sets pipelineSession; everything below depends on it.
        super.doStartTag();

        Object object = null;

        // Resolved for this use only; the handler's namespace attribute is left as set.
        String currentNamespace = this.namespace;
        if (currentNamespace == null) {
          currentNamespace = this.getCurrentNamespace();
        }

        try {
          if ( "request".equals( scope ) ) {

            // Throws JspException when the page was not reached through webflow, so request scope
            // needs webflow.
            Object reqContext = this.getRequestContext();
      
            // Get the property from Request scope
            object = pipelineSession.getRequestScopedAttribute( property, currentNamespace, reqContext );
          }
          else {
            // Get the property from Session scope
            object = pipelineSession.getSessionScopedAttribute( property, currentNamespace );
          }
        } catch (InvalidArgumentException e) {
            throw new  JspException("Invalid argument to pipeline session gettter setter methods");
        }
            
        // A missing attribute gives no output and no binding, so an earlier page attribute under
        // the same id stays as it was.
        if ( object != null ) {
            if ( id == null ) {
                // print it out
                JspWriter out = pageContext.getOut();
                // Printed through toString and HTML-escaped, so markup inside the value is shown
                // as text.
                try { out.print( escapeHtml( object.toString() ) ); }
                catch ( IOException e ) { throw new JspException (e.getMessage() ); }
            }
            // bind it to the page context as an Java bean
            else
                pageContext.setAttribute( id, object );
        }
            
        return SKIP_BODY;
    }

    /**
     * Returns the id under which the attribute found should be stored in the 
     * page context (or, alternatively, printed out is not present).
     * @return
     */
     public String getId() {
        return id;
    }
 
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the fully qualified class of the attribute to be retrieved. 
     * (optional)
     * @return
     */
     public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
