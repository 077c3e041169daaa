package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.Introspector;
import com.bea.p13n.expression.MethodCallException;
import com.bea.p13n.expression.StaticMethod;
import com.bea.p13n.expression.UnboundVariableException;
import com.bea.p13n.expression.UnificationList;
import com.bea.p13n.expression.internal.MathEngine;
import com.bea.p13n.expression.internal.Util;
import com.bea.p13n.expression.operator.ClassForName;
import com.bea.p13n.expression.operator.ClassGetName;
import com.bea.p13n.expression.operator.ClassNewInstance;
import com.bea.p13n.expression.operator.If;
import com.bea.p13n.expression.operator.Instanceof;
import com.bea.p13n.expression.operator.MethodCall;
import com.bea.p13n.expression.operator.ObjectGetClass;
import com.bea.p13n.expression.operator.ObjectHashCode;
import com.bea.p13n.expression.operator.ObjectToString;
import com.bea.p13n.expression.operator.SystemCurrentTimeMillis;
import com.bea.p13n.expression.operator.SystemGetProperty;
import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
import com.bea.p13n.expression.operator.comparative.ComparativeOperator;
import com.bea.p13n.expression.operator.logical.LogicalAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiOr;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.expression.operator.logical.LogicalOr;
import com.bea.p13n.expression.operator.math.MathAbs;
import com.bea.p13n.expression.operator.math.MathAcos;
import com.bea.p13n.expression.operator.math.MathAdd;
import com.bea.p13n.expression.operator.math.MathAsin;
import com.bea.p13n.expression.operator.math.MathAtan;
import com.bea.p13n.expression.operator.math.MathAtan2;
import com.bea.p13n.expression.operator.math.MathCeil;
import com.bea.p13n.expression.operator.math.MathCos;
import com.bea.p13n.expression.operator.math.MathDivide;
import com.bea.p13n.expression.operator.math.MathExp;
import com.bea.p13n.expression.operator.math.MathFloor;
import com.bea.p13n.expression.operator.math.MathIeeeRemainder;
import com.bea.p13n.expression.operator.math.MathLog;
import com.bea.p13n.expression.operator.math.MathMax;
import com.bea.p13n.expression.operator.math.MathMin;
import com.bea.p13n.expression.operator.math.MathMultiply;
import com.bea.p13n.expression.operator.math.MathPow;
import com.bea.p13n.expression.operator.math.MathRandom;
import com.bea.p13n.expression.operator.math.MathRint;
import com.bea.p13n.expression.operator.math.MathRound;
import com.bea.p13n.expression.operator.math.MathSin;
import com.bea.p13n.expression.operator.math.MathSqrt;
import com.bea.p13n.expression.operator.math.MathSubtract;
import com.bea.p13n.expression.operator.math.MathTan;
import com.bea.p13n.expression.operator.math.MathToDegrees;
import com.bea.p13n.expression.operator.math.MathToRadians;
import com.bea.p13n.expression.operator.string.StringCharAt;
import com.bea.p13n.expression.operator.string.StringCompareToIgnoreCase;
import com.bea.p13n.expression.operator.string.StringConcat;
import com.bea.p13n.expression.operator.string.StringContains;
import com.bea.p13n.expression.operator.string.StringEndsWith;
import com.bea.p13n.expression.operator.string.StringEqualsIgnoreCase;
import com.bea.p13n.expression.operator.string.StringLength;
import com.bea.p13n.expression.operator.string.StringLike;
import com.bea.p13n.expression.operator.string.StringReplace;
import com.bea.p13n.expression.operator.string.StringStartsWith;
import com.bea.p13n.expression.operator.string.StringSubstring;
import com.bea.p13n.expression.operator.string.StringToLowerCase;
import com.bea.p13n.expression.operator.string.StringToUpperCase;
import com.bea.p13n.expression.operator.string.StringTrim;
import com.bea.p13n.expression.operator.xobject.XObjectContains;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.xml.xpath.XPath;
import com.bea.p13n.xobject.XObject;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collection;

/**
 *  Evaluate the expression.
 *
 */
public class EvaluationVisitor
  extends AbstractExpressionVisitor
  implements Serializable
{
    /**
     * Debug output in this class is guarded by DEBUG.ON, except the one line in the
     * ClassNewInstance failure path, which always calls DEBUG.out.
     */
    private static final Debug DEBUG = Debug.getInstance(EvaluationVisitor.class);
  /** 
   * A byte value that is used in cacheing scenarios.
   */

  private static final Byte NO_CACHED_VALUE = new Byte((byte)6);


  /**
   *  Evalute an expression which can only be of type true or false.
   *  @param expression An expression that is evaluated.
   *  @param data A java.util.Object that specifies or represents variable assignments.
   *  @throws ExpressionException An expression related exception.
   *  @return The java.lang.Object that results from evaluating the expression.
   */

  public Object visit(LogicalAnd expression, Object data)
    throws ExpressionException
  {
    // Pattern shared by every visit method: without a data object the expression's own cache is
    // read first and written last; with a data object the cache is neither read nor written, so
    // results that depend on variable bindings never leak between evaluations.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return the cached value.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // default value is false
    returnValue = Boolean.FALSE;

    // get sub expressions.
    Object lhs = expression.getLeftHandSide();
    // Both operands are always evaluated, even when the left side is already false, so errors or
    // method calls in the right side still happen.
    Object rhs = expression.getRightHandSide();

    // Step 0: visit each sub expression.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Each operand must evaluate to a Boolean; anything else fails with a ClassCastException at
    // the test below, and null fails with a NullPointerException.
    rhs = Util.acceptVisitor(rhs, this, data);

    // The log text is built only when debugging is on, so the string concatenation costs nothing
    // otherwise.
    if (DEBUG.ON)
    {
      DEBUG.out("LogicalAnd.lhs: " + lhs);
      DEBUG.out("LogicalAnd.rhs: " + rhs);
    }

    // Step 1: Evaluate.
    if (((Boolean)lhs).booleanValue() && ((Boolean)rhs).booleanValue())
    {
      // Only two TRUE operands reach this line; every other combination keeps the FALSE default.
      returnValue = Boolean.TRUE;
    }

    // cache the result; only done when there is no data object.
    setCachedValue(expression, returnValue, data);

    // Each visit method returns the value it just cached, so a later call with no data object gets
    // the same result from getCachedValue.
    return returnValue;
  }


  /**
   *  Evalute an expression which can only be of type true or false.
   *  @param expression An expression that is evaluated.
   *  @param data A java.util.Object that specifies or represents variable assignments.
   *  @throws ExpressionException An expression related exception.
   *  @return The java.lang.Object that results from evaluating the expression.
   */

  public Object visit(LogicalMultiAnd expression, Object data)
    throws ExpressionException
  {
    // Unlike LogicalAnd, this form stops at the first false term, so the terms after it are never
    // evaluated.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // default is true.
    returnValue = Boolean.TRUE;

    // count the logical expressions we have to process
    int subExpressionCount = expression.getSubExpressionCount();

    // The count can be zero; the loop then never runs and the result stays TRUE.
    if (DEBUG.ON)
    {
      DEBUG.out
      ("LogicalMultiAnd. Sub-expression count: " + subExpressionCount);
    }

    // Holds each term first as an expression and then as its evaluated Boolean.
    Object singleTerm = null;

    // run through the logical expressions until we end,
    // or we find a false and bail.
    for (int i = 0; i < subExpressionCount; i++)
    {
      // Terms are evaluated in index order; side effects of earlier terms happen before later
      // ones.
      singleTerm = expression.getSubExpression(i);
      // Evaluated with the same data object, so nested expressions follow the same caching rule.
      singleTerm = Util.acceptVisitor(singleTerm, this, data);

      // A non-Boolean term throws ClassCastException, and a null term throws NullPointerException
      // on unboxing.
      if (!((Boolean)singleTerm).booleanValue())
      {
        // This guard only formats log output and does not affect the result.
        if (DEBUG.ON)
        {
          // Logs the term that ended the scan.
          DEBUG.out("LogicalMultiAnd found false:" + singleTerm);
        }

        // The first false term decides the result; FALSE is cached like any other value.
        returnValue = Boolean.FALSE;
        // Skips the remaining terms; their side effects do not happen on this path.
        break;
      }
    }

    // cache the result, whether or not we found a false.
    setCachedValue(expression, returnValue, data);

    // For an empty list of terms the value returned here is TRUE.
    return returnValue;
  }


  /**
   *  Evalute an expression which can only be of type true or false.
   *  @param expression An expression that is evaluated.
   *  @param data A java.util.Object that specifies or represents variable assignments.
   *  @throws ExpressionException An expression related exception.
   *  @return The java.lang.Object that results from evaluating the expression.
   */
  public Object visit(LogicalOr expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // default is false.
    returnValue = Boolean.FALSE;

    // get the operands.
    Object lhs = expression.getLeftHandSide();
    // Both sides are always evaluated; a true left side does not skip the right side.
    Object rhs = expression.getRightHandSide();

    // Step 0: visit each sub expression.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Each side must evaluate to a Boolean, or the test below throws.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Debug output only; it is skipped unless DEBUG.ON is set.
    if (DEBUG.ON)
    {
      DEBUG.out("LogicalOr.lhs: " + lhs);
      // Prints the evaluated right side.
      DEBUG.out("LogicalOr.rhs: " + rhs);
    }

    // Step 1: Evaluate.
    if (((Boolean)lhs).booleanValue() || ((Boolean)rhs).booleanValue())
    {
      // Only reached when at least one side is TRUE.
      returnValue = Boolean.TRUE;
    }

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value cached above, which is always TRUE or FALSE.
    return returnValue;
  }

  /**
   *  Evalute an expression which can only be of type true or false.
   *  @param expression An expression that is evaluated.
   *  @param data A java.util.Object that specifies or represents variable assignments.
   *  @throws ExpressionException An expression related exception.
   *  @return The java.lang.Object that results from evaluating the expression.
   */

  public Object visit(LogicalMultiOr expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // default is false.
    returnValue = Boolean.FALSE;

    // get the sub-expression count
    int subExpressionCount = expression.getSubExpressionCount();

    // With zero terms the loop never runs and the result stays FALSE.
    if (DEBUG.ON)
    {
      // Reports how many terms will be scanned.
      DEBUG.out
      ("LogicalMultiOr. Sub-expression count: " + subExpressionCount);
    }

    // Reused for each term, first as the expression and then as its value.
    Object single = null;

    // stop at the first true sub-expression.
    for (int i = 0; i < subExpressionCount; i++)
    {
      // Terms are visited in index order, and the scan stops at the first true one.
      single = expression.getSubExpression(i);
      // Evaluated against the same data object, so the caching rule applies to nested terms too.
      single = Util.acceptVisitor(single, this, data);

      // Auto-unboxing: a null term throws NullPointerException and a non-Boolean term throws
      // ClassCastException.
      if ((Boolean)single)
      {
        // Debug output only.
        if (DEBUG.ON)
        {
          // Logs the term that ended the scan.
          DEBUG.out("LogicalMultiOr found true:" + single);
        }

        // The first TRUE decides the result; later terms are not evaluated.
        returnValue = Boolean.TRUE;
        // Stops the scan so the remaining terms have no side effects.
        break;
      }
    }

    // cache the result, whether or not we found a true.
    setCachedValue(expression, returnValue, data);

    // Returns FALSE when no term was true, including when there are no terms.
    return returnValue;
  }

  /**
   *  Evalute an expression which can only be of type true or false.
   *  @param expression An expression that is evaluated.
   *  @param data A java.util.Object that specifies or represents variable assignments.
   *  @throws ExpressionException An expression related exception.
   *  @return The java.lang.Object that results from evaluating the expression.
   */

  public Object visit(LogicalNot expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // default is false.
    returnValue = Boolean.FALSE;

    // get the operand
    Object wKey = expression.getOperand();

    // Step 0: visit the sub expression.
    wKey = Util.acceptVisitor(wKey, this, data);

    // Step 1: Evaluate.
    if (true != ((Boolean)wKey).booleanValue())
    {
      // Reached only when the operand is FALSE; a non-Boolean operand throws before this line.
      returnValue = Boolean.TRUE;
    }

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the negated value, which is also now cached when there is no data object.
    return returnValue;
  }


  /**
   *  Evaluate an expression, comparing two objects in a weakly typed manner.
   *  @param expression An expression that is evaluated.
   *  @param data A java.util.Object that specifies or represents variable assignments.
   *  @throws ExpressionException An expression related exception.
   *  @return The java.lang.Object that results from evaluating the expression.
   */
  public Object visit(ComparativeOperator expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // default is false.
    returnValue = Boolean.FALSE;

    // Both sides are always evaluated before the comparator is asked.
    Object lhs = expression.getLeftHandSide();
    // The right side is read here and evaluated below.
    Object rhs = expression.getRightHandSide();

    // Step 0: visit each sub expression.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Operands may be of any type; the comparator decides how to compare them, and the expression
    // is passed along so it can tell which comparison was requested.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Header line for the comparator trace.
      DEBUG.out("*** Invoking comparator: ");
      // Prints the evaluated left side.
      DEBUG.out("lhs: " + lhs);
      // Prints the evaluated right side.
      DEBUG.out("rhs: " + rhs);
    }

    // Step 1: Evaluate.
    Comparator comparator = ExpressionFactory.createComparator(null);

    // A new comparator is created from the factory on every call.
    if (comparator.compare(expression, lhs, rhs))
    {
      // Only a true comparison sets TRUE; otherwise the FALSE default stays.
      returnValue = Boolean.TRUE;
    }

    // cache the value.
    setCachedValue(expression, returnValue, data);

    // Returns the comparison result as a Boolean.
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  Character return value
   */

  public Object visit(StringCharAt expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operands
    Object lhs = expression.getLeftHandSide();
    // The right side is the index.
    Object rhs = expression.getRightHandSide();

    // visit them.
    lhs = Util.acceptVisitor(lhs, this, data);
    // The left side must be a String and the right side a Number. The index is truncated by
    // intValue, so 2.9 becomes 2.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the string being indexed.
      DEBUG.out("StringCharAt.string: " + lhs);
    }

    // Step 1: Evaluate.
    returnValue =
      new Character(((String)lhs).charAt(((Number)rhs).intValue()));

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // An index outside 0..length-1 has already thrown StringIndexOutOfBoundsException from charAt,
    // so nothing was cached.
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  Integer return value
   */

  public Object visit(StringCompareToIgnoreCase expression, Object data)
    throws ExpressionException
  {
    // Operands are read before the cache check; this only costs a lookup and has no other effect.
    Object lhs = expression.getLeftHandSide();
    // The right side is the string compared against.
    Object rhs = expression.getRightHandSide();
    // Receives either the cached value or the sentinel.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // Step 0: visit each sub expression.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Both sides must evaluate to Strings; a null right side makes compareToIgnoreCase throw.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the left string.
      DEBUG.out("StringCompareToIgnoreCase.lhs: " + lhs);
      // Prints the right string.
      DEBUG.out("StringCompareToIgnoreCase.rhs: " + rhs);
    }

    // Step 1: Evaluate.
    // note: integers are what the string return value should be
    // for compare to anyway.
    returnValue = new Integer(((String)lhs).compareToIgnoreCase((String)rhs));

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // The value returned is negative, zero or positive, with the same sign as
    // String.compareToIgnoreCase; "a" against "B" gives a negative value.
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  String return value
   */

  public Object visit(StringConcat expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object lhs = expression.getLeftHandSide();
    // The right side is appended to the left side.
    Object rhs = expression.getRightHandSide();
    // Receives either the cached value or the sentinel.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // Step 0: visit each sub expression.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Both sides must be Strings. A null right side makes concat throw NullPointerException, and
    // no "null" text is appended.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the left string.
      DEBUG.out("StringConcat.lhs: " + lhs);
      // Prints the right string.
      DEBUG.out("StringConcat.rhs: " + rhs);
    }

    // Step 1: Evaluate.
    returnValue = ((String)lhs).concat((String)rhs);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // For example, "ab" with "cd" gives "abcd".
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  Boolean true or false return value
   */

  public Object visit(StringContains expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object lhs = expression.getLeftHandSide();
    // The right side is the substring searched for.
    Object rhs  = expression.getRightHandSide();
    // Receives either the cached value or the sentinel.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // default is false.
    returnValue = Boolean.FALSE;

    // Step 0: visit each sub expression.
    lhs = Util.acceptVisitor(lhs, this, data);
    // An empty right side is always found at index 0, so the result is TRUE.
    rhs  = Util.acceptVisitor(rhs, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the string searched.
      DEBUG.out("StringContains.lhs: " + lhs);
      // Prints the substring looked for.
      DEBUG.out("StringContains.rhs: " + rhs);
    }

    // Step 1: Evaluate.
    if (((String)lhs).indexOf( (String)rhs) > -1)
      returnValue = Boolean.TRUE;

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the result of a case-sensitive search; StringLike is the case-insensitive form.
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  Boolean true or false return value
   */

  public Object visit(StringEndsWith expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object lhs = expression.getLeftHandSide();
    // The right side is the suffix.
    Object rhs = expression.getRightHandSide();
    // Receives either the cached value or the sentinel.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // Step 0: visit each sub expression.
    lhs = Util.acceptVisitor(lhs, this, data);
    // An empty suffix always matches.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the string tested.
      DEBUG.out("StringEndsWith.lhs: " + lhs);
      // Prints the suffix.
      DEBUG.out("StringEndsWith.rhs: " + rhs);
    }

    // Step 1: Evaluate.
    returnValue = new Boolean(((String)lhs).endsWith((String)rhs));

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns a new Boolean instance, so callers must compare with equals or booleanValue, not by
    // reference to Boolean.TRUE.
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  Boolean true or false return value
   */

  public Object visit(StringEqualsIgnoreCase expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object lhs = expression.getLeftHandSide();
    // The right side is the string compared against.
    Object rhs  = expression.getRightHandSide();
    // Receives either the cached value or the sentinel.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // default to false.
    returnValue = Boolean.FALSE;

    // Step 0: visit each sub expression.
    lhs = Util.acceptVisitor(lhs, this, data);
    // A null right side gives FALSE rather than throwing; a null left side throws.
    rhs  = Util.acceptVisitor(rhs, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the left string.
      DEBUG.out("StringEqualsIgnoreCase.lhs: " + lhs);
      // Prints the right string.
      DEBUG.out("StringEqualsIgnoreCase.rhs: " + rhs);
    }

    // Step 1: Evaluate.
    if (((String)lhs).equalsIgnoreCase( (String)rhs))
      returnValue = Boolean.TRUE;

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns Boolean.TRUE or Boolean.FALSE.
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  Integer return value
   */

  public Object visit(StringLength expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object value = expression.getOperand();

    // visit the operand.
    value = Util.acceptVisitor(value, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the string measured.
      DEBUG.out("StringLength.string: " + value);
    }

    // set the return value.
    returnValue = new Integer(((String)value).length());

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the number of UTF-16 units in the string, so "" gives 0.
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  String return value
   */

  public Object visit(StringReplace expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the sub expressions. they should be in the following order:
    // 0 The String that we're functing
    // 1 The char value we want replaced.
    // 2 The char value we want to replace it with.
    Object value     = expression.getSubExpression(0);
    // Must evaluate to a Character, not a String; otherwise the replace step throws
    // ClassCastException.
    Object oldChar   = expression.getSubExpression(1);
    // Must also evaluate to a Character.
    Object newChar   = expression.getSubExpression(2);

    // All three operands are evaluated before any is used.
    value     = Util.acceptVisitor(value, this, data);
    // Evaluates the character to be replaced.
    oldChar   = Util.acceptVisitor(oldChar, this, data);
    // Evaluates the replacement character.
    newChar   = Util.acceptVisitor(newChar, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the source string.
      DEBUG.out("StringReplace.string: " + value);
      // Prints the character to be replaced.
      DEBUG.out("StringReplace.oldChar: " + oldChar);
      // Prints the replacement character.
      DEBUG.out("StringReplace.newChar: " + newChar);
    }

    // set the return value.
    returnValue =
      ((String)value).replace(((Character)oldChar).charValue(), ((Character)newChar).charValue());

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Every occurrence is replaced, so "a-b-c" with '-' and '+' gives "a+b+c".
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  Boolean true or false return value
   */

  public Object visit(StringStartsWith expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object lhs = expression.getLeftHandSide();
    // The right side is the prefix.
    Object rhs  = expression.getRightHandSide();
    // Receives either the cached value or the sentinel.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // Default result when the prefix does not match.
    returnValue = Boolean.FALSE;
    // Step 0: visit each sub expression.
    lhs = Util.acceptVisitor(lhs, this, data);
    // An empty prefix always matches.
    rhs  = Util.acceptVisitor(rhs, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the string tested.
      DEBUG.out("StringStartsWith.lhs: " + lhs);
      // Prints the prefix.
      DEBUG.out("StringStartsWith.rhs: " + rhs);
    }

    // Step 1: Evaluate.
    if (((String)lhs).startsWith( (String)rhs))
      returnValue = Boolean.TRUE;

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns Boolean.TRUE or Boolean.FALSE.
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  Boolean true or false return value
   */

  public Object visit(StringLike expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object lhs = expression.getLeftHandSide();
    // The right side is the text looked for; no wildcard characters are interpreted.
    Object rhs  = expression.getRightHandSide();
    // Receives either the cached value or the sentinel.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // Default result when the text is not found.
    returnValue = Boolean.FALSE;
    // Step 0: visit each sub expression.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Both sides must be Strings.
    rhs  = Util.acceptVisitor(rhs, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the string searched.
      DEBUG.out("StringLike.lhs: " + lhs);
      // Prints the text looked for.
      DEBUG.out("StringLike.rhs: " + rhs);
    }

    // Step 1: Evaluate as a case-insensitive contains.
    if (((String)lhs).toUpperCase().indexOf( ((String)rhs).toUpperCase()) > -1)
      returnValue = Boolean.TRUE;

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // For example, "Hello" with "ELL" gives TRUE; case is folded with the default locale.
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  String return value
   */

  public Object visit(StringSubstring expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // operands are in the following order
    // 0 The String that we're functing
    // 1 Begin index
    // 2 End index.
    Object value         = expression.getSubExpression(0);
    // The begin index is inclusive.
    Object beginIndex    = expression.getSubExpression(1);
    // The end index is exclusive.
    Object endIndex      = expression.getSubExpression(2);

    // All three operands are evaluated before slicing; both indexes must be Numbers and are
    // truncated by intValue.
    value         = Util.acceptVisitor(value, this, data);
    // Evaluates the begin index.
    beginIndex    = Util.acceptVisitor(beginIndex, this, data);
    // Evaluates the end index.
    endIndex      = Util.acceptVisitor(endIndex, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the source string.
      DEBUG.out("StringSubString.string: " + value);
      // Prints the begin index.
      DEBUG.out("StringSubString.beginIndex: " + beginIndex);
      // Prints the end index.
      DEBUG.out("StringSubString.endIndex: " + endIndex);
    }

    // Step 1: Evaluate.
    returnValue =
      ((String)value).substring(((Number)beginIndex).intValue(), ((Number)endIndex).intValue());

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // For example, "abcdef" with 1 and 4 gives "bcd". Indexes that are out of order or out of
    // range throw before anything is cached.
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  String return value
   */

  public Object visit(StringToLowerCase expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object value     = expression.getOperand();

    // don't forget to visit'em.
    value     = Util.acceptVisitor(value, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the string being converted.
      DEBUG.out("StringToLowerCase.string: " + value);
    }

    // Step 1: Evaluate.
    returnValue = ((String)value).toLowerCase();

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Case conversion uses the default locale.
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  String return value
   */

  public Object visit(StringToUpperCase expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object value     = expression.getOperand();

    // visit
    value     = Util.acceptVisitor(value, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the string being converted.
      DEBUG.out("StringToUpperCase.string: " + value);
    }

    // set the return value.
    returnValue = ((String)value).toUpperCase();

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Case conversion uses the default locale, like StringLike.
    return returnValue;
  }

  /**
   *
   *  Evaluate a String instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  String return value
   */

  public Object visit(StringTrim expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object value     = expression.getOperand();

    // visit
    value     = Util.acceptVisitor(value, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the string being trimmed.
      DEBUG.out("StringTrim.string: " + value);
    }

    // Step 1: Evaluate.
    returnValue = ((String)value).trim();

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Removes leading and trailing characters at or below the space character, so "  a " gives
    // "a".
    return returnValue;
  }

  /**
   *  The contains operator for the collection type classes.
   *  Uses the "contains()" instance method of java.util.Collection.
   *
   */

  public Object visit(CollectionContains expression, Object data )
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // default return value is false.
    returnValue = Boolean.FALSE;

    // get the collection object and item object.
    Collection collection =        // convert to a Collection.
      (Collection)Util.acceptVisitor(expression.getSubExpression(0), this, data);

    // The item is evaluated after the collection, so any side effects happen in that order.
    Object item     = expression.getSubExpression(1);

    // don't forget to visit the target item.
    item     = Util.acceptVisitor(item, this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the collection searched.
      DEBUG.out("CollectionContains.collection: " + collection);
      // Prints the item looked for.
      DEBUG.out("CollectionContains.item: " + item);
    }

    // Membership uses the collection's own contains, normally based on equals; whether a null item
    // is allowed depends on the collection.
    if (collection.contains(item))
      returnValue = Boolean.TRUE;

    // cache the result.
    setCachedValue(expression, returnValue, data);
    // Returns TRUE only when the item was found.
    return returnValue;
  }

  /**
   *
   *  Implementation of the Collection class "containsAll"
   *  instance method.
   */

  public Object visit(CollectionContainsAll expression, Object data )
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // default to false
    returnValue = Boolean.FALSE;

    // get the collection objects
    Collection llection1 =
      (Collection)Util.acceptVisitor(expression.getSubExpression(0), this, data);

    // Both operands must evaluate to Collections; the first is tested for holding every element of
    // the second.
    Collection llection2 =
      (Collection)Util.acceptVisitor(expression.getSubExpression(1), this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the first collection.
      DEBUG.out("CollectionContainsAll.firstCollection: " + llection1);
      // Prints the second collection.
      DEBUG.out("CollectionContainsAll.secondCollection: " + llection2);
    }

    // evaluate.
    if (llection1.containsAll(llection2))
      returnValue = Boolean.TRUE;

    // cache the result.
    setCachedValue(expression, returnValue, data);
    // An empty second collection gives TRUE. Duplicates in the second collection do not need
    // matching counts in the first.
    return returnValue;
  }


  /**
   *
   *  Evaluate a Variable instance having a weak type nested within some other expression as a sub-expression.
   *  It is both part of the definition of an expression and an expression itself.
   *  Returns the bound value, evaluated if it is itself an expression.
   */

  public Object visit(Variable expression, Object data)
    throws ExpressionException
  {
    // Variables keep their own cache and do not use getCachedValue.
    Object returnValue = null;

    // with a data object, look the value up in the unification list
    // and never touch the variable's cache.
    if (null != data)
    {
      // Bindings are looked up by name together with the declared class type.
      String varName = expression.getName();
      // A data object that is not a UnificationList throws ClassCastException here.
      returnValue = ((UnificationList)data).getValue(varName, expression.getClassType());

      // The sentinel is compared by reference, so a binding whose value is null still counts as
      // bound.
      if (UnificationList.NO_BOUND_VALUE == returnValue)
        throw new UnboundVariableException(expression);

      // A bound value that is itself an expression is evaluated with the same data object, so
      // nested variables also resolve from the list.
      if (returnValue instanceof Expression)
      {
        // Recursive evaluation; a binding that refers back to itself would never end.
        returnValue = ((Expression)returnValue).accept(this, data);
      }
    }
    // we don't have an 'external' object against which to evaluate, so first check the cache.
    // if nothing is cached, get the value out and cache it for future use.
    else
    {
      // visit variable.
      if (expression.isCacheEnabled() && expression.isCached())
      {
        // A cached null is returned as it is, because the cached flag, not the value, decides
        // whether a value is present.
        returnValue = expression.getCachedValue();
      }

      // nothing cached, evaluate the bound value.
      else
      {
        // An unbound variable is an error and is never cached.
        if (!expression.isBound())
          throw new UnboundVariableException(expression);

        // The bound value is read only when nothing usable is cached.
        returnValue = expression.getValue();

        // Expression values are evaluated rather than returned as raw nodes.
        if (returnValue instanceof Expression)
        {
          // data is null here, so nested evaluation uses and fills caches too.
          returnValue = ((Expression)returnValue).accept(this, data);
        }

        // cache the evaluated value.
        expression.setCachedValue(returnValue);
      }
    }

    // Returns the bound value, or the result of evaluating it when it is an expression.
    return returnValue;
  }

  /**
   *
   * Evaluate the condition and return the value of either the
   * true expression or the false expression.
   *
   */
  public Object visit(If expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operands.
    Boolean condition =
      (Boolean)Util.acceptVisitor(expression.getLogicalExpression(), this, data);

    // Only the branch chosen below is evaluated; the other branch has no side effects.
    Object trueExpression = expression.getTrueExpression();
    // The false branch is read here and evaluated only when the condition is false.
    Object falseExpression = expression.getFalseExpression();

    // default return value
    returnValue = null;

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the evaluated condition.
      DEBUG.out("If.condition: " + condition);
      // The branches are printed unevaluated.
      DEBUG.out("If.trueExpression: " + trueExpression);
      // Prints the unevaluated false branch.
      DEBUG.out("If.falseExpression: " + falseExpression);
    }

    // Step 1: Evaluate.
    if (condition.booleanValue())
      returnValue = Util.acceptVisitor(trueExpression, this, data);
    else
      returnValue = Util.acceptVisitor(falseExpression, this, data);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // The result is cached under the If itself, so a later call with no data object skips the
    // condition too.
    return returnValue;
  }


  /**
   *
   * Load the class whose name is given by the first
   * sub-expression.
   *
   */
  public Object visit(ClassForName expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    String className =
      (String)Util.acceptVisitor(expression.getSubExpression(0), this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the class name to be loaded.
      DEBUG.out("ClassForName.className: "+className);
    }


    // Step 1: create class from string
    try
    {
      // Uses the class loader of this class; a null or unknown name ends up in the catch block.
      returnValue = Class.forName(className);

      // cache the result.
      setCachedValue(expression, returnValue, data);

      // Only a successfully loaded class reaches the cache.
      return returnValue;
    }
    catch (Exception e)
    {
      // Any failure is wrapped with the expression for context, and the cause is kept.
      throw new ExpressionException
        (new ExpressionExceptionTextFormatter().invalidClassForName(expression), e);
    }
  }


  /**
   *
   * Return the fully qualified name of the class
   * referenced by the expression.
   *
   */
  public Object visit(ClassGetName expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;


    // get the operand, the target class.
    Class aClass =
      (Class)Util.acceptVisitor(expression.getSubExpression(0), this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the target class.
      DEBUG.out("ClassGetName.clazz: " + aClass);
    }

    // returnValue the result
    returnValue = aClass.getName();

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // For example, String.class gives "java.lang.String".
    return returnValue;
  }


  /**
   *
   * Creates an instance of a java class through the constructor
   * matching the evaluated signature and arguments, looked up
   * by the introspector.
   *
   */
  public Object visit(ClassNewInstance expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // clazz, signature, arguments
    Class   aClass        = null;
    // The signature is the array of parameter classes used to pick the constructor.
    Class [] signature    = null;
    // The arguments are passed to the chosen constructor.
    Object[] arguments    = null;

    // Get the class, the constructor signature and the arguments.
    aClass =  (Class)Util.acceptVisitor(expression.getSubExpression(0), this, data);
    // Sub-expression 1 must evaluate to a Class array.
    signature =  (Class[])Util.acceptVisitor(expression.getSubExpression(1), this, data);
    // Sub-expression 2 must evaluate to an Object array.
    arguments =  (Object[])Util.acceptVisitor(expression.getSubExpression(2), this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the class to instantiate.
      DEBUG.out("ClassNewInstance.clazz: " + aClass);
    }


    // Constructor lookup and invocation failures are all handled in one place.
    try
    {
      // A new introspector is created on every call.
      Introspector introspector =
        ExpressionFactory.createIntrospector(null);

      // The introspector chooses the constructor from the class, the arguments and the signature.
      Constructor constructor =
        introspector.getConstructor(aClass, arguments, signature);

    // Without a data object the new instance is cached, so later calls return the same object
    // instead of creating another.
    returnValue =
      constructor.newInstance(arguments);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // we're done.
    return returnValue;
  }
  catch (Exception e)
  {
    // Logged without a DEBUG.ON check, so it prints whenever construction fails.
    DEBUG.out("ClassNewInstance caught exception: "+e);

    // Wraps every failure, including a constructor's own exception, with the expression for
    // context.
    throw new ExpressionException
    (new ExpressionExceptionTextFormatter().invalidClassNewInstance(expression), e);
  }
  }


  /**
   *
   * Return Boolean true or false depending on whether the first
   * expression parameter is an instance of the class referred to
   * by the second parameter.
   *
   */
  public Object visit(Instanceof expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // default to false.
    returnValue = Boolean.FALSE;

    // get the operand
    Object obj =
      (Object)Util.acceptVisitor(expression.getTargetObject(), this, data);

    // get the operand
    Class aClass =
      (Class)Util.acceptVisitor(expression.getTargetClass(), this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the object tested.
      DEBUG.out("Instanceof.TargetObject: " + obj);
      // Prints the class tested against.
      DEBUG.out("Instanceof.TargetClass: " + aClass);
    }


    // A null object gives FALSE; a null class throws NullPointerException.
    if (aClass.isInstance(obj))
      returnValue = Boolean.TRUE;

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns TRUE only when the object is an instance of the class.
    return returnValue;
  }

  /**
   *
   * Invoke an instance method on the evaluated target, or a static
   * method when the target evaluates to null.
   *
   */
  public Object visit(MethodCall expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // introspect
    Introspector introspector =
      ExpressionFactory.createIntrospector(null);

    // the method to call
    Method method =  null;

    // target
    Object invokeTarget = Util.acceptVisitor(expression.getTarget(), this, data);

    // the arguments to pass
    Object [] evaluatedArguments =
      getEvaluatedArguments(expression, data);

    // the signature of the method to call.
    Class [] evaluatedMethodSignature =
      getEvaluatedMethodSignature(expression, data);

    // The debug block evaluates the name sub-expressions a second time, so any side effects in
    // them repeat when debugging is on.
    if (DEBUG.ON)
    {
      // Header line for the method call trace.
      DEBUG.out("MethodCall.evaluate: " );
      // Prints the evaluated target.
      DEBUG.out("  target: " + invokeTarget);
      // Evaluates and prints the static package name.
      DEBUG.out("  static package name: " + Util.acceptVisitor(expression.getStaticPackageName(), this, data));
      // Evaluates and prints the static class name.
      DEBUG.out("  static class name: " + Util.acceptVisitor(expression.getStaticClassName(), this, data));
      // Evaluates and prints the method name.
      DEBUG.out("  method name: " + Util.acceptVisitor(expression.getMethodName(), this, data));
      // Arrays print as type and identity, not as their contents.
      DEBUG.out("  method signature: " + evaluatedMethodSignature);
      // Prints the argument array, also by type and identity.
      DEBUG.out("  evaluated args: " + evaluatedArguments);
    }

    // if the target is not null, it's an instance method.
    if (null != invokeTarget)
    {
      // A non-null target selects an instance method, looked up through the introspector.
      method =
        introspector.getMethod
          (
            invokeTarget,
            (String)Util.acceptVisitor(expression.getMethodName(), this, data),
            evaluatedArguments,
            evaluatedMethodSignature);
    }
    // if it's not an instance expression, get the
    // expression target if it's a static.
    else
    {
      // A null target means a static call, resolved from the package, class and method names.
      StaticMethod staticMethod =
        introspector.getStaticMethod
        (
          (String)Util.acceptVisitor(expression.getStaticPackageName(), this, data),
          (String)Util.acceptVisitor(expression.getStaticClassName(), this, data),
          (String)Util.acceptVisitor(expression.getMethodName(), this, data),
          evaluatedArguments,
          evaluatedMethodSignature);

      // The target comes from the introspector's result.
      invokeTarget = staticMethod.getTarget();
      // The method also comes from the introspector's result.
      method = staticMethod.getMethod();
    }

    // invoke the method.
    try
    {
      // Any exception from the call, including one thrown inside the called method, becomes a
      // MethodCallException.
      returnValue =
        method.invoke(invokeTarget, evaluatedArguments);

      // cache the result.
      setCachedValue(expression, returnValue, data);
      // Returns the method's result, which is cached when there is no data object.
      return returnValue;
    }
    catch (Exception e)
    {
      // The cause is kept, and the expression is included in the message.
      throw new MethodCallException
        (new ExpressionExceptionTextFormatter().errorMethodCallInvoke( expression), e);
    }
  }

  /**
   * Invoke java.lang.Object#getClass() on the expression.
   *
   */
  public Object visit(ObjectGetClass expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object obj =
      (Object)Util.acceptVisitor(expression.getSubExpression(0), this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the operand object.
      DEBUG.out("ObjectGetClass.Object: " + obj);
    }

    // A null operand throws NullPointerException.
    returnValue =
      obj.getClass();

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the operand's runtime class.
    return returnValue;
  }

  /**
   * Invoke java.lang.Object#hashCode() on the expression.
   *
   */
  public Object visit(ObjectHashCode expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object obj =
      (Object)Util.acceptVisitor(expression.getSubExpression(0), this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the operand object.
      DEBUG.out("ObjectHashCode.Object: " + obj);
    }

    // A null operand throws NullPointerException.
    returnValue =
      new Integer(obj.hashCode());

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the hash code as an Integer.
    return returnValue;
  }

  /**
   * Invoke java.lang.Object#toString() on the expression.
   *
   */
  public Object visit(ObjectToString expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object obj =
      (Object)Util.acceptVisitor(expression.getSubExpression(0), this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the operand object.
      DEBUG.out("ObjectToString.Object: " + obj);
    }

    // A null operand throws NullPointerException rather than giving "null".
    returnValue =
      obj.toString();

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the operand's string form.
    return returnValue;
  }

  /**
   * Calls java.lang.System.currentTimeMillis()
   *
   */
  public Object visit(SystemCurrentTimeMillis expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // Without a data object the first timestamp is cached, so repeated calls return the same time.
    returnValue = new Long(System.currentTimeMillis());

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the time as a Long.
    return returnValue;
  }

  /**
   * Calls java.lang.System.getProperty(value)
   * The string value passed to the instance must evaluate to a non-empty string.
   *
   */
  public Object visit(SystemGetProperty expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    String systemPropertyName =
      (String)Util.acceptVisitor(expression.getSubExpression(0), this, data);

    // Debug output only.
    if (DEBUG.ON)
    {
      // Prints the property name.
      DEBUG.out("SystemGetProperty.systemPropertyName: " + systemPropertyName);
    }

    // A null name throws NullPointerException and an empty name throws IllegalArgumentException. A
    // missing property gives null, and that null is cached.
    returnValue =  System.getProperty(systemPropertyName);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the property value, or null when the property is not set.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathAbs expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd; every math visitor below follows it.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number; MathEngine computes the result.
    returnValue = MathEngine.abs((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathAcos expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.acos((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long values are the left and right hand sides.
   */

  public Object visit(MathAdd expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // The left side is evaluated before the right side.
    Object lhs         = expression.getLeftHandSide();
    // The right side is read here and evaluated below.
    Object rhs         = expression.getRightHandSide();

    // Evaluates the left side.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Evaluates the right side.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Both operands must be Numbers.
    returnValue =
      MathEngine.add((Number)lhs, (Number)rhs);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the sum computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathAsin expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.asin((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathAtan expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.atan((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long values are the left and right hand sides.
   */

  public Object visit(MathAtan2 expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // The left side is passed to atan2 first.
    Object lhs = expression.getLeftHandSide();
    // The right side is passed to atan2 second.
    Object rhs = expression.getRightHandSide();

    // Evaluates the left side.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Evaluates the right side.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Both operands must be Numbers.
    returnValue = MathEngine.atan2((Number)lhs, (Number)rhs);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathCeil expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.ceil((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathCos expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.cos((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathDivide instance.
   *The int, float, double, or long values are the left and right hand sides.
   */

  public Object visit(MathDivide expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // The left side is the dividend.
    Object lhs = expression.getLeftHandSide();
    // The right side is the divisor.
    Object rhs = expression.getRightHandSide();

    // Evaluates the dividend.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Evaluates the divisor.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Both operands must be Numbers.
    returnValue = MathEngine.divide((Number)lhs, (Number)rhs);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the quotient computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathExp expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.exp((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathFloor expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.floor((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long values are the left and right hand sides.
   */

  public Object visit(MathIeeeRemainder expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // The left side is the dividend.
    Object lhs = expression.getLeftHandSide();
    // The right side is the divisor.
    Object rhs = expression.getRightHandSide();

    // Evaluates the dividend.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Evaluates the divisor.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Both operands must be Numbers.
    returnValue = MathEngine.ieeeRemainder((Number)lhs, (Number)rhs);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathLog expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.log((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long values are the left and right hand sides.
   */

  public Object visit(MathMax expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // The left side is the first value compared.
    Object lhs         = expression.getLeftHandSide();
    // The right side is the second value compared.
    Object rhs         = expression.getRightHandSide();

    // Evaluates the left side.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Evaluates the right side.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Both operands must be Numbers.
    returnValue =
      MathEngine.max((Number)lhs, (Number)rhs);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long values are the left and right hand sides.
   */

  public Object visit(MathMin expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // The left side is the first value compared.
    Object lhs         = expression.getLeftHandSide();
    // The right side is the second value compared.
    Object rhs         = expression.getRightHandSide();

    // Evaluates the left side.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Evaluates the right side.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Both operands must be Numbers.
    returnValue =
      MathEngine.min((Number)lhs, (Number)rhs);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long values are the left and right hand sides.
   */

  public Object visit(MathMultiply expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // The left side is the first factor.
    Object lhs = expression.getLeftHandSide();
    // The right side is the second factor.
    Object rhs = expression.getRightHandSide();

    // Evaluates the first factor.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Evaluates the second factor.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Both operands must be Numbers.
    returnValue =
      MathEngine.multiply((Number)lhs, (Number)rhs);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the product computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long values are the left and right hand sides.
   */

  public Object visit(MathPow expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // The left side is the base.
    Object lhs = expression.getLeftHandSide();
    // The right side is the exponent.
    Object rhs = expression.getRightHandSide();

    // Evaluates the base.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Evaluates the exponent.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Both operands must be Numbers.
    returnValue =
      MathEngine.pow((Number)lhs, (Number)rhs);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long values are the left and right hand sides.
   */

  public Object visit(MathRandom expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd; without a data object the first random value is cached
    // and then returned on every later call.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // The left side is passed to MathEngine.random first.
    Object lhs = expression.getLeftHandSide();
    // The right side is passed to MathEngine.random second.
    Object rhs = expression.getRightHandSide();

    // Evaluates the left side.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Evaluates the right side.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Both operands must be Numbers.
    returnValue =
      MathEngine.random((Number)lhs, (Number)rhs);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathRint expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.rint((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathRound expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.round((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathSin expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.sin((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathSqrt expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.sqrt((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long values are the left and right hand sides.
   */

  public Object visit(MathSubtract expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // The left side is the minuend.
    Object lhs = expression.getLeftHandSide();
    // The right side is subtracted from it.
    Object rhs = expression.getRightHandSide();

    // Evaluates the minuend.
    lhs = Util.acceptVisitor(lhs, this, data);
    // Evaluates the value subtracted.
    rhs = Util.acceptVisitor(rhs, this, data);

    // Both operands must be Numbers.
    returnValue =
      MathEngine.subtract((Number)lhs, (Number)rhs);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the difference computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathTan expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.tan((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathToDegrees expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.toDegrees((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   *Evaluate a MathExpression instance.
   *The int, float, double, or long value is the operand.
   */

  public Object visit(MathToRadians expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // get the operand
    Object sub0 =
      Util.acceptVisitor(expression.getOperand(), this, data);

    // The operand must be a Number.
    returnValue = MathEngine.toRadians((Number)sub0);

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // Returns the value computed by MathEngine.
    return returnValue;
  }

  /**
   * The XObject implementation of the "contains" method.
   * The right hand side is either a String key or an XPath object;
   * for any other type the result is null.
   *
   */

  public Object visit(XObjectContains expression, Object data)
    throws ExpressionException
  {
    // Same caching pattern as LogicalAnd.
    Object returnValue = null;

    // if there is a cached value and no data object, we're done. return it.
    if (NO_CACHED_VALUE != (returnValue = getCachedValue(expression, data)))
      return returnValue;

    // reset, so an unsupported right hand side yields null.
    returnValue = null;

    // the xobject operand
    XObject lhs =
      (XObject)Util.acceptVisitor(expression.getLeftHandSide(), this, data);

    // the operand to check: String or XPath object.
    Object rhs = Util.acceptVisitor(expression.getRightHandSide(), this, data);

    // A String right side is checked first.
    if (rhs instanceof String)
    {
      // The String overload of contains is used for a String right side.
      returnValue = new Boolean(lhs.contains((String)rhs));
    }
    else if (rhs instanceof XPath)
    {
      // The XPath overload of contains is used for an XPath right side.
      returnValue = new Boolean(lhs.contains((XPath)rhs));
    }

    // cache the result.
    setCachedValue(expression, returnValue, data);

    // For any other right side, including null, the value is null, and that null is cached.
    return returnValue;
  }


  /**
   * Handle the caching when the data object is null.
   * A cached value is returned only if caching is enabled for the
   * expression and a value has been cached.
   */
  protected final Object getCachedValue(Expression e, Object data)
  {
    // if the data is null and we can cache,
    // then just go there.
    if (null == data && e.isCacheEnabled() && e.isCached() )
        return e.getCachedValue();

    // otherwise, signal that there is no cached value.
    return NO_CACHED_VALUE;
  }

  /**
   * Stores a value only when there is no data object, and returns whether it stored one. This
   * keeps results that depend on bindings out of the expression cache.
   */
  protected final boolean setCachedValue(Expression e, Object value, Object data)
  {
    // only set the cache if the data is null.
    if (null == data)
    {
      // The expression's cache is set directly, including when the value is null.
      e.setCachedValue(value);
      // Tells the caller the value was stored.
      return true;
    }

    // Tells the caller nothing was stored because a data object was given.
    return false;
  }

  /**
   * Obtains arguments from a MethodCall and evaluates them.
   * Without a data object the expression's own argument array is
   * reused to hold the evaluated values.
   *
   */
  public Object [] getEvaluatedArguments(MethodCall expression, Object data)
    throws ExpressionException
  {
    // get the argument count for the method.
    int argCount = expression.getArgumentCount();

    // only go through the motions if there are method arguments.
    if (0 < argCount)
    {
      // reuse the expression's array when there is no data object.
      Object [] tempArray = null;

        // Writing evaluated values into the expression's own array replaces the argument values
        // held there, and evaluations without a data object share that array. With a data object a
        // fresh array is used instead.
        if (null == data)
          tempArray = expression.getArgumentArray();
        else
          tempArray = new Object[argCount];

      // Arguments are evaluated in index order.
      for (int i=0; i < argCount; i++)
      {
        // evaluate the argument
        tempArray[i] = Util.acceptVisitor(expression.getArgument(i), this, data);
      }

      // Debug output only.
      if (DEBUG.ON)
      {
        // Prints how many arguments were evaluated.
        DEBUG.out("Evaluated argument length: " + argCount);
        // Prints each evaluated argument with its index.
        for (int i=0; i < argCount; i++)
        DEBUG.out("Evaluated argument: " + i + ": " +  tempArray[i]);
      }
      // Returns the array of evaluated arguments.
      return tempArray;
    }

    // With no arguments the result is null, not an empty array, and that null is what the
    // introspector and invoke receive.
    return null;
  }

  /**
   * Obtains the method signature from a MethodCall and evaluates it.
   * Without a data object the expression's own signature array is
   * reused to hold the evaluated classes; otherwise a new array is
   * created.
   */
  public Class [] getEvaluatedMethodSignature(MethodCall expression, Object data)
    throws ExpressionException
  {
    // get the signature length for the method.
    int signatureLength = expression.getMethodSignatureLength();

    // only go through the motions if there is a method signature.
    if (0 < signatureLength)
    {
      // reuse the expression's array when there is no data object.
      Class [] tempArray = null;

      // Same reuse rule as the argument array: the expression's own array without a data object, a
      // new array with one.
      if (null == data)
        tempArray = expression.getMethodSignatureArray();
      else
        tempArray = new Class[signatureLength];

      // Each signature entry must evaluate to a Class.
      for (int i=0; i < signatureLength; i++)
      {
        // evaluate the signature class
        tempArray[i] = (Class)Util.acceptVisitor(expression.getMethodSignature(i), this, data);
      }

      // Debug output only.
      if (DEBUG.ON)
      {
        // Prints the signature length.
        DEBUG.out("Evaluated method signature length: " + signatureLength);
        // Prints each signature class with its index.
        for (int i=0; i < signatureLength; i++)
        DEBUG.out("Evaluated method signature: " + i + ": " +  tempArray[i]);
      }

      // Returns the array of evaluated signature classes.
      return tempArray;

    }
    // With an empty signature the result is null, not an empty array.
    return null;
  }

}
