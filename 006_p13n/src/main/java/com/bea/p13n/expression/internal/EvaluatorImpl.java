package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.UnificationList;
import com.bea.p13n.expression.internal.visitor.EvaluationVisitor;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Map;

/**
 * Evaluates an expression in the context of a unification list.
 * Returns the result of the evaluation.  An instance of this class
 * is supposed to be stateless (except during execution) as otherwise it may not be
 * thread-safe.
 *
 */
public class EvaluatorImpl implements Evaluator, Serializable {
  private static final  Debug debug = Debug.getInstance(EvaluatorImpl.class);
  /**
   * A single visitor is shared by all instances and threads, so it must not keep per-evaluation
   * state.
   */
  protected static final EvaluationVisitor _evaluationVisitor;
  protected static final ExpressionExceptionTextFormatter _exceptionTextFormatter;
  /**
   * Stays null when the one-argument constructor is used, and evaluation then runs with a null
   * unification list.
   */
  protected          UnificationList               _unificationList;

  static {
    _evaluationVisitor    = new EvaluationVisitor();
    _exceptionTextFormatter = new ExpressionExceptionTextFormatter();
  }

  /**
   * Constructor.
   * @param exEnv not used
   */
  public EvaluatorImpl(Map exEnv) {
    super();
  }

  /**
   * Constructor.
   * @param exEnv not used
   * @param uList the unification list used during evaluation
   */
  public EvaluatorImpl(Map exEnv,UnificationList uList) {
    super();
    _unificationList = uList;
  }

  /**
   * Evaluate an expression to get its value taking into consideration
   * the unification list.
   * @param expression the expression to be evaluated
   * @return the value obtained on evaluation of the expression.
   */
  public Object evaluate(Expression expression) throws ExpressionException {
    try {
      if(debug.ON) {
        debug.out("Evaluate expression: " + expression + " of class " + expression.getClass().getName() +
            " with visitor: " +
                      _evaluationVisitor + ", unification list: " +
                      _unificationList);
        // The debug branch evaluates exactly as the other branch does and only adds logging around
        // it.
        Object o = expression.accept(_evaluationVisitor, _unificationList);
        debug.out("Evaluates to: " + ((o!=null)?o.getClass().getName():"NULL"));
        return o;
      }
      else {
        return expression.accept(_evaluationVisitor,
                                 _unificationList);
      }
    }
    catch (RuntimeException e) {
      throw new ExpressionException(_exceptionTextFormatter.evaluationException(), e);
    }
  }
}
