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
 * Class which provides a generic evaluation mechanism for an
 * expression. This class makes use of the EvaluationVisitor, to provide a
 * clean interface for evaluation of an expression. The only interface this
 * class provides to an Expression is the evaluate method.
 */
public class EvaluatorImpl implements Evaluator, Serializable
{

  /**
   * Map argument constructor. The environment is not used.
   */
  public EvaluatorImpl(Map environment)
  {

  }

  /**
   * Extended constructor. Accepts a unification list instance so that
   * unification variables can be evaluated.
   * @param unificationList
   */
  public EvaluatorImpl(Map property, UnificationList unificationList)
  {
    // The property map is ignored. The list is kept by reference, so later changes to it are seen
    // by evaluate.
    _unificationList = unificationList;
  }

  /**
   * evaluate an expression
   * @param expression Expression to be evaluated
   * @return result of the evaluated expression
   * @throws ExpressionException if the evaluation fails with a runtime exception
   */
  public Object evaluate(Expression expression) throws ExpressionException
  {
    try
    {
      // Both branches evaluate exactly once. The debug branch only adds logging around the
      // evaluation.
      if (debug.ON)
      {
        debug.out("Evaluate expression: " + expression
          + " of class " + expression.getClass().getName()
          + " with visitor: " + _evaluationVisitor
          + ", unification list: " + _unificationList);
        Object o = expression.accept(_evaluationVisitor, _unificationList);
        debug.out("Evaluates to: " +
          (o != null ? o.getClass().getName() : "NULL"));
        return o;
      }
      else
        return expression.accept(_evaluationVisitor, _unificationList);
    }
    catch (RuntimeException e)
    {
      // Only RuntimeExceptions are wrapped. An ExpressionException thrown by the visitor passes
      // through unchanged.
      throw new ExpressionException(
        _exceptionTextFormatter.evaluationException(), e);
    }
  }

  // Visitor instance used to perform the actual evaluation
  protected static final EvaluationVisitor _evaluationVisitor = 
    new EvaluationVisitor();

  // Exception object containing text-lookup methods
  protected static final ExpressionExceptionTextFormatter _exceptionTextFormatter =
    new ExpressionExceptionTextFormatter();

  // UnificationList object.  EvaluatorImpl expects to operate against the list,
  // not a clone either.
  protected UnificationList _unificationList;

  /**
   * One visitor is shared by every instance, so evaluation relies on EvaluationVisitor keeping no
   * per-call state.
   */
  private static final Debug debug = Debug.getInstance(EvaluatorImpl.class);

} // class EvaluatorImpl
