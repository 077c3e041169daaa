/*
 * Tree node for a test of whether a collection holds one item; it hands itself to a visitor and
 * declares a collection operand followed by an item operand.
 */
package com.bea.p13n.expression.operator.collection;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

import java.util.Collection;

/**
 * Represents the Collection.contains operation.
 */
public final class CollectionContains extends CollectionOperator
{
  /**
   * Shared by every instance, in the same order as the constructor arguments: the Collection
   * first, then the Object being looked for.
   */
  private static final Class[] PARAMETER_SIGNATURE = new Class[] {
    Collection.class,
    Object.class
  };

  public CollectionContains()
  {
    super();
  }

  public CollectionContains(Object collection, Object item) {
    super(collection, item);
  }

  public Class[] getParameterSignature()
  {
    return PARAMETER_SIGNATURE;
  }

  public Object accept(ExpressionVisitor expressionVisitor, Object data)
    throws ExpressionException
  {
    return expressionVisitor.visit(this, data);
  }
}
