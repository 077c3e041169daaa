package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.UnificationList;
import com.bea.p13n.expression.Unifier;
import com.bea.p13n.expression.internal.visitor.UnificationVisitor;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

import java.io.Serializable;
import java.util.Map;

/**
 * The implementation class for Unification.
 */
public class UnifierImpl implements Unifier, Serializable {

	/**
	 * One visitor is shared by all unifiers, so it must hold no per-call state; the list is passed
	 * on each accept.
	 */
	protected static final UnificationVisitor _unificationVisitor = new UnificationVisitor();
	protected UnificationList _unificationList = null;

	/**
	 * Creates a Unifier instance
	 * @param environment the environment
	 * @param unificationList the unification list
	 */
	public UnifierImpl(Map environment, UnificationList unificationList)
	{
		// The environment argument is not used.
		setUnificationList(unificationList);
	}

	/**
	 * Sets the specified unification list
	 * @param unificationList the unification list
	 */
	public void setUnificationList(UnificationList unificationList) {
      _unificationList = unificationList;
	}

	/**
	 * Unify the unbound variables in the specified expression
	 * @param exp the expression
	 */
	public void unify(Expression exp) throws ExpressionException {

      // A null list is reported as an illegal state only when unify is called, not when it is set.
      if (_unificationList == null) {
        throw new IllegalStateException(
          new ExpressionExceptionTextFormatter().nullUnificationList());
      }
      exp.accept(_unificationVisitor, _unificationList);
	}

	/**
	 * Return the string representation of this object
	 *
	 * @return the string representation of this object
	 */
	public String toString()
	{
      StringBuffer buffer = new StringBuffer();
      buffer.append("Unifier: ");
      buffer.append("unificationList: ");
      buffer.append(_unificationList);
      return(new String(buffer));
	}
}
