/*
 * Represents creating an instance from three operands kept in order: a class expression, a
 * signature expression and an argument-array expression. The visitor's ClassNewInstance overload
 * evaluates them.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Implements the 'Class.newInstance(...)' runtime operator.
 */
public final class ClassNewInstance extends Operator {
  /**
   * Only the first position, the class, declares an expected type; the signature and argument
   * positions are left null.
   */
  private static final Class[] PARAMETER_SIGNATURE = {
    Class.class, null, null
  };

  public ClassNewInstance() {
    super();
  }

  /**
   * Adds the three operands directly, because the Operator constructors handle at most two.
   */
  public ClassNewInstance(Object classExpression,
                          Object signatureExpression,
                          Object argumentArrayExpression) {
    addSubExpression(classExpression);
    addSubExpression(signatureExpression);
    addSubExpression(argumentArrayExpression);
  }

  public Class[] getParameterSignature() {
    return PARAMETER_SIGNATURE;
  }

  public Object accept(ExpressionVisitor expressionVisitor, Object context)
      throws ExpressionException {
    return expressionVisitor.visit(this, context);
  }

}
