/*
 * Walks the Variable operators inside an expression. The constructor asks the expression factory
 * for an iterator over the expression, limited by a class filter built from Variable.class, and
 * hasNext and next forward to that iterator.
 */
package com.bea.p13n.expression.internal;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.ClassFilter;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.VariableIterator;
import com.bea.p13n.expression.operator.Variable;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public class VariableIteratorImpl implements VariableIterator, Serializable {

  private transient Iterator iterator = null;

  /**
   * One static filter is shared by every instance.
   */
  private static final ObjectFilter variableFilter = new ClassFilter(Variable.class);

  public VariableIteratorImpl(Map environment, Expression expression) throws ExpressionException {
    this.iterator = ExpressionFactory.createIterator(environment, variableFilter, expression);
  }
  
  public boolean hasNext() { return this.iterator.hasNext(); }

  /**
   * Each item from the filtered iterator is cast to Variable; an item of any other type would
   * throw ClassCastException.
   */
  public Variable next() { return (Variable)this.iterator.next(); }

}
