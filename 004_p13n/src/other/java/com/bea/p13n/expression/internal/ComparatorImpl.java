package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Map;

/**
 * Chain-of-responsibility comparator: the first entry in comparatorArray whose isComparable
 * accepts the operands performs the comparison. Order matters, e.g. two Integers reach
 * NumberComparator before EqualsComparator, so Equals on Integer 1 and Long 1 is decided
 * numerically rather than by Object.equals.
 */
public class ComparatorImpl
  implements Comparator, Serializable
{

  /**
   * The comparatorArray contains the comparator implementations which are
   * executed in a predefined sequence. The sequence of execution as defined
   * by the elements in the comparator is listed below, listed in descending
   * precedence:
   *
   * 0. On the null value.
   * 1. On two EJBs.
   * 2. On two Numbers, of any kind
   * 3. On a Timestamp and a TimeInstant
   * 4. On equality operators, using Object.equals
   * 5. On two Java Comparables
   **/
  private static final Comparator[] comparatorArray = 
  {
      new NullComparator(),
      new EjbComparator(),
      new NumberComparator(),
      new DateTimeComparator(),
      new EqualsComparator(),
      new ComparableComparator()
  };

  private static final Debug DEBUG = Debug.getInstance(ComparatorImpl.class);

  /**
   * Constructor with $environment as argument. The environment is not used.
   */
  public ComparatorImpl( Map environment) {

  }

  /**
   * no arguments constructor.
   */
  public ComparatorImpl() {

  }

  /**
   * The isComparable method enables the caller to determine whether the
   * Comparable interface can be used to compare two objects.
   * Two objects are comparable for the purpose of this implementation, if the
   * the comaparators defined in the comparatorArray can again compare the two
   * objects.
   **/

  public boolean isComparable( Object client, Object lhs, Object rhs ) 
    throws ComparisonException 
  {

    // for each comparator, check if the comparator interface is capable of
    // comparing the lhs and rhs expressions
    // @REVIEW: do the comparators throw an exception when isComparable returns
    // false?

    for ( int n=0; n < comparatorArray.length; n++ )
    {
      // Returns on the first match; an exception from an entry's isComparable propagates here,
      // unlike in compare, where it is swallowed.
      if ( comparatorArray[n].isComparable(client, lhs, rhs) )
        return true;
    }
    // False only when every entry declined.
    return false;
  }

  /**
   * The compare method allows the caller to compare two objects of arbitrary
   * type, primitive or Object, and returns a boolean result based on the
   * invocation of the identical comparison over the elements in the
   * implementation specific comparatorArray.
   *
   * Based on the order of comparators defined in the array, appropriate
   * comparator interface is invoked.
   *
   * @param client - The operator invoking the comparison.
   * @param lhs - The left hand side value for the comparison.
   * @param rhs - The right hand side value for the comparison
   * @exception ComparisonException - An exception occured because the two
   * objects are not comparable.
   **/

  public boolean compare( Object client, Object lhs, Object rhs) 
    throws ComparisonException 
  {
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

    Comparator currentComparator = null;
    boolean result = false;

    // loop through all defined comparators, to find the one that can perform
    // the comparison
    for ( int n=0; n < comparatorArray.length; n++ )
    {
      currentComparator = comparatorArray[n];

      // Any Exception from isComparable or compare, including ClassCastException or
      // NullPointerException, moves on to the next comparator instead of failing. A later
      // comparator may therefore answer a pair that an earlier one accepted but could not compare.
      try
      {
        if (DEBUG.ON)
          DEBUG.out("currentComparator type: " + 
                    currentComparator.getClass().getName());

        if ( currentComparator.isComparable(client, lhs, rhs) )
        {
          result = currentComparator.compare(client, lhs, rhs);

          if (DEBUG.ON)
            DEBUG.out("Comparison Result: " + result);

          // The first comparator that accepts and completes decides the result; later comparators
          // are never consulted.
          return result;
        }
      } // try
      catch (Exception e)
      {
        // REVIEW: Log this exception?
        if (DEBUG.ON)
          DEBUG.out("Comparator threw exception. " +
                    "Trying next comparator. ", e);
        // move to the next comparator.
      }
    } // loop through comparatorArray

    // None of the comparators were able to compare the lhs and rhs. This
    // means that these two objects are not comparable.
    throw new ComparisonException( client, lhs, rhs );
  } // public boolean compare( client, lhs, rhs )
} // public class ComparatorImpl
