package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Implements the if-then-else runtime operator.  This operator takes three
 * expressions.  The first is evaluated to decide whether the second or the
 * the third expression should be evaluated.
 */
public final class If extends Operator {
  private static int LOGICAL_INDEX = 0;
  private static int TRUE_INDEX = 1;
  private static int FALSE_INDEX = 2;
  /**
   * The condition must be a Boolean; the two branch types are left unconstrained (null).
   */
  private static final Class[] PARAMETER_SIGNATURE =
      { Boolean.class, null, null };

  public If() {
    super();
  }

  public If(Object logicalExpression, Object trueExpression,
            Object falseExpression) {
    super();
    // Adding order fixes the indices read by the getters: condition 0, true branch 1, false branch
    // 2.
    addSubExpression(logicalExpression);
    addSubExpression(trueExpression);
    addSubExpression(falseExpression);
  }

  public Object getLogicalExpression() {
    return getSubExpression(LOGICAL_INDEX);
  }

  public Object getTrueExpression() {
    return getSubExpression(TRUE_INDEX);
  }


  public Object getFalseExpression() {
    return getSubExpression(FALSE_INDEX);
  }

  public Class[] getParameterSignature() {
    return PARAMETER_SIGNATURE;
  }

  public Object accept(ExpressionVisitor expressionVisitor, Object context)
      throws ExpressionException {
    return expressionVisitor.visit(this, context);
  }
}
