/*
 * Stores pipeline configuration by URI: getConfig returns the stored configuration object, and
 * getInterface returns a component instance whose class loading or instantiation can fail.
 */
package com.bea.p13n.appflow.common.internal.configuration;

public interface ConfigManager {
  public Object getConfig(String uri);
  public Object getInterface(String uri) throws ClassNotFoundException,
                                                IllegalAccessException,
                                                InstantiationException,
                                                ClassCastException;
}
