/*
 * Base for JSP tags that read from the pipeline session that the session manager holds for the
 * current request. doStartTag calls initialize, which stores that session in pipelineSession.
 * getCurrentNamespace and subclasses such as GetPropertyTag then read through it. The property,
 * scope and namespace attributes are kept on the handler until release puts back their defaults.
 */
package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.webflow.SessionManagerFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class BasePropertyTag  extends TagSupport {
	
  protected PipelineSession  pipelineSession = null;
  
  protected String property = null;
  /**
   * GetPropertyTag treats only "request" as request scope; any other value, including this
   * default, reads session scope.
   */
  protected String scope = "session";
  protected String namespace = null; 
 

  public int  doStartTag()  throws JspException {

    // This must run before getCurrentNamespace, which dereferences pipelineSession.
    initialize();
    return SKIP_BODY;
  }


  /**
   *	Tag releases resources when used again.
   */
  public void release() {
    super.release();
    pipelineSession = null;
    property = null;
    // Restoring "session" stops a reused handler from keeping a request scope set on an earlier
    // use.
    scope = "session";
    namespace = null;
  }

  /**
   *	get pipeline session 
   */
  public PipelineSession  getPipelineSession()  {
	return pipelineSession;	
  }
  
  /*
   * initializes the pipeline session member.
   */
  public void initialize() {

	pipelineSession = SessionManagerFactory.getSessionManager()
		.getPipelineSession((HttpServletRequest) super.pageContext.getRequest()); 
  }
  
  
  /*
   * gets current namespace of namespace aware webflow
   */
  public String getCurrentNamespace() {

	  // This throws NullPointerException if initialize has not run yet, because pipelineSession is
	  // still null.
	  return  (String)(pipelineSession.getContext().getCurrentNamespace());
  }
  
  /**
   * Returns the RequestContext object stored in the ServletRequest.
   */
  public Object getRequestContext()  throws JspException
  {
      // Only a request routed through webflow carries this attribute, so its absence becomes a
      // JspException rather than a null result.
      Object requestContext = ((HttpServletRequest) super.pageContext.getRequest()).getAttribute("p13n_webflow_request_context");
          
      // If the request context is null, raise an exception
      if(requestContext == null) {
        throw new JspException("Request context is null - this page MUST be called via webflow");
      }
      
      return requestContext;
  }
 
  
  public String getScope() {
    return scope;
  }
 
  public void setScope(String scope) {
    this.scope = scope;
  }
  
  public String getProperty() {
    return property;
  }
 
  public void setProperty(String property) {
    this.property = property;
  }
      
  public String getNamespace() {
    return namespace;
  }
 
  public void setNamespace(String namespace) {
    this.namespace = namespace;
  }
  
 }
