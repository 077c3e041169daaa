package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.operator.Operator;

/**
 *
 * A logical operator.
 * @complements operators
 */
public abstract class LogicalOperator extends Operator
{
  
  /**
   * Both entries go through the booleanClass cache. The first lookup stores the cached value and
   * the second reuses it.
   */
  protected static final Class[] BINARY_PARAMETER_SIGNATURE =
  {
    (LogicalOperator.booleanClass == null) ? (LogicalOperator.booleanClass = classForName("java.lang.Boolean")) : LogicalOperator.booleanClass,
    (LogicalOperator.booleanClass == null) ? (LogicalOperator.booleanClass = classForName("java.lang.Boolean")) : LogicalOperator.booleanClass
  };
  /**
   * This is initialised after BINARY_PARAMETER_SIGNATURE, so booleanClass is already cached here.
   */
  protected static final Class[] UNARY_PARAMETER_SIGNATURE =
  {
    (LogicalOperator.booleanClass == null) ? (LogicalOperator.booleanClass = classForName("java.lang.Boolean")) : LogicalOperator.booleanClass
  };
  
  /**
   * This must stay without an initialiser, because the static arrays above assign it first. An
   * explicit "= null" would reset it after they have been built.
   */
  static Class booleanClass;
  
   /**
   * Construct a LogicalOperator.
   */
  protected LogicalOperator()
  {
  }

  /**
   * Construct a unary LogicalOperator.
   */
  protected LogicalOperator(Object operand)
  {
    addSubExpression(operand);
  }

  /**
   * Construct a binary LogicalOperator.
   */
  protected LogicalOperator(Object lhs, Object rhs)
  {
    addSubExpression(lhs);
    addSubExpression(rhs);
  }

  /**
   * Construct a LogicalOperator with the specified
   * subexpressions.
   * @param operands The expressions on which you will perform the operation.
   */
  public LogicalOperator(Object[] operands)
  {
    // Operands are added in array order, and an empty array leaves the operator with no
    // sub-expressions.
    for (int n = 0; n < operands.length; n++)
    {
        addSubExpression(operands[n]);
    }
  }
  
  /**
   * Returns oldSignature itself when its length already matches, and otherwise returns a new array
   * filled with Boolean. For example, a length of 2 and a count of 4 give four Boolean entries.
   */
  protected static Class[] updateParameterSignature(int subExpressionCount,
      Class[] oldSignature) 
  {
    Class[] newSignature = oldSignature;
    if (oldSignature.length != subExpressionCount)
    {
      // Make the signature reflect the actual valueset size
      newSignature = new Class[subExpressionCount];
      for (int i = 0; i < newSignature.length; i++)
      {
        newSignature[i] = (booleanClass == null) ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass;
      }
      return newSignature;
    } 
    
    return newSignature;
  }
  
  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError so that static initialisers can call
   * it without handling checked exceptions.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }

}
