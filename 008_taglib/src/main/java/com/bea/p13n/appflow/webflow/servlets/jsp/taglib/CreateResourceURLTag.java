package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.WebflowJSPHelper;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Builds a URL for a static resource; the id attribute decides whether it is printed or stored as
 * a page attribute.
 */
public class CreateResourceURLTag
    extends TagSupport
{

    private String resource = null;
    /**
     * Kept in step with the string form by setEncode; the boolean is what is passed to URL
     * creation.
     */
    private boolean encodeBool = true;
    private String encode = "true";
    
    /**
     *	Tag releases resources when used again.
     */
    public void release() {
        
        resource = null;
        encodeBool = true;
        encode = "true";
        super.release ();
    }
    
    /**
     * Creates the static resource URL and either prints it out or binds it
     * to the page context under the tag's id.
     */
    public int doStartTag() 
        throws JspException 
    {
        // A null resource is passed through as is.
        String url = WebflowJSPHelper.createStaticResourceURL (super.pageContext, resource, encodeBool);
        // Without an id the URL goes straight to the page output; with one it is only bound and
        // nothing is printed.
        if (super.id == null) {
            JspWriter out = super.pageContext.getOut();
            try { out.print (url); }
            catch ( IOException e ) { throw new JspException (e.getMessage () ); }
        }
        else {
            super.pageContext.setAttribute (super.id, url);
        }
        return SKIP_BODY;
    }
    
    public String getId() {
        return super.id;
    }

    public void setId(String newId) {
        super.id = newId;
    }

    /**
     * Sets the resource that this tag is resolving:
     * @param resource The name of the resource.
     */
    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * Gets the resource that this tag is attempting to resolve.
     * @return Resource name.
     */
    public String getResource() {
        return this.resource;
    }
    
    /**
     * Gets whether this tag encodes this page (used for rewriting to maintain sessions).
     * @return String representation of this values.
     */
    public String getEncode() {
        return encode;
    }
    
    /**
     * Sets the encode field to control whether the returned URL is "encoded."
     * @param encode
     */
    public void setEncode(String encode) {
        this.encode = encode;
        // Only a case-insensitive "true" keeps encoding on; any other text, including null, turns
        // it off.
        this.encodeBool = (new Boolean(encode)).booleanValue();
    }
}
