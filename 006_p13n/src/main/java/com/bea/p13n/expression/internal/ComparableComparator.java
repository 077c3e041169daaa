package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;

/**
 * Comparable Comparator.
 * - performs comparison based on the Comparable interface.
 */
class ComparableComparator implements Comparator {
  /**
   * Default constructor.
   */
  public ComparableComparator() {
  }

  //--- comparisons for Comparable Objects

  /**
   * Return TRUE if the comparison between {@code lhs} and {@code rhs} operand
   * based on the {@code client} operator succeeds.
   *
   * @param client Operator representing the client in which the comparison occurs
   * @param lhs    LHS operand
   * @param rhs    RHS operand
   * @return TRUE if the comparison succeeds.
   * @see Comparator#compare(Object client, Object lhs, Object rhs)
   */
  public boolean compare(Object client, Object lhs, Object rhs)
      throws ComparisonException {
    // Only isComparable checks lhs, so called directly with a null or non-Comparable lhs this cast
    // throws. The rhs type is left to lhs.compareTo, which may throw ClassCastException for a
    // mismatched type.
    int result = ((Comparable) lhs).compareTo(rhs);

    if (client instanceof Equals) {
      return (result == 0);
    } else if (client instanceof NotEquals) {
      return (result != 0);
    } else if (client instanceof GreaterThan) {
      return (result > 0);
    } else if (client instanceof LessThan) {
      return (result < 0);
    } else if (client instanceof GreaterOrEquals) {
      return (result >= 0);
    } else if (client instanceof LessOrEquals) {
      return (result <= 0);
    }

    // Any operator other than the six relational ones cannot be answered from a compareTo result.
    throw new ComparisonException(client, lhs, rhs);
  }

  /**
   * Returns TRUE if the LHS operand is Comparable.
   * Otherwise, FALSE.
   *
   * @param client   client
   * @param lhsValue LHS operand
   * @param rhsValue RHS operand
   * @return boolean
   */
  public boolean isComparable(Object client, Object lhsValue, Object rhsValue)
      throws ComparisonException {
    // The rhs is not checked here, so a mismatched rhs only fails inside compare.
    return ((lhsValue instanceof Comparable));
  }
}
