package com.bea.p13n.common;

/**
 * Implemented by any class with a public external presence having versioning constraints.
 * Typically, this interface is neither defined nor implemented directly, but is provided as a
 * marker interface for both the <code>Service</code> and <code>Metadata</code> classes.
 */
public interface Versionable {
  /**
   * Return a Version instance containing version information.
   */
  public Version getVersion();

}
