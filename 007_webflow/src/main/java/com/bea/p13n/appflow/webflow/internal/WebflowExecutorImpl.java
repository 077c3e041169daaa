/*
 * Runs one web request through a configured page flow. After request setup, it resolves a
 * namespace, origin and event, then looks up each destination through a shared configuration
 * interpreter. Each processor it reaches is run after an access check, and the processor's result
 * becomes the next event, until it reaches a presentation node whose URL is wrapped in a
 * WebflowResponse. The class is a lazily created singleton whose web app name and interpreter are
 * static. Callers must call initializeRequest before processWebflowRequest, and teardownRequest
 * afterwards copies dirty user-session data and the current namespace into the HttpSession.
 */
package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.appflow.common.Context;
import com.bea.p13n.appflow.common.PipelineSession;
import com.bea.p13n.appflow.common.internal.ContextImpl;
import com.bea.p13n.appflow.common.internal.PipelineSessionImpl;
import com.bea.p13n.appflow.common.internal.UserSession;
import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.appflow.exception.WebflowSecurityException;
import com.bea.p13n.appflow.webflow.Processor;
import com.bea.p13n.appflow.webflow.SessionManager;
import com.bea.p13n.appflow.webflow.SessionManagerFactory;
import com.bea.p13n.appflow.webflow.WebflowExecutor;
import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.appflow.webflow.WebflowResponseFactory;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigurationHelper;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigurationInterpreter;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigurationInterpreterFactory;
import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.i18n.WebflowExceptionTextFormatter;
import com.bea.p13n.i18n.WebflowLogger;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.ServletResponse;
import javax.servlet.ServletResponseWrapper;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weblogic.servlet.internal.ServletRequestImpl;
import weblogic.servlet.internal.ServletResponseImpl;
import weblogic.servlet.internal.WebAppServletContext;

/**
 * Only one instance exists per loaded class, so all web app state here is static and shared by
 * every request thread; per-request data travels as request attributes and in the pipeline
 * session.
 */
public class WebflowExecutorImpl implements WebflowExecutor {
  private static Debug debug = Debug.getInstance(WebflowExecutorImpl.class);
  private static final WebflowLogger logger = new WebflowLogger();
  public static final WebflowExceptionTextFormatter exFmt = new WebflowExceptionTextFormatter();

  /**
   * Created by whichever getInstance overload runs first; after that both overloads return it
   * unchanged, whatever web app name or request they are given.
   */
  private static WebflowExecutor instance = null;
  /**
   * The constructor assigns this, and the request-based lookups fill it only while it is null, so
   * the first value reached is used by every later lookup.
   */
  private static String webAppName = null;
  /**
   * Prefix and extension are joined around the web app name into a pattern; for a web app named
   * "shop" the webflow filter becomes "/webapps/shop/.*[.]wf".
   */
  private static final String WEBFLOW_URI_PREFIX = "/webapps/";
  private static final String WEBFLOW_FILE_EXT = "/.*[.]wf";
  private static final String WEBFLOWX_FILE_EXT = "/.*[.]wfx";
  /**
   * Passed as the schema URI filter; the trailing ".*" lets any path below that base match.
   */
  private static final String WEBFLOW_SCHEMA_URI = "http://www.bea.com/servers/p13n/xsd/appflow/webflow/.*";
  private static final String WEBFLOWX_SCHEMA_URI = "http://www.bea.com/servers/p13n/xsd/appflow/webflow-extensions/.*";

  private static final String WEBFLOW_EXTENSIONS_NAME = "Webflow Extensions Data Repository";
  private static final String WEBFLOW_NAME = "Webflow Data Repository";
  /**
   * Session attribute that caches the default namespace once initializeRequest has read it from
   * the servlet context init parameter, so later requests in the same session skip that lookup.
   */
  private static final String DEFAULT_NAMESPACE_ATTRIBUTE_NAME = "p13n_webflow_default_namespace";

  /**
   * Request attribute through which gotoNode and processConfigurationError hand the final response
   * back to processWebflowRequest.
   */
  private static final String P13N_WEBFLOW_RESPONSE_ATTRIBUTE_NAME = "p13n_webflow_response";

  /**
   * Static and shared by all requests; every destination, processor and node-data lookup goes
   * through it.
   */
  private static WebflowConfigurationInterpreter webflowConfig =
    WebflowConfigurationInterpreterFactory.getInterpreter();

  /**
   * Each manager is created once, by the constructor's initialize calls, and stays non-null
   * afterwards.
   */
  private WebflowPersistenceManager wfPersistenceManager = null;
  private WebflowExtensionPersistenceManager wfxPersistenceManager = null;

  /**
   * Private so that instances come only from getInstance, which holds the class lock while
   * constructing.
   */
  private WebflowExecutorImpl(String theWebAppName) {

    webAppName = theWebAppName;

    // The license is checked before any data repository is registered.
    LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);

    // register the data repositories for the webflow and webflow extension files
    initializeWebflowPM();
    // Both registrations build their URI filters from webAppName, so it must be assigned above
    // before these calls.
    initializeWebflowXPM();

    if (debug.ON) debug.out("** Constructor: webapp: "+webAppName);
  }

  /*
   * Get an instance of WebflowExecutor
   */
  public static synchronized WebflowExecutor getInstance(String theWebAppName) {
    // The class-level lock from synchronized keeps two threads from both seeing null and
    // constructing twice.
    if (instance == null) {
      instance = new WebflowExecutorImpl(theWebAppName);
      if (debug.ON) debug.out("Creating instance of WebflowExecutor, wapappname: "+theWebAppName);
    }

    return instance;
  }

  public static synchronized WebflowExecutor getInstance(HttpServletRequest request) {

    // The name is resolved before construction so the constructor registers repositories for this
    // request's web app.
    if (webAppName == null) webAppName = getCurrentWebAppName(request);

    if (instance == null) {
      instance = new WebflowExecutorImpl(webAppName);
      if (debug.ON) debug.out("Creating instance of WebflowExecutor, wapappname: "+webAppName);
    }

    return instance;
  }

  /**
   * Get the current webapp name.
   * @return String a currently active webapp name.
   */
  public static String getCurrentWebAppName() {
    return webAppName;
  }

  /**
   * Get the current webapp name, resolving it from the request if not yet known.
   * @param request the current request
   * @return String a currently active webapp name.
   */
  public static String getCurrentWebAppName(HttpServletRequest request){

    // Resolves the name only on the first call; every later call returns the cached static value.
    if (webAppName == null) webAppName = ApplicationHelper.getWebAppName(request);

    return webAppName;
  }

  /*
   * Sets up the execution environment for a Webflow request.
   *
   * @param context The servlet context of the webapp
   * @param request The client request
   * @param response The response
   * @exception ConfigurationException if no default namespace is configured
   */
  public void initializeRequest(ServletContext context,
                                HttpServletRequest request,
                                HttpServletResponse response)
    throws ConfigurationException {

    // Create a Pipeline Session for this request and store the request context
    // and the response in the request.

    Object requestContext = String.valueOf(System.identityHashCode(request));

    // The cast assumes the factory returns the implementation class, which is needed to create the
    // pipeline session.
    SessionManagerImpl sessionMgr = (SessionManagerImpl)SessionManagerFactory.getSessionManager();
    // The pipeline session is bound to this request; gotoNode, teardownRequest and
    // processConfigurationError fetch it again with getPipelineSession(request).
    PipelineSessionImpl pSession = sessionMgr.createPipelineSession(request);
    // The request context is the request's identity hash as a string, for example "12345678";
    // processTarget throws ConfigurationException when this attribute is missing, which is why
    // setup must come before processing.
    request.setAttribute("p13n_webflow_request_context",requestContext);
    request.setAttribute("p13n_http_servlet_response",response);

    // if a default namespace exists in the session then use it, otherwise use the
    // one configured as a servlet context init parameter

    HttpSession session = request.getSession();
    // A namespace already cached in the session wins over the init parameter.
    String defaultNamespace = (String) session.getAttribute(DEFAULT_NAMESPACE_ATTRIBUTE_NAME);
    if (defaultNamespace == null) {
      defaultNamespace = context.getInitParameter("P13N_DEFAULT_NAMESPACE");
      // With neither a session value nor an init parameter, setup stops here and no current
      // namespace is set.
      if (defaultNamespace == null) throw new ConfigurationException(exFmt.defaultNSNotConfigured(getCurrentWebAppName(request)));
      session.setAttribute(DEFAULT_NAMESPACE_ATTRIBUTE_NAME,defaultNamespace);
    }
    // This default is later read by getNamespaceFromRequest and by processConfigurationError when
    // the current namespace has no error page.
    pSession.setDefaultNamespaceName(defaultNamespace);

    // set the current namespace in the request.

    String currentNamespace = getNamespaceFromRequest(request.getParameter("namespace"),context,request,session,getCurrentWebAppName(request));
    // An explicit "namespace" parameter wins; otherwise getNamespaceFromRequest falls back to the
    // session's current namespace, then the pipeline default, then the init parameter.
    request.setAttribute("p13n_webflow_current_namespace",currentNamespace);

    if (debug.ON) debug.out("Setting currentNamespace in the request: "+currentNamespace);
  }

  /*
   * Reads the namespace, origin and event parameters from the request and processes
   * the Webflow request with them.
   *
   * @param context the servlet context
   * @param request the client request
   * @param response the response
   * @return a webflow response
   * @exception ConfigurationException
   */
   public WebflowResponse processWebflowRequest(ServletContext context,
                                                HttpServletRequest  request,
                                                HttpServletResponse response)
     throws ConfigurationException {
     // Any of these may remain null; the overload it delegates to replaces missing values with
     // defaults.
     String namespace = null;
     String origin = null;
     String event = null;

     if (debug.ON) {
       debug.out("sessionId = "+request.getRequestedSessionId());
     }

     namespace = request.getParameter("namespace");
     origin = request.getParameter("origin");
     event = request.getParameter("event");

     // The servlet context argument is not passed on; the other overload looks it up again from
     // the request.
     return processWebflowRequest(request,response,namespace,origin,event);

   }

   /**
    * Resolves the missing inputs, walks the flow, and returns whatever response the walk left in
    * the request.
    */
   public WebflowResponse processWebflowRequest(HttpServletRequest  request,
                                                HttpServletResponse response,
                                                String namespace,
                                                String origin,
                                                String event)
     throws ConfigurationException {

     WebflowResponse webflowResponse = null;

     // set up values if they are null or empty

     ServletContext context = ApplicationHelper.getServletContext(request);
     // getSession() creates a session when none exists, so the namespace fallback always has one
     // to read.
     HttpSession hSession = request.getSession();
     namespace = getNamespaceFromRequest(namespace,context,request,hSession,getCurrentWebAppName(request));
     // An empty or missing origin becomes "begin"; a missing event becomes "defaultEvent", and a
     // default-event origin is forced to "defaultEvent" even when an event was sent.
     origin = getOrigin(origin);
     event = getEvent(event,getCurrentWebAppName(request),origin);

     // This is null when initializeRequest was not called, and the first processor reached then
     // fails with ConfigurationException.
     Object requestContext = request.getAttribute("p13n_webflow_request_context");

     if (debug.ON) {
       debug.out("WEBFLOW ENGINE begin processing of request for webapp="+webAppName+" namespace="+namespace+" origin="+origin+" event="+event+" - for requestId = "+requestContext);
     }

     try {
       // Returns only after the mutual recursion with gotoNode reaches a presentation node or
       // fails.
       gotoNextNode(context,request,response,requestContext,namespace,origin,event);
     }
     catch (ConfigurationException ce) {
       if (debug.ON) debug.out("Configuration error occured");
       // A ConfigurationException becomes a response pointing at a configuration error page; if no
       // page is configured, processConfigurationError throws and that exception leaves this
       // method. Exceptions of other types are not caught here.
       processConfigurationError(request,namespace,origin,ce);
     }
     finally {
       // Runs even when an exception is leaving the method; on a normal return the value is null
       // if nothing stored a response.
       webflowResponse = (WebflowResponse)request.getAttribute(P13N_WEBFLOW_RESPONSE_ATTRIBUTE_NAME);
       if (debug.ON) debug.out("WEBFLOW RESPONSE = "+webflowResponse);
     }

     return webflowResponse;

  }

  public void teardownRequest(HttpServletRequest request)
  {
    SessionManager sessionManager = SessionManagerFactory.getSessionManager();
    // The cast and later calls assume initializeRequest created a pipeline session for this
    // request.
    PipelineSessionImpl pSession = (PipelineSessionImpl)sessionManager.getPipelineSession(request);

    // copy any dirty session level information out to the ServletSession
    HttpSession session = request.getSession();

    // Only user sessions marked dirty are copied, so unchanged ones cost nothing here.
    Hashtable userSessionList = pSession.getDirtyUserSessions();

    Enumeration userSessionKeys = userSessionList.keys();

    while (userSessionKeys.hasMoreElements()) {
      Object curUserSessionName = userSessionKeys.nextElement();
      UserSession curUS = (UserSession)userSessionList.get(curUserSessionName);
      Hashtable sessionAttrs = curUS.getSessionScopedAttributeMap();

      // Each non-empty map is stored under "p13n_webflow_us_" plus the user session name, for
      // example "p13n_webflow_us_cart"; an empty or null map leaves any earlier stored value in
      // place.
      if (sessionAttrs != null && !sessionAttrs.isEmpty()) {
        session.setAttribute("p13n_webflow_us_"+curUserSessionName.toString(),sessionAttrs);
      }

    }

    // keep the current namespace in the session so it is available on the next request.
    Object currentNamespace = request.getAttribute("p13n_webflow_current_namespace");
    if (debug.ON) debug.out("teardown: setting currentNS = "+currentNamespace);
    // getNamespaceFromRequest reads this on the next request when no namespace parameter is given;
    // under the servlet specification a null value removes the attribute instead.
    session.setAttribute("p13n_webflow_current_namespace",currentNamespace);
  }

  /**
   * Finds the destination for the origin and event, then hands it to gotoNode. Each processor in a
   * chain adds two stack frames, because the two methods call each other.
   */
  public void gotoNextNode(ServletContext context,
                           HttpServletRequest request,
                           HttpServletResponse response,
                           Object requestContext,
                           String namespace,
                           String origin,
                           Object eventObject)
    throws ConfigurationException {

    boolean destFound = false;
    // The three buffers are out-parameters that the destination lookup fills, since a Java method
    // can return only one value.
    StringBuffer destNamespace = new StringBuffer();
    StringBuffer destTarget = new StringBuffer();
    StringBuffer errorMessage = new StringBuffer();

    if (debug.ON) {
      // The event object must be non-null, because toString is called on it here and in
      // processDestination.
      debug.out("entry for origin = "+ origin + " event = "+eventObject.toString() + " ns = "+namespace+" dns = "+destNamespace);
    }

    // lookup next origin
    destFound = processDestination(namespace,origin,eventObject,destNamespace,destTarget,errorMessage);

    if (!destFound) {
      // The failure is logged with the original namespace, origin and event before the error text
      // gathered by the lookup is thrown.
      WebflowLogger.destinationNotFound(getCurrentWebAppName(request),namespace,origin,eventObject,requestContext);
      throw new ConfigurationException(errorMessage.toString());
    }

    if (debug.ON) {
      debug.out("ORIGIN = "+webAppName+"|"+namespace+"|"+origin+"|"+eventObject +
              " DESTINATION = "+destNamespace+"#"+destTarget+" for requestId="+requestContext);
    }

    // The destination becomes the new origin and namespace, so gotoNode processes the target node.
    origin = destTarget.toString();
    namespace = destNamespace.toString();

    // now go there
    gotoNode(context,request,response,requestContext,namespace,origin);
  }

  // Process a part of the tree from origin to the next targets (could be multiple processors) or presentation
  private void gotoNode(ServletContext context,
                        HttpServletRequest request,
                        HttpServletResponse response,
                        Object requestContext,
                        String namespace,
                        String origin)
    throws ConfigurationException {

    boolean isProcessor = false;
    Object eventObject = null;

    SessionManager sessionManager = SessionManagerFactory.getSessionManager();
    // Each node sets its own current context on the same pipeline session, so a processor always
    // sees the namespace it runs in.
    PipelineSessionImpl pSession = (PipelineSessionImpl)sessionManager.getPipelineSession(request);

    Context curContext = new ContextImpl(namespace);
    pSession.setCurrentContext(curContext);
    // The processor check uses only the web app and origin; the namespace does not take part in
    // it.
    isProcessor = WebflowConfigurationHelper.isOriginAProcessor(getCurrentWebAppName(request),origin);

    if (debug.ON) {
      debug.out("web app name("+webAppName+")");
      debug.out("namespace("+namespace+")");
      debug.out("origin("+origin+")");
      debug.out("isProcessor("+isProcessor+")");
    }

    if (isProcessor) {

      // make sure this user can execute the processor
      if (debug.ON) {
        debug.out("Webflow Engine is checking security  the processor identified by namespace = "+namespace+" and origin = "+origin+" for requestId = "+requestContext);
      }
      // A denied check throws here, so the processor never runs and no event is produced.
      checkSecurity(context,request,response,namespace,origin);
      if (debug.ON) {
        debug.out("Security Passed.");
      }
      // Execute the processor; its result is the event for the next node
      eventObject = processTarget(request,namespace,origin);

      // The processor's return value, possibly an exception that processTarget caught, is exposed
      // to later nodes and pages and drives the next transition.
      request.setAttribute("p13n_result_object",eventObject);
      // Recording the namespace only after a processor ran gives teardownRequest the last
      // namespace in which work succeeded.
      request.setAttribute("p13n_webflow_current_namespace",namespace);

      if (debug.ON) {
        debug.out("Setting last good namespace in request: "+namespace);
      }

      // Go to next node (ns/origin) and process
      gotoNextNode(context,request,response,requestContext,namespace,origin,eventObject);
    }
    else {
      // nodes that fire the default event continue to the next origin
      if (WebflowConfigurationHelper.isDefaultEventNode(getCurrentWebAppName(request),origin)) {
        // A default-event node produces no event of its own, so the literal "defaultEvent" moves
        // the flow on without stopping.
        eventObject = "defaultEvent";
        if (debug.ON) {
          debug.out("Webflow Engine has reached namespace = "+namespace+" and origin = "+origin+" for requestId = "+requestContext+", and will continue to the next origin.");
        }
        gotoNextNode(context,request,response,requestContext,namespace,origin,eventObject);
      }
      else {
        // must be presenation node
        if (debug.ON) {
          debug.out("Webflow Engine has reached presentation node: namespace = "+namespace+" and origin = "+origin+" for requestId = "+requestContext+", which concludes the processing of the request.");
        }
        // Reaching a node that is neither a processor nor a default-event node ends the recursion.
        String newURL = WebflowConfigurationHelper.getPresentationURL(getCurrentWebAppName(request), namespace,origin,request);
        // processTarget clears the exception attribute before each processor, so only an exception
        // from the most recent processor is attached.
        WebflowResponse wResponse = WebflowResponseFactory.getInstance(origin,newURL,(Exception)request.getAttribute("p13n_exception_object"));
        request.setAttribute(P13N_WEBFLOW_RESPONSE_ATTRIBUTE_NAME,wResponse);

      }
    }
  }

  /**
   * Returns whether a destination was found; on success the two destination buffers hold the
   * target, and on failure errorMessage holds the reason.
   */
  protected boolean processDestination(String namespaceName,
                                       String originName,
                                       Object eventObject,
                                       StringBuffer destNamespace,
                                       StringBuffer destTarget,
                                       StringBuffer errorMessage)
  {
    boolean found = false;
    if (debug.ON) {
      debug.out("Processing Destination "+destTarget+" Namespace: "+namespaceName);
    }

    // Exceptions are matched by class hierarchy, while any other event is matched by its string
    // form; a Boolean.TRUE result, for example, is looked up as event "true".
    if (eventObject instanceof Exception) {
      Class curClass = eventObject.getClass();
      found = processExceptionDestination(namespaceName,originName,curClass,destNamespace,destTarget,errorMessage);
    }
    else {
      String eventName = eventObject.toString();
      found = processStringDestination(namespaceName,originName,eventName,destNamespace,destTarget,errorMessage);
    }

    return found;
  }

  /**
   * Tries the exact origin first, then its associated wildcard, and reports only the first
   * lookup's failure.
   */
  protected boolean processStringDestination(String namespaceName, String originName,
                                             String eventName,
                                             StringBuffer destNamespace,
                                             StringBuffer destTarget,
                                             StringBuffer errorMessage) {

    boolean found = false;

    try {
      // The interpreter signals a missing mapping by throwing, so reaching the next line means the
      // buffers were filled.
      webflowConfig.getDestination(webAppName,namespaceName,originName,eventName,destNamespace,destTarget);
      found = true;
    } catch (Exception e){
      if (debug.ON) debug.out("cannot find entry for origin: "+originName+" event "+eventName);
      // A wildcard origin has no further fallback, so it gets only the one lookup.
      if (!WebflowConfigurationHelper.isOriginAWildcard(originName)) {
        originName = WebflowConfigurationHelper.getAssociatedWildcard(originName);

        try {
          webflowConfig.getDestination(webAppName,namespaceName,originName,eventName,destNamespace,destTarget);
          found = true;
          if (debug.ON) debug.out("found entry for "+originName+" "+eventName);
        }
        catch (Exception e2) {
          //do nothing.
        }
      }
      if (!found) {
        if (debug.ON) debug.out("cannot find entry for "+originName+" "+eventName);
        // The message is taken from the first exception, e, even when the wildcard lookup also
        // failed.
        errorMessage.append(e.toString());
      }
    }
    if (debug.ON) debug.out("End of process Destination " + String.valueOf(found));

    return found;
  }

  /**
   * Walks the exception's class chain for the given origin, then retries once with the associated
   * wildcard origin.
   */
  protected boolean processExceptionDestination(String namespaceName,
                                                String originName,
                                                Class exceptionClass,
                                                StringBuffer destNamespace,
                                                StringBuffer destTarget,
                                                StringBuffer errorMessage) {

    boolean found = false;
    String eventName = null;
    // Only the first lookup failure is kept, because it describes the most specific class that was
    // tried.
    Exception firstException = null;

    Class curClass = exceptionClass;

    // Walks up the exception's class chain, most specific class first, and stops once a
    // destination is found or the class reaches java.lang.Throwable. For example, a
    // FileNotFoundException tries FileNotFoundException, then IOException, then Exception, and
    // stops before Throwable, so a mapping on java.lang.Exception itself is also looked up here.
    while (!found && !curClass.getName().equals("java.lang.Throwable")) {
      eventName = curClass.getName();

      try {
        webflowConfig.getDestinationForException(webAppName,namespaceName,originName,
                                                 eventName,destNamespace,destTarget);
        found = true;
        if (debug.ON) debug.out("found entry for "+ originName+"."+exceptionClass.getName()+" by matching to "+eventName);
      } catch (IOException e) {
        WebflowLogger.configIOException(webAppName, namespaceName, e);
        break;
      } catch (InvalidArgumentException ae) {
        if (firstException == null) firstException = ae;
      } catch (ConfigurationException ce) {
        if (firstException == null) firstException = ce;
      }
      // Moving to the superclass is what makes a mapping on a base exception class apply to its
      // subclasses.
      curClass = curClass.getSuperclass();
    }

    // The recursive call walks the same class chain against the associated wildcard origin. If
    // that also fails, both calls may append to errorMessage, the inner call first.
    if (!found && !WebflowConfigurationHelper.isOriginAWildcard(originName)) {
      originName = WebflowConfigurationHelper.getAssociatedWildcard(originName);
      found = processExceptionDestination(namespaceName,originName,exceptionClass,destNamespace,destTarget,errorMessage);
    }

    if (!found) {
      if (debug.ON) debug.out("gave up finding entry for "+originName+" "+eventName);
      if (firstException != null) errorMessage.append(firstException.toString());
    }

    return found;
  }

  /**
   * Runs a single processor and returns its result as the next event; an exception thrown by the
   * processor becomes the return value, except for configuration and security failures.
   */
  public Object processTarget(HttpServletRequest request, String namespace,
                            String processorName)
    throws ConfigurationException
  {
    Object retObj = null;

    if (debug.ON) debug.out("entry for processor = ",processorName);

    // An origin that the helper reports as a processor but for which the interpreter has no
    // processor fails as a configuration error.
    Processor processor = webflowConfig.getProcessor(getCurrentWebAppName(request),processorName);
    if (processor == null) {
      throw new ConfigurationException(exFmt.noProcessorFound(getCurrentWebAppName(request), processorName));
    }

    Object requestContext = request.getAttribute("p13n_webflow_request_context");
    // This guard fails when initializeRequest did not run for this request.
    if (requestContext == null) throw new ConfigurationException(exFmt.requestContextMissing(processorName));

    // need to add any configuration variables onto the request

    HashMap nodeData = webflowConfig.getNodeData(getCurrentWebAppName(request),namespace, processorName);
    // Each configured name/value pair becomes a request attribute before the processor runs; keys
    // and values are cast to String.
    if (!nodeData.isEmpty()){
      Set nodeDataKeys = nodeData.keySet();
      Iterator keyList = nodeDataKeys.iterator();
      String curKey;
      String curValue;

      while (keyList.hasNext()) {
        curKey = (String)keyList.next();
        curValue = (String)nodeData.get(curKey);
        request.setAttribute(curKey,curValue);
      }
    }

    // we'll remove any previous exception here.
    // throughout this method, in case of exception processing, we set the request
    // attribute so that the kind of exception thrown is known afterwards.
    request.removeAttribute("p13n_exception_object");

    // execute processor
    try {
      // The processor receives the same request, so it sees the node-data attributes set above.
      retObj = processor.process(getCurrentWebAppName(request),namespace,request,requestContext);

    }
    catch (ConfigurationException ce) {
      if (debug.ON) debug.out("Caught ConfigurationException trying to process : "+processorName);
      // The exception is recorded and rethrown, so processWebflowRequest routes it to the
      // configuration error page instead of a flow transition.
      request.setAttribute("p13n_exception_object",ce);
      throw ce; //rethrow
    }
    catch (WebflowSecurityException wfse) {
      // security failures are propagated unchanged
      throw wfse;
    }
    catch (RuntimeException e) {
      // Because the WebflowSecurityException catch comes before these, security failures are never
      // turned into events.
      String result = getNodeDataAsString(nodeData);
      WebflowLogger.processorRuntimeExceptionThrown(processorName,result,e);
      request.setAttribute("p13n_exception_object",e);
      // Returning the exception instead of throwing it lets processDestination route the flow by
      // its class.
      retObj = e;
    }
    catch (Exception e) {
      String result = getNodeDataAsString(nodeData);
      WebflowLogger.processorExceptionThrown(processorName,result,e.getMessage());
      request.setAttribute("p13n_exception_object",e);
      retObj = e;
    }

    return retObj;
  }

  /**
   * Produces "key:value " for each entry, with a trailing space, in HashMap iteration order; for
   * entries a=1 and b=2 this is "a:1 b:2 " in either order, and an empty map gives "".
   */
  protected String getNodeDataAsString(HashMap nodeData) {

    StringBuffer result = new StringBuffer();

    if (!nodeData.isEmpty()){
      Set nodeDataKeys = nodeData.keySet();
      Iterator keyList = nodeDataKeys.iterator();
      String curKey;
      String curValue;

      while (keyList.hasNext()) {
        curKey = (String)keyList.next();
        curValue = (String)nodeData.get(curKey);
        result.append(curKey+":"+curValue+" ");
      }
    }

    return result.toString();
  }

  private String processConfigurationError(HttpServletRequest request,
                                           String namespace,
                                           String origin,
                                           ConfigurationException ce)
    throws ConfigurationException {

    if (debug.ON) {
      debug.out("Processing Configuration Exception: Namespace: "+namespace+" Origin: "+origin);
    }

    SessionManager sessionManager = SessionManagerFactory.getSessionManager();
    PipelineSessionImpl pSession = (PipelineSessionImpl)sessionManager.getPipelineSession(request);
    // The current context is reset to the namespace where the error happened, because a failing
    // processor may have left another one set.
    pSession.setCurrentContext(new ContextImpl(namespace));

    // by default set the ConfigurationException message
    request.setAttribute("p13n_configuration_error_message",ce.getMessage());

    // get the configuration error page for the current namespace, falling back to the default
    // namespace; rethrow if neither has one
      StringBuffer destTarget = new StringBuffer();
      // The interpreter returns false when the namespace has no error page, and on true it writes
      // the page into destTarget.
      if (!webflowConfig.getConfigurationErrorPageDestination(getCurrentWebAppName(request),namespace,destTarget)) {
        if (debug.ON) debug.out("no config error page for ns = "+namespace+", try in default namespace.");
        namespace = pSession.getDefaultNamespace().toString();
        // The second lookup uses the pipeline session's default namespace.
        if (!webflowConfig.getConfigurationErrorPageDestination(getCurrentWebAppName(request),namespace,destTarget)){
          ConfigurationException ce2 =
            new ConfigurationException(exFmt.noConfigurationErrorPage(getCurrentWebAppName(request),namespace,ce.getMessage()));
          // The response, with a null URL and the new exception, is stored before throwing so the
          // request still carries a response for callers that read the attribute.
          WebflowResponse wResponse = WebflowResponseFactory.getInstance(origin,null,ce2);
          request.setAttribute(P13N_WEBFLOW_RESPONSE_ATTRIBUTE_NAME,wResponse);
          throw ce2;
        }
      }

    // the response points to the configuration error page

    String url = destTarget.toString();
    // A leading slash is added when missing, so "error.jsp" becomes "/error.jsp".
    if (!url.startsWith("/")) url = "/" + url;

    // The original ConfigurationException goes into the response, not the wrapped one, so the page
    // sees the real cause.
    WebflowResponse wResponse = WebflowResponseFactory.getInstance(origin,url,ce);
    request.setAttribute(P13N_WEBFLOW_RESPONSE_ATTRIBUTE_NAME, wResponse);

    if (debug.ON) {
      debug.out("Returning URL "+url );
    }

    return url;
  }

  /**
   * Resolves the namespace in this order: the candidate, the session's current namespace, the
   * pipeline session's default, and the "P13N_DEFAULT_NAMESPACE" init parameter. An empty string
   * counts as missing for the first two.
   */
  public String getNamespaceFromRequest(String namespaceCandidate,
                                        ServletContext context,
                                        HttpServletRequest request,
                                        HttpSession hSession,
                                        String appName)
    throws ConfigurationException {

    String namespace = namespaceCandidate;

    if (namespace == null || namespace.length() < 1) {
      namespace = (String)hSession.getAttribute("p13n_webflow_current_namespace");
      if (namespace == null || namespace.length() < 1){
        SessionManager sessionMgr = SessionManagerFactory.getSessionManager();
        // Passing false looks up an existing pipeline session without creating one, so the result
        // is null when no pipeline session exists for the request.
        PipelineSession pSession = sessionMgr.getPipelineSession(request,false);

        if (pSession != null)
          namespace = pSession.getDefaultNamespace().toString();

        // Reached only when no pipeline session exists; the init parameter is the last fallback,
        // and without it the namespace cannot be resolved.
        if (namespace == null){
          namespace = context.getInitParameter("P13N_DEFAULT_NAMESPACE");
          if (namespace == null) throw new ConfigurationException(exFmt.defaultNSNotConfigured(appName));
        }
      }
    }

    return namespace;
  }

  public String getOrigin(String originCandidate)
  {
    String origin = originCandidate;

    // "begin" is the entry origin used when a request names no origin.
    if (origin == null || origin.length() < 1) origin = "begin";

    return origin;
  }

  public String getEvent(String eventCandidate,String appName,String origin)
  {
    String event = null;

    // A default-event origin ignores the supplied event, so the flow cannot be steered from there
    // by a request parameter.
    if (WebflowConfigurationHelper.isDefaultEventNode(appName,origin)) {
      event = "defaultEvent";
    }
    else {
      event = eventCandidate;
      if (event == null || event.length() < 1) event = "defaultEvent";
    }

    return event;
  }

  // Registers the data repository for the webapp's webflow files
  private synchronized void initializeWebflowPM() {
    // The null guard plus synchronized keep a second call on the same instance from registering
    // the repository twice.
    if (wfPersistenceManager == null) {
      try {
        debug.out("Creating Data Repository for WebflowExecutorImpl.");
        wfPersistenceManager = new WebflowPersistenceManager();
        // For a web app named "shop" this filter is "/webapps/shop/.*[.]wf" and the repository
        // name is "Webflow Data Repository: shop".
        String uriFilter = WEBFLOW_URI_PREFIX+webAppName+WEBFLOW_FILE_EXT;
        Map env = getEnvironment(uriFilter, WEBFLOW_SCHEMA_URI);
        String drName = WEBFLOW_NAME+": "+webAppName;
        env.put("PERSISTENT_STORE_INSTANCE", wfPersistenceManager);
        env.put("METADATA", CommonFactory.createMetadata(drName, "", "Example Vendor", null));
        DataRepository dataRepository = DataRepositoryFactory.createDataRepository(env);
        DataRepository masterDr = DataRepositoryFactory.getMasterDataRepository();
        // Removing any repository already registered under this name before adding the new one
        // keeps a re-registration from leaving a duplicate.
        masterDr.removeNotifiedDataRepositoryByName("GROUP-LOCAL",drName);
        masterDr.addNotifiedDataRepository(dataRepository, true);
      }
      catch (Exception e) {
        // Any failure is wrapped in a RuntimeException, so the constructor fails, instance stays
        // null, and the next getInstance call tries again.
        throw new RuntimeException("Unable to construct the DataRepository for PipelineExecutor: "+e);
      }
    }
  }

  /**
   * Mirrors initializeWebflowPM for the extension files, using the ".wfx" filter, the extensions
   * schema filter and a separate repository name.
   */
  private synchronized void initializeWebflowXPM() {
    if (wfxPersistenceManager == null) {
      try {
        debug.out("Creating Data Repository for WebflowExtensions.");
        wfxPersistenceManager = new WebflowExtensionPersistenceManager();
        String uriFilter = WEBFLOW_URI_PREFIX+webAppName+WEBFLOWX_FILE_EXT;
        Map env = getEnvironment(uriFilter, WEBFLOWX_SCHEMA_URI);
        String drName = WEBFLOW_EXTENSIONS_NAME+": "+webAppName;
        env.put("PERSISTENT_STORE_INSTANCE", wfxPersistenceManager);
        env.put("METADATA", CommonFactory.createMetadata(drName, "", "Example Vendor", null));
        DataRepository dataRepository = DataRepositoryFactory.createDataRepository(env);
        DataRepository masterDr = DataRepositoryFactory.getMasterDataRepository();
        masterDr.removeNotifiedDataRepositoryByName("GROUP-LOCAL",drName);
        masterDr.addNotifiedDataRepository(dataRepository, true);
      }
      catch (Exception e) {
        throw new RuntimeException("Unable to construct the DataRepository for PipelineExecutor: "+e);
      }
    }
  }

  /**
   * Builds the base environment for a service data repository; callers then add the store instance
   * and metadata.
   */
  private Map getEnvironment(String uriFilter, String uriSchemaFilter) {
    // A Hashtable rejects null keys and values, so every value put into this map must be non-null.
    Map env = new Hashtable();
    env.put("DATA_REPOSITORY_TYPE",
            "SERVICE_DATA_REPOSITORY");
    env.put("URI_FILTER", uriFilter);
    env.put("SCHEMA_URI_FILTER", uriSchemaFilter);
    return env;
  }

  private boolean checkSecurity(ServletContext context,
                                HttpServletRequest request,
                                HttpServletResponse response,
                                String namespace,
                                String processorName)
    throws SecurityException {

    // The access check uses a path built from the namespace and processor, for example
    // "/order/validate" for namespace "order" and processor "validate".
    String forwardURL = "/"+namespace+"/"+processorName;

    boolean granted = false;

    if (debug.ON) debug.out("forwardURL = ",forwardURL);

    // outside a WebLogic servlet context no access check is made
    if (context instanceof WebAppServletContext) {
      WebAppServletContext wlsContext = (WebAppServletContext)context;
      // Filters may wrap the request and response, so the wrappers are removed to reach the
      // container's own objects, which the access check requires.
      ServletRequest innerRequest = unwrapRequest(request);
      ServletResponse innerResponse = unwrapResponse(response);
      // If unwrapping does not reach those container types, granted stays false and access is
      // denied.
      if (innerRequest instanceof ServletRequestImpl && innerResponse instanceof ServletResponseImpl) {
        granted = wlsContext.webflowCheckAccess(forwardURL,
                                                (ServletRequestImpl)innerRequest,
                                                (ServletResponseImpl)innerResponse);
      }
    } else {
      // Outside a WebLogic web app context every processor is allowed.
      granted = true;
    }

    if (debug.ON) debug.out("Access = "+(granted?"granted":" denied"));

    if (!granted) {
      // The check signals denial by throwing, so callers never receive a false return.
      throw new WebflowSecurityException("Access denied to: "+forwardURL);
    }

    return granted;
  }

  private static ServletRequest unwrapRequest(ServletRequest request) {
    ServletRequest current = request;
    // Unwraps as many layers as there are, stopping at the first object that is not a wrapper.
    while (current instanceof ServletRequestWrapper) {
      current = ((ServletRequestWrapper)current).getRequest();
    }
    return current;
  }

  private static ServletResponse unwrapResponse(ServletResponse response) {
    ServletResponse current = response;
    // Unwraps the response the same way as unwrapRequest, stopping at the first object that is not
    // a wrapper.
    while (current instanceof ServletResponseWrapper) {
      current = ((ServletResponseWrapper)current).getResponse();
    }
    return current;
  }
}
