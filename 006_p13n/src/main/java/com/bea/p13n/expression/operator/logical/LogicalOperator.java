package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.operator.Operator;

/**
 * Base class for all logical operations.  A LogicalOperator can be
 * a single Expression, such as with a NOT operation, or contain
 * multiple Expressions that will be connected by the logical operator.
 * These Expressions can contain other logical operations as well.
 */
public abstract class LogicalOperator extends Operator
{
  /**
   * These arrays are shared by all instances, so callers must not modify them.
   */
  final protected static Class[] BINARY_PARAMETER_SIGNATURE = new Class[]{Boolean.class, Boolean.class};
  final protected static Class[] UNARY_PARAMETER_SIGNATURE = new Class[]{Boolean.class};

  /**
   * A default LogicalOperator constructor for use within subclasses.
   */
  protected LogicalOperator()
  {
    super();
  }

  /**
   * A constructor that accepts a single operand (Expression) to be used with
   * a UnaryOperator (eg LogicalNot).
   *
   * @param operand The single Expression operand being logically operated on.
   * @pre operand != null
   */
  protected LogicalOperator(Object operand)
  {
    addSubExpression(operand);
  }

  /**
   * A constructor for use with a BinaryOperator (eg LogicalAnd, LogicalOr)
   * that takes the two operands (Expressions) that will be compared.
   *
   * @param lhs The Expression that represents the left hand side of the
   *            LogicalOperator.
   * @param rhs The Expression that represents the right hand side of the
   *            LogicalOperator.
   * @pre lhs != null && rhs != null
   */
  protected LogicalOperator(Object lhs, Object rhs)
  {
    addSubExpression(lhs);
    addSubExpression(rhs);
  }

  /**
   * A constructor that takes an array of Expression
   * (that will be joined by a LogicalMultiAnd or LogicalMultiOr).
   *
   * @param expressions The Expressions that will be grouped by the operator.
   */
  public LogicalOperator(Object[] expressions)
  {
    // A null array throws NullPointerException here, while an empty array yields an operator with
    // no operands.
    for (int i = 0; i < expressions.length; i++)
    {
      addSubExpression(expressions[i]);
    }
  }


  /**
   * Returns the old signature if its length matches, otherwise a new
   * signature of Boolean.class entries sized to the sub-expression count.
   */
  protected static Class[] updateParameterSignature(int subExpressionCount, Class[] oldSignature)
  {
    Class[] newSignature = oldSignature;
    // Reallocating only when the length differs keeps returning the same instance while the count
    // is stable. Changing from 2 to 3 operands yields a new Boolean[3]-typed array.
    if (oldSignature.length != subExpressionCount)
    {
      newSignature = new Class[subExpressionCount];
      for (int i = 0; i < newSignature.length; i++)
      {
        newSignature[i] = Boolean.class;
      }
    }

    return newSignature;
  }
}
