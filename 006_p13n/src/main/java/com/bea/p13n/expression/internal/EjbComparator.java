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
 * An ejb Comparator for comparing ejb objects. Uses <code>isIdentical</code> method of
 * EJBObject rather than <code>java.lang.Object.equals</code>.
 */
class EjbComparator implements Comparator, Serializable {
  private final static Debug DEBUG = Debug.getInstance(EjbComparator.class);
  /**
   * Default constructor.
   */
  public EjbComparator() {
  }

  //--- COMPARISON for EJB Objects

  /**
   * Comparison for EJB object. The comparison is true if both the
   * ejb objects refer to the same remote object (identical).
   *
   * @param client the client of the ejb comparator
   * @param expr1  the first ejb object.
   * @param expr2  the second ejb object to compare.
   * @return true if the client is an equals operator and the two
   * remote ejb objects are identical, or the client is a not equals
   * operator and they are not.
   */
  public boolean compare(Object client, Object expr1, Object expr2) throws ComparisonException {
    boolean result = false;
    try {
      // Identity is decided by the remote isIdentical call, not by equals, so two separately
      // obtained references to the same bean match.
      result = ((EJBObject) expr1).isIdentical((EJBObject) expr2);
    } catch (RemoteException re) {
      ExpressionLogger.ejbEqualsComparisonException(expr1,expr2,re);
      // A remote failure is logged and turned into a ComparisonException, so ComparatorImpl moves
      // on to the next comparator.
      throw new ComparisonException(client, expr1, expr2);
    }
    if (client instanceof Equals) {
      return result;
    } else if (client instanceof NotEquals) {
      return (!result);
    }
    // Ordering operators have no meaning for bean identity, so anything other than Equals or
    // NotEquals is rejected.
    throw new ComparisonException(client, expr1, expr2);
  }

  /**
   * Return true if both given objects are EJBObjects.
   * @param client client
   * @param expr1 the first expression
   * @param expr2 the second expression
   * @return true only if expr1 and expr2 are EJBObjects
   * @see Comparator#isComparable(Object, Object, Object)
   */
  public boolean isComparable(Object client, Object expr1, Object expr2) throws
      ComparisonException {
    return (expr1 instanceof EJBObject)
        && (expr2 instanceof EJBObject);
  }
}
