/*
 * Runs an optimization pass over an expression by handing the expression a single optimization
 * visitor, built once in the constructor from the given object filter. Every optimize call reuses
 * that same visitor instance, and reset forwards to it.
 */
package com.bea.p13n.expression.internal;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.Optimizer;
import com.bea.p13n.expression.internal.visitor.OptimizationVisitor;

import java.io.Serializable;
import java.util.Map;

public class OptimizerImpl implements Optimizer, Serializable {
  /**
   * Marked transient, so it is not serialized, while the visitor built from the same filter is.
   */
  private transient ObjectFilter _filter = null;
    
  // make optimization visitor
  private OptimizationVisitor _optimizationVisitor = null;

  public OptimizerImpl(Map environment, ObjectFilter filter) {
    _filter = filter;
      
    // make optimization visitor
    _optimizationVisitor = new OptimizationVisitor(filter);

  }

  /**
   * optimize
   *
   * @param expression Expression
   * @exception ExpressionException
   */
  public void optimize(Expression expression) throws ExpressionException {
    // optimize expression
    expression.accept(_optimizationVisitor, null);
  }

  /**
   * Resets the shared visitor that later optimize calls will reuse.
   */
  public void reset() {
    _optimizationVisitor.reset();
  }

}
