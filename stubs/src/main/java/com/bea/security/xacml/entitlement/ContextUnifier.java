// Stand-in for the application server's XACML engine: a plug-in that adds the attributes an application
// keeps in the request's context to the attributes policies are evaluated with.
package com.bea.security.xacml.entitlement;

import java.util.Map;

import weblogic.security.service.ContextHandler;

public interface ContextUnifier {
  public Map unifyContext(ContextHandler context, Map attributes);
}
