package com.bea.p13n.appflow.webflow.internal.configuration;

/**
 * Factory class for the WebflowConfigurationInterpreter.
 */
public class WebflowConfigurationInterpreterFactory {
  /**
   * Returns the interpreter object.
   * @return WebflowConfigurationInterpreter the interpreter instance.
   */
  public static WebflowConfigurationInterpreter getInterpreter() {
    // No instance is kept here. Every call returns whatever
    // WebflowConfigurationInterpreterImpl.getInstance gives.
    return WebflowConfigurationInterpreterImpl.getInstance();
  }
}
