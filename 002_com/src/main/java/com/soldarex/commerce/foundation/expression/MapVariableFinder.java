/*
 * Answers variable lookups from a Map, returning the value's toString, or null when the key is
 * absent or mapped to null.
 */
package com.soldarex.commerce.foundation.expression;

public class MapVariableFinder implements VariableFinder {
  private java.util.Map map;

  public MapVariableFinder(java.util.Map map) {
    this.map = map;
  }

  public java.util.Map getMap(){
    return map;
  }

  public String getVariableValue(String variableName) {
    Object o = getMap().get(variableName);
    return ( o != null ? o.toString() : null );
  }
}
