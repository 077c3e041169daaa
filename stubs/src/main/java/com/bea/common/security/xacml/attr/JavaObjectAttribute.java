// Stand-in for the application server's XACML engine: an attribute value of the XACML type OBJECT.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public class JavaObjectAttribute extends AttributeValue<Object> {
  public JavaObjectAttribute(Object value) {
    super(value);
  }

  public Type getType() {
    return Type.OBJECT;
  }
}
