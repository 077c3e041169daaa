/*
 * Static helpers used by expression code. They test class compatibility, optionally pass items
 * through an ObjectFilter before collecting them, and dispatch a visitor only to objects that are
 * expressions.
 */
package com.bea.p13n.expression.internal;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

import java.util.List;

public abstract class Util {

  private static final String CLONE_METHOD_NAME = "clone";

  /**
   * A null target never matches, and a null array matches any non-null target. Otherwise there is
   * a match when the target is a supertype of some element; for example, Number against {String,
   * Integer} is true via Integer.
   */
  public static boolean containsClass(Class target, Class[] classTypeArray){

    if (target == null) {
      return false;
    }

    if (classTypeArray == null){
      return true;
    } else {
      int len = classTypeArray.length;
      for (int n = 0; n<len; n++){
        if (target.isAssignableFrom(classTypeArray[n])) {
          return true;
        }
      }
    }
    return false;
  }

  public static Object filterItem(ObjectFilter filter, Object item) {
    if (filter != null) {
      return (filter.filter(item));
    }
    return item;
  }


  /**
   * The filter may map an item to null, and such items are dropped instead of being added.
   */
  public static void addItem(ObjectFilter filter, Object item, List items) {
    item = filterItem(filter, item);
    if (item != null) {
      items.add(item);
    }
  }

  public static final Object acceptVisitor(Object obj, ExpressionVisitor visitor, Object arg) throws ExpressionException{
    if (obj instanceof Expression) {
      return ((Expression)obj).accept(visitor, arg);
    }
    // Objects that are not expressions, including null, are returned unchanged instead of being
    // visited.
    return obj;
  }
}
