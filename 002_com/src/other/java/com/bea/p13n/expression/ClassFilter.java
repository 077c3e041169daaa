package com.bea.p13n.expression;

import com.bea.p13n.common.ObjectFilter;

/**
 * A ObjectFilter implementation that checks if an Object
 * is an instance of a target class.
 */

public class ClassFilter implements ObjectFilter {

  /**
   * This is never null-checked, so a null target makes filter throw on any non-null input.
   */
  private Class targetClass = null;

  public ClassFilter(Class target) {
    targetClass = target;
  }

  public void reset() {
  }

  /**
   * Returns the input when it matches and null otherwise. A null input always gives null.
   */
  public Object filter(Object in) {
    if (in != null && targetClass.isInstance(in)) {
      return in;
    } else {
      return null;
    }
  }
}
