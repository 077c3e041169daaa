/*
 * Maps a variable name to its text value for string substitution.
 */
package com.soldarex.commerce.foundation.expression;

public interface VariableFinder {

  public String getVariableValue(String variableName);
}
