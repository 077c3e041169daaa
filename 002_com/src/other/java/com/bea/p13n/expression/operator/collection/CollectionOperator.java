/*
 * Shared base for two-operand collection operators. The two-argument constructor registers both
 * operands as sub-expressions, and the final getters expose them through the left- and right-hand
 * accessors inherited from Operator.
 */
package com.bea.p13n.expression.operator.collection;

import com.bea.p13n.expression.operator.BinaryOperator;
import com.bea.p13n.expression.operator.Operator;

/**
 *
 * A binary collection operator.
 * @complements operators
 */
public abstract class CollectionOperator extends Operator
  implements BinaryOperator
{
  protected CollectionOperator()
  {
  }

  protected CollectionOperator(Object operand1, Object operand2)
  {
    // The first argument is added before the second, so sub-expression order follows the
    // constructor's argument order.
    addSubExpression(operand1);
    addSubExpression(operand2);
  }
  
  /**
   * Final, so subclasses cannot change which operand these getters report.
   */
  public final Object getLeftHandSide() {
      return leftHandSide();
  }

  public final Object getRightHandSide() {
      return rightHandSide();
  }
}
