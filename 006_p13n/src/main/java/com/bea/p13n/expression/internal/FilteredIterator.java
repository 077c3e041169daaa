package com.bea.p13n.expression.internal;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.internal.visitor.FilteringVisitor;

import java.util.Iterator;
import java.util.Map;

/**
 * An iterator over the parts of an expression tree that an object filter
 * lets through, in the pre-order of the {@link FilteringVisitor}.
 *
 */
public class FilteredIterator implements Iterator {

  private Map environment;

  private Iterator iterator;

  /**
   * Constructor
   * @param environment Map the environment of the expression
   * @param objectFilter ObjectFilter the filter
   * @param root Expression the root of the tree
   * @throws ExpressionException
   */
  public FilteredIterator(Map environment, ObjectFilter objectFilter, Expression root)
      throws ExpressionException {
    this.environment = environment;
    // Filtering is set up at construction, so an ExpressionException surfaces here and not in
    // next.
    this.iterator = new FilteringVisitor(objectFilter).filter(root);
  }

  public boolean hasNext() { return iterator.hasNext(); }

  /**
   * Past the end, the exception of the underlying iterator is thrown.
   */
  public Object next() { return iterator.next(); }

  /**
   * Read-only, so removal is not supported.
   */
  public void remove() { throw new UnsupportedOperationException(); }

}
