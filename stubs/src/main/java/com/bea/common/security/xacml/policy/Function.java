// Stand-in for the application server's XACML engine: a function passed as an argument (to a higher-order function).
package com.bea.common.security.xacml.policy;

import java.net.URI;

public class Function implements Expression {
  private final URI functionId;

  public Function(URI functionId) {
    this.functionId = functionId;
  }

  public boolean equals(Object o) {
    return o instanceof Function && functionId.equals(((Function) o).functionId);
  }

  public int hashCode() {
    return functionId.hashCode();
  }

  public String toString() {
    return "<Function FunctionId=\"" + functionId + "\"/>";
  }
}
