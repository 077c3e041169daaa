package com.bea.p13n.expression.operator.collection;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

import java.util.Collection;

/**
 * Represents the Collection.containsAll operator.  Ensures that all members of one
 * collection exist in the other collection.
 */
public class CollectionContainsAll extends CollectionOperator
{
  /**
   * Both operands must be Collections; the left is expected to hold every member of the right.
   */
  private static final Class[] PARAMETER_SIGNATURE = new Class[] {
    Collection.class,
    Collection.class
  };

  public CollectionContainsAll()
  {
    super();
  }

  public CollectionContainsAll(Object op1, Object op2) {
    super(op1, op2);
  }

  public Class[] getParameterSignature()
  {
    return PARAMETER_SIGNATURE;
  }

  public Object accept(ExpressionVisitor exprVisitor, Object data)
    throws ExpressionException
  {
    // Dispatches to the CollectionContainsAll overload so the visitor can apply containsAll
    // semantics.
    return exprVisitor.visit(this, data);
  }
}
