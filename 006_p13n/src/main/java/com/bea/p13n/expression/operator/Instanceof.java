/*
 * Represents an instanceof test as a two-operand node: the object expression is stored first and
 * the class second, and accept hands evaluation to the visitor's Instanceof overload.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Implements the 'instanceof' runtime operator.
 */
public final class Instanceof extends Operator implements BinaryOperator {
  /**
   * These match BinaryOperator's LHS and RHS indexes, so getTargetObject and getLeftHandSide read
   * the same slot, and getTargetClass and getRightHandSide read the same slot.
   */
  private static final int TARGET_OBJECT_INDEX = 0;
  private static final int TARGET_CLASS_INDEX = 1;

  private static final Class[] PARAMETER_SIGNATURE =
      { Object.class, Class.class };

  public Instanceof() {
    super();
  }

  /**
   * The class is passed as a Class value rather than an expression, and it becomes the right-hand
   * operand.
   */
  public Instanceof(Object targetObject, Class targetClass) {
    super(targetObject, targetClass);
  }

  public Object getTargetObject() {
    return getSubExpression(TARGET_OBJECT_INDEX);
  }

  public Object getTargetClass() {
    return getSubExpression(TARGET_CLASS_INDEX);
  }

  public Class[] getParameterSignature() {
    return PARAMETER_SIGNATURE;
  }

  public Object accept(ExpressionVisitor expressionVisitor, Object context)
      throws ExpressionException {
    return expressionVisitor.visit(this, context);
  }

  public Object getLeftHandSide() {
    return super.leftHandSide();
  }

  public Object getRightHandSide() {
    return super.rightHandSide();
  }
}
