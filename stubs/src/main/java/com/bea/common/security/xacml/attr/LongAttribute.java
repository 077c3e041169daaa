// Stand-in for the application server's XACML engine: an attribute value of the XACML type LONG.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public class LongAttribute extends AttributeValue<Long> {
  public LongAttribute(Long value) {
    super(value);
  }

  public LongAttribute(String value) {
    super(Long.valueOf(value.trim()));
  }

  public Type getType() {
    return Type.LONG;
  }
}
