package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;

/**
 * Fallback for Equals and NotEquals on any operand types not handled earlier in the chain.
 */
class EqualsComparator implements Comparator, Serializable {

  /**
   * constructor. Empty constructor.
   */
  public EqualsComparator() {
  }

  /**
   * compare two objects lhs and rhs
   * @param client
   * @param lhs
   * @param rhs
   * @exception ComparisonException - if two objects cannot be compared
   * @return the result of the comparison of the two objects
   */
  public boolean compare( Object client, Object lhs, Object rhs )
        throws ComparisonException {
    if (DEBUG.ON)
    {
      DEBUG.out("Comparing ::");
      DEBUG.out("client: " + client);
      DEBUG.out("lhs: " + lhs);
      DEBUG.out("rhs: " + rhs);
      if (rhs != null)
        DEBUG.out("rhs type: " + rhs.getClass().getName());
      if (lhs != null)
        DEBUG.out("lhs type: " + lhs.getClass().getName());
    }

    // lhs must be non-null. In the chain, NullComparator runs first and is meant to take the null
    // cases.
    boolean result = lhs.equals(rhs);
    // Output is written here even when DEBUG.ON is false.
    DEBUG.out("Result: " + result);

    if (client instanceof Equals)
      return result;
    else if (client instanceof NotEquals)
      return !result;
    else
      // the comparison operator does not match the selected comparator.
      throw new ComparisonException( client, lhs, rhs );
  }

  /**
   * check if the two objects lhs and rhs are comparable
   * @param client
   * @param lhs
   * @param rhs
   * @exception ComparisonException - if two objects cannot be compared
   * @return true if the two objects are comparable
   *         false if two objects are not comparable
   */
  public boolean isComparable(Object client, Object lhs, Object rhs)
        throws ComparisonException {
    // Accepts based on the operator only, whatever the operand types are.
    return (client instanceof Equals || client instanceof NotEquals);
  }

  private static final Debug DEBUG =
    Debug.getInstance(EqualsComparator.class);

}
