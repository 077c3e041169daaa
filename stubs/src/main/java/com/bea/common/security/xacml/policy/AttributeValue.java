// Stand-in for the application server's XACML engine: a constant of a condition.
package com.bea.common.security.xacml.policy;

public class AttributeValue implements Expression {
  private final com.bea.common.security.xacml.attr.AttributeValue value;

  public AttributeValue(com.bea.common.security.xacml.attr.AttributeValue value) {
    this.value = value;
  }

  public com.bea.common.security.xacml.attr.AttributeValue getValue() {
    return value;
  }

  public boolean equals(Object o) {
    return o instanceof AttributeValue && value.equals(((AttributeValue) o).value);
  }

  public int hashCode() {
    return value.hashCode();
  }

  public String toString() {
    return "<AttributeValue DataType=\"" + value.getType() + "\">" + value + "</AttributeValue>";
  }
}
