// Stand-in for the application server's XACML engine: an attribute value of the XACML type STRING.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public class StringAttribute extends AttributeValue<String> {
  public StringAttribute(String value) {
    super(value);
  }

  public Type getType() {
    return Type.STRING;
  }
}
