package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.webflow.SessionManagerFactory;
import com.bea.p13n.appflow.webflow.WebflowJSPHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspPage;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This tag can be used by JSPs to calculate webflow hyperlink targets.  The
 * resulting URL is either printed out or bound to the page context under the
 * tag's id.
 */
public class CreateWebflowURLTag 
    extends TagSupport
{

    private static Debug debug = Debug.getInstance(CreateWebflowURLTag.class);
    
    protected String namespace = null;
    protected String namespaceAttribute = null;
    protected String origin = null;
    protected String event = null;
    
    protected String pathPrefix = null;
    protected String pathSuffix = null;
    protected String domainName = null;
    protected String extraParams = null;
    
    /**
     * The boolean copies are what doStartTag passes on; the string fields exist for the tag
     * attribute getters.
     */
    protected boolean doRedirectBool = false;
    protected String doRedirect = "false";
    
    // 1 = HTTP
    protected int httpsIndInt = WebflowJSPHelper.USE_HTTP;
    protected String httpsInd = null;
    
    protected boolean encodeBool = true;
    protected String encode = "true";
    
    /**
     * Not read by any code in this class.
     */
    protected String DEFAULT_HTTPSIND_VALUE_ELEMENT = "HTTPSIND_DEFAULT_VALUE";
    
    /**
     * Tag cleans up its internal state when used again for formatting.
     */
    public void release() {
        
        super.id = null;
        this.event = null;
        this.origin = null;
        this.namespace = null;
        this.namespaceAttribute = null;
        this.pathPrefix = null;
        this.pathSuffix = null;
        this.domainName = null;
        this.extraParams = null;
        this.doRedirectBool = false;
        this.doRedirect = "false";
        this.httpsIndInt = WebflowJSPHelper.USE_HTTP;
        this.httpsInd = null;
        this.encodeBool = true;
        this.encode = "true";
        super.release();
    }
    
    /**
     * Sets up HTTPS based on the default value.
     */
    protected void setupHTTPS () {
        
        // An unset indicator becomes "WEBAPP_DEFAULT" (3); otherwise the value from setHttpsInd
        // stands.
        if (this.httpsInd == null)
            this.setHttpsInd(null);
        if (debug.ON)
            debug.out("Final value of httpsInd is: " + httpsInd);
    }
    
    /**
     * Creates the webflow URL and either prints it out or binds it to the
     * page context under the tag's id.
     */
    public int doStartTag() 
        throws JspException 
    {
        
        // Start from the namespace given as an attribute, not one resolved on an earlier use.
        this.namespace = this.namespaceAttribute;
        
        // Debug output calls the getters, which fill in a missing namespace and origin as a side
        // effect.
        if (debug.ON) 
            debug.out("\nnamespace = " + getNamespace() + 
                      "\norigin = " + getOrigin() + 
                      "\nevent = " + getEvent() + 
                      "\npathsuffix = " + getPathSuffix() + 
                      "\nextraParams = " + getExtraParams() + 
                      "\npathPrefix = " + getPathPrefix() + 
                      "\ndomainName = " + getDomainName() + 
                      "\ndoRedirect = " + getDoRedirect() + 
                      "\nencode = " + getEncode() + 
                      "\nhttpsInd = " + getHttpsInd());
        
        // set up HTTPSIND
        setupHTTPS ();
        
        // Get the URL
        String url = WebflowJSPHelper.createWebflowURL( 
                super.pageContext,
                getNamespace(), 
                getOrigin(), 
                getEvent(), 
                getPathSuffix(), 
                getExtraParams(),
                getPathPrefix(), 
                getDomainName(),
                true,
                this.doRedirectBool, 
                this.encodeBool,
                this.httpsIndInt
        );
        
        // print out the URL or bind it to the id
        if ( super.id == null )
        {
            JspWriter out = super.pageContext.getOut();
            try { out.print( url ); }
            catch ( IOException e ) { throw new JspException (e.getMessage() ); }
        }
        else
            super.pageContext.setAttribute( super.id, url );

        // Set the namespace if need be
        if ( namespace == null)
            namespace = getCurrentNamespace();
        
        return SKIP_BODY;
    }

    /**
     * Returns the namespace that this URL is being created from.
     * @return
     */
    public String getNamespace() {
        // An empty string counts as unset, so namespace="" resolves to the session's current
        // namespace.
        if (namespace == null || namespace.length() < 1)
            this.namespace = getCurrentNamespace();
        
        return namespace;
    }

    /**
     * Sets the namespace that this URL is being created from.
     * @param namespace
     */
    public void setNamespace(String namespace) {
        this.namespace = namespace;
        this.namespaceAttribute = namespace;
    }

    /**
     * Returns the JSP from which this URL is being created.
     * @return
     */
    public String getOrigin() {
        // An empty or missing origin defaults to the current JSP's file name.
        if (origin == null || origin.length() < 1)
            this.origin = getJspName();
        
        return origin;
    }

    /**
     * Sets the JSP from which this URL is being created.
     * @param jspName
     */
    public void setOrigin(String jspName) {
        this.origin = jspName;
    }

    /**
     * Returns the event that this URL is attempting to fire.
     * @return
     */
    public String getEvent() {
        return event;
    }

    /**
     * Sets the event that this URL is attempting to fire.
     * @param event
     */
    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Returns what will be pended to this URL after the actual prefix.
     * @return
     */
    public String getPathSuffix() {
        return pathSuffix;
    }

    /**
     * Sets the path suffix to be appended to this URL after the actual prefix.
     * @param pathSuffix
     */
    public void setPathSuffix(String pathSuffix) {
        this.pathSuffix = pathSuffix;
    }
    
    /**
     * Returns the prefix added to the context of domain
     * @return
     */
    public String getPathPrefix() {
        return pathPrefix;
    }
    /**
     * Sets the pathPrefix added to the domain name(context name)
     * @param 
     */
    public void setPathPrefix(String pathPrefix) {
        this.pathPrefix = pathPrefix;
    }
    
    /**
     * Returns the domainName to use for non-local webapps
     * @return
     */
    public String getDomainName() {
        return domainName;
    }
    /**
     * Sets the domain name of webapp to be linked to(maybe to another host).
     * @param 
     */
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * Returns any extra parameters that are passed along with this request.
     * @return
     */
    public String getExtraParams() {
        return extraParams;
    }

    /**
     * Sets any extra parameters that are passed along with this request.
     * @param extraParams
     */
    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
    
    /**
     * Returns the boolean for doRedirect.
     * @return
     */
    public String getDoRedirect() {
        return doRedirect;
    }
    
    /**
     * Sets the boolean for doRedirect.
     * @param doRedirect A String that follows Boolean.valueOf(String);
     */
    public void setDoRedirect(String doRedirect) {
        this.doRedirect = doRedirect;
        // Case-insensitive "true" enables the redirect; any other value, including null, disables
        // it.
        this.doRedirectBool = (new Boolean(doRedirect)).booleanValue();
    }
    
    /**
     * Returns a "Https Indicator" - used in constructing this url
     * @return
     */
    public String getHttpsInd() {
        return this.httpsInd;
    }
    
    /**
     * Sets a "Https Indicator" - used in constructing this url
     * @param httpsInd The indicator - "HTTP" or "HTTPS"
     */
    public void setHttpsInd(String httpsInd) {
          
        // Mapping: null or blank gives WEBAPP_DEFAULT/3, "HTTP"/"http" gives 1, "HTTPS"/"https"
        // gives 2, and anything else, such as "Https", gives CALCULATE/0.
        if (httpsInd == null) {
            this.httpsInd = "WEBAPP_DEFAULT";
            this.httpsIndInt = WebflowJSPHelper.USE_WEBAPP_DEFAULT_HTTPS;
            return;
        }
        
        if (httpsInd.trim().length() == 0) {
            this.httpsInd = "WEBAPP_DEFAULT";
            this.httpsIndInt = WebflowJSPHelper.USE_WEBAPP_DEFAULT_HTTPS;
            return;
        }    
        
        // Check to see if HTTP
        if (httpsInd.equals("HTTP") || httpsInd.equals("http")) {
            this.httpsInd = "HTTP";
            this.httpsIndInt = WebflowJSPHelper.USE_HTTP;
        }
        else if (httpsInd.equals("HTTPS") || httpsInd.equals("https")) {
            this.httpsInd = "HTTPS";
            this.httpsIndInt = WebflowJSPHelper.USE_HTTPS;
        }
        else {
            this.httpsInd = "CALCULATE";
            this.httpsIndInt = WebflowJSPHelper.CALCULATE_HTTPS;
        }
            
        return;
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
        // Only case-insensitive "true" keeps URL encoding on.
        this.encodeBool = (new Boolean(encode)).booleanValue();
    }
    
    /**
     * Returns the name of the JSP that has been called (within a custom tag call
     * or within a page include).
     * @return The name of the JSP that the creation of this URL is called on.
     */
    public String getJspName() {

        JspPage jsp = (JspPage) super.pageContext.getPage();
        String fullName = ((Servlet) jsp).getServletConfig().getServletName();
        // Keeps the text after the last '/', e.g. "/shop/cart.jsp" gives "cart.jsp"; with no '/'
        // the whole name is kept because lastIndexOf returns -1.
        return fullName.substring(fullName.lastIndexOf('/') + 1);
    }

    /**
     * Returns the current namespace for this call.
     * @return The current namespace.
     */
    public String getCurrentNamespace() {

        // Looked up on each call instead of cached, so it reflects the session at the time of the
        // call.
        PipelineSession pSession = SessionManagerFactory.getSessionManager().getPipelineSession(getHttpServletRequest());
        return (String) pSession.getContext().getCurrentNamespace();
    }
    
    /**
     * Returns the HttpServletRequest object for this call.
     * @return HttpServletRequest
     */
    public HttpServletRequest getHttpServletRequest() {

        return (HttpServletRequest) super.pageContext.getRequest();
    }
}
