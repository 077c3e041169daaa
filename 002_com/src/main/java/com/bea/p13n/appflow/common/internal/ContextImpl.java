package com.bea.p13n.appflow.common.internal;

import com.bea.p13n.appflow.common.Context;

/**
 * Implementation of the {@link com.bea.p13n.appflow.common.Context Context}
 * interface.
 *
 */
public class ContextImpl implements Context {

  /**
   * The constructor always overwrites this initial value, so the current namespace may be null if
   * null is passed in.
   */
  private Object currentNamespace = "";

  /**
   * The namespace is stored as given; null is accepted here, matching the Context rule that null
   * means no namespace set.
   */
  public ContextImpl (Object name) {
    this.currentNamespace = name;
  }

  /**
   * @see Context#getCurrentNamespace
   */
  public Object getCurrentNamespace() {
    return this.currentNamespace;
  } //eom
} //eoc
