/*
 * Base for the runtime operator nodes. Its constructors append zero, one or two operands to the
 * inherited sub-expression list, and the protected accessors read them back by position, so
 * subclasses with one or two operands need not track indexes themselves.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.internal.ComplexExpressionImpl;

/**
 * All runtime operators must extend the Operator class.
 */
public abstract class Operator extends ComplexExpressionImpl {

  protected Operator() {
    super();
  }

  /**
   * Puts the operand in slot 0, the position that operand() reads.
   */
  protected Operator(Object unaryOperandExpression) {
    super();
    addSubExpression(unaryOperandExpression);
  }

  /**
   * The left side is added first so that it sits at BinaryOperator.LHS_INDEX (0) and the right
   * side at RHS_INDEX (1).
   */
  protected Operator(Object lhsExpression, Object rhsExpression) {
    super();
    addSubExpression(lhsExpression);
    addSubExpression(rhsExpression);
  }

  protected Object operand() {
    return getSubExpression(0);
  }

  protected Object leftHandSide() {
    return getSubExpression(BinaryOperator.LHS_INDEX);
  }

  protected Object rightHandSide() {
    return getSubExpression(BinaryOperator.RHS_INDEX);
  }

}
