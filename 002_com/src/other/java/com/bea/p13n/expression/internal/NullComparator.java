package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.NotEquals;

import java.io.Serializable;

/**
 * A comparator implementation suitable for Null types. Intended for internal
 * use.
 * 
 */
class NullComparator implements Comparator, Serializable {
  /** The property that indicates whether to run NULL tests or not */
  public static final String NULL_CHECK_KEY = "expression.comparator.nullcheck";
  /** The switch to know if we are to skip null check */
  private boolean comparableCheck = true;

  public NullComparator() {
    try {
      // If the property cannot be read, the null check stays on; any value other than "true" turns
      // it off.
      Boolean b = Boolean.valueOf(ExpressionResourceManager.getString(NULL_CHECK_KEY));
      comparableCheck = b.booleanValue();
    } catch (Exception e) {
    }
  }

  /**
   * Compares two objects, at least one of which is null, based on the given
   * operation. The <CODE>isComparable()</CODE> check will prevent this from
   * being called if the two values can't be compared null wise.
   * 
   * @param client
   *          the calling comparative operator
   * @param lhs
   *          the left-hand side object
   * @param rhs
   *          the right-hand side object
   * @return the result of the comparison
   */
  public boolean compare(Object client, Object lhs, Object rhs) throws ComparisonException {
    // With a null on at least one side, equality is true only when both sides are null.
    if (client instanceof Equals) {
      return (lhs == rhs);
    }
    if (client instanceof NotEquals) {
      return (lhs != rhs);
    }
    // A greater-or-equal or less-or-equal test is true only when both sides are null, and any
    // other operator such as greater-than returns false.
    if (client instanceof GreaterOrEquals) {
      return (lhs == rhs);
    }
    if (client instanceof LessOrEquals) {
      return (lhs == rhs);
    }
    return false;
  }

  /**
   * <CODE>compare()</CODE> is only valid if this method returns
   * <CODE>true</CODE>. This is dependent on the contract between this Object
   * and it's implementing class.
   * 
   * @param client
   *          the operator calling this comparison
   * @param lhs
   *          the left hand side object
   * @param rhs
   *          the right hand side object
   * @return <CODE>true</CODE> if this Object can comparable the given values
   */
  public boolean isComparable(Object client, Object lhs, Object rhs) throws ComparisonException {
    // When the check is disabled, this comparator never claims any values, so the nulls go to
    // other comparators.
    if (comparableCheck) {
      return (lhs == null || rhs == null);
    } else {
      return false;
    }
  }
}
