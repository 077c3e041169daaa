// Stand-in for the application server's XACML engine: a reference to an attribute of the request's
// environment.
package com.bea.common.security.xacml.policy;

import java.net.URI;

public class EnvironmentAttributeDesignator implements Expression {
  private final URI attributeId;
  private final URI dataType;
  private final boolean mustBePresent;

  public EnvironmentAttributeDesignator(URI attributeId, URI dataType, boolean mustBePresent) {
    this.attributeId = attributeId;
    this.dataType = dataType;
    this.mustBePresent = mustBePresent;
  }

  public boolean equals(Object o) {
    return o instanceof EnvironmentAttributeDesignator
        && attributeId.equals(((EnvironmentAttributeDesignator) o).attributeId)
        && dataType.equals(((EnvironmentAttributeDesignator) o).dataType);
  }

  public int hashCode() {
    return attributeId.hashCode();
  }

  public String toString() {
    return "<EnvironmentAttributeDesignator AttributeId=\"" + attributeId + "\" DataType=\""
        + dataType + "\" MustBePresent=\"" + mustBePresent + "\"/>";
  }
}
