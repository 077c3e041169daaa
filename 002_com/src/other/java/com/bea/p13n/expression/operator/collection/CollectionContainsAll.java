package com.bea.p13n.expression.operator.collection;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 *
 * A <code>CollectionContainsAll</code> operator.
 * @complements operators
 */
public class CollectionContainsAll extends CollectionOperator
{
  /**
   * Both operands are Collections, so the one cached class fills both slots of the signature.
   */
  private static final Class[] PARAMETER_SIGNATURE =
  {
    (CollectionContainsAll.collectionClass == null) ? (CollectionContainsAll.collectionClass = classForName("java.util.Collection")) : CollectionContainsAll.collectionClass,
    (CollectionContainsAll.collectionClass == null) ? (CollectionContainsAll.collectionClass = classForName("java.util.Collection")) : CollectionContainsAll.collectionClass
  };
  
  /**
   * This must stay without an initialiser, because PARAMETER_SIGNATURE assigns it first during
   * class initialisation. An explicit "= null" here would clear it afterwards.
   */
  static Class collectionClass;

  /**
   * Construct a <code>CollectionContainsAll</code> operator.
   */
  public CollectionContainsAll()
  {
  }

  /**
   * Construct a <code>CollectionContainsAll</code> operator with the specified
   * sub-expressions.
   * @param firstCollection The first sub-expression (a <code>Collection</code>).
   * @param secondCollection  The second sub-expression (a <code>Collection</code>).
   */
  public CollectionContainsAll(Object firstCollection, Object secondCollection)
  {
    // The first collection becomes the left-hand side and the second becomes the right-hand side.
    // Visitors rely on that order.
    super(firstCollection, secondCollection);
  }

  /**
   * Return the signature used when checking permissions.
   * @return the signature of this operator.
   */
  public Class[] getParameterSignature()
  {
    // Returns the shared static array rather than a copy.
    return PARAMETER_SIGNATURE;
  }

  /**
   * Accept an expression visitor.
   * @param expressionVisitor The visitor to accept.
   * @param data The contextual data.
   * @return the result of calling the visit method of the visitor.
   * @throws ExpressionException 
   */
  public Object accept(ExpressionVisitor expressionVisitor, Object data)
    throws ExpressionException
  {
    return expressionVisitor.visit(this, data);
  }
 
  /**
   * Converts ClassNotFoundException into NoClassDefFoundError so that static initialisers need no
   * try block.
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
