/*
 * Two fixed bootstrap-mode constants, AUTOMATIC and MANUAL, each wrapping its mode string; the
 * private constructor prevents other instances.
 */
package com.bea.p13n.usermgmt.hierarchy;

import java.io.Serializable;

/**
 * Type safe enumeration of the possible Atn hierarchy bootstrap modes.
 */
public class AtnBootstrap implements Serializable {

  public final static AtnBootstrap AUTOMATIC = new AtnBootstrap("AUTOMATIC");
  public final static AtnBootstrap MANUAL  = new AtnBootstrap("MANUAL");

  private final String mode;

  private AtnBootstrap(String mode) {
    this.mode = mode;
  }

  public String toString() {
    return this.mode;
  }

  /**
   * Equality and hashing use the mode string rather than identity, so a deserialized copy still
   * equals its constant.
   */
  public final boolean equals(Object that) {
    if ((that instanceof AtnBootstrap) && (that.toString().equals(this.mode))) {
      return true;
    } else {
      return false;
    }
  }

  public final int hashCode() {
    return this.mode.hashCode();
  }
}
