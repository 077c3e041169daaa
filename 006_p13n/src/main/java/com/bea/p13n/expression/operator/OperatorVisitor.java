package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;

/**
 * Visitor for Operator specific visits.
 */
public interface OperatorVisitor {

  /** Visit this operator */
  Object visit(Operator operatorExpression, Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(If ifExpression, Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(ClassForName classForNameExpression, Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(ClassGetName classGetNameExpression, Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(ClassNewInstance classNewInstanceExpression, Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(Instanceof instanceofExpression, Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(MethodCall methodCallExpression, Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(ObjectGetClass objectGetClassExpression, Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(ObjectHashCode objectHashCodeExpression, Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(ObjectToString objectToStringExpression, Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(Variable variableExpression, Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(VariableBinding variableBindingExpression, Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(
      SystemCurrentTimeMillis systemCurrentTimeMillisExpression,
      Object context)
      throws ExpressionException;

  /** Visit this operator */
  Object visit(SystemGetProperty systemGetPropertyExpression,
      Object context)
      throws ExpressionException;
}
