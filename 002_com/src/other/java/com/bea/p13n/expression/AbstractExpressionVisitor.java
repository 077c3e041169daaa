/*
 * Gives every visit overload of ExpressionVisitor a default that passes the node up a fixed chain
 * of overloads until it reaches visit(Expression, Object), which throws an ExpressionException.
 * Each leaf operator goes to its category overload: Operator, CollectionOperator,
 * ComparativeOperator, LogicalOperator, MathOperator, StringOperator or XObjectOperator. Each
 * category then goes to the Expression overload. A subclass overrides only the node types or
 * categories it supports, and any other node ends in the exception. The node object and the
 * caller's data pass along every step unchanged, so an override at any level sees the original
 * node and data.
 */
package com.bea.p13n.expression;

import com.bea.p13n.expression.operator.ClassForName;
import com.bea.p13n.expression.operator.ClassGetName;
import com.bea.p13n.expression.operator.ClassNewInstance;
import com.bea.p13n.expression.operator.If;
import com.bea.p13n.expression.operator.Instanceof;
import com.bea.p13n.expression.operator.MethodCall;
import com.bea.p13n.expression.operator.ObjectGetClass;
import com.bea.p13n.expression.operator.ObjectHashCode;
import com.bea.p13n.expression.operator.ObjectToString;
import com.bea.p13n.expression.operator.Operator;
import com.bea.p13n.expression.operator.SystemCurrentTimeMillis;
import com.bea.p13n.expression.operator.SystemGetProperty;
import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
import com.bea.p13n.expression.operator.collection.CollectionOperator;
import com.bea.p13n.expression.operator.comparative.ComparativeOperator;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.expression.operator.logical.LogicalAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiOr;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.expression.operator.logical.LogicalOperator;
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
import com.bea.p13n.expression.operator.math.MathOperator;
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
import com.bea.p13n.expression.operator.string.StringOperator;
import com.bea.p13n.expression.operator.string.StringReplace;
import com.bea.p13n.expression.operator.string.StringStartsWith;
import com.bea.p13n.expression.operator.string.StringSubstring;
import com.bea.p13n.expression.operator.string.StringToLowerCase;
import com.bea.p13n.expression.operator.string.StringToUpperCase;
import com.bea.p13n.expression.operator.string.StringTrim;
import com.bea.p13n.expression.operator.xobject.XObjectContains;
import com.bea.p13n.expression.operator.xobject.XObjectOperator;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

/**
 * Every cast below exists only to pick an overload at compile time, because Java chooses among
 * overloads by declared type. Without the cast, a call such as visit(mathAbs, data) inside
 * visit(MathAbs, Object) would select itself and recurse until the stack overflows. None of these
 * defaults visits child expressions, so an override that needs a node's operands must visit them
 * itself.
 */
public abstract class AbstractExpressionVisitor implements ExpressionVisitor {
  /**
   * This is the end of every chain, reached only when no override on the path matched. It never
   * returns normally. The formatter receives the node object itself, which is still the concrete
   * operator instance because the upcasts along the way do not change the object.
   */
  public Object visit(Expression expression, Object data)
      throws ExpressionException {
    throw new ExpressionException(new ExpressionExceptionTextFormatter().
        noVisitMethodFound(expression));
  }

  /**
   * This is the category fallback for Variable, If, the class and object operators, MethodCall and
   * the two system operators. Overriding it handles all of them in one place. Collection,
   * comparative, logical, math, string and xobject nodes never pass through here, because their
   * category overloads go straight to the Expression overload.
   */
  public Object visit(Operator operator, Object data) throws ExpressionException {
    return visit( (Expression) operator, data);
  }

  /**
   * Example with no overrides: a Variable runs visit(Variable) -> visit(Operator) ->
   * visit(Expression) and throws. A visitor that supports only variables overrides just this
   * method.
   */
  public Object visit(Variable variable, Object data) throws ExpressionException {
    return visit( (Operator) variable, data);
  }

  /**
   * The default does not descend into the condition or branches of an If, so an override must
   * evaluate whichever sub-expressions it needs.
   */
  public Object visit(If ifExpression, Object data) throws ExpressionException {
    return visit( (Operator) ifExpression, data);
  }

  public Object visit(ClassForName classForName,
                      Object data) throws ExpressionException {
    return visit( (Operator) classForName, data);
  }

  public Object visit(ClassGetName classGetName,
                      Object data) throws ExpressionException {
    return visit( (Operator) classGetName, data);
  }

  public Object visit(ClassNewInstance classNewInstance,
                      Object data) throws ExpressionException {
    return visit( (Operator) classNewInstance, data);
  }

  public Object visit(Instanceof instanceOf,
                      Object data) throws ExpressionException {
    return visit( (Operator) instanceOf, data);
  }

  /**
   * MethodCall nodes follow the same path as the other reflective operators here, so unless this
   * method or visit(Operator, Object) is overridden, they end in the no-visit exception.
   */
  public Object visit(MethodCall methodCall,
                      Object data) throws ExpressionException {
    return visit( (Operator) methodCall, data);
  }

  public Object visit(ObjectGetClass objectGetClass,
                      Object data) throws ExpressionException {
    return visit( (Operator) objectGetClass, data);
  }

  public Object visit(ObjectHashCode objectHashCode,
                      Object data) throws ExpressionException {
    return visit( (Operator) objectHashCode, data);
  }

  public Object visit(ObjectToString objectToString,
                      Object data) throws ExpressionException {
    return visit( (Operator) objectToString, data);
  }

  /**
   * Like every leaf here, this default adds no behaviour of its own. It only selects the Operator
   * overload, so a visitor chooses per node type whether to support it.
   */
  public Object visit(SystemCurrentTimeMillis systemCurrentTimeMillis,
                      Object data)
      throws ExpressionException {
    return visit( (Operator) systemCurrentTimeMillis, data);
  }

  public Object visit(SystemGetProperty systemGetProperty,
                      Object data) throws ExpressionException {
    return visit( (Operator) systemGetProperty, data);
  }

  /**
   * This is the category fallback for CollectionContains and CollectionContainsAll. It skips
   * visit(Operator, Object), so an Operator override does not cover collection nodes.
   */
  public Object visit(CollectionOperator collectionOperator,
                      Object data) throws ExpressionException {
    return visit( (Expression) collectionOperator, data);
  }

  public Object visit(CollectionContains collectionContains, Object data)
      throws ExpressionException {
    return visit( (CollectionOperator) collectionContains, data);
  }

  public Object visit(CollectionContainsAll collectionContainsAll, Object data)
      throws ExpressionException {
    return visit( (CollectionOperator) collectionContainsAll, data);
  }

  /**
   * Overriding this alone handles all six comparisons below. An override of a single leaf, such as
   * Equals, still takes precedence, because the call on that node resolves to visit(Equals) before
   * reaching this overload.
   */
  public Object visit(ComparativeOperator comparativeOperator,
                      Object data) throws ExpressionException {
    return visit( (Expression) comparativeOperator, data);
  }

  public Object visit(GreaterThan greaterThan, Object data) throws
      ExpressionException {
    return visit( (ComparativeOperator) greaterThan, data);
  }

  public Object visit(GreaterOrEquals greaterOrEquals, Object data) throws
      ExpressionException {
    return visit( (ComparativeOperator) greaterOrEquals, data);
  }

  public Object visit(LessThan lessThan, Object data) throws
      ExpressionException {
    return visit( (ComparativeOperator) lessThan, data);
  }

  public Object visit(LessOrEquals lessOrEquals, Object data) throws
      ExpressionException {
    return visit( (ComparativeOperator) lessOrEquals, data);
  }

  public Object visit(Equals equals, Object data) throws ExpressionException {
    return visit( (ComparativeOperator) equals, data);
  }

  public Object visit(NotEquals notEquals, Object data) throws
      ExpressionException {
    return visit( (ComparativeOperator) notEquals, data);
  }

  /**
   * An override here receives LogicalAnd, LogicalOr, LogicalMultiAnd, LogicalMultiOr and
   * LogicalNot under one static type. It must tell them apart itself, for instance with
   * instanceof, unless the leaf methods are overridden instead.
   */
  public Object visit(LogicalOperator logicalOperator, Object data) throws
      ExpressionException {
    return visit( (Expression) logicalOperator, data);
  }

  public Object visit(LogicalAnd logicalAnd, Object data) throws
      ExpressionException {
    return visit( (LogicalOperator) logicalAnd, data);
  }

  public Object visit(LogicalOr logicalOr, Object data) throws
      ExpressionException {
    return visit( (LogicalOperator) logicalOr, data);
  }

  public Object visit(LogicalMultiAnd logicalMultiAnd, Object data) throws
      ExpressionException {
    return visit( (LogicalOperator) logicalMultiAnd, data);
  }

  public Object visit(LogicalMultiOr logicalMultiOr, Object data) throws
      ExpressionException {
    return visit( (LogicalOperator) logicalMultiOr, data);
  }

  public Object visit(LogicalNot logicalNot, Object data) throws
      ExpressionException {
    return visit( (LogicalOperator) logicalNot, data);
  }

  /**
   * This is the category fallback for the 26 math leaf overloads from MathAbs through
   * MathToRadians. Example: with only this method overridden, visiting a MathPow runs
   * visit(MathPow) and then this override, and never reaches the exception.
   */
  public Object visit(MathOperator mathOperator, Object data) throws
      ExpressionException {
    return visit( (Expression) mathOperator, data);
  }

  public Object visit(MathAbs mathAbs, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathAbs, data);
  }

  public Object visit(MathAcos mathAcos, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathAcos, data);
  }

  public Object visit(MathAdd mathAdd, Object data) throws ExpressionException {
    return visit( (MathOperator) mathAdd, data);
  }

  public Object visit(MathAsin mathAsin, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathAsin, data);
  }

  public Object visit(MathAtan mathAtan, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathAtan, data);
  }

  public Object visit(MathAtan2 mathAtan2, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathAtan2, data);
  }

  public Object visit(MathCeil mathCeil, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathCeil, data);
  }

  public Object visit(MathCos mathCos, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathCos, data);
  }

  /**
   * MathDivide gets no special treatment in this class: any check on its operands belongs in an
   * override.
   */
  public Object visit(MathDivide mathDivide, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathDivide, data);
  }

  public Object visit(MathExp mathExp, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathExp, data);
  }

  public Object visit(MathFloor mathFloor, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathFloor, data);
  }

  public Object visit(MathIeeeRemainder mathIeeeRemainder, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathIeeeRemainder, data);
  }

  public Object visit(MathLog mathLog, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathLog, data);
  }

  public Object visit(MathMax mathMax, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathMax, data);
  }

  public Object visit(MathMin mathMin, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathMin, data);
  }

  public Object visit(MathMultiply mathMultiply, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathMultiply, data);
  }

  public Object visit(MathPow mathPow, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathPow, data);
  }

  public Object visit(MathRandom mathRandom, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathRandom, data);
  }

  public Object visit(MathRint mathRint, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathRint, data);
  }

  public Object visit(MathRound mathRound, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathRound, data);
  }

  public Object visit(MathSin mathSin, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathSin, data);
  }

  public Object visit(MathSqrt mathSqrt, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathSqrt, data);
  }

  public Object visit(MathSubtract mathSubtract, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathSubtract, data);
  }

  public Object visit(MathTan mathTan, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathTan, data);
  }

  public Object visit(MathToDegrees mathToDegrees, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathToDegrees, data);
  }

  public Object visit(MathToRadians mathToRadians, Object data) throws
      ExpressionException {
    return visit( (MathOperator) mathToRadians, data);
  }

  /**
   * This is the category fallback for the string leaves StringCharAt through StringLike.
   * StringLike is declared last but dispatches the same way, because declaration order plays no
   * part in overload resolution.
   */
  public Object visit(StringOperator stringOperator, Object data) throws
      ExpressionException {
    return visit( (Expression) stringOperator, data);
  }

  public Object visit(StringCharAt stringCharAt, Object data) throws
      ExpressionException {
    return visit( (StringOperator) stringCharAt, data);
  }

  public Object visit(StringCompareToIgnoreCase stringCompareToIgnoreCase,
                      Object data) throws ExpressionException {
    return visit( (StringOperator) stringCompareToIgnoreCase, data);
  }

  public Object visit(StringConcat stringConcat, Object data) throws
      ExpressionException {
    return visit( (StringOperator) stringConcat, data);
  }

  public Object visit(StringContains stringContains, Object data) throws
      ExpressionException {
    return visit( (StringOperator) stringContains, data);
  }

  public Object visit(StringEndsWith stringEndsWith, Object data) throws
      ExpressionException {
    return visit( (StringOperator) stringEndsWith, data);
  }

  public Object visit(StringEqualsIgnoreCase stringEqualsIgnoreCase,
                      Object data) throws ExpressionException {
    return visit( (StringOperator) stringEqualsIgnoreCase, data);
  }

  public Object visit(StringLength stringLength, Object data) throws
      ExpressionException {
    return visit( (StringOperator) stringLength, data);
  }

  public Object visit(StringReplace stringReplace, Object data) throws
      ExpressionException {
    return visit( (StringOperator) stringReplace, data);
  }

  public Object visit(StringStartsWith stringStartsWith, Object data) throws
      ExpressionException {
    return visit( (StringOperator) stringStartsWith, data);
  }

  public Object visit(StringSubstring stringSubString, Object data) throws
      ExpressionException {
    return visit( (StringOperator) stringSubString, data);
  }

  public Object visit(StringToLowerCase stringToLowerCase, Object data) throws
      ExpressionException {
    return visit( (StringOperator) stringToLowerCase, data);
  }

  public Object visit(StringToUpperCase stringToUpperCase, Object data) throws
      ExpressionException {
    return visit( (StringOperator) stringToUpperCase, data);
  }

  public Object visit(StringTrim stringTrim, Object data) throws
      ExpressionException {
    return visit( (StringOperator) stringTrim, data);
  }

  public Object visit(StringLike stringLike, Object data) throws
      ExpressionException {
    return visit( (StringOperator) stringLike, data);
  }

  /**
   * This is the category fallback for XObjectContains, the only xobject leaf handled in this
   * class. Like the other categories, it goes straight to the Expression overload.
   */
  public Object visit(XObjectOperator xobjectOperator, Object data) throws
      ExpressionException {
    return visit( (Expression) xobjectOperator, data);
  }

  /**
   * A new operator type follows the same pattern as this method: a leaf overload that casts to its
   * category, so that an unsupported node still reaches the exception instead of looping.
   */
  public Object visit(XObjectContains xobjectContains, Object data) throws
      ExpressionException {
    return visit( (XObjectOperator) xobjectContains, data);
  }
}
