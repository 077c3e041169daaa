// Stand-in for the application server's XACML engine: an attribute value of the XACML type INTEGER.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public class IntegerAttribute extends AttributeValue<Integer> {
  public IntegerAttribute(Integer value) {
    super(value);
  }

  public IntegerAttribute(String value) {
    super(Integer.valueOf(value.trim()));
  }

  public Type getType() {
    return Type.INTEGER;
  }
}
