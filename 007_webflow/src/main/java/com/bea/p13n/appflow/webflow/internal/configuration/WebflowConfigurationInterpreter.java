package com.bea.p13n.appflow.webflow.internal.configuration;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.appflow.webflow.PresentationNodeHandler;
import com.bea.p13n.appflow.webflow.Processor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Stack;

/**
 * Interface providing methods to get information from the webflow configuration.
 * Implemented by WebflowConfigurationInterpreterImpl.
 */
public interface WebflowConfigurationInterpreter {
  /**
   * Gets the destination for an event raised at an origin.
   *
   * @param webapp
   * @param namespace
   * @param origin
   * @param eventName
   * @param node_type
   * @param destinationNodeName
   * @exception InvalidArgumentException Invalid argument exception.
   * @exception IOException IO exception.
   * @exception ConfigurationException
   */
  public void getDestination(String webapp, String namespace, String origin, String eventName,
                             StringBuffer node_type, StringBuffer destinationNodeName)
                      throws InvalidArgumentException, IOException,
                             ConfigurationException;

  /**
   * No origin or event is passed in, and nothing is returned. The begin node name and event name
   * can reach the caller only through the nodeName and eventName buffers. Callers therefore pass
   * in buffers they own and read them after the call. The same applies to node_type and
   * destinationNodeName in the other destination lookups.
   */
  public void getBeginDestination(String webAppName, String namespace,
                                  StringBuffer nodeName, StringBuffer eventName)
                           throws InvalidArgumentException, IOException,
                                  ConfigurationException;

  /**
   * Gets the destination for an exception, if one has been defined
   * @param webapp
   * @param namespace
   * @param origin
   * @param exceptionName
   * @param node_type
   * @param destinationNodeName
   * @throws InvalidArgumentException
   * @throws IOException
   * @throws ConfigurationException
   */
  public void getDestinationForException(String webapp, String namespace,
                                         String origin, String exceptionName,
                                         StringBuffer node_type,
                                         StringBuffer destinationNodeName)
                                  throws InvalidArgumentException,
                                         IOException, ConfigurationException;

  /**
   * This is the only lookup that returns a value and declares no exceptions. A caller learns the
   * outcome from the boolean, and the page's node name only through nodeName. The
   * "configuration-error-page" name also appears in WebflowConfigConstants and as a default event
   * node in WebflowConfigurationHelper.
   */
  public boolean getConfigurationErrorPageDestination(String webapp,
                                                      String namespace,
                                                      StringBuffer nodeName);

  /**
   * Gets node specific data out of the configuration file so it can be placed into the request
   * object of a presentation call.
   * @param webapp
   * @param namespace
   * @param origin
   * @throws ConfigurationException
   * @return HashMap containing the node data for that node/namespace.
   */
  public HashMap getNodeData(String webapp, String namespace, String origin)
                      throws ConfigurationException;

  /**
   * Gets the processor associated with the origin.
   * @param webapp
   * @param origin
   * @return the processor for the origin
   */
  public Processor getProcessor(String webapp, String origin)
                                            throws ConfigurationException;

  /**
   * Gets the presentation node handler associated with the origin.
   * @param webapp
   * @param origin
   * @return the handler for the origin
   */
  public PresentationNodeHandler getHandler(String webapp, String origin)
                                     throws ConfigurationException;

  /**
   * Gets a list of events and exceptions that originate within this origin.
   * @param webapp
   * @param namespace
   * @param origin
   * @param eventStack
   * @param exceptionStack
   * @throws IOException
   * @throws InvalidArgumentException
   * @throws ConfigurationException
   */
  public void getNodeEvents(String webapp, String namespace, String origin,
                            Stack eventStack, Stack exceptionStack)
                     throws IOException, InvalidArgumentException,
                            ConfigurationException;
}
