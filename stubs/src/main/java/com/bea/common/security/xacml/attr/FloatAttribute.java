// Stand-in for the application server's XACML engine: an attribute value of the XACML type FLOAT.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public class FloatAttribute extends AttributeValue<Double> {
  public FloatAttribute(double value) {
    super(value);
  }

  public FloatAttribute(String value) {
    super(Double.valueOf(value.trim()));
  }

  public Type getType() {
    return Type.FLOAT;
  }
}
