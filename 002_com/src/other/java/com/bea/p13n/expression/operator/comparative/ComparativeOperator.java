package com.bea.p13n.expression.operator.comparative;

import com.bea.p13n.expression.operator.BinaryOperator;
import com.bea.p13n.expression.operator.Operator;

/**
 *
 * A binary comparative operator.
 * @complements operators
 */
public abstract class ComparativeOperator extends Operator
  implements BinaryOperator
{
  /**
   * The default signature for comparisons is two Objects, and subclasses such as GreaterThan
   * inherit it unchanged.
   */
  private static final Class[] PARAMETER_SIGNATURE =
  {
    (ComparativeOperator.objectClass == null) ? (ComparativeOperator.objectClass = classForName("java.lang.Object")) : ComparativeOperator.objectClass,
    (ComparativeOperator.objectClass == null) ? (ComparativeOperator.objectClass = classForName("java.lang.Object")) : ComparativeOperator.objectClass
  };
  /**
   * This must stay without an initialiser, because PARAMETER_SIGNATURE sets it earlier in class
   * initialisation. An explicit "= null" would clear the cached value.
   */
  static Class objectClass;

   /**
   * Construct a <code>ComparativeOperator</code> expression.
   */
  protected ComparativeOperator()
  {
  }

  /**
   * Construct a <code>ComparativeOperator</code> expression.
   * @param lhs One side of the comparison.
   * @param rhs The other side of the comparison.
   */
  protected ComparativeOperator(Object lhs, Object rhs)
  {
    // The order matters: lhs is added first, so leftHandSide() returns it.
    addSubExpression(lhs);
    addSubExpression(rhs);
  }

  public final Object getLeftHandSide() {
      return leftHandSide();
  }

  public final Object getRightHandSide() {
      return rightHandSide();
  }
      
  /**
   * Return the signature used when checking permissions.
   * @return the signature of this operator.
   */
  public Class[] getParameterSignature()
  {
    // The one static array is shared by every comparative operator that does not override this
    // method.
    return PARAMETER_SIGNATURE;
  }
  
  /**
   * Wraps ClassNotFoundException in an Error so that it can be used inside static initialisers.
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
