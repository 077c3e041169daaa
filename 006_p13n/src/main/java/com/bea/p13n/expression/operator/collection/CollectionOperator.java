/*
 * Base for two-operand collection nodes: the two-argument constructor adds the left operand before
 * the right, and the final getters read them back, so subclasses cannot change which operand is
 * which side.
 */
package com.bea.p13n.expression.operator.collection;

import com.bea.p13n.expression.operator.BinaryOperator;
import com.bea.p13n.expression.operator.Operator;

public abstract class CollectionOperator extends Operator
  implements BinaryOperator
{
  protected CollectionOperator()
  {
    super();
  }

  protected CollectionOperator(Object op1, Object op2) {
    addSubExpression(op1);
    addSubExpression(op2);
  }

  public final Object getLeftHandSide()
  {
    return leftHandSide();
  }

  public final Object getRightHandSide()
  {
    return rightHandSide();
  }
}
