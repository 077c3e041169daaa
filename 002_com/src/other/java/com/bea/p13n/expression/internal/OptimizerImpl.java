package com.bea.p13n.expression.internal;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.Optimizer;
import com.bea.p13n.expression.internal.visitor.OptimizationVisitor;

import java.io.Serializable;
import java.util.Map;

/**
 * Optimizes Expressions by passing them through an OptimizationVisitor.
 * Intended for internal use.
 * 
 */
public class OptimizerImpl implements Optimizer, Serializable {
  /**
   * _filter is only kept here; the visitor gets its own reference in the constructor.
   */
  private ObjectFilter _filter = null;
  private OptimizationVisitor _optimizationVisitor = null;

  public OptimizerImpl(Map properties, ObjectFilter filter) {
    _filter = filter;
    _optimizationVisitor = new OptimizationVisitor(filter);

  }

  /**
   * Optimizes an Expression.
   * 
   * @param current
   *          the expression to optimize
   */
  public void optimize(Expression current) throws ExpressionException {
    // No extra argument is given to the visitor, and the expression is changed in place.
    current.accept(_optimizationVisitor, null);
  }

  /**
   * Resets the Optimizer.
   */
  public void reset() {
    _optimizationVisitor.reset();
  }
}
