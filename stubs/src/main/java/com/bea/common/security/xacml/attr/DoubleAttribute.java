// Stand-in for the application server's XACML engine: an attribute value of the XACML type DOUBLE.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public class DoubleAttribute extends AttributeValue<Double> {
  public DoubleAttribute(Double value) {
    super(value);
  }

  public DoubleAttribute(String value) {
    super(Double.valueOf(value.trim()));
  }

  public Type getType() {
    return Type.DOUBLE;
  }
}
