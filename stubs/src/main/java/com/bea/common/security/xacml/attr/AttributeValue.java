// Stand-in for the application server's XACML engine: a typed attribute value.
package com.bea.common.security.xacml.attr;

import com.bea.common.security.xacml.Type;

public abstract class AttributeValue<T> {
  private final T value;

  protected AttributeValue(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }

  public abstract Type getType();

  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass()
        && (value == null ? ((AttributeValue) o).value == null : value.equals(((AttributeValue) o).value));
  }

  public int hashCode() {
    return value == null ? 0 : value.hashCode();
  }

  public String toString() {
    return String.valueOf(value);
  }
}
