package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

/**
 * A variable denotes a pointer to an Object in the current
 * execution context.  A variable may represent a free variable within a larger
 * expression if it is not bound to some value.
 *
 */
public final class Variable extends Operator implements Comparable {
  private static final int NAME_INDEX = 0;
  private static final int CLASS_INDEX = 1;
  private static final int VALUE_INDEX = 2;
  /**
   * The name slot is untyped; the class slot must be a Class and the value may be any Object.
   */
  private static final Class[] PARAMETER_SIGNATURE =
      { null, Class.class, Object.class };
  private boolean bound = false;

  public Variable() {
    super();
  }

  /**
   * Creates an unbound variable.
   */
  public Variable(String name, Class classType) {
    super();
    // Value slot starts as null, but the variable stays unbound until setValue.
    addSubExpression(name);
    addSubExpression(classType);
    addSubExpression(null);
  }

  public String getName() {
    return (String)getSubExpression(NAME_INDEX);
  }

  public Class getClassType() {
    return (Class)getSubExpression(CLASS_INDEX);
  }

  public Object getValue() {
    return getSubExpression(VALUE_INDEX);
  }

  public boolean isBound() {
    // Using null as a sub-expression does not
    // distinguish between a bound and unbound sub-expression
    // so, we keep internal state.
    return bound;
  }

  public void setValue(Object value) {
    // Setting null still marks the variable bound, which getValue alone cannot show.
    setSubExpression(VALUE_INDEX, value);
    bound = true;
  }

  public Class[] getParameterSignature() {
    return PARAMETER_SIGNATURE;
  }

  /**
   * Name is excluded, so variables with the same class and value can compare equal regardless of
   * name.
   */
  protected boolean isEqualitySubExpression(int idx) {
    return ((idx == CLASS_INDEX) || (idx == VALUE_INDEX));
  }

  /**
   * Compares the held value against other, not against another Variable's value. Throws
   * ClassCastException when the value is null or not Comparable.
   */
  public int compareTo(Object other)
    throws ClassCastException {

    Object value = getValue();

    if((value != null) && (value instanceof Comparable)) {
      Comparable cmpValue = (Comparable)value;
      return cmpValue.compareTo(other);
    }

    ExpressionExceptionTextFormatter txtFmt =
      new ExpressionExceptionTextFormatter();
    throw new ClassCastException(
      txtFmt.illegalVariableValueComparison(value, other));
  }

  public Object accept(ExpressionVisitor expressionVisitor, Object context)
      throws ExpressionException {
    return expressionVisitor.visit(this, context);
  }
}
