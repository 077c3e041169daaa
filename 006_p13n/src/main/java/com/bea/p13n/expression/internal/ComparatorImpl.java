package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Map;

/**
 * Default comparator. Delegates each comparison to the first comparator
 * of a fixed chain that can handle the given operands.
 */
public class ComparatorImpl implements Comparator, Serializable {
  /**
   * Every later comparator in the chain also accepts Equals/NotEquals, so an equality test reaches
   * EqualsComparator only when the earlier ones decline or fail.
   */
  private static final Debug DEBUG = Debug.getInstance(ComparatorImpl.class);

  // Tried in this order; the first one that accepts the operands is used.
  private static final Comparator[] comparatorArray = {
      new NullComparator(),
      new EjbComparator(),
      new NumberComparator(),
      new DateTimeComparator(),
      new EqualsComparator(),
      new ComparableComparator()
  };

  /**
   * Default constructor.
   */
  public ComparatorImpl() {
  }

  /**
   * Constructor.
   * @param environment not used
   */
  public ComparatorImpl(Map environment) {
  }

  /**
   * Returns TRUE if any comparator of the chain can handle the given
   * operands. Otherwise, FALSE.
   *
   * @param client client
   * @param lhs    LHS operand
   * @param rhs    RHS operand
   * @return boolean
   */
  public boolean isComparable(Object client, Object lhs, Object rhs)
      throws ComparisonException {
    // A true result does not promise that compare will succeed, because the chosen comparator may
    // still throw.
    for (int n = 0; n < comparatorArray.length; n++) {
      if (comparatorArray[n].isComparable(client, lhs, rhs)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Compares {@code lhs} and {@code rhs} using the first comparator of the
   * chain that accepts them. If a comparator fails, the next one is tried.
   *
   * @param client Operator representing the client in which the comparison occurs
   * @param lhs    LHS operand
   * @param rhs    RHS operand
   * @return TRUE if the comparison succeeds.
   * @throws ComparisonException if no comparator could compare the operands
   */
  public boolean compare(Object client, Object lhs, Object rhs)
      throws ComparisonException {
    if (DEBUG.ON) {
      DEBUG.out("Comparing :: " + client);
      DEBUG.out("LHS: " + lhs + ", Class: " + (lhs != null ? lhs.getClass().getName() : " NULL"));
      DEBUG.out("RHS: " + rhs + ", Class: " + (rhs != null ? rhs.getClass().getName() : " NULL"));
    }
    Comparator currentComparator = null;
    boolean result = false;
    for (int n = 0; n < comparatorArray.length; n++) {
      currentComparator = comparatorArray[n];
      try {
        // A comparator that declines is skipped without being asked to compare, so its cast never
        // runs on operands it does not handle.
        if (!currentComparator.isComparable(client, lhs, rhs)) {
          continue;
        }
        result = currentComparator.compare(client, lhs, rhs);
        if (DEBUG.ON) {
          DEBUG.out("Comparison Result: " + result + "\n\n");
        }
        return result;
      } catch (Exception e) {
        if (DEBUG.ON) {
          DEBUG.out("Comparator threw exception. Trying next comparator. ", e);
        }
      }
    }
    throw new ComparisonException(client, lhs, rhs);
  }
}
