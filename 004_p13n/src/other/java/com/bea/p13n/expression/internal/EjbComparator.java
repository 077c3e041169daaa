package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.i18n.ExpressionLogger;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * EJB handles are compared by identity through isIdentical, not by equals. Only Equals and
 * NotEquals are supported.
 */
class EjbComparator implements Comparator, Serializable {

  /**
   * constructor. Empty constructor.
   */
  public EjbComparator() {
  }

    /**
     * compare two objects lhs and rhs
     * @param client
     * @param lhs
     * @param rhs
     * @exception ComparisonException - if two objects cannot be compared
     * @return the result of the comparison of the two objects
     */
  public boolean compare(Object client, Object lhs, Object rhs)
        throws ComparisonException
  {
    boolean result = false;
    try
    {
      // A remote call, so it can be slow or fail. A RemoteException is logged and turned into a
      // ComparisonException, and ComparatorImpl then tries the next comparator.
      result = ((EJBObject)lhs).isIdentical((EJBObject)rhs);
    }
    catch(RemoteException re)
    {
      // log a warning: cannot invoke isIdentical on
      // the EJB, throw comparisonException to the caller
      ExpressionLogger.ejbEqualsComparisonException(lhs, rhs, re);
      throw new ComparisonException(client, lhs, rhs);
    }

    // Any other operator, such as less-than, throws. isComparable accepts the pair regardless of
    // operator, so in the chain this falls through to later comparators.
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
        throws ComparisonException
  {
    return (lhs instanceof EJBObject) && (rhs instanceof EJBObject);
  }

  private static final Debug DEBUG = Debug.getInstance(EjbComparator.class);

}
