package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.xml.schema.TimeInstant;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Handles only a Timestamp on the left and a TimeInstant on the right. The reverse order is not
 * accepted here.
 */
class DateTimeComparator implements Comparator, Serializable {

  /**
   * constructor.
   */
  public DateTimeComparator() {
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

    Timestamp lhsTime = (Timestamp)lhs;
    // After conversion both sides are Timestamps, which the delegate chain then compares. Those
    // Timestamps no longer match this comparator, so the delegation does not loop back here.
    Timestamp rhsTime = ((TimeInstant)rhs).toTimestamp(); 

    if (DEBUG.ON) {
      DEBUG.out("lhs ["+lhsTime+"] rhsTime ["+rhsTime+"]");
    }
    return comparator.compare(client,lhsTime,rhsTime);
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
  public boolean isComparable( Object client, Object lhs, Object rhs)
        throws ComparisonException {
    if (DEBUG.ON) {
      boolean lhsTrue = lhs instanceof Timestamp;
      boolean rhsTrue = rhs instanceof TimeInstant;
      DEBUG.out("lhs instance of Timestamp["+lhsTrue+"]" +
		" rhs instanceof TimeInstant ["+rhsTrue+"]");
    }
    return lhs instanceof Timestamp && rhs instanceof TimeInstant;
  }

  /**
   * A new chain for each instance. ComparatorImpl holds no state of its own, so this only costs
   * one object.
   */
  private Comparator comparator = new ComparatorImpl(); // delegate comparator

  private static final Debug DEBUG = 
    Debug.getInstance(DateTimeComparator.class);

}
