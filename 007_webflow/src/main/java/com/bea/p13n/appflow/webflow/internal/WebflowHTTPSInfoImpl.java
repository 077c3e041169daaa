/*
 * Decides whether a webflow event, starting from a namespace and origin, can lead to a node whose
 * "/namespace/origin" path falls under the web app's HTTPS URL patterns while SSL is on in the
 * server. determineIfHTTPSRequired first looks the answer up in the shared webflow cache and, on a
 * miss, runs a depth-first walk. In that walk the executor resolves each event to a destination,
 * doesOriginRequireHTTPS tests the destination against patterns loaded once per app by
 * loadContextParameters, and continueProcessing limits further descent to the begin node and
 * processors. The walk returns at the first destination that needs HTTPS, and a list of visited
 * NodeData ends cycles. getInstance must run before clearCache, because only the constructor sets
 * the cache reference.
 */
package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigurationHelper;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigurationInterpreter;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigurationInterpreterFactory;
import com.bea.p13n.i18n.WebflowLogger;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;

import weblogic.management.configuration.KernelMBean;
import weblogic.management.configuration.SSLMBean;

/**
 * Provides access to webflow runtime processing info.
 */

public class WebflowHTTPSInfoImpl
    implements WebflowHTTPSInfo
{
  private static Debug debug = Debug.getInstance(WebflowHTTPSInfoImpl.class);

  private static final WebflowLogger logger =
      new WebflowLogger();

  /** key = application name, value = Hashtable of parameter name to parameter value */
  private static Hashtable contextParameters = new Hashtable();
  /**
   * Keys inside each per-app table: SSL_ENABLED is always stored, while URL_PATTERN_LIST is left
   * out when the init parameter yields no patterns.
   */
  private static final String URL_PATTERN_LIST = "url_pattern_list";
  private static final String SSL_ENABLED = "ssl_enabled";

  private static WebflowHTTPSInfoImpl instance = null;
  private static WebflowConfigurationInterpreter webflow = null;
  private static WebflowCacheImpl cacheManager = null;
  private static WebflowExecutorImpl executor = null;

  /**
   * Binds the interpreter, the cache and the executor of the web app that is current when the
   * singleton is first built; later calls, whatever appName they pass, still use this executor to
   * resolve destinations.
   */
  private WebflowHTTPSInfoImpl()
  {
    webflow = WebflowConfigurationInterpreterFactory.getInterpreter();
    String appName = WebflowExecutorImpl.getCurrentWebAppName();
    executor = (WebflowExecutorImpl) WebflowExecutorImpl.getInstance(appName);
    cacheManager = (WebflowCacheImpl) WebflowCacheImpl.getCacheManager();
    if (debug.ON) debug.out("** Constructor: webapp : " + appName);
  }

  /**
   * Builds the single instance on first call; synchronized so that concurrent first calls
   * construct it only once.
   */
  public static synchronized WebflowHTTPSInfoImpl getInstance()
  {
    if(instance == null)
      instance = new WebflowHTTPSInfoImpl();
    return instance;
  }

  /**
   * The cache key is app, namespace, origin and event; on a miss the walk's result is stored as a
   * Boolean, so later calls with the same four values skip the walk. Only this top-level answer is
   * written; answers for intermediate nodes reached during the walk are not stored.
   */
  public boolean determineIfHTTPSRequired(ServletContext servletContext, String applicationName,
                                          String namespaceName, String originName,
                                          String eventName, boolean isCurrentEventAnException)
      throws ConfigurationException
  {
    StringBuffer errorMessage = new StringBuffer();
    NodeData curOrigin = new NodeData();
    curOrigin.namespaceName = namespaceName;
    curOrigin.originName = originName;
    boolean ret = false;

    if (debug.ON)
    {
      debug.out("appName = " + applicationName);
      debug.out("namespace = " + namespaceName);
      debug.out("origin = " + originName);
      debug.out("event = " + eventName);
    }

    Boolean result = cacheManager.getHTTPSCalculation(applicationName, namespaceName, originName, eventName);
    if (result==null)
    {
      ret  = determineIfHTTPSRequired_Recur(servletContext, applicationName, curOrigin, eventName, isCurrentEventAnException, errorMessage);
      if (debug.ON) debug.out("no Cache entry: ns = "+namespaceName+" origin = "+originName+" event = "+eventName+" result = "+ret);
      cacheManager.setHTTPSCalculation(applicationName, namespaceName, originName, eventName, new Boolean(ret));
    }
    else
    {
      ret = result.booleanValue();
      if (debug.ON) 	debug.out("from Cache: ns = "+namespaceName+" origin = "+originName+" event = "+eventName+" result = "+ret);
    }
    return ret;
  }


  /**
   * Starts a fresh visited list, so loops are detected only within this one walk.
   */
  public boolean determineIfHTTPSRequired_Recur(ServletContext servletContext, String applicationName,
                                                NodeData curOrigin, String eventName,
                                                boolean isCurrentEventAnException,
                                                StringBuffer errorMessage) throws  ConfigurationException
  {
     ArrayList loopDetector = new ArrayList();
     return determineIfHTTPSRequired_Recur(servletContext, applicationName, curOrigin, eventName,
                                            isCurrentEventAnException, errorMessage, loopDetector);
  }

  /**
   * Resolves eventName from curOrigin to one destination and returns true if that destination, or
   * anything reachable from it through the begin node or processors, needs HTTPS. A cached answer
   * for the current node and event is used first, and a node already in loopDetector yields false
   * so that cycles end.
   */
  private boolean determineIfHTTPSRequired_Recur(ServletContext servletContext, String applicationName,
                                                NodeData curOrigin, String eventName,
                                                boolean isCurrentEventAnException, StringBuffer errorMessage,
                                                ArrayList loopDetector) throws  ConfigurationException
  {
    if (debug.ON) 
    {
      debug.out("appName = " + applicationName);
      debug.out("namespace = " + curOrigin.namespaceName);
      debug.out("origin = " + curOrigin.originName);
      debug.out("event = " + eventName);
      debug.out("\ncurOrigin = " + curOrigin);
      debug.out("\nloopDetector = " + loopDetector.toString());
    }
    boolean destFound = false;
    
    // Check to see if the flow has already been calculated. 
    // If so, use that value. No reason to go on.
    Boolean result =  cacheManager.getHTTPSCalculation(applicationName, curOrigin.namespaceName,
                                                       curOrigin.originName, eventName);
    if (result !=null)
      return result.booleanValue();
       
    // Check to see if this origin has already been seen. If it has been, then
    // there is a loop in the flow and we can return false as a cut for this.
    if(loopDetector.contains(curOrigin))
    {
      if(debug.ON)
      	debug.out("We found a loop and are returning false with respect to HTTPS");
      return false;
    }
    
    // The node stays listed for the rest of the walk rather than being removed on return; equality
    // also compares both stacks, and a listed node's stacks are popped as its events are walked,
    // so a match depends on their contents at the time of the check.
    loopDetector.add(curOrigin);
    
    // Otherwise, go into real calculation.
    StringBuffer childNamespaceBuffer = new StringBuffer();
    StringBuffer childOriginBuffer    = new StringBuffer();
    String nextChildEvent = null;
    NodeData childOrigin = null;
    
    // Default event nodes are always left through the default event
    if(WebflowConfigurationHelper.isDefaultEventNode(applicationName, curOrigin.originName))
      eventName = "defaultEvent";
    
    // For an exception event the name is a class name loaded with Class.forName, such as
    // "java.lang.NullPointerException"; any failure here, including an unknown class, counts as no
    // destination and ends this branch with false.
    try {
      if (isCurrentEventAnException)
      {
        Class curClass = Class.forName(eventName);
        destFound = executor.processExceptionDestination(curOrigin.namespaceName,
                                                         curOrigin.originName,
                                                         curClass,
                                                         childNamespaceBuffer,
                                                         childOriginBuffer,
                                                         errorMessage);
      }
      else
        destFound = executor.processStringDestination(curOrigin.namespaceName,
                                                      curOrigin.originName,
                                                      eventName,
                                                      childNamespaceBuffer,
                                                      childOriginBuffer,
                                                      errorMessage);
    }catch(Exception e)
    {
      destFound = false;
    }

    if(destFound)
    {
      
      // The executor has filled the two buffers with the destination's namespace and origin.
      childOrigin = new NodeData();
      childOrigin.originName = childOriginBuffer.toString();
      childOrigin.namespaceName = childNamespaceBuffer.toString();
      // The destination is tested before any descent, so a matching destination returns true even
      // when it is not a processor.
      if(doesOriginRequireHTTPS(servletContext, applicationName, childOrigin.namespaceName, childOrigin.originName))
        return true;
      
      // Destinations other than begin and processors are end points of the walk: their outgoing
      // events are not followed.
      if (continueProcessing(applicationName, childOrigin.originName))
      {
        // Any exception while listing or walking the child's events is ignored and the branch
        // answers false.
        try{
            // Fills the child's stacks with its outgoing event names and exception class names;
            // plain events are walked before exceptions, in pop order, and the first true answer
            // returns at once.
            webflow.getNodeEvents(applicationName,
                                  childOrigin.namespaceName,
                                  childOrigin.originName,
                                  childOrigin.eventStack,
                                  childOrigin.exceptionStack);
          while (!(childOrigin.eventStack.isEmpty()))
          {
            nextChildEvent = (String)childOrigin.eventStack.pop();
            if (determineIfHTTPSRequired_Recur(servletContext, applicationName, childOrigin, nextChildEvent, false, errorMessage, loopDetector))
              return true;
          }
          while (!(childOrigin.exceptionStack.isEmpty()))
          {
            nextChildEvent = (String)childOrigin.exceptionStack.pop();
            if (determineIfHTTPSRequired_Recur(servletContext, applicationName, childOrigin, nextChildEvent, true, errorMessage, loopDetector))
              return true;
          }
          return false;
        } catch(Exception dontcare){}
      }
    }
    // Reached when no destination was found, or the destination neither matched a pattern nor was
    // a node whose events are walked.
    return false;
  }
  

  /**
   *   Checks whether an origin requires HTTPS.
   *   If SSL is enabled on the server, the path "/namespace/origin" is matched against
   *   the webapp's HTTPS URL patterns; a path starting with one of them requires HTTPS.
   *   Otherwise returns false.
   */
  private boolean doesOriginRequireHTTPS(ServletContext servletContext, String applicationName,
                                         String namespaceName, String originName)
  {
    boolean requiresHTTPS = false;

    // Per-app parameters are loaded on first use and reused until clearCache replaces the whole
    // table.
    Hashtable webAppParams = (Hashtable)contextParameters.get(applicationName);

    // This means we haven't yet investigated this webapp's parameters. So let's do so.
    if (webAppParams == null)
    {
      webAppParams = loadContextParameters(applicationName, servletContext);
    }

    Vector urlPatternList = (Vector)webAppParams.get(URL_PATTERN_LIST);
    Boolean sslEnabledBool = (Boolean)webAppParams.get(SSL_ENABLED);
    // With SSL off in the server the answer is false whatever patterns are configured.
    if(sslEnabledBool.booleanValue() == false)
    {
      if (debug.ON) debug.out("sslDisabled  ns = "+namespaceName+" origin = "+originName);
      requiresHTTPS= false;
    }
    else if (urlPatternList != null)
    {
      requiresHTTPS= false;
      String matchPattern = "/"+namespaceName+"/"+originName;
      int i=0;
      for(i=0;i<urlPatternList.size();i++)
      {
         if (matchPattern.startsWith((String) urlPatternList.elementAt(i)))
         {
           if (debug.ON) debug.out("FOUND match  origin = "+matchPattern+" against "+urlPatternList.elementAt(i));
           requiresHTTPS = true;
           break;
         }
         else
         {
           if (debug.ON) debug.out("no match  origin = "+matchPattern+" against "+urlPatternList.elementAt(i));
         }
      }
    }
    else
    {
      if (debug.ON) debug.out("no urlPatterns  ns = "+namespaceName+" origin = "+originName);
      requiresHTTPS = false;
    }
     
    return requiresHTTPS;
  }

  /**
   *   Reads the server's SSL setting and the webapp's HTTPS_URL_PATTERNS init parameter
   *   and caches them here in a hashtable.
   *   The cached info is accessed by doesOriginRequireHTTPS.
   */
  private static Hashtable loadContextParameters(String applicationName, ServletContext servletContext)
  {
    Vector urlPatternList = null;
    
    // A missing SSL MBean is treated as SSL disabled.
    SSLMBean sslMBean = ((KernelMBean)ServerConfiguration.getServerMBean()).getSSL();
    boolean sslEnabled = (sslMBean != null && sslMBean.isEnabled());
    Boolean sslEnabledBool = new Boolean(sslEnabled);

    // Comma-separated init parameter of the web app; when it is absent no pattern list is built.
    String urlPatterns = servletContext.getInitParameter("HTTPS_URL_PATTERNS");
    
    if (urlPatterns!=null)
    {
      StringTokenizer tokens = new StringTokenizer(urlPatterns, ",");
      urlPatternList = new Vector();
      String token = null;
      while (tokens.hasMoreTokens())
      {
        token = ((String)tokens.nextElement()).trim();
        if (token.endsWith("/*") || token.endsWith(".*") ||
            token.endsWith("_*"))
        {
          token = token.substring(0, token.length()-2);
        }
        urlPatternList.addElement(token);
      }
    }

    Hashtable newTable = new Hashtable ();
    newTable.put(SSL_ENABLED, sslEnabledBool);
    // An empty list is not stored, so doesOriginRequireHTTPS finds no patterns for this app and
    // answers false.
    if(urlPatternList == null || urlPatternList.size()==0)
      debug.out("no url patterns");
    else
      newTable.put(URL_PATTERN_LIST, urlPatternList);
    // Stored under the app name so later lookups skip the MBean and init-parameter reads.
    contextParameters.put(applicationName, newTable);
    return newTable;
  }

  /**
   *  Decides whether the flow should be walked further past the given target.
   *  Only the begin node and processors have their outgoing events followed.
   */
  private boolean continueProcessing(String webApp, String target) throws ConfigurationException
  {
    target = target.trim();

    if(target.equals("begin"))
      return true;

    // "begin" is tested on the whole trimmed target; otherwise only the text after the last '.' is
    // kept, so "shop.validate" becomes "validate", and a name with no '.' gives lastIndexOf -1 and
    // is kept whole.
    target = target.substring(target.lastIndexOf('.') + 1, target.length()).trim();
 
    if (WebflowConfigurationHelper.isOriginAProcessor(webApp, target))
      return true;
    
    return false;
  }

  /**
   * Drops all per-app parameters and all cached HTTPS answers so both are rebuilt on next use; it
   * reads cacheManager, which is set only once getInstance has built the instance.
   */
  public static void clearCache()
  {
    contextParameters = null;
    contextParameters = new Hashtable();
    cacheManager.clearHTTPSCalculationCache();
  }

  /**
   * Mutable record of one node in the walk: its namespace and origin, plus stacks of the event
   * names and exception class names still to walk from it.
   */
  private class NodeData
  {
    public String originName;
    public String namespaceName;
    public Stack eventStack = new Stack();
    public Stack exceptionStack = new Stack();

    public NodeData()
    {

    }

    /**
     * Equality drives ArrayList.contains in the loop check: two nodes match when namespace, origin
     * and both stacks are equal, and any object that is not a NodeData is unequal through the
     * caught cast.
     */
    public boolean equals(Object obj)
    {
      if(obj == null)
        return false;
      else if(this == obj)
      {
        if(debug.ON)
          debug.out("Returning True: \nthis = " + this.toString() + "\nobj = " + obj.toString());
        return true;
      }

      NodeData otherNodeData;
      try
      {
        otherNodeData = (NodeData)obj;
      }catch(ClassCastException cce)
      {
        return false;
      }

      if(!namespaceName.equals(otherNodeData.namespaceName))
      {
        return false;
      }
      if(!originName.equals(otherNodeData.originName))
      {
        return false;
      }

      if(!eventStack.equals(otherNodeData.eventStack))
      {
        return false;
      }

      if(!exceptionStack.equals(otherNodeData.exceptionStack))
      {
        return false;
      }

      if(debug.ON)
        debug.out("Returning True: \nthis = " + this.toString() + "\nobj = " + obj.toString());
      return true;
    }

    /**
     * Used only in debug output, including the printed visited list.
     */
    public String toString()
    {
      return new StringBuffer().append("originName = ").append(originName).append(" namespaceName = ")
             .append(namespaceName).append(" eventStack = ").append(eventStack.toString())
             .append(" exceptionStack = ").append(exceptionStack.toString()).toString();
    }
  }
}
