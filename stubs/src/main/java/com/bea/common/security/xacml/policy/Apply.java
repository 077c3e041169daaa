// Stand-in for the application server's XACML engine: the application of a function to arguments.
package com.bea.common.security.xacml.policy;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Apply implements Expression {
  private final URI functionId;
  private final List<Expression> expressions;

  public Apply(URI functionId, List<? extends Expression> expressions) {
    this.functionId = functionId;
    this.expressions = new ArrayList<Expression>(expressions);
  }

  public boolean equals(Object o) {
    return o instanceof Apply && functionId.equals(((Apply) o).functionId)
        && expressions.equals(((Apply) o).expressions);
  }

  public int hashCode() {
    return functionId.hashCode() * 31 + expressions.hashCode();
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("<Apply FunctionId=\"").append(functionId).append("\">");
    for (Expression e : expressions) {
      sb.append(e);
    }
    return sb.append("</Apply>").toString();
  }
}
