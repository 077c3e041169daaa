package com.bea.p13n.expression.operator;

/**
 * BinaryOperator should be implemented by all operators that have a left and right hand
 * side expressions.
 */
public interface BinaryOperator {
  /**
   * Index of the left hand side in an operator's sub-expression list; Operator.leftHandSide reads
   * this slot.
   */
  static final int LHS_INDEX = 0;
  /**
   * Index of the right hand side; the binary Operator constructor adds it second.
   */
  static final int RHS_INDEX = 1;


  /**
   * Retrieves the left hand side of a binary expression.
   */
  Object getLeftHandSide();


  /**
   * Retrieves the right hand side of a binary expression.
   */
  Object getRightHandSide();
}
