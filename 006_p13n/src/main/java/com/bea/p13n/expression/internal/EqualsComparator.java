package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;

/**
 * Comparator class which does a default comparison using the {@code equals} 
 * method.
 *
 */
class EqualsComparator implements Comparator, Serializable {
  /**
   * Developer's debug logger.
   */
  private final static Debug DEBUG = Debug.getInstance(EqualsComparator.class);
  /**
   * Construct an EqualsComparator.
   */
  public EqualsComparator() {
  }

  //--- Default Comparator
  // - everything performed as equals()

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
    if(DEBUG.ON) {
      DEBUG.out("Comparing ::");
      DEBUG.out("client: "+client);
      DEBUG.out("lhs: "+lhs);
      DEBUG.out("rhs: "+rhs);
      if(rhs!=null) {
        DEBUG.out("rhs type: "+rhs.getClass().getName());
      }
      if (lhs!=null) {
        DEBUG.out("lhs type: " + lhs.getClass().getName());
      }
    }
    // Runs only for Equals or NotEquals. NullComparator comes earlier in the chain, and if it
    // declines, a null lhs makes this line throw, which moves ComparatorImpl on to
    // ComparableComparator.
    boolean result = lhs.equals(rhs);
    // This output is not guarded by DEBUG.ON, unlike the block above.
    DEBUG.out("Result: "+result);
    if (client instanceof Equals) {
      return result;
    } else if (client instanceof NotEquals) {
      return (!result);
    }

    throw new ComparisonException(client, lhs, rhs);
  }

  /**
   * Return true if the {@code client} operator is an equals or
   * not equals operator.
   *
   * @param client client
   * @param lhs LHS operand
   * @param rhs RHS operand
   * @return boolean true if the two objects are comparable.
   */
  public boolean isComparable(Object client, Object lhs, Object rhs) throws
      ComparisonException {
    // The operands are not checked, so this accepts any pair of types for an equality test, for
    // example a String and an Integer, which then compare as unequal.
    return (client instanceof Equals) || (client instanceof NotEquals);
  }
}
