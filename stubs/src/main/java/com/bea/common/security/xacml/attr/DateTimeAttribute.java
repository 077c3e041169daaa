// Stand-in for the application server's XACML engine: an attribute value of the XACML type DATE_TIME, kept in its
// lexical form.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public class DateTimeAttribute extends AttributeValue<String> {
  /**
   * @param value the value in its lexical form
   * @param lenient whether a value without a time zone is accepted (it is read as local time)
   */
  public DateTimeAttribute(String value, boolean lenient) {
    super(value);
  }

  public Type getType() {
    return Type.DATE_TIME;
  }
}
