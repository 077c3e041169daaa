/*
 * Runs unification of an expression against a unification list by passing the list as the argument
 * of a visitor's traversal. The visitor is static, so every instance shares it, while each
 * instance holds its own list. The list can be replaced through setUnificationList between unify
 * calls, and unify refuses to run while no list is set.
 */
package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.UnificationList;
import com.bea.p13n.expression.Unifier;
import com.bea.p13n.expression.internal.visitor.UnificationVisitor;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Map;

public class UnifierImpl
    implements Unifier, Serializable {

  private static final Debug debug = Debug.getInstance(UnifierImpl.class);

  protected static final UnificationVisitor _unificationVisitor = new UnificationVisitor();

  protected UnificationList _unificationList = null;

  public UnifierImpl(Map environment, UnificationList unificationList) {
    setUnificationList(unificationList);
  }

  public void setUnificationList(UnificationList unificationList) {
    _unificationList = unificationList;
  }

  public void unify(Expression expression) throws ExpressionException {
    if (_unificationList == null) {
      // A missing list is reported as IllegalStateException, before the expression is visited.
      throw new IllegalStateException((new ExpressionExceptionTextFormatter()).nullUnificationList());
    }
    if (debug.ON) debug.out("Unifying expression: " + expression + " with visitor: " + _unificationVisitor + " against list: " + _unificationList);
    // The list travels as the visitor argument, so the shared static visitor gets the list for
    // this call through that argument.
    expression.accept(_unificationVisitor, _unificationList);
  }

  public String toString() {
    return "Unifier: unificationList: " + _unificationList;
  }

}
