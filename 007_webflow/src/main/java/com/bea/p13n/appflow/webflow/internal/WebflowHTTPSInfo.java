/*
 * Declares the query that decides whether an event leaving a given namespace and origin of a web
 * app leads to a node needing HTTPS; a thrown ConfigurationException means configuration could not
 * be read.
 */
package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.appflow.exception.ConfigurationException;

import javax.servlet.ServletContext;

/**
 * Provides access to webflow runtime processing info.
 */

public interface WebflowHTTPSInfo
{
  public boolean determineIfHTTPSRequired(ServletContext context,
                                          String appName,
                                          String namespaceName,
                                          String originName,
                                          String eventName,
                                          boolean isCurrentEventAnException)
           throws ConfigurationException;
}
