package com.bea.p13n.appflow.webflow.internal.configuration;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.webflow.PresentationNodeHandler;
import com.bea.p13n.util.debug.Debug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Helper methods for interpreting origin names and webflow configuration data.
 */
public class WebflowConfigurationHelper {

  /** 
   * Default Debug object for this class. 
   */
  private static Debug debug = Debug.getInstance(WebflowConfigurationHelper.class);

  public static final String CONFIGURATION_ERROR_TRANSITION = "configuration-error-page";

  /**
   * Returns whether an origin name is a wildcard, i.e. starts with "*." (such as *.jsp)
   * @param origin such as ledger.list.jsp
   * @return true of false
   */
  public static boolean isOriginAWildcard(String origin) {
    // Anything shorter than three characters is never a wildcard, so "*." is false while "*.x" is
    // true. A null origin throws NullPointerException.
    if (origin.length() < 3)
      return false;

    if ((origin.charAt(0) == '*') && (origin.charAt(1) == '.')) // check second part of wildcard
      return true;
    else
      return false;
  }

  /**
   * Takes a origin name such as ledger.list.jsp and returns a matching wildcard for it
   * @param origin such as ledger.list.jsp
   * @return "*" followed by the origin from its first '.', e.g. *.list.jsp;
   * "*" if the origin has no '.' after its first character
   */
  public static String getAssociatedWildcard(String origin) {
    // Example: "ledger.list.jsp" gives "*.list.jsp". "jsp" (no '.') and ".jsp" (first '.' at index
    // 0) both give "*".
    int i = origin.indexOf('.');
    if (i < 1)
      return "*";
    else
      return "*" + origin.substring(i);
  }

  /**
   * Checks whether the extension of the origin is registered as a processor extension.
   *
   * @param origin target passed in from the URI to this processor.
   * @return true if the extension type of the origin is a processor type.
   */
  public static boolean isOriginAProcessor(String webAppName, String origin)
                                    throws ConfigurationException {
    boolean retVal = false;

    if (debug.ON) {
      debug.out("target(" + origin + ")");
      debug.out("webapp(" + webAppName + ")");
    }

    //Figure out the extension and get the ext type
    WebflowConfigurationInterpreterImpl.getInstance();
    ExtensionInterpreter extensionInterpreter = WebflowExtensionInterpreter.getWebflowExtensionInterpreter();
    // The extension is the text after the last '.', e.g. "jsp" for ledger.list.jsp. An origin with
    // no '.' yields the whole trimmed origin.
    String ext = WebflowConfigurationHelper.getNodeExtension(origin);

    if (debug.ON) {
      debug.out("ext(" + ext + ")");
    }

    int extType = extensionInterpreter.getExtensionType(ext);

    if (ExtensionInterpreter.PROCESSOR_TYPE == extType) {
      //Processor extensions are those of basic processes only
      retVal = true;
    }

    return retVal;
  }

/**
 * This method will return the URL that is associated with the origin and namespace.
 * Any node data configured for the origin is set as request attributes first.
 * @param webAppName
 * @param namespace
 * @param origin
 * @param request
 * @return the URL returned by the origin's handler, or "/" + origin if it returned none
 */
  public static String getPresentationURL(String webAppName, String namespace, String origin, HttpServletRequest request)
    throws ConfigurationException {
    Object retObj = null;
    WebflowConfigurationInterpreter configInterpreter = null;
    WebflowExtensionInterpreter.getWebflowExtensionInterpreter();

    configInterpreter = WebflowConfigurationInterpreterImpl.getInstance();
    if (debug.ON) {
      debug.out("Getting presentation URL");
    }
  //get presentation handler for node
  PresentationNodeHandler handler = configInterpreter.getHandler(webAppName, origin);
  //get any node parameter data from the configuration file, and add it into the servlet request.
  HashMap nodeData = configInterpreter.getNodeData(webAppName, namespace, origin);
  // The node data is copied into the request before getURL, so the handler can read it. Values are
  // cast to String, so any other type throws ClassCastException. A key equal to an existing
  // attribute name replaces that attribute.
  if (!nodeData.isEmpty()) {
  	Set nodeDataKeys = nodeData.keySet();
  	for (Iterator keyList = nodeDataKeys.iterator();keyList.hasNext();) {
  		String curKey = (String)keyList.next();
  		String curValue = (String)nodeData.get(curKey);
  		((ServletRequest) request).setAttribute(curKey, curValue);
  	}
  }
    //call getURL to return the URL
    retObj = handler.getURL(request);
    if (retObj == null) {
    	//Node URL couldn't be found so defaulting to JSP.
    	debug.out("Couldn't find node so defaulting to JSP - Should never get here");
    	// Example: origin "ledger.list.jsp" gives "/ledger.list.jsp".
    	retObj = new StringBuffer().append("/").append(origin).toString();
    }
    return retObj.toString();
  }

  public static boolean canOriginThrowException(String webAppName, String origin)
                                         throws ConfigurationException {
    //Figure out the extension and get the ext type
    if (WebflowConfigurationHelper.isOriginAProcessor(webAppName, origin)) {
      //Processor extensions are those of basic processes only
      return true;
    }

    return false;
  }

  public static boolean isDefaultEventNode(String webapp, String origin) {
    origin = origin.trim();
    // Only the last segment is compared. "begin", "home.begin" and "x.configuration-error-page"
    // all count as default event nodes.
    origin = origin.substring(origin.lastIndexOf('.') + 1, origin.length()).trim();

    if (origin.equals("begin") || origin.equals(CONFIGURATION_ERROR_TRANSITION))
      return true;
    else
      return false;
  }

  public static String getNodeExtension(String origin) {
    origin = origin.trim();
    origin = origin.substring(origin.lastIndexOf('.') + 1, origin.length()).trim();

    return origin;
  }

  public static String getNodeCategory_ElementName(String webApp, String origin)
                                            throws ConfigurationException {
    String nodeTypeToFind = WebflowConfigConstants.PRESENTATION_NODE;

    // A non-wildcard origin that is not a processor keeps the presentation-origin default. Each
    // branch looks up the extension type again through isOriginAProcessor.
    if (isOriginAWildcard(origin)) {
      if (isOriginAProcessor(webApp, origin)) {
        nodeTypeToFind = WebflowConfigConstants.WILDCARD_PROCESSOR_NODE;
      } else {
        nodeTypeToFind = WebflowConfigConstants.WILDCARD_PRESENTATION_NODE;
      }
    } else {
      if (isOriginAProcessor(webApp, origin)) {
        nodeTypeToFind = WebflowConfigConstants.PROCESSOR_NODE;
      }
    }

    return nodeTypeToFind;
  }

  public static String getNodeType_ElementName(String origin) {
    return getNodeExtension(origin);
  }

  public static boolean doesElementMatchOriginName(String origin, Element candidate) {
    // check for wildcard
    if (isOriginAWildcard(origin)) {
      // A wildcard origin matches every candidate without reading its node-name attribute.
      return true;
    } else {
      // origin does not have a wildcard
      String trimmedOrigin = getNodeNameWithoutExtension(origin);
      Attribute nodeNameAttr = candidate.getAttribute(WebflowConfigConstants.NODE_NAME);
      if (nodeNameAttr == null) {
        return false;
      } else if (trimmedOrigin.equals(nodeNameAttr.getValue())) {
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * Takes parm such as "ledger.list.jsp" and returns "ledger.list".
   * @param origin
   * @return the origin without its last extension
   */
  public static String getNodeNameWithoutExtension(String origin) {

    origin = origin.trim();
    // Example: "ledger.list.jsp" gives "ledger.list". With no '.', lastIndexOf returns -1, and
    // substring throws StringIndexOutOfBoundsException.
    origin = origin.substring(0, origin.lastIndexOf('.')).trim();
    return origin;
  }
}
