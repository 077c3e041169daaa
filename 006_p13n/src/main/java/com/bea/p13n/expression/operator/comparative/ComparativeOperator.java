/*
 * Base for two-operand comparison nodes: the constructor adds the left operand and then the right,
 * the final getters read them back, and the default signature accepts any object on either side.
 */
package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.operator.BinaryOperator;
import com.bea.p13n.expression.operator.Operator;

public abstract class ComparativeOperator extends Operator
  implements BinaryOperator
{
  private final static Class[] PARAMETER_SIGNATURE = new Class[]{Object.class, Object.class};

  protected ComparativeOperator()
  {
    super();
  }

  protected ComparativeOperator(Object lhs, Object rhs)
  {
    addSubExpression(lhs);
    addSubExpression(rhs);
  }

  public final Object getLeftHandSide()
  {
    return leftHandSide();
  }

  public final Object getRightHandSide()
  {
    return rightHandSide();
  }

  public Class[] getParameterSignature()
  {
    return PARAMETER_SIGNATURE;
  }
}
