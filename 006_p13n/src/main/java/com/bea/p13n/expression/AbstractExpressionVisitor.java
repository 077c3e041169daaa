/*
 * Gives each typed visit overload a fallback that widens its argument one step: from a concrete
 * node to its category type (Operator, CollectionOperator, ComparativeOperator, LogicalOperator,
 * MathOperator or StringOperator), and from the category to Expression, where the base overload
 * throws an ExpressionException. The second argument is passed down the chain untouched, and
 * whatever value the handling overload returns comes back up unchanged to the first caller. Note
 * that the collection, comparative, logical, math and string categories widen straight to
 * Expression, not through Operator, so the Operator fallback only sees the general operators
 * listed beside it. A subclass overrides just the overloads it needs, and a node left unhandled
 * ends in the error.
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
import com.bea.p13n.expression.operator.VariableBinding;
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
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

/**
 * A default, "do-nothing" Visitor implementation for concretely
 * implementing the ExpressionVisitor interface.
 * Each visit() method for the ExpressionVisitor interface is implemented
 * as simply calling the visit() method of its more general type (and eventually
 * calling the internal (Expression visitor) method). The Expression
 * visitor method throws an ExpressionException.
 * <p>
 * Subclasses of AbstractExpressionVisitor should be used when a default
 * implementation is useful. Such subclasses may override those visit()
 * methods which provide meaningful host-specific behavior.
 *
 */
public abstract class AbstractExpressionVisitor implements ExpressionVisitor
{
  
  /**
   * Terminal overload that every widening chain reaches when no override along the way handled the
   * node; the second argument is ignored here, and the method never returns normally.
   */
  public Object visit(Expression expression, Object aObject)
    throws ExpressionException
  {
    // The message comes from the formatter's noVisitMethodFound, built from the unhandled node
    // itself, so the error identifies which expression lacked visitor support; for example, a
    // MathAdd ends up here via visit(MathOperator) when a subclass overrides neither of those two
    // overloads.
    throw new ExpressionException( new ExpressionExceptionTextFormatter().noVisitMethodFound( expression ) );
  }

  /**
   * Category fallback for the general operators: a subclass that overrides only this method
   * receives Variable, VariableBinding, If, MethodCall, Instanceof and the Class, Object and
   * System nodes that have no override of their own, but no collection, comparative, logical, math
   * or string node.
   */
  public Object visit(Operator operator, Object aObject)
    throws ExpressionException
  {
    // The cast is what makes the call widen: Java picks the overload from the argument's static
    // type at compile time, so without it this call would resolve to this same method and recurse
    // until the stack overflows.
    return visit((Expression) operator, aObject);
  }

  /**
   * Every single-node overload below follows this shape, and each cast is needed for the same
   * overload-resolution reason; overriding only this method handles Variable nodes without
   * changing how any other Operator type is treated.
   */
  public Object visit(Variable variable, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) variable, aObject);
  }

  public Object visit(VariableBinding variableBinding, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) variableBinding, aObject);
  }

  /**
   * No part of the If node, such as its condition or branches, is examined or evaluated before
   * widening, so a subclass that needs conditional behaviour must supply it in this overload or in
   * visit(Operator).
   */
  public Object visit(If ifExpression, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) ifExpression, aObject);
  }

  /**
   * The reflective nodes ClassForName, ClassGetName and ClassNewInstance share the Operator
   * fallback; nothing in this class loads a class or creates an instance, so such work happens
   * only inside an override.
   */
  public Object visit(ClassForName classForName, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) classForName, aObject);
  }

  public Object visit(ClassGetName classGetName, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) classGetName, aObject);
  }

  public Object visit(ClassNewInstance classNewInstance, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) classNewInstance, aObject);
  }

  public Object visit(Instanceof instanceOf, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) instanceOf, aObject);
  }

  /**
   * A MethodCall is not invoked here; it is only widened, and its result is whatever the Operator
   * or Expression overload produces for it.
   */
  public Object visit(MethodCall methodCall, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) methodCall, aObject);
  }

  public Object visit(ObjectGetClass objectGetClass, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) objectGetClass, aObject);
  }

  public Object visit(ObjectHashCode objectHashCode, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) objectHashCode, aObject);
  }

  public Object visit(ObjectToString objectToString, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) objectToString, aObject);
  }

  /**
   * The time and system-property nodes are likewise only routed; no clock or property is read
   * unless a subclass overrides this overload or visit(Operator).
   */
  public Object visit(SystemCurrentTimeMillis systemCurrentTimeMillis, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) systemCurrentTimeMillis, aObject);
  }

  public Object visit(SystemGetProperty systemGetProperty, Object aObject)
    throws ExpressionException
  {
    return visit((Operator) systemGetProperty, aObject);
  }

  /**
   * Category fallback for collection nodes; it goes directly to visit(Expression), so overriding
   * visit(Operator) does not intercept CollectionContains or CollectionContainsAll.
   */
  public Object visit(CollectionOperator collectionOperator, Object aObject)
    throws ExpressionException
  {
    return visit((Expression) collectionOperator, aObject);
  }

  /**
   * Trace with no overrides: a CollectionContains goes to visit(CollectionOperator), then to
   * visit(Expression), which throws; if a subclass overrides visit(CollectionOperator), the chain
   * stops at the second step and that override's return value becomes this method's result.
   */
  public Object visit(CollectionContains collectionContains, Object aObject)
    throws ExpressionException
  {
    return visit((CollectionOperator) collectionContains, aObject);
  }

  public Object visit(CollectionContainsAll collectionContainsAll, Object aObject)
    throws ExpressionException
  {
    return visit((CollectionOperator) collectionContainsAll, aObject);
  }

  /**
   * Category fallback for the six comparison nodes below; overriding it gives one place to handle
   * every comparison that has no override of its own.
   */
  public Object visit(ComparativeOperator comparativeOperator, Object aObject)
    throws ExpressionException
  {
    return visit((Expression) comparativeOperator, aObject);
  }

  public Object visit(GreaterThan greaterThan, Object aObject)
    throws ExpressionException
  {
    return visit((ComparativeOperator) greaterThan, aObject);
  }

  public Object visit(GreaterOrEquals greaterOrEquals, Object aObject)
    throws ExpressionException
  {
    return visit((ComparativeOperator) greaterOrEquals, aObject);
  }

  public Object visit(LessThan lessThan, Object aObject)
    throws ExpressionException
  {
    return visit((ComparativeOperator) lessThan, aObject);
  }

  public Object visit(LessOrEquals lessOrEquals, Object aObject)
    throws ExpressionException
  {
    return visit((ComparativeOperator) lessOrEquals, aObject);
  }

  /**
   * Equals and NotEquals are distinct nodes with distinct overloads, so a subclass that overrides
   * only visit(Equals) still sends NotEquals on to the comparative fallback.
   */
  public Object visit(Equals equals, Object aObject)
    throws ExpressionException
  {
    return visit((ComparativeOperator) equals, aObject);
  }

  public Object visit(NotEquals notEquals, Object aObject)
    throws ExpressionException
  {
    return visit((ComparativeOperator) notEquals, aObject);
  }

  /**
   * Category fallback for logical nodes, reached by LogicalNot, the binary And and Or, and the
   * multi-operand forms alike.
   */
  public Object visit(LogicalOperator logicalOperator, Object aObject)
    throws ExpressionException
  {
    return visit((Expression) logicalOperator, aObject);
  }

  public Object visit(LogicalNot logicalNot, Object aObject)
    throws ExpressionException
  {
    return visit((LogicalOperator) logicalNot, aObject);
  }

  public Object visit(LogicalAnd logicalAnd, Object aObject)
    throws ExpressionException
  {
    return visit((LogicalOperator) logicalAnd, aObject);
  }

  public Object visit(LogicalOr logicalOr, Object aObject)
    throws ExpressionException
  {
    return visit((LogicalOperator) logicalOr, aObject);
  }

  /**
   * The multi-operand LogicalMultiAnd and LogicalMultiOr have their own overloads, separate from
   * the binary LogicalAnd and LogicalOr, so overriding only the binary forms leaves the multi
   * forms to fall through to visit(LogicalOperator).
   */
  public Object visit(LogicalMultiAnd logicalMultiAnd, Object aObject)
    throws ExpressionException
  {
    return visit((LogicalOperator) logicalMultiAnd, aObject);
  }

  public Object visit(LogicalMultiOr logicalMultiOr, Object aObject)
    throws ExpressionException
  {
    return visit((LogicalOperator) logicalMultiOr, aObject);
  }

  /**
   * Category fallback that receives every math node type in this class that is not overridden
   * individually, from MathAbs through MathToRadians; overriding it alone is enough to support all
   * of them at once.
   */
  public Object visit(MathOperator mathOperator, Object aObject)
    throws ExpressionException
  {
    return visit((Expression) mathOperator, aObject);
  }

  public Object visit(MathAbs mathAbs, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathAbs, aObject);
  }

  public Object visit(MathAcos mathAcos, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathAcos, aObject);
  }

  public Object visit(MathAdd mathAdd, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathAdd, aObject);
  }

  public Object visit(MathAsin mathAsin, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathAsin, aObject);
  }

  public Object visit(MathAtan mathAtan, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathAtan, aObject);
  }

  /**
   * MathAtan2 has an overload separate from MathAtan, so handling one does not handle the other.
   */
  public Object visit(MathAtan2 mathAtan2, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathAtan2, aObject);
  }

  public Object visit(MathCeil mathCeil, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathCeil, aObject);
  }

  public Object visit(MathCos mathCos, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathCos, aObject);
  }

  /**
   * No arithmetic is performed here, so division by zero and other numeric edge cases can only
   * arise in whichever override finally evaluates the node.
   */
  public Object visit(MathDivide mathDivide, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathDivide, aObject);
  }

  public Object visit(MathExp mathExp, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathExp, aObject);
  }

  public Object visit(MathFloor mathFloor, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathFloor, aObject);
  }

  public Object visit(MathIeeeRemainder mathIeeeRemainder, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathIeeeRemainder, aObject);
  }

  public Object visit(MathLog mathLog, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathLog, aObject);
  }

  public Object visit(MathMax mathMax, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathMax, aObject);
  }

  public Object visit(MathMin mathMin, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathMin, aObject);
  }

  public Object visit(MathMultiply mathMultiply, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathMultiply, aObject);
  }

  public Object visit(MathPow mathPow, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathPow, aObject);
  }

  /**
   * MathRandom is routed like the other math nodes; no random value is produced unless an override
   * produces one.
   */
  public Object visit(MathRandom mathRandom, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathRandom, aObject);
  }

  public Object visit(MathRint mathRint, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathRint, aObject);
  }

  public Object visit(MathRound mathRound, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathRound, aObject);
  }

  public Object visit(MathSin mathSin, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathSin, aObject);
  }

  public Object visit(MathSqrt mathSqrt, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathSqrt, aObject);
  }

  public Object visit(MathSubtract mathSubtract, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathSubtract, aObject);
  }

  public Object visit(MathTan mathTan, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathTan, aObject);
  }

  public Object visit(MathToDegrees mathToDegrees, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathToDegrees, aObject);
  }

  public Object visit(MathToRadians mathToRadians, Object aObject)
    throws ExpressionException
  {
    return visit((MathOperator) mathToRadians, aObject);
  }

  /**
   * Category fallback for string nodes, which like the other categories skips visit(Operator) and
   * goes straight to visit(Expression).
   */
  public Object visit(StringOperator stringOperator, Object aObject)
    throws ExpressionException
  {
    return visit((Expression) stringOperator, aObject);
  }

  /**
   * No string is read or indexed in this class, so index ranges for StringCharAt or
   * StringSubstring are checked only by an override, if at all.
   */
  public Object visit(StringCharAt stringCharAt, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringCharAt, aObject);
  }

  /**
   * StringCompareToIgnoreCase and StringEqualsIgnoreCase are separate nodes; a subclass must
   * handle each one itself or rely on visit(StringOperator).
   */
  public Object visit(StringCompareToIgnoreCase stringCompareToIgnoreCase, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringCompareToIgnoreCase, aObject);
  }

  public Object visit(StringConcat stringConcat, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringConcat, aObject);
  }

  public Object visit(StringContains stringContains, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringContains, aObject);
  }

  public Object visit(StringEndsWith stringEndsWith, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringEndsWith, aObject);
  }

  public Object visit(StringEqualsIgnoreCase stringEqualsIgnoreCase, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringEqualsIgnoreCase, aObject);
  }

  public Object visit(StringLength stringLength, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringLength, aObject);
  }

  public Object visit(StringReplace stringReplace, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringReplace, aObject);
  }

  public Object visit(StringStartsWith stringStartsWith, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringStartsWith, aObject);
  }

  public Object visit(StringSubstring stringSubString, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringSubString, aObject);
  }

  public Object visit(StringToLowerCase stringToLowerCase, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringToLowerCase, aObject);
  }

  public Object visit(StringToUpperCase stringToUpperCase, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringToUpperCase, aObject);
  }

  public Object visit(StringTrim stringTrim, Object aObject)
    throws ExpressionException
  {
    return visit((StringOperator) stringTrim, aObject);
  }

  /**
   * StringLike follows the same routing as the other string nodes, so a subclass that handles
   * strings through visit(StringOperator) receives StringLike nodes too.
   */
  public Object visit(StringLike stringLike, Object aObject)
    throws ExpressionException
  {
  	// As elsewhere, removing the cast would make this call resolve back to visit(StringLike) and
  	// recurse without end.
  	return visit((StringOperator) stringLike, aObject);
  }

}
