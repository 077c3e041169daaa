package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;

import java.io.Serializable;

/**
 * A comparator implementation suitable for number types. Intended for internal
 * use.
 * 
 */
class NumberComparator implements Comparator, Serializable {
  /** The property that indicates the precision decided by user */
  public static final String EPSILON_KEY = "expression.comparator.epsilon";

  /**
   * This field is static, so each new instance overwrites the tolerance for every instance. With
   * the default of 0 the equality test is exact.
   */
  private static double EPSILON = 0;

  public NumberComparator() {
    try {
      String s = ExpressionResourceManager.getString(EPSILON_KEY);
      // A missing or unparseable value keeps the earlier EPSILON.
      EPSILON = Double.parseDouble(s);
    } catch (Exception e) {
    }
  }

  /**
   * Compares two non-null Number objects based on the given operation. The
   * <CODE>isComparable()</CODE> check will prevent this from being called
   * unless both objects are Numbers.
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
    // Converting to double loses precision for longs above 2^53, so nearby large values may
    // compare equal.
    double lhsValue = ((Number) lhs).doubleValue();
    double rhsValue = ((Number) rhs).doubleValue();

    // Only equality and inequality use the epsilon; the ordering tests compare exactly. With
    // EPSILON 0.01, 1.0 and 1.005 are equal, yet 1.005 > 1.0 is also true.
    if (client instanceof Equals) {
      return doubleEquals(lhsValue, rhsValue);
    }
    if (client instanceof NotEquals) {
      return !doubleEquals(lhsValue, rhsValue);
    }
    if (client instanceof GreaterThan) {
      return (lhsValue > rhsValue);
    }
    if (client instanceof LessThan) {
      return (lhsValue < rhsValue);
    }
    if (client instanceof GreaterOrEquals) {
      return (lhsValue >= rhsValue);
    }
    if (client instanceof LessOrEquals) {
      return (lhsValue <= rhsValue);
    }

    throw new ComparisonException(client, lhs, rhs);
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
    return ((lhs instanceof Number) && (rhs instanceof Number));
  }

  private static boolean doubleEquals(double lhs, double rhs) {
    // A NaN on either side makes delta NaN, so the values are never equal.
    double delta = Math.abs(lhs - rhs);
    return (delta <= EPSILON);
  }

}
