package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.xml.schema.TimeInstant;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Comparator for different datetime matching. This would be used comparing
 * java.sql.Timestamp and com.bea.p13n.xml.schema.TimeInstant values.
 */
class DateTimeComparator implements Comparator, Serializable {
  /**
   * The debug logger.
   */
  private static final Debug DEBUG = Debug.getInstance(DateTimeComparator.class);
  /**
   * The comparator used on the two Timestamp values.
   */
  private transient Comparator comparator;

  /**
   * Default constructor.
   */
  public DateTimeComparator() {
    // Delegates back to the full chain so the converted Timestamp pair is handled by whichever
    // comparator accepts two Timestamps.
    comparator = new ComparatorImpl();
  }

  //--- comparisons
  // -- Timestamp-TimeInstant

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
    Timestamp lhsTime = (Timestamp) lhs;
    // Only a Timestamp lhs with a TimeInstant rhs is supported. The reverse order is not accepted
    // by isComparable.
    Timestamp rhsTime = ((TimeInstant) rhs).toTimestamp();
    if (DEBUG.ON) {
      DEBUG.out("lhs [" + lhsTime + "] rhsTime [" + rhsTime + "]");
    }
    // The field is transient, so after deserialization it is null and is recreated here
    // before use.
    if (comparator == null) {
      comparator = new ComparatorImpl();
    }
    return comparator.compare(client, lhsTime, rhsTime);
  }

  /**
   * Returns TRUE if the operator can handle the given LHS and RHS operands.
   * Otherwise, FALSE.
   *
   * @param client client
   * @param lhs    LHS operand
   * @param rhs    RHS operand
   * @return boolean
   */
  public boolean isComparable(Object client, Object lhs, Object rhs)
      throws ComparisonException {
    if (DEBUG.ON) {
      boolean lhsTrue = lhs instanceof Timestamp;
      boolean rhsTrue = rhs instanceof TimeInstant;
      DEBUG.out("lhs instance of Timestamp[" + lhsTrue + "] " +
          "rhs instanceof TimeInstant [" + rhsTrue + "]");
    }
    return lhs instanceof Timestamp &&
        rhs instanceof TimeInstant;
  }
}
