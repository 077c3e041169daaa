package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;

/**
 * 
 * Visitor for operator classes. All operator
 * classes under <code>expression.operator</code>
 * correspond to an overriden <code>visit()</code>
 * method.
 *
 */
public interface OperatorVisitor {

    /**
     * Catch-all for Operator subclasses that have no overload of their own. Overloads are chosen
     * by the static type, so callers must pass the concrete type to reach the specific methods
     * below.
     */
    Object visit(Operator operatorEx, Object environment) throws ExpressionException;

    /* Method call expressions */
	Object visit(MethodCall methodCallEx, Object environment) throws ExpressionException;

    /* Instanceof expression */
	Object visit(Instanceof instanceofOp, Object environment) throws ExpressionException;

    /* Placeholder for a variable value */
    Object visit(Variable variableEx, Object environment) throws ExpressionException;

    /* Return expression based on currently evaluated condition */
    Object visit(If ifEx, Object environment) throws ExpressionException;

    /* Java system property operations */
	Object visit(SystemGetProperty sysGetPropertyEx, Object environment)
    throws ExpressionException;

	/**
	 * Takes no operands; the visitor supplies the time.
	 */
	Object visit(SystemCurrentTimeMillis systemTimeMillis, Object environment)
	throws ExpressionException;

    /* Java object operations */
	Object visit(ObjectGetClass objectGetClassEx, Object environment)
    throws ExpressionException;

	/**
	 * Every operator class here calls its matching overload from accept(). Adding an operator
	 * means adding an overload here, and every implementation must add it as well.
	 */
	Object visit(ObjectHashCode objectHashCodeEx, Object environment)
    throws ExpressionException;

	Object visit(ObjectToString objectToStringEx, Object environment)
    throws ExpressionException;

    /* Java class operations */
	Object visit(ClassForName classForNameEx, Object environment)
    throws ExpressionException;

	/**
	 * The operand must evaluate to a java.lang.Class.
	 */
	Object visit(ClassGetName classGetNameEx, Object environment)
    throws ExpressionException;

	/**
	 * Evaluates the class, the signature and the argument sub-expressions.
	 */
	Object visit(ClassNewInstance classNewInstanceEx, Object environment)
    throws ExpressionException;

}
