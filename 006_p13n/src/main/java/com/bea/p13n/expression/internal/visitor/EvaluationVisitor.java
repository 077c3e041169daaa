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
import com.bea.p13n.expression.operator.VariableBinding;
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
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.xml.schema.TimeInstant;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Collection;

/**
 * Evaluates expression trees by visiting each operator node. When data is null, results are cached
 * on the nodes and some nodes have their argument arrays overwritten with evaluated values; when
 * data is a UnificationList, variables resolve against it and no node state is read or changed.
 */
public class EvaluationVisitor extends AbstractExpressionVisitor
    implements Serializable {

    // The field used for logging.
    private final static Debug DEBUG = Debug.getInstance(EvaluationVisitor.class);

    // Reusable instance of marker value stating that no value is cached.
    private final static Byte NO_CACHED_VALUE = new Byte((byte)6);

  public EvaluationVisitor() {
  }

  // Logical Methods /////////////////////////////////////////////////////////////////////////////////

  public Object visit(LogicalNot logicalNot, Object data) throws ExpressionException {

    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(logicalNot, data);
    // The marker is compared by reference, not with equals, so a cached Byte that happens to hold
    // the same number is still returned as a real value. The marker instance must never be handed
    // out as an expression result.
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get default return value.
    Boolean returnValue = Boolean.TRUE;

    // Get the target expression.
    Object object = logicalNot.getSubExpression(0);

    // Evaluate the target expression.
    object = Util.acceptVisitor(object, this, data);

    if (DEBUG.ON) DEBUG.out("LogicalNot.object: " + object);

    // Complement the evaluated expression.
    Boolean evalsTo = (Boolean)object;
    // A null or non-Boolean operand fails here with an exception; there is no default for it.
    if (evalsTo.booleanValue()) {
      returnValue = Boolean.FALSE;
    }

    // Cache the return value.
    setCachedValue(logicalNot, returnValue, data);

    return returnValue;
  }

  public Object visit(LogicalAnd logicalAnd, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    DEBUG.here();
    Object cachedValue = getCachedValue(logicalAnd, data);
    if (NO_CACHED_VALUE != cachedValue) {
      DEBUG.out("Returning cached value " + cachedValue);
      return cachedValue;
    }

    // Get default return value.
    Boolean returnValue = Boolean.FALSE;

    // Get sub-expressions.
    Object lhs = logicalAnd.getLeftHandSide();
    // Both sides are always evaluated, with no short-circuit, so side effects and exceptions of
    // the right-hand side occur even when the left is false. Each side must evaluate to a Boolean
    // or the cast below fails.
    Object rhs = logicalAnd.getRightHandSide();

    // Evaluate sub-expressions.
    lhs = Util.acceptVisitor(lhs, this, data);
    rhs = Util.acceptVisitor(rhs, this, data);

    if (DEBUG.ON) DEBUG.out("LogicalAnd.lhs: " + lhs);
    if (DEBUG.ON) DEBUG.out("LogicalAnd.rhs: " + rhs);

    // Perform a logical conjunction of the left-hand and
    // right-hand-side.
    if ((((Boolean)lhs).booleanValue()) && 
	(((Boolean)rhs).booleanValue())) {
        returnValue = Boolean.TRUE;
    }

    // Cache the return value.
    setCachedValue(logicalAnd, returnValue, data);

    return returnValue;
  }

  public Object visit(LogicalMultiAnd logicalMultiAnd, Object data) throws ExpressionException {
    DEBUG.here();
    Object cachedValue = getCachedValue(logicalMultiAnd, data);
    if (NO_CACHED_VALUE != cachedValue) {
      DEBUG.out("Using cached value for multiAnd: " + cachedValue);      
      return cachedValue;
    }
    
    // Get default return value.
    Boolean returnValue = Boolean.TRUE;
    
    // Get number of children.
    int subExpressionCount = logicalMultiAnd.getSubExpressionCount();
    if (DEBUG.ON) DEBUG.out("LogicalMultiAnd. Sub-expression count: " + subExpressionCount);
    
    // Loop over children.
    Object operand = null;
    boolean bvalue;
    // Operands are evaluated in order and evaluation stops at the first false, so later operands
    // are not evaluated at all. With no sub-expressions the result stays TRUE.
    for (int i = 0; i < subExpressionCount; i++) {
      operand = logicalMultiAnd.getSubExpression(i);
      operand = Util.acceptVisitor(operand, this, data);      
      bvalue = ((Boolean) operand).booleanValue();      
      DEBUG.out("LogicalMultiAnd on operator " + operand + " evaluates to: " + bvalue);
      // Perform a logical conjunction on all children.
      if (!bvalue) {
	returnValue = Boolean.FALSE;
	break;
      }
    }

    // Cache the return value.
    setCachedValue(logicalMultiAnd, returnValue, data);
    return returnValue;
  }

  public Object visit(LogicalOr logicalOr, Object data) throws ExpressionException {

    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(logicalOr, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get default return value.
    Boolean returnValue = Boolean.FALSE;

    // Get sub-expressions.
    Object lhs = logicalOr.getLeftHandSide();
    // Both sides are always evaluated, even when the left is already true.
    Object rhs = logicalOr.getRightHandSide();

    // Evaluate sub-expressions.
    lhs = Util.acceptVisitor(lhs, this, data);
    rhs = Util.acceptVisitor(rhs, this, data);

    if (DEBUG.ON) DEBUG.out("LogicalOr.lhs: " + lhs);
    if (DEBUG.ON) DEBUG.out("LogicalOr.rhs: " + rhs);

    // Perform a logical disjunction of the left-hand and
    // right-hand-side.
    if (((Boolean)lhs).booleanValue() ||
	((Boolean)rhs).booleanValue()) {
        returnValue = Boolean.TRUE;
    }

    // Cache the return value.
    setCachedValue(logicalOr, returnValue, data);

    return returnValue;
  }

  public Object visit(LogicalMultiOr logicalMultiOr, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(logicalMultiOr, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    Boolean returnValue = Boolean.FALSE;

    int subExpressionCount = logicalMultiOr.getSubExpressionCount();

    if (DEBUG.ON) DEBUG.out("LogicalMultiOr. Sub-expression count: " + subExpressionCount);

    Object operand = null;
    // Stops at the first true operand, leaving the rest unevaluated. With no sub-expressions the
    // result stays FALSE.
    for (int i = 0; i < subExpressionCount; i++) {
      operand = logicalMultiOr.getSubExpression(i);
      operand = Util.acceptVisitor(operand, this, data);

      if (((Boolean) operand).booleanValue()) {
	if (DEBUG.ON) DEBUG.out("LogicalMultiOr found true:" + operand);
        returnValue = Boolean.TRUE;
	break;
      }
    }

    // Cache the return value.
    setCachedValue(logicalMultiOr, returnValue, data);

    return returnValue;
  }

  // Comparison Methods ///////////////////////////////////////////////////////////////////////

  public Object visit(ComparativeOperator comparativeOperator, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(comparativeOperator, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get default return value.
    Object returnValue = Boolean.FALSE;

    // Get sub-expressions.
    Object lhs = comparativeOperator.getLeftHandSide();
    Object rhs = comparativeOperator.getRightHandSide();

    // Evaluate sub-expressions.
    lhs = Util.acceptVisitor(lhs, this, data);
    rhs = Util.acceptVisitor(rhs, this, data);

    if (DEBUG.ON) DEBUG.out("*** Invoking comparator: ");
    if (DEBUG.ON) DEBUG.out("lhs: " + lhs);
    if (DEBUG.ON) DEBUG.out("rhs: " + rhs);

    // The comparison itself, including which relation to test, is delegated to the comparator;
    // this method only evaluates both sides and caches the Boolean outcome.
    Comparator comparator = ExpressionFactory.createComparator(null);
    if (comparator.compare(comparativeOperator, lhs, rhs)) {
      returnValue = Boolean.TRUE;
    }

    // Cache the return value.
    setCachedValue(comparativeOperator, returnValue, data);

    return returnValue;
  }

  // String Methods ///////////////////////////////////////////////////////////////////////////

  public Object visit(StringCharAt stringCharAt, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringCharAt, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get sub-expressions.
    Object string = stringCharAt.getLeftHandSide();
    Object index = stringCharAt.getRightHandSide();

    // Evaluate sub-expressions.
    string = Util.acceptVisitor(string, this, data);
    index = Util.acceptVisitor(index, this, data);

    if (DEBUG.ON) DEBUG.out("StringCharAt.string: " + string);

    // Extract the character at the position indicated by
    // the evaluated right hand side parameter.
    Object returnValue = new Character(((String) string).charAt(((Number) index).intValue()));

    // Cache the return value.
    setCachedValue(stringCharAt, returnValue, data);

    return returnValue;
  }

  public Object visit(StringCompareToIgnoreCase stringCompareToIgnoreCase, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringCompareToIgnoreCase, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get sub-expressions.
    Object lhs = stringCompareToIgnoreCase.getLeftHandSide();
    Object rhs = stringCompareToIgnoreCase.getRightHandSide();

    // Evaluate sub-expressions.
    lhs = Util.acceptVisitor(lhs, this, data);
    rhs = Util.acceptVisitor(rhs, this, data);

    if (DEBUG.ON) DEBUG.out("StringCompareToIgnoreCase.lhs: " + lhs);
    if (DEBUG.ON) DEBUG.out("StringCompareToIgnoreCase.rhs: " + rhs);

    // Compare the two string ignoring the case of the individual
    // characters.
    Object returnValue = new Integer(((String) lhs).compareToIgnoreCase((String)rhs));

    // Cache the return value.
    setCachedValue(stringCompareToIgnoreCase, returnValue, data);

    return returnValue;
  }

  public Object visit(StringConcat stringConcat, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringConcat, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get sub-expressions.
    Object lhs = stringConcat.getLeftHandSide();
    Object rhs = stringConcat.getRightHandSide();

    // Evaluate sub-expressions.
    lhs = Util.acceptVisitor(lhs, this, data);
    rhs = Util.acceptVisitor(rhs, this, data);

    if (DEBUG.ON) DEBUG.out("StringConcat.lhs: " + lhs);
    if (DEBUG.ON) DEBUG.out("StringConcat.rhs: " + rhs);

    // Concatenate the two strings.
    Object returnValue = ((String) lhs).concat((String)rhs);

    // Cache the return value.
    setCachedValue(stringConcat, returnValue, data);

    return returnValue;
  }

  public Object visit(StringContains stringContains, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringContains, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get sub-expressions.
    Object lhs = stringContains.getLeftHandSide();
    Object rhs = stringContains.getRightHandSide();

    // Set default return value.
    Object returnValue = Boolean.FALSE;

    // Evaluate sub-expressions.
    lhs = Util.acceptVisitor(lhs, this, data);
    rhs = Util.acceptVisitor(rhs, this, data);

    if (DEBUG.ON) DEBUG.out("StringContains.lhs: " + lhs);
    if (DEBUG.ON) DEBUG.out("StringContains.rhs: " + rhs);

    // Check if the evaluated right hand side parameter is a substring of
    // the left hand side parameter.
    if (lhs != null && rhs != null) {
      if (((String) lhs).indexOf((String)rhs) > -1) {
        returnValue = Boolean.TRUE;
      }
    }

    // Cache the return value.
    setCachedValue(stringContains, returnValue, data);

    return returnValue;
  }

  public Object visit(StringEndsWith stringEndsWith, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringEndsWith, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get sub-expressions.
    Object lhs = stringEndsWith.getLeftHandSide();
    Object rhs = stringEndsWith.getRightHandSide();

    // Evaluate sub-expressions.
    lhs = Util.acceptVisitor(lhs, this, data);
    rhs = Util.acceptVisitor(rhs, this, data);

    if (DEBUG.ON) DEBUG.out("StringEndsWith.lhs: " + lhs);
    if (DEBUG.ON) DEBUG.out("StringEndsWith.rhs: " + rhs);

    // Check if the left hand side parameter ends with the right hand side
    // parameter.
    Object returnValue = ((String) lhs).endsWith((String)rhs);

    // Cache the return value.
    setCachedValue(stringEndsWith, returnValue, data);

    return returnValue;
  }

  public Object visit(StringEqualsIgnoreCase stringEqualsIgnoreCase, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringEqualsIgnoreCase, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get sub-expressions.
    Object lhs = stringEqualsIgnoreCase.getLeftHandSide();
    Object rhs = stringEqualsIgnoreCase.getRightHandSide();

    Object returnValue = Boolean.FALSE;

    // Evaluate sub-expressions.
    lhs = Util.acceptVisitor(lhs, this, data);
    rhs = Util.acceptVisitor(rhs, this, data);

    if (DEBUG.ON) DEBUG.out("StringEqualsIgnoreCase.lhs: " + lhs);
    if (DEBUG.ON) DEBUG.out("StringEqualsIgnoreCase.rhs: " + rhs);

    // Compare the two strings ignoring the case of the individual
    // characters.
    if (((String) lhs).equalsIgnoreCase((String)rhs)) {
      returnValue = Boolean.TRUE;
    }

    // Cache the return value.
    setCachedValue(stringEqualsIgnoreCase, returnValue, data);

    return returnValue;
  }

  public Object visit(StringLength stringLength, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringLength, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get the sub-expression.
    Object string = stringLength.getOperand();

    // Evaluate the sub-expression.
    string = Util.acceptVisitor(string, this, data);

    if (DEBUG.ON) DEBUG.out("StringLength.string: " + string);

    // Extract the length of the string.
    Object returnValue = new Integer(((String) string).length());

    // Cache the return value.
    setCachedValue(stringLength, returnValue, data);

    return returnValue;
  }

  public Object visit(StringReplace stringReplace, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringReplace, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Evaluate sub-expressions.
    Object string = Util.acceptVisitor(stringReplace.getSubExpression(0), this, data);
    Object oldChar = Util.acceptVisitor(stringReplace.getSubExpression(1), this, data);
    Object newChar = Util.acceptVisitor(stringReplace.getSubExpression(2), this, data);

    if (DEBUG.ON) DEBUG.out("StringReplace.string: " + string);
    if (DEBUG.ON) DEBUG.out("StringReplace.oldChar: " + oldChar);
    if (DEBUG.ON) DEBUG.out("StringReplace.newChar: " + newChar);

    // Replace all characters.
    Object returnValue = ((String) string).replace(((Character) oldChar).charValue(),
                                                   ((Character) newChar).charValue());

    // Cache the return value.
    setCachedValue(stringReplace, returnValue, data);

    return returnValue;
  }

  public Object visit(StringStartsWith stringStartsWith, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringStartsWith, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get sub-expressions.
    Object lhs = stringStartsWith.getLeftHandSide();
    Object rhs = stringStartsWith.getRightHandSide();

    Object returnValue = Boolean.FALSE;

    // Evaluate sub-expressions.
    lhs = Util.acceptVisitor(lhs, this, data);
    rhs = Util.acceptVisitor(rhs, this, data);

    if (DEBUG.ON) DEBUG.out("StringStartsWith.lhs: " + lhs);
    if (DEBUG.ON) DEBUG.out("StringStartsWith.rhs: " + rhs);

    // Check if the string starts with the prefix.
    if (((String) lhs).startsWith((String)rhs)) {
      returnValue = Boolean.TRUE;
    }

    // Cache the return value.
    setCachedValue(stringStartsWith, returnValue, data);

    return returnValue;
  }

  public Object visit(StringLike stringLike, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringLike, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get sub-expressions.
    Object lhs = stringLike.getLeftHandSide();
    Object rhs = stringLike.getRightHandSide();

    Object returnValue = Boolean.FALSE;

    // Evaluate sub-expressions.
    lhs = Util.acceptVisitor(lhs, this, data);
    rhs = Util.acceptVisitor(rhs, this, data);

    if (DEBUG.ON) DEBUG.out("StringLike.lhs: " + lhs);
    if (DEBUG.ON) DEBUG.out("StringLike.rhs: " + rhs);

    // Check if the upper case version of rhs string occurs
    // in the upper case version of the lhs string.
    if (((String) lhs).toUpperCase().indexOf(((String)rhs).toUpperCase()) > -1) {
      returnValue = Boolean.TRUE;
    }

    // Cache the return value.
    setCachedValue(stringLike, returnValue, data);

    return returnValue;
  }

  public Object visit(StringSubstring stringSubString, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringSubString, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Evaluate sub-expressions.
    Object string = Util.acceptVisitor(stringSubString.getSubExpression(0), this, data);
    Object beginIndex = Util.acceptVisitor(stringSubString.getSubExpression(1), this, data);
    Object endIndex = Util.acceptVisitor(stringSubString.getSubExpression(2), this, data);

    if (DEBUG.ON) DEBUG.out("StringSubString.string: " + string);
    if (DEBUG.ON) DEBUG.out("StringSubString.beginIndex: " + beginIndex);
    if (DEBUG.ON) DEBUG.out("StringSubString.endIndex: " + endIndex);

    // Extract the substring.
    Object returnValue = ((String) string).substring(((Number)beginIndex).intValue(),
                                                     ((Number)endIndex).intValue());

    // Cache the return value.
    setCachedValue(stringSubString, returnValue, data);

    return returnValue;
  }

  public Object visit(StringToLowerCase stringToLowerCase, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringToLowerCase, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get the sub-expression.
    Object string = stringToLowerCase.getOperand();

    // Evaluate the sub-expression.
    string = Util.acceptVisitor(string, this, data);

    if (DEBUG.ON) DEBUG.out("StringToLowerCase.string: " + string);

    // Return the string as all lower case.
    Object returnValue = ((String) string).toLowerCase();

    // Cache the return value.
    setCachedValue(stringToLowerCase, returnValue, data);

    return returnValue;
  }

  public Object visit(StringToUpperCase stringToUpperCase, Object data) throws ExpressionException {

    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringToUpperCase, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get the sub-expression.
    Object string = stringToUpperCase.getOperand();

    // Evaluate the sub-expression.
    string = Util.acceptVisitor(string, this, data);

    if (DEBUG.ON) DEBUG.out("StringToUpperCase.string: " + string);

    // Return the string as all upper case.
    Object returnValue = ((String) string).toUpperCase();

    // Cache the return value.
    setCachedValue(stringToUpperCase, returnValue, data);

    return returnValue;
  }

  public Object visit(StringTrim stringTrim, Object data) throws ExpressionException {

    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(stringTrim, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // Get the sub-expression.
    Object string = stringTrim.getOperand();

    // Evaluate the sub-expression.
    string = Util.acceptVisitor(string, this, data);

    if (DEBUG.ON) DEBUG.out("StringTrim.string: " + string);

    // Trim the string.
    Object returnValue = ((String) string).trim();

    // Cache the return value.
    setCachedValue(stringTrim, returnValue, data);

    return returnValue;
  }

  // Collection Operators //////////////////////////////////////////////////////////////////////

  public Object visit(CollectionContains collectionContains, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(collectionContains, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    Object returnValue = Boolean.FALSE;

    // Evaluate sub-expressions.
    Collection collection = (Collection) Util.acceptVisitor(collectionContains.getSubExpression(0), this, data);
    Object item = Util.acceptVisitor(collectionContains.getSubExpression(1), this, data);

    if (DEBUG.ON && item != null) {
	DEBUG.out("Item class " + item.getClass().getName());
	if (item instanceof Timestamp) 			DEBUG.out("Item instanceof java.sql.Timestamp");
	if (item instanceof TimeInstant) 	DEBUG.out("Item instanceof com.bea.p13n.xml.schema.TimeInstant");
	DEBUG.out("Item hashCode " + item.hashCode());	
	DEBUG.out("CollectionContains.collection: " + collection);
	DEBUG.out("CollectionContains.item: " + item);
    }

    // A null collection yields FALSE; the item may be null, in which case the collection's own
    // contains decides. The debug block above skips a null item to avoid dereferencing it.
    if (collection != null && collection.contains(item)) {
      returnValue = Boolean.TRUE;
    }

    // Cache the return value.
    setCachedValue(collectionContains, returnValue, data);

    return returnValue;
  }

  public Object visit(CollectionContainsAll collectionContainsAll, Object data) throws ExpressionException {

    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(collectionContainsAll, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    Object returnValue = Boolean.FALSE;

    // Evaluate sub-expressions.
    Collection<?> firstCollection = (Collection<?>) Util.acceptVisitor(collectionContainsAll.getSubExpression(0), this, data);
    Collection<?> secondCollection = (Collection<?>) Util.acceptVisitor(collectionContainsAll.getSubExpression(1), this, data);

    if (DEBUG.ON) DEBUG.out("CollectionContainsAll.firstCollection: " + firstCollection);
    if (DEBUG.ON) DEBUG.out("CollectionContainsAll.secondCollection: " + secondCollection);

    // Check to see if the first collection contains all elements of the
    // second collection.
    if (firstCollection.containsAll(secondCollection)) {
      returnValue = Boolean.TRUE;
    }

    // Cache the return value.
    setCachedValue(collectionContainsAll, returnValue, data);

    return returnValue;
  }

  // Variable Operators /////////////////////////////////////////////////////////////////////////

  public Object visit(VariableBinding binding, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object returnValue = getCachedValue(binding, data);
    if (NO_CACHED_VALUE != returnValue) {
      return returnValue;
    }

    returnValue = Boolean.FALSE;

    try {
      // A binding with no variable reports false without trying any lookup.
      if (binding.getVariable() != null) {
	// The value is discarded; evaluating the variable only tests whether it is bound. Exceptions
	// other than UnboundVariableException, including those from evaluating a bound expression,
	// propagate instead of yielding false.
	Util.acceptVisitor(binding.getVariable(), this, data);
        // No exception was thrown; therefore, we can assume the variable is bound.
	returnValue = Boolean.TRUE;
      }
    } catch (UnboundVariableException ex) {
      // The false result is cached like any other when no unification list is used.
      returnValue = Boolean.FALSE;
    }
    
    // Cache the return value.
    setCachedValue(binding, returnValue, data);

    return returnValue;
  }

  public Object visit(Variable variable, Object data) throws ExpressionException {

    // Declare a return value.
    Object returnValue = null;

    // Are we using a UnificationList?
    if (null != data) {

      // Get the name of the variable.
      String variableName = variable.getName();

      // Get the corresponding value from the UnificationList.
      returnValue = ((UnificationList)data).getValue(variableName, variable.getClassType());

      // Was the UnificationList.NO_BOUND_VALUE returned?
      if (UnificationList.NO_BOUND_VALUE == returnValue) {
        // An unbound name in the unification list is signalled by exception, not by a null value,
        // since null can be a legitimate bound value. VariableBinding relies on this exception to
        // report false.
        throw new UnboundVariableException(variable);
      }

      // Check if we got an expression back.
      if (returnValue instanceof Expression) {
        // A bound value may itself be an expression; it is evaluated with the same unification
        // list so its own variables resolve against the same bindings.
        returnValue = ((Expression)returnValue).accept(this, data);
      }

    // We are not using a UnificationList
    } else {

      // We are not using a UnificationList but we still want to use a cached value.
      if (variable.isCacheEnabled() && variable.isCached()) {
        // A Variable's cache is read here directly rather than through getCachedValue; this branch
        // only runs when data is null, which matches the rule used there.
        returnValue = variable.getCachedValue();
      } else if (!variable.isBound()) {

        // We are not using a UnificationList, cached values, and the variable is unbound.
        // So just throw an exception.
        throw new UnboundVariableException(variable);

      } else {

        // Get the bound value.
        returnValue = variable.getValue();

        // Check to see if the value needs to be evaluated.
        if (returnValue instanceof Expression) {
          // A bound value that is an expression is evaluated before caching, so the cache holds
          // the result, not the expression.
          returnValue = ((Expression)returnValue).accept(this, data);
        }

        // Cache the result of the evaluation.
        variable.setCachedValue(returnValue);
      }
    }

    // Return either a cached value or an evaluated value or the bound value.
    return returnValue;
  }


  /**
   * Minimal implementation of the the java-like if-then-else expression
   * e1 ? e2 : e3.
   * If and only if the operator e1 returns true, the operator ?: returns e2 else
   * e3. e1 must evaluate to a Boolean and the non-selected
   * operand (e2 or e3) is not evaluated.
   */
  public Object visit(If ifExpression, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(ifExpression, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // A null or non-Boolean condition fails with an exception rather than choosing a branch.
    Boolean condition = (Boolean)
    Util.acceptVisitor(ifExpression.getLogicalExpression(),
    this, data);

    Object trueExpression = ifExpression.getTrueExpression();
    Object falseExpression = ifExpression.getFalseExpression();

    Object returnValue = null;

    if (DEBUG.ON) DEBUG.out("If.condition: " + condition);
    if (DEBUG.ON) DEBUG.out("If.trueExpression: " + trueExpression);
    if (DEBUG.ON) DEBUG.out("If.falseExpression: " + falseExpression);

    if (condition.booleanValue()) {
      returnValue =
      Util.acceptVisitor(trueExpression, this, data);
    } else {
      returnValue =
      Util.acceptVisitor(falseExpression, this, data);
    }

    // Cache the return value.
    setCachedValue(ifExpression, returnValue, data);

    return returnValue;
  }
  

  // Class Operators ////////////////////////////////////////////////////////////////////////////

  public Object visit(ClassForName classForName, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(classForName, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    String className =
    (String) Util.acceptVisitor(classForName.getSubExpression(0),
    this, data);

    if (DEBUG.ON) DEBUG.out("ClassForName.className: " + className);
    try {
      // Any failure to load the class, including a null name, is wrapped in an ExpressionException
      // carrying the ClassForName node.
      Object returnValue = Class.forName(className);

      // Cache the return value.
      setCachedValue(classForName, returnValue, data);

      return returnValue;
    } catch (Exception e) {
      throw new ExpressionException((new ExpressionExceptionTextFormatter()).invalidClassForName(classForName),e);
    }
  }

  public Object visit(ClassGetName classGetName, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(classGetName, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    Class clazz =
    (Class) Util.acceptVisitor(classGetName.getSubExpression(0),
    this, data);

    if (DEBUG.ON) DEBUG.out("ClassGetName.clazz: " + clazz);
    Object returnValue = clazz.getName();

    // Cache the return value.
    setCachedValue(classGetName, returnValue, data);

    return returnValue;
  }

  public Object visit(ClassNewInstance classNewInstance, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(classNewInstance, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    Class clazz =
    (Class) Util.acceptVisitor(classNewInstance.getSubExpression(0),
    this, data);
    // Signature and arguments are evaluated before the introspector is created; without a
    // unification list both calls overwrite arrays held by this node.
    Class[] signature = getEvaluatedMethodSignature(classNewInstance, data);
    Object[] arguments = getEvaluatedArguments(classNewInstance, data);

    if (DEBUG.ON) DEBUG.out("ClassNewInstance.clazz: " + clazz);
    if (DEBUG.ON) DEBUG.out("ClassNewInstance.args:", arguments);

    try {
      // The introspector picks the constructor from the argument values and the optional
      // signature; every failure, including lookup and construction, is wrapped in a single
      // ExpressionException.
      Object returnValue = ExpressionFactory.createIntrospector(null).getConstructor(clazz, arguments, signature).newInstance(arguments);

      // Cache the return value.
      setCachedValue(classNewInstance, returnValue, data);

      return returnValue;
    } catch (Exception e) {
      DEBUG.out("ClassNewInstance caught exception: "+ e);
      throw new ExpressionException((new ExpressionExceptionTextFormatter()).invalidClassNewInstance(classNewInstance), e);
    }
  }

  public Object visit(Instanceof instanceOf, Object data) throws ExpressionException {

    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(instanceOf, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    Object returnValue = Boolean.FALSE;

    // Evaluate sub-expressions.
    Object targetObject = Util.acceptVisitor(instanceOf.getTargetObject(), this, data);
    Class targetClass = (Class) Util.acceptVisitor(instanceOf.getTargetClass(), this, data);

    if (DEBUG.ON) DEBUG.out("Instanceof.TargetObject: " + targetObject);
    if (DEBUG.ON) DEBUG.out("Instanceof.TargetClass: " + targetClass);

    // Check if the object is of the given class.
    if (false != targetClass.isInstance(targetObject)) {
      returnValue = Boolean.TRUE;
    }

    // Cache the return value.
    setCachedValue(instanceOf, returnValue, data);

    return returnValue;
  }

  // Reflection Methods /////////////////////////////////////////////////////////////////////////

  public Object visit(MethodCall methodCall, Object data) throws ExpressionException {
    DEBUG.out("Method call " + methodCall.getMethodName());
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(methodCall, data);
    if (NO_CACHED_VALUE != cachedValue) {
      DEBUG.out("Returning cached value " + cachedValue);
      return cachedValue;
    }

    Introspector introspector = ExpressionFactory.createIntrospector(null);

    Method method = null;

    // Check to see if the target of the MethodCall is null. If this is
    // true, then the methodinvocation is a static method.
    Object invokeTarget = Util.acceptVisitor(methodCall.getTarget(), this, data);
    Object returnValue = null;
    Object[] evaluatedArguments = getEvaluatedArguments(methodCall, data);
    Class[] evaluatedMethodSignature = getEvaluatedMethodSignature(methodCall, data);

    if (DEBUG.ON) {
      DEBUG.out("MethodCall.evaluate: ");
      DEBUG.out("  target: " + invokeTarget);
      // These debug lines evaluate the name sub-expressions a second time; this only happens when
      // debugging is on.
      DEBUG.out("  static package name: " + Util.acceptVisitor(methodCall.getStaticPackageName(),this, data));
      DEBUG.out("  static class name: " + Util.acceptVisitor(methodCall.getStaticClassName(),this, data));
      DEBUG.out("  method name: " + Util.acceptVisitor(methodCall.getMethodName(),this, data));
      DEBUG.out("  method signature: " + evaluatedMethodSignature);
      DEBUG.out("  evaluated args: " + evaluatedArguments);
    }

    // Case of a non-static method.
    if (null != invokeTarget) {

      // Get the matching method for the given signature and arguments.
      method = introspector.getMethod(invokeTarget,
                  (String) Util.acceptVisitor(methodCall.getMethodName(),this, data),
                  evaluatedArguments,
                  evaluatedMethodSignature);

    // Case of a static method.
  } else {

      // Get the matching static method for the given signature and arguments.
      StaticMethod staticMethod = introspector.getStaticMethod(
                                      (String) Util.acceptVisitor(methodCall.getStaticPackageName(),this, data),
                                      (String) Util.acceptVisitor(methodCall.getStaticClassName(),this, data),
                                      (String) Util.acceptVisitor(methodCall.getMethodName(),this, data),
                                      evaluatedArguments,
                                      evaluatedMethodSignature);

      // Set invocation target and get method.
      invokeTarget = staticMethod.getTarget();
      method = staticMethod.getMethod();
    }

    try {
      // Invoke the method and assign any return value to the returnValue.
      returnValue = method.invoke(invokeTarget, evaluatedArguments);

      // Cache the return value.
      setCachedValue(methodCall, returnValue, data);

      return returnValue;
    } catch (Exception e) {
      throw new MethodCallException((new ExpressionExceptionTextFormatter()).errorMethodCallInvoke(methodCall), e);
    }
  }

  public Object visit(ObjectGetClass objectGetClass, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(objectGetClass, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    Object object =
    Util.acceptVisitor(objectGetClass.getSubExpression(0),
    this, data);

    if (DEBUG.ON) DEBUG.out("ObjectGetClass.Object: " + object);
    // A null operand fails here; the same holds for hashCode and toString below.
    Object returnValue = object.getClass();

    // Cache the return value.
    setCachedValue(objectGetClass, returnValue, data);

    return returnValue;
  }

  public Object visit(ObjectHashCode objectHashCode, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(objectHashCode, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    Object object =
    Util.acceptVisitor(objectHashCode.getSubExpression(0),
    this, data);

    if (DEBUG.ON) DEBUG.out("ObjectHashCode.Object: " + object);
    // The hash is boxed so it can be cached and returned as an Object.
    Object returnValue = new Integer(object.hashCode());

    // Cache the return value.
    setCachedValue(objectHashCode, returnValue, data);

    return returnValue;
  }

  public Object visit(ObjectToString objectToString, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(objectToString, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    Object object =
    Util.acceptVisitor(objectToString.getSubExpression(0),
    this, data);

    if (DEBUG.ON) DEBUG.out("ObjectToString.Object: " + object);
    Object returnValue = object.toString();

    // Cache the return value.
    setCachedValue(objectToString, returnValue, data);

    return returnValue;
  }

  // System Operators ///////////////////////////////////////////////////////////////////////////

  public Object visit(SystemCurrentTimeMillis systemCurrentTimeMillis, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(systemCurrentTimeMillis, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    // With caching enabled and no unification list the first time read is kept, so later
    // evaluations return the same instant, not the current time.
    Long returnValue = new Long(System.currentTimeMillis());

    // Cache the return value.
    setCachedValue(systemCurrentTimeMillis, returnValue, data);

    return returnValue;
  }

  public Object visit(SystemGetProperty systemGetProperty, Object data) throws ExpressionException {
    // Check to see if we have a cached value and if we can use it.
    Object cachedValue = getCachedValue(systemGetProperty, data);
    if (NO_CACHED_VALUE != cachedValue) {
      return cachedValue;
    }

    String systemPropertyName =
    (String) Util.acceptVisitor(systemGetProperty.getSubExpression(0),
    this, data);

    if (DEBUG.ON) DEBUG.out("SystemGetProperty.systemPropertyName: " + systemPropertyName);
    // A missing property yields null, which is cached like any other value.
    Object returnValue = System.getProperty(systemPropertyName);

    // Cache the return value.
    setCachedValue(systemGetProperty, returnValue, data);

    return returnValue;
  }

  // Math Operators ////////////////////////////////////////////////////////////////////////
  
    public Object visit(MathAbs mathAbs, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathAbs, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathAbs.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the abs.         
	Object returnValue = MathEngine.abs((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathAbs, returnValue, data);

	return returnValue;
    }

    public Object visit(MathAcos mathAcos, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathAcos, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathAcos.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the acos.                                                                                              
	Object returnValue = MathEngine.acos((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathAcos, returnValue, data);

	return returnValue;
    }

    public Object visit(MathAdd mathAdd, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathAdd, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathAdd.getLeftHandSide();
	Object rhs = mathAdd.getRightHandSide();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);
	rhs = Util.acceptVisitor(rhs, this, data);

	// Compute the add.                                                                                              
	Object returnValue = MathEngine.add((Number)lhs, (Number)rhs);

	// Cache the return value.                                                                           
	setCachedValue(mathAdd, returnValue, data);

	return returnValue;
    }

    public Object visit(MathAsin mathAsin, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathAsin, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathAsin.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the asin.                                                                                              
	Object returnValue = MathEngine.asin((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathAsin, returnValue, data);

	return returnValue;
    }

    public Object visit(MathAtan mathAtan, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathAtan, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathAtan.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the atan.                                                                                              
	Object returnValue = MathEngine.atan((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathAtan, returnValue, data);

	return returnValue;
    }

    public Object visit(MathAtan2 mathAtan2, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathAtan2, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathAtan2.getLeftHandSide();
	Object rhs = mathAtan2.getRightHandSide();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);
	rhs = Util.acceptVisitor(rhs, this, data);

	// Compute the atan2.                                                                                              
	Object returnValue = MathEngine.atan2((Number)lhs, (Number)rhs);

	// Cache the return value.                                                                           
	setCachedValue(mathAtan2, returnValue, data);

	return returnValue;
    }

    public Object visit(MathCeil mathCeil, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathCeil, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathCeil.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the ceil.                                                                                              
	Object returnValue = MathEngine.ceil((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathCeil, returnValue, data);

	return returnValue;
    }

    public Object visit(MathCos mathCos, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathCos, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathCos.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the cos.                                                                                              
	Object returnValue = MathEngine.cos((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathCos, returnValue, data);

	return returnValue;
    }

    public Object visit(MathDivide mathDivide, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathDivide, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathDivide.getLeftHandSide();
	Object rhs = mathDivide.getRightHandSide();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);
	rhs = Util.acceptVisitor(rhs, this, data);

	// Compute the divide.                                                                               
	Object returnValue = MathEngine.divide((Number)lhs, (Number)rhs);

	// Cache the return value.                                                                           
	setCachedValue(mathDivide, returnValue, data);

	return returnValue;
    }

    public Object visit(MathExp mathExp, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathExp, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathExp.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the exp.                                                                                              
	Object returnValue = MathEngine.exp((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathExp, returnValue, data);

	return returnValue;
    }

    public Object visit(MathFloor mathFloor, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathFloor, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathFloor.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the floor.                                                                                              
	Object returnValue = MathEngine.floor((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathFloor, returnValue, data);

	return returnValue;
    }

    public Object visit(MathIeeeRemainder mathIeeeRemainder, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathIeeeRemainder, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathIeeeRemainder.getLeftHandSide();
	Object rhs = mathIeeeRemainder.getRightHandSide();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);
	rhs = Util.acceptVisitor(rhs, this, data);

	// Compute the ieeeRemainder.                                                                        
	Object returnValue = MathEngine.ieeeRemainder((Number)lhs, (Number)rhs);

	// Cache the return value.                                                                           
	setCachedValue(mathIeeeRemainder, returnValue, data);

	return returnValue;
    }

    public Object visit(MathLog mathLog, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathLog, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathLog.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the log.                                                                                              
	Object returnValue = MathEngine.log((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathLog, returnValue, data);

	return returnValue;
    }

    public Object visit(MathMax mathMax, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathMax, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathMax.getLeftHandSide();
	Object rhs = mathMax.getRightHandSide();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);
	rhs = Util.acceptVisitor(rhs, this, data);

	// Compute the max.                                                                                              
	Object returnValue = MathEngine.max((Number)lhs, (Number)rhs);

	// Cache the return value.                                                                           
	setCachedValue(mathMax, returnValue, data);

	return returnValue;
    }

    public Object visit(MathMin mathMin, Object data) throws ExpressionException {

	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathMin, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathMin.getLeftHandSide();
	Object rhs = mathMin.getRightHandSide();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);
	rhs = Util.acceptVisitor(rhs, this, data);

	// Compute the min.                                                                                              
	Object returnValue = MathEngine.min((Number)lhs, (Number)rhs);

	// Cache the return value.                                                                           
	setCachedValue(mathMin, returnValue, data);

	return returnValue;
    }

    public Object visit(MathMultiply mathMultiply, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathMultiply, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathMultiply.getLeftHandSide();
	Object rhs = mathMultiply.getRightHandSide();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);
	rhs = Util.acceptVisitor(rhs, this, data);

	// Compute the multiply.                                                                     
	Object returnValue = MathEngine.multiply((Number)lhs, (Number)rhs);

	// Cache the return value.                                                                           
	setCachedValue(mathMultiply, returnValue, data);

	return returnValue;
    }

    public Object visit(MathPow mathPow, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathPow, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathPow.getLeftHandSide();
	Object rhs = mathPow.getRightHandSide();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);
	rhs = Util.acceptVisitor(rhs, this, data);

	// Compute the pow.                                                                                              
	Object returnValue = MathEngine.pow((Number)lhs, (Number)rhs);

	// Cache the return value.                                                                           
	setCachedValue(mathPow, returnValue, data);

	return returnValue;
    }

    public Object visit(MathRandom mathRandom, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathRandom, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathRandom.getLeftHandSide();
	Object rhs = mathRandom.getRightHandSide();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);
	rhs = Util.acceptVisitor(rhs, this, data);

	// Compute the random.                                                                               
	Object returnValue = MathEngine.random((Number)lhs, (Number)rhs);

	// Cache the return value.                                                                           
	setCachedValue(mathRandom, returnValue, data);

	return returnValue;
    }

    public Object visit(MathRint mathRint, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathRint, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathRint.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the rint.                                                                                              
	Object returnValue = MathEngine.rint((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathRint, returnValue, data);

	return returnValue;
    }

    public Object visit(MathRound mathRound, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathRound, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathRound.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the round.                                                                               
	Object returnValue = MathEngine.round((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathRound, returnValue, data);

	return returnValue;
    }

    public Object visit(MathSin mathSin, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathSin, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathSin.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the sin.                                                                                              
	Object returnValue = MathEngine.sin((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathSin, returnValue, data);

	return returnValue;
    }

    public Object visit(MathSqrt mathSqrt, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathSqrt, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathSqrt.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the sqrt.                                                                                              
	Object returnValue = MathEngine.sqrt((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathSqrt, returnValue, data);

	return returnValue;
    }

    public Object visit(MathSubtract mathSubtract, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathSubtract, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathSubtract.getLeftHandSide();
	Object rhs = mathSubtract.getRightHandSide();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);
	rhs = Util.acceptVisitor(rhs, this, data);

	// Compute the subtract.                                                                     
	Object returnValue = MathEngine.subtract((Number)lhs, (Number)rhs);

	// Cache the return value.                                                                           
	setCachedValue(mathSubtract, returnValue, data);

	return returnValue;
    }

    public Object visit(MathTan mathTan, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathTan, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathTan.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the tan.                                                                                              
	Object returnValue = MathEngine.tan((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathTan, returnValue, data);

	return returnValue;
    }

    public Object visit(MathToDegrees mathToDegrees, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathToDegrees, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathToDegrees.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the toDegrees.                                                                                              
	Object returnValue = MathEngine.toDegrees((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathToDegrees, returnValue, data);

	return returnValue;
    }

    public Object visit(MathToRadians mathToRadians, Object data) throws ExpressionException {
	// Check to see if we have a cached value and if we can use it.                                      
	Object cachedValue = getCachedValue(mathToRadians, data);
	if (NO_CACHED_VALUE != cachedValue) {
	    return cachedValue;
	}

	// Get the sub-expressions.                                                                          
	Object lhs = mathToRadians.getOperand();

	// Evaluate the sub-expressions.                                                                     
	lhs = Util.acceptVisitor(lhs, this, data);

	// Compute the toRadians.                                                                            
	Object returnValue = MathEngine.toRadians((Number)lhs);

	// Cache the return value.                                                                           
	setCachedValue(mathToRadians, returnValue, data);

	return returnValue;
    }

    // Methods Used for Caching Expression Values ////////////////////////////////////////////////////////

    /**
     * Returns the expression's cached value if no unification list is used
     * and a cached value is available; otherwise returns the NO_CACHED_VALUE marker.
     */
    protected final Object getCachedValue(Expression expression, Object data) {
      // With a unification list the result depends on the bindings in that list, so a value cached
      // on the shared expression node could belong to other bindings; the cache is therefore
      // bypassed whenever data is non-null.
      if (null != data) {
          return NO_CACHED_VALUE;
      } else if (expression.isCacheEnabled() && expression.isCached()) {
          return expression.getCachedValue();
      } else {
          return NO_CACHED_VALUE;
      }
    }

    /**
     * Sets the expression's cached value.
     * Returns false if an unification list is used so that
     * the value was not set.
     */
    protected final boolean setCachedValue(Expression expression, Object value, Object data) {
        // Mirrors getCachedValue: nothing is stored on the expression node when a unification list
        // is passed, so a result computed under one set of bindings never leaks into a later
        // evaluation without that list. Callers ignore the returned flag.
        if (null != data) {
            return false;
        } else {
            expression.setCachedValue(value);
            return true;
        }
    }
    
    //Code Factorization Methods ////////////////////////////////////////////////////////////////////////

    /**
     * Evaluates the arguments of a ClassNewInstance expression
     * (excluding the target class).
     * If a unification list is given, new arrays are allocated and the
     * arguments are initialized accordingly.
     * If no unification list is provided, the given arguments are
     * destructively modified.
     * Thus array only need to be allocated and initialized once.
     * If the method call has no arguments an array of length zero is returned.
     */
    public Object[] getEvaluatedArguments(ClassNewInstance newInstance, Object data)
    throws ExpressionException {
      // Get arguments.
      Object[] arguments = (Object[]) newInstance.getSubExpression(2);
      
      if ( arguments == null ) {
      	// A missing argument array and an empty one both yield a zero-length array here, unlike
      	// the MethodCall variant, which returns null for no arguments.
      	return new Object[0];
      }

      // Declare return array.
      Object[] evaluatedArguments = null;

      // Get argument length.
      int argumentCount = arguments.length;

      // Any arguments?
      if (0 < argumentCount) {
        // Do we have a unification list?
        if (null == data) {
            // Without a unification list the evaluated values overwrite the argument array held by
            // the ClassNewInstance node, so the argument sub-expressions stored there are replaced
            // by their results. Any later evaluation of this node reads those results instead of
            // re-evaluating the original sub-expressions.
            evaluatedArguments = arguments;
        } else {
            // With a unification list a fresh array is used, so the node's argument expressions
            // stay intact and can be evaluated again under other bindings.
            evaluatedArguments = new Object[argumentCount];
        }

        // Pass through arguments and evaluate them.
        for (int i = 0; i < argumentCount; i++) {
            evaluatedArguments[i] = Util.acceptVisitor(arguments[i], this, data);
        }
        if (DEBUG.ON) DEBUG.out("Evaluated argument length: " + argumentCount);
        if (DEBUG.ON) { for (int i = 0; i < argumentCount; i++) DEBUG.out("Evaluated argument: " + i + ": " + evaluatedArguments[i]); }
      } else {
        return new Object[0];
      }

      return evaluatedArguments;
    }

    /**
     * Evaluates the method signature of a ClassNewInstance expression
     * (excluding the target class).
     * If a unification list is given, new arrays are allocated and the
     * argument signature is initialized accordingly.
     * If no unification list is provided, the given argument signature is
     * destructively modified.
     * Thus arrays only need to be allocated and initialized once.
     * If the method call has no arguments null is returned.
     */
    public Class[] getEvaluatedMethodSignature(ClassNewInstance newInstance, Object data)
    throws ExpressionException {
      // Get method signature.
      Object[] methodSignatures = (Object[]) newInstance.getSubExpression(1);

      if ( methodSignatures == null ) {
      	// Unlike the argument list, no signature means null, so the introspector receives null
      	// rather than an empty array when the constructor signature is absent or empty.
      	return null;
      }

      // Declare return array.
      Class[] evaluatedMethodSignature = null;

      // Get method signature length.
      int methodSignatureLength = methodSignatures.length;

      // Any arguments?
      if (0 < methodSignatureLength) {

        // Create a new method signature array.
        evaluatedMethodSignature = new Class[methodSignatureLength];

        // Pass method signature and evaluate.
        for (int i = 0; i < methodSignatureLength; i++) {
            evaluatedMethodSignature[i] = (Class) Util.acceptVisitor(methodSignatures[i], this, data);
        }
        if (DEBUG.ON) DEBUG.out("Evaluated method signature length: " + methodSignatureLength);
        if (DEBUG.ON) { for (int i = 0; i < methodSignatureLength; i++) DEBUG.out("Evaluated method signature: " + i + ": " + evaluatedMethodSignature[i]); }
      } else {
        return null;
      }

      // Do we have a unification list?
      if (null == data) {
        // Without a unification list the evaluated classes are written back into the node's
        // signature array, replacing the signature sub-expressions with their values for later
        // evaluations.
        for (int i = 0; i < methodSignatureLength; i++) {
            methodSignatures[i] = evaluatedMethodSignature[i];
        }
      }

      return evaluatedMethodSignature;
    }

  /**
   * Evaluates the arguments of a method call expression.
   * If a unification list is given, new arrays are allocated and the
   * arguments are initialized accordingly.
   * If no unification list is provided, the given arguments are
   * destructively modified.
   * Thus array only need to be allocated and initialized once.
   * If the method call has no arguments null is returned.
   */
  public Object[] getEvaluatedArguments(MethodCall methodCall, Object data)
  throws ExpressionException {
    // Declare return array.
    Object[] evaluatedArguments = null;

    // Get argument length.
    int argumentCount = methodCall.getArgumentCount();

    // Any arguments?
    if (0 < argumentCount) {
      // Do we have a unification list?
      if (null == data) {
        // Without a unification list the results are written into the MethodCall's own argument
        // array, replacing the argument sub-expressions it holds; with a list a separate array
        // keeps them for re-evaluation.
        evaluatedArguments = methodCall.getArgumentArray();
      } else {
        evaluatedArguments = new Object[argumentCount];
      }

      // Pass through arguments and evaluate them.
      for (int i = 0; i < argumentCount; i++) {
        evaluatedArguments[i] = Util.acceptVisitor(methodCall.getArgument(i), this, data);
      }
      if (DEBUG.ON) DEBUG.out("Evaluated argument length: " + argumentCount);
      if (DEBUG.ON) { for (int i = 0; i < argumentCount; i++) DEBUG.out("Evaluated argument: " + i + ": " + evaluatedArguments[i]); }
    } else {
      // No arguments means null rather than an empty array; this null is passed on as is to the
      // introspector and to Method.invoke.
      return null;
    }

    return evaluatedArguments;
  }

  /**
   * Evaluates the method signature arguments of a method call expression.
   * If a unification list is given, new arrays are allocated and the
   * argument signature is initialized accordingly.
   * If no unification list is provided, the given argument signature is
   * destructively modified.
   * Thus arrays only need to be allocated and initialized once.
   * If the method call has no arguments null is returned.
   */
  public Class[] getEvaluatedMethodSignature(MethodCall methodCall, Object data)
  throws ExpressionException {
    // Declare return array.
    Class[] evaluatedMethodSignature = null;

    // Get method signature length.
    int methodSignatureLength = methodCall.getMethodSignatureLength();

    // Any arguments?
    if (0 < methodSignatureLength) {
      // Do we have a unification list?
      if (null == data) {
        // As with the arguments, the node's own signature array is overwritten with the evaluated
        // classes when no unification list is given.
        evaluatedMethodSignature = methodCall.getMethodSignatureArray();
      } else {
        // Create a new method signature array.
        evaluatedMethodSignature = new Class[methodSignatureLength];
      }

      // Pass method signature and evaluate.
      for (int i = 0; i < methodSignatureLength; i++) {
        evaluatedMethodSignature[i] = (Class) Util.acceptVisitor(methodCall.getMethodSignature(i), this, data);
      }
      if (DEBUG.ON) DEBUG.out("Evaluated method signature length: " + methodSignatureLength);
      if (DEBUG.ON) { for (int i = 0; i < methodSignatureLength; i++) DEBUG.out("Evaluated method signature: " + i + ": " + evaluatedMethodSignature[i]); }
    } else {
      // A zero-length signature is reported as null, not as an empty array.
      return null;
    }

    return evaluatedMethodSignature;
  }

}
