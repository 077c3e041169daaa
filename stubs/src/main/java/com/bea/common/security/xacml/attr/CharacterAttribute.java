// Stand-in for the application server's XACML engine: an attribute value of the XACML type CHARACTER.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public class CharacterAttribute extends AttributeValue<Character> {
  public CharacterAttribute(Character value) {
    super(value);
  }

  public Type getType() {
    return Type.CHARACTER;
  }
}
