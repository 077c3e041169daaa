// Stand-in for the application server's XACML engine: an attribute value of the XACML type BOOLEAN.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public class BooleanAttribute extends AttributeValue<Boolean> {
  public BooleanAttribute(Boolean value) {
    super(value);
  }

  public Type getType() {
    return Type.BOOLEAN;
  }
}
