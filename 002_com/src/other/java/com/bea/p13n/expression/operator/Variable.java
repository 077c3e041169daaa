package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

/**
 *
 * Represents an arbitrary value in an
 * expression.  <br>
 * A variable has a name, a type and a value,
 * and counts as bound once a value has been set.
 *
 */
public final class Variable extends Operator implements java.lang.Comparable {

	/**
	 * Declared before PARAMETER_SIGNATURE, so it runs first in static initialization and is the
	 * first to set variableClass.
	 */
	private static final Debug DEBUG = Debug.getInstance(
		null == Variable.variableClass
			? Variable.variableClass = loadClass("com.bea.p13n.expression.operator.Variable")
			: Variable.variableClass);

	/* Sub-expressions order : <name, type, value> */

	private static final int NAME_INDEX = 0;
	/**
	 * The order is name, type, value; the two-argument constructor adds them in that order.
	 */
	private static final int CLASS_INDEX = NAME_INDEX + 1;
	private static final int VALUE_INDEX = CLASS_INDEX + 1;

	/** Name is untyped; type is a java.lang.Class; value is a java.lang.Object */
	private final static Class[] PARAMETER_SIGNATURE = new Class[] {
		null,
		null == Variable.classClass
			? Variable.classClass = loadClass("java.lang.Class") : Variable.classClass,
		null == Variable.objectClass
			? Variable.objectClass = loadClass("java.lang.Object") : Variable.objectClass
	};

	/**
	 * Set by setValue even for null, so a null value can still count as bound.
	 */
	private boolean bound = false;

    /**
     * These caches have no initializer, so the values stored by the earlier static initializers
     * are not reset.
     */
    static Class variableClass;
    static Class classClass;
    static Class objectClass;

	/**
	 * Default constructor, for bean-style initialization.
	 */
	public Variable(){
		super();
	}

	/**
	 * Constructor for a named variable which is also
	 * defined to be a subtype of the specified class.
	 * @param name the name of the variable
	 * @param classType subtype that is compatible with this
	 * variable; the "this" reference to the variable under
	 * an environment.
	 */
	public Variable(final String name, final Class classType){
		super();
		// The value slot is added as null, so the variable starts unbound.
		addSubExpression(name);
		addSubExpression(classType);
		addSubExpression(null);
	}

	/**
	 * @return the name of the variable.
	 */
	public String getName(){
		// The cast throws ClassCastException if the first sub-expression is not a String.
		return (String) getSubExpression(NAME_INDEX);
	}

	/**
	 * @return the type of the variable.
	 */
	public Class getClassType(){
		return (Class) getSubExpression(CLASS_INDEX);
	}

	/**
	 * Return the most recently bound value.
	 */
	public Object getValue(){
		return getSubExpression(VALUE_INDEX);
	}

	/**
	 * @return whether a value has been set.
	 */
	public boolean isBound(){
		return this.bound;
	}

	/**
	 * Sets the value of the variable and marks it as bound.
	 * In debug mode the value is checked against the variable's type.
	 * @param value the value to bind.
	 */
	public void setValue(final Object value){
		// The type check runs only when debugging is on; otherwise any value is stored.
		if (DEBUG.ON) {
			DEBUG.out("Binding value [" + getName() + "] : " + value);
			if (value != null) {
				final Class valClass = value.getClass();
				final Class myClass  = getClassType();

				// With debugging on, a non-null value and no declared type is rejected.
				if (myClass == null || !myClass.isAssignableFrom(valClass))
					throw new IllegalArgumentException(
						new ExpressionExceptionTextFormatter().illegalAssignment(valClass, value, myClass, this));
			}
		}

		// Stored before the flag is set, so an exception from the debug check leaves the variable
		// unbound.
		setSubExpression(VALUE_INDEX, value);
		this.bound = true;
	}

	/**
	 * @see Expression#getParameterSignature()
	 */
	public Class[] getParameterSignature(){
	    return PARAMETER_SIGNATURE;
	}

    /**
     * Override with knowledge of internal workings
     * of this expression. The name at NAME_INDEX does not
     * participate in equality evaluations.
     * @see com.bea.p13n.expression.operator.Operator#isEqualitySubExpression
     */
	protected boolean isEqualitySubExpression(final int index) {
		// The name is skipped, so two variables with different names but the same type and value
		// compare equal.
		return index == CLASS_INDEX || index == VALUE_INDEX;
	}

    /**
     * The value returned by this variable's value
     * must be comparable.
     */
	public int compareTo(final Object object) throws ClassCastException {
		// Compares the bound value, not the variable, with the argument. For example a value of
		// Integer 3 compared with Integer 5 gives a negative result.
		final Object value = getValue();

		// The null check is redundant, since instanceof is already false for null.
		if (value != null && (value instanceof Comparable)) {
			return ((Comparable) value).compareTo(object);
		}

		else {
			// Throw a ClassCastException @ comparison in
			// case null or not comparable value
			throw new ClassCastException(
				new ExpressionExceptionTextFormatter().illegalVariableValueComparison(value, object));
		}
	}

	/**
	 * @see Expression#accept(ExpressionVisitor, Object)
	 */
	public Object accept(final ExpressionVisitor visitor, final Object environment)
    throws ExpressionException {
		// Dispatches to the visitor's Variable overload.
		return visitor.visit(this, environment);
	}

    /**
     * @see java.lang.Class#forName(java.lang.String)
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cannotIgnore) {
            // Rethrown as an Error because static initializers cannot throw checked exceptions.
            throw new NoClassDefFoundError(cannotIgnore.getMessage());
        }
    }
}
