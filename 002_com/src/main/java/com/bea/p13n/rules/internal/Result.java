package com.bea.p13n.rules.internal;

import java.io.Serializable;

/**
 * Result interface.
 *
 * This is an abstract interface.
 *
 */
public interface Result extends Serializable {
  /** 
   * Returns Result type.
   */
  public int getType();

  /** 
   * Returns the domain-specific object associated with this result instance.
   */
  public Object getObject();

  /** Returns rule name associated with this result instance. */
  public String getRuleName();
}
