package com.bea.p13n.expression.operator;

/**
 * Implemented by all operators that have a single "unary" operand.
 */
public interface UnaryOperator {
  /**
   * Matches the slot read by Operator.operand.
   */
  static final int UNARY_OPERAND_INDEX = 0;

  /**
   * Retrieves the unary operand.
   */
  Object getOperand();
}
