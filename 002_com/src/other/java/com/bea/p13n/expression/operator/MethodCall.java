package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * 
 * Represents a call to a java object's method.
 * Specific arguments may be passed to method. The
 * arguments will be evaluated by passing the same
 * environment passed into this method call. They
 * must ultimately be of the appropriate types for
 * the method invocation to proceed.<br><br>
 * Additionally, a method signature may be stored
 * with the call. Care should be given
 * to using this to resolve ambiguous method calls,
 * so that the right method to invoke can be found.<br>
 * <br>
 * If this expression represents a call to a static
 * field of a statically named class, then the "target"
 * of the expression should be null.
 *
 */
public final class MethodCall extends Operator {

	/**
	 * Target, method name, static package and static class are always present, even when null, so
	 * every constructor that fills sub-expressions adds at least four.
	 */
	public static final int MIN_SUBEXPRESSION_COUNT = 4;

    /** Target is the first sub-expression */
	private static final int TARGET_INDEX = 0;
	/**
	 * Fixed layout: target, name, static package, static class, then the signature entries, then
	 * the arguments.
	 */
	private static final int METHOD_NAME_INDEX = TARGET_INDEX + 1;
	private static final int STATIC_PACKAGE_INDEX = METHOD_NAME_INDEX + 1;
	private static final int STATIC_CLASS_INDEX = STATIC_PACKAGE_INDEX + 1;
	private static final int METHOD_SIGNATURE_INDEX = STATIC_CLASS_INDEX + 1;

	/**
	 * Per instance, because the argument start depends on how many signature entries this call
	 * has.
	 */
	private int SIGNATURE_LENGTH = 0;
	/**
	 * Starts at 4 and is moved by addArgumentsAndSignature; for example two signature entries put
	 * the first argument at index 6.
	 */
	private int ARGS_INDEX = METHOD_SIGNATURE_INDEX + SIGNATURE_LENGTH;
	private int ARGS_LENGTH = 0;

	/**
	 * Allocated at the argument count but left holding nulls; the argument expressions are read
	 * through getArgument(i).
	 */
	private Object[] ARGUMENT_ARRAY;
	/**
	 * Sized to the signature length; its entries are never filled here.
	 */
	private Class[] METHOD_SIGNATURE_ARRAY;

	/** Only the method name is typed, as a java.lang.String */
	private final static Class[] PARAMETER_SIGNATURE = new Class[] {
		null,
		null == MethodCall.stringClass
			? MethodCall.stringClass = loadClass("java.lang.String") : MethodCall.stringClass,
		null, null, null
	};

    /**
     * Cached by the PARAMETER_SIGNATURE initializer; no initializer here so the cached value
     * stays.
     */
    static Class stringClass;

	/**
	 * Default constructor, for bean-style initialization.
	 */
	public MethodCall(){
		// With no arguments or signature added, ARGS_LENGTH and SIGNATURE_LENGTH stay 0.
		super();
	}

	/**
	 * Constructor for a method call to non-statically
	 * typed Java object. No arguments are expected. This
	 * is a representation of a field getter expression.
	 * @param target the non-statically typed java object
	 * which owns the method name.
	 * @param methodName the name of the method to call.
	 */
	public MethodCall(final Object target, final Object methodName){
		super();
		// So that 1st sub-expression represents target
		super.addSubExpression(target);
		super.addSubExpression(methodName);
		// Static package and class slots stay null for an instance call; these nulls keep the
		// argument indices fixed.
		super.addSubExpression(null);
		super.addSubExpression(null);
	}

	/**
	 * Constructor for a method call to non-statically
	 * typed Java object with arguments.
	 * @param target the non-statically typed java object
	 * which owns the method name.
	 * @param methodName the name of the method to call.
	 * @param arguments array of objects that yield argument values.
	 */
	public MethodCall(final Object target, final Object methodName, final Object[] arguments){
		super();
		// So that 1st sub-expression represents target
		super.addSubExpression(target);
		super.addSubExpression(methodName);
		super.addSubExpression(null);
		super.addSubExpression(null);

        // Must run after the four fixed slots are added, since it appends after them.
        addArgumentsAndSignature(arguments, null);
	}

	/**
	 * Constructor for a method call to non-statically
	 * typed Java object. This version of the constructor
	 * takes the <i>arguments</i> of the method call.
	 * The <i>signature</i> of the method arguments should also be provided
	 * for the target java object to invoke the appropriate method.
	 * @param target the non-statically typed java object
	 * which owns the method name.
	 * @param methodName the name of the method to call.
	 * @param arguments array of objects that yield argument values.
	 * @param methodSignature array of strings and java.lang.Class representing the method
	 * signature.
	 */
	public MethodCall(final Object target, final Object methodName, final Object[] arguments, final Object[] methodSignature){
		super();
		// So that 1st sub-expression represents target
		super.addSubExpression(target);
		super.addSubExpression(methodName);
		super.addSubExpression(null);
		super.addSubExpression(null);

		addArgumentsAndSignature(arguments, methodSignature);
	}

	/**
	 * Constructor for a method call to statically
	 * typed Java object. No arguments are expected.
	 * @param staticPackage the package name where the static class can be found.
	 * @param staticClass the class name where the static field can be found.
	 * @param methodName the name of the static field to be retrieved from the static class.
	 */
	public MethodCall(final Object staticPackage, final Object staticClass, final Object methodName){
		super();
		// No target for a static call
		super.addSubExpression(null);
		super.addSubExpression(methodName);
		super.addSubExpression(staticPackage);
		super.addSubExpression(staticClass);
	}

	/**
	 * Constructor for a method call to statically
	 * typed Java object.
	 * @param staticPackage the package name where the static class can be found.
	 * @param staticClass the class name where the static field can be found.
	 * @param methodName the name of the static field to be retrieved from the static class.
	 * @param arguments array of objects that yield argument values.
	 */
	public MethodCall(final Object staticPackage, final Object staticClass, final Object methodName, final Object[] arguments){
		super();
		// No target for a static call
		super.addSubExpression(null);
		super.addSubExpression(methodName);
		super.addSubExpression(staticPackage);
		super.addSubExpression(staticClass);

        addArgumentsAndSignature(arguments, null);
	}

	/**
	 * Constructor for a method call to statically
	 * typed Java object. This version of the constructor
	 * takes arguments of the method call.
	 * The <i>signature</i> of the method arguments should also be provided
	 * for the target java object to invoke the appropriate method.
	 * @param staticPackage the package name where the static class can be found.
	 * @param staticClass the class name where the static field can be found.
	 * @param methodName the name of the static field to be retrieved from the static class.
	 * @param arguments array of objects that yield argument values.
	 * @param methodSignature array of strings and java.lang.Class representing the method
	 * signature.
	 */
	public MethodCall(final Object staticPackage, final Object staticClass, final Object methodName, final Object[] arguments, final Object[] methodSignature){
		super();
		// No target for a static call
		super.addSubExpression(null);
		super.addSubExpression(methodName);
		super.addSubExpression(staticPackage);
		super.addSubExpression(staticClass);

        addArgumentsAndSignature(arguments, methodSignature);
	}

	/**
	 * Return the underlying expression whose evaluation will have 'this'
	 * called on it.
	 * @return The object expression whose evaluation will have 'this' called on it.
	 */
	public Object getTarget(){
		return getSubExpression(TARGET_INDEX);
	}

	/**
	 * Returns the underlying method name or expression
	 * that will be called on 'this'.
	 * @return the name of the field or method; null if no name specified.
	 */
	public Object getMethodName(){
		return getSubExpression(METHOD_NAME_INDEX);
	}

	/**
	 * Method signature parameter at the given position.
	 * @return the <i>signature parameter</i> at index <code>i</code>
	 */
	public Object getMethodSignature(int i){
		// i counts from 0 within the signature, so i = 0 reads sub-expression 4.
		return getSubExpression(i + METHOD_SIGNATURE_INDEX);
	}

	/**
	 * @return number of arguments in the method call.
	 */
	public int getArgumentCount(){
		return ARGS_LENGTH;
	}

	/**
	 * Array sized to the number of arguments.
	 * @return array of zero or more arguments
	 */
	public Object[] getArgumentArray(){
		return ARGUMENT_ARRAY;
	}

	/**
	 * Method argument specified.
	 * @return the argument at index <code>i</code>
	 */
	public Object getArgument(final int i){
		// Valid only for i below getArgumentCount(); the offset depends on how many signature
		// entries there are.
		return getSubExpression(i + ARGS_INDEX);
	}

	/**
	 * Method signature paramters in Class data-type
	 * instead of strings.
	 * @return array of zero or more <i>signature parameters</i>
	 */
	public Class[] getMethodSignatureArray(){
		return METHOD_SIGNATURE_ARRAY;
	}

	/**
	 * @return number of parameters in the method signature.
	 */
	public int getMethodSignatureLength(){
		return SIGNATURE_LENGTH;
	}


	/**
	 * @return method call's package name of the static method's class if it's a
	 * static method call. Null otherwise.
	 */
	public Object getStaticPackageName(){
		return getSubExpression(STATIC_PACKAGE_INDEX);
	}

	/**
	 * @return method call's name of the static method's class if it's a
	 * static method call. Null otherwise.
	 */
	public Object getStaticClassName(){
		return getSubExpression(STATIC_CLASS_INDEX);
	}

	/**
	 * @see Expression#getParameterSignature()
	 */
	public Class[] getParameterSignature(){
		return PARAMETER_SIGNATURE;
	}

	/**
	 * Dispatches to the visitor's MethodCall overload.
	 */
	public Object accept(final ExpressionVisitor visitor, final Object environment)
	throws ExpressionException {
		return visitor.visit(this, environment);
	}

	/**
	 * Appends signature entries before arguments, so ARGS_INDEX must be set from the signature
	 * length first. Null arrays count as empty. It appends without removing anything, so it should
	 * be called once, after the four fixed slots.
	 */
	protected void addArgumentsAndSignature(Object[] arguments, Object[] methodSignature) {
        if (null == arguments) {
            ARGS_LENGTH = 0;
        }
        else {
            ARGS_LENGTH = arguments.length;
        }

        if (null == methodSignature) {
            SIGNATURE_LENGTH = 0;
        }
        else {
            SIGNATURE_LENGTH = methodSignature.length;
        }
		METHOD_SIGNATURE_ARRAY = new Class[SIGNATURE_LENGTH];
		// For example three signature entries give ARGS_INDEX 4 + 3 = 7.
		ARGS_INDEX = METHOD_SIGNATURE_INDEX + SIGNATURE_LENGTH;

		for (int i = 0; i < SIGNATURE_LENGTH; i++) {
			super.addSubExpression(methodSignature[i]);
		}

		ARGUMENT_ARRAY = new Object[ARGS_LENGTH];
		for (int i = 0; i < ARGS_LENGTH; i++) {
			super.addSubExpression(arguments[i]);
		}
	}

    /**
     * @see java.lang.Class#forName(java.lang.String)
     */
    static Class loadClass(String className) {
        try {
            // Called only with JDK class names from the static initializer.
            return Class.forName(className);
        }
        catch (ClassNotFoundException cannotIgnore) {
            // Thrown as an Error because this runs inside a static initializer.
            throw new NoClassDefFoundError(cannotIgnore.getMessage());
        }
    }
}
