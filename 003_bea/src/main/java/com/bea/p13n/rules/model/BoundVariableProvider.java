package com.bea.p13n.rules.model;

import java.util.Collection;

/**
 * A clause that binds variables, which the clauses after it may use.
 */
public interface BoundVariableProvider
{
  /**
   * @return the variables this clause binds, never null
   */
  public Collection<MethodCallModel.VariableArgument> getBoundVariables();
}
