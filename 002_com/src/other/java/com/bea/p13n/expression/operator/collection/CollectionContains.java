package com.bea.p13n.expression.operator.collection;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 *
 * A collection contains operator.
 * @complements operators
 */
public final class CollectionContains extends CollectionOperator
{
  /**
   * Both entries resolve through the static cache fields below, so the signature is a Collection
   * then an Object. This array is built when the class initialises.
   */
  private static final Class[] PARAMETER_SIGNATURE =
  {
    (CollectionContains.collectionClass == null) ? (CollectionContains.collectionClass = classForName("java.util.Collection")) : CollectionContains.collectionClass,
    (CollectionContains.objectClass == null) ? (CollectionContains.objectClass = classForName("java.lang.Object")) : CollectionContains.objectClass
  };

  /**
   * These cache fields must stay without initialisers. They are set while PARAMETER_SIGNATURE is
   * built, and an explicit "= null" here would run afterwards and reset them.
   */
  static Class collectionClass;
  static Class objectClass;

  /**
   * Construct a <code>CollectionContains</code> operator.
   */
  public CollectionContains()
  {
  }

  /**
   * Construct a <code>CollectionContains</code> operator with the specified
   * sub-expressions.
   * @param collection The first sub-expression (a <code>Collection</code>).
   * @param item  The second sub-expression 
   *        (an <code>Object</code>).
   */
  public CollectionContains(Object collection, Object item)
  {
    // The order is fixed: the collection becomes the left-hand side and the item the right-hand
    // side.
    super(collection, item);
  }

  /**
   * Return the signature used when checking permissions.
   * @return the signature of this operator.
   */
  public Class[] getParameterSignature()
  {
    // The same shared array is returned on every call, so a caller that changes it affects every
    // instance.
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
   * Turns a missing class into an Error rather than a checked exception, so it can be called from
   * static field initialisers.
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
