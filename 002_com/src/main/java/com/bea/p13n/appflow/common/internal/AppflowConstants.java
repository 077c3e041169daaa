/*
 * String constants used as attribute, element, event and parameter names by the webflow session
 * code.
 */
package com.bea.p13n.appflow.common.internal;

public class AppflowConstants {

  public final static String CURRENT_NAMESPACE_ATTRIBUTE_NAME = 
      "p13n_webflow_current_namespace";
  
  public final static String REQUEST_CONTEXT_ATTRIBUTE_NAME =
      "p13n_webflow_request_context";
  
  public final static String P13N_DEFAULT_NAMESPACE_ELEMENT_NAME = 
      "P13N_DEFAULT_NAMESPACE";

  public final static String DEFAULT_EVENT_NAME = "defaultEvent";
  
  /**
   * UserSessionImpl's constructor stores its namespace in the session-scoped map under this key,
   * so each new UserSessionImpl starts with that entry.
   */
  public final static String SESSION_NAMESPACE_NAME = "p13n_namespace_name";
  
  public final static String REDIRECT_PARAM = "redirect";
  
  public final static String USER_SESSION_PREFIX_ATTRIBUTE_NAME = "p13n_webflow_us_";
};
