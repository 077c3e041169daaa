/*
 * Describes a method invocation as a flat list of sub-expressions: four fixed slots (target,
 * method name, static package, static class), then any signature entries, then the arguments.
 * Constructors for instance calls leave the two static slots null, and constructors for static
 * calls leave the target null. addArgumentsAndSignature appends the variable part and records its
 * lengths, so the index-based getters can find each entry. accept passes the node to the visitor's
 * MethodCall overload for evaluation.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Implements the method call runtime operator.
 */
public final class MethodCall extends Operator {
  /**
   * The number of fixed slots that every constructor except the no-argument one adds before any
   * signature or argument entries.
   */
  public static final int MIN_SUBEXPRESSION_COUNT = 4;

  private static final int TARGET_INDEX = 0;
  private static final int METHOD_NAME_INDEX = 1;
  private static final int STATIC_PACKAGE_INDEX = 2;
  private static final int STATIC_CLASS_INDEX = 3;
  private static final int METHOD_SIGNATURE_INDEX = 4;

  /**
   * The lengths and the argument start keep their defaults (0, and 4 for ARGS_INDEX) unless
   * addArgumentsAndSignature runs. The no-argument, two-argument and three-argument constructors
   * never call it.
   */
  private int SIGNATURE_LENGTH = 0;
  private int ARGS_INDEX = METHOD_SIGNATURE_INDEX + SIGNATURE_LENGTH;
  private int ARGS_LENGTH = 0;

  /**
   * Both arrays stay null when addArgumentsAndSignature is not called; otherwise they are sized to
   * the argument count and the signature count.
   */
  private Object[] ARGUMENT_ARRAY;
  private Class[] METHOD_SIGNATURE_ARRAY;

  private static final Class[] PARAMETER_SIGNATURE =
      { null, String.class, null, null, null };

  public MethodCall() {
    super();
  }

  /**
   * Instance call without an explicit signature: the null signature gives SIGNATURE_LENGTH 0, so
   * the arguments start right after the fixed slots, at index 4.
   */
  public MethodCall(Object targetExpression, Object methodNameExpression,
      Object[] argumentsExpressions) {
    super();
    addSubExpression(targetExpression);
    addSubExpression(methodNameExpression);
    addSubExpression(null);
    addSubExpression(null);
    addArgumentsAndSignature(argumentsExpressions, null);
  }

  public MethodCall(Object targetExpression, Object methodNameExpression,
      Object[] argumentsExpressions, Object[] signatureExpressions) {
    super();
    addSubExpression(targetExpression);
    addSubExpression(methodNameExpression);
    addSubExpression(null);
    addSubExpression(null);
    addArgumentsAndSignature(argumentsExpressions, signatureExpressions);
  }

  // Special case when calling a method without any arguments.
  public MethodCall(Object targetExpression, Object methodNameExpression) {
    super();
    addSubExpression(targetExpression);
    addSubExpression(methodNameExpression);
    addSubExpression(null);
    addSubExpression(null);
  }

  /**
   * Static call with no arguments: slot 0 is null, and the package and class names fill slots 2
   * and 3.
   */
  public MethodCall(Object staticPackageExpression,
      Object staticClassNameExpression, Object methodNameExpression) {

    super();
    addSubExpression(null);
    addSubExpression(methodNameExpression);
    addSubExpression(staticPackageExpression);
    addSubExpression(staticClassNameExpression);
  }

  public MethodCall(Object staticPackageExpression,
      Object staticClassNameExpression, Object methodNameExpression,
      Object[] argumentsExpressions) {

    super();
    addSubExpression(null);
    addSubExpression(methodNameExpression);
    addSubExpression(staticPackageExpression);
    addSubExpression(staticClassNameExpression);
    addArgumentsAndSignature(argumentsExpressions, null);
  }

  public MethodCall(Object staticPackageExpression,
      Object staticClassNameExpression, Object methodNameExpression,
      Object[] argumentsExpressions, Object[] signatureExpressions) {
    super();
    addSubExpression(null);
    addSubExpression(methodNameExpression);
    addSubExpression(staticPackageExpression);
    addSubExpression(staticClassNameExpression);
    addArgumentsAndSignature(argumentsExpressions, signatureExpressions);
  }


  public Object getTarget() {
    return getSubExpression(TARGET_INDEX);
  }

  public Object getMethodName() {
    return getSubExpression(METHOD_NAME_INDEX);
  }

  public Object getStaticPackageName() {
    return getSubExpression(STATIC_PACKAGE_INDEX);
  }

  public Object getStaticClassName() {
    return getSubExpression(STATIC_CLASS_INDEX);
  }

  /**
   * Index i is relative to the first signature entry at slot 4, so getMethodSignature(1) reads
   * slot 5.
   */
  public Object getMethodSignature(int i) {
    return getSubExpression(METHOD_SIGNATURE_INDEX + i);
  }

  public int getArgumentCount() {
    return ARGS_LENGTH;
  }

  public Object[] getArgumentArray() {
    return ARGUMENT_ARRAY;
  }

  /**
   * Offsets from ARGS_INDEX, so with two signature entries argument 0 is slot 6.
   */
  public Object getArgument(int i) {
    return getSubExpression(ARGS_INDEX + i);
  }

  public Class[] getMethodSignatureArray() {
    return METHOD_SIGNATURE_ARRAY;
  }

  public int getMethodSignatureLength() {
    return SIGNATURE_LENGTH;
  }

  public Class[] getParameterSignature() {
    return PARAMETER_SIGNATURE;
  }

  public Object accept(ExpressionVisitor expressionVisitor, Object context)
      throws ExpressionException {
    return expressionVisitor.visit(this, context);
  }


  /**
   * Must run after the four fixed slots are added, because ARGS_INDEX and the signature positions
   * assume signature entries begin at slot 4. Either array may be null, which counts as length 0.
   */
  protected void addArgumentsAndSignature(Object[] argumentsExpressions,
      Object[] signatureExpressions) {
    if (argumentsExpressions == null) {
      ARGS_LENGTH = 0;
    } else {
      ARGS_LENGTH = argumentsExpressions.length;
    }

    if (signatureExpressions == null) {
      SIGNATURE_LENGTH = 0;
    } else {
      SIGNATURE_LENGTH = signatureExpressions.length;
    }

    METHOD_SIGNATURE_ARRAY = new Class[SIGNATURE_LENGTH];
    // Computed before anything is appended. With 2 signature entries and 3 arguments, the
    // signatures go to slots 4 and 5, ARGS_INDEX becomes 6, and the arguments fill slots 6 to 8.
    ARGS_INDEX = METHOD_SIGNATURE_INDEX + SIGNATURE_LENGTH;

    // Signature entries are appended before arguments; swapping the two loops would break the
    // offsets used by getMethodSignature and getArgument.
    for (int i = 0; i < SIGNATURE_LENGTH; i++) {
      addSubExpression(signatureExpressions[i]);
    }

    ARGUMENT_ARRAY = new Object[ARGS_LENGTH];

    for (int i = 0; i < ARGS_LENGTH; i++) {
      addSubExpression(argumentsExpressions[i]);
    }
  }

}
