package com.bea.p13n.expression.internal.visitor;

import com.bea.p13n.expression.AbstractExpressionVisitor;
import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.InvalidExpressionException;
import com.bea.p13n.expression.internal.Stack;
import com.bea.p13n.expression.internal.Util;
import com.bea.p13n.expression.operator.MethodCall;
import com.bea.p13n.expression.operator.SystemCurrentTimeMillis;
import com.bea.p13n.expression.operator.logical.LogicalMultiAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiOr;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;

/**
 * Default validation implementation <br>
 * Validates <code>Expression</code> by checking its visited objects with
 * <code>getParameterSignature</code>. These visited objects are part of
 * the structure under inspection.<br>
 * <br>
 * <code>ValidationVisitor</code> is responsible for traversing through the
 * <code>Expression</code>-structure, found under test, and then check, that
 * the held information in the sub-expressions matches the expected parameter types.
 *
 */
public class ValidationVisitor extends AbstractExpressionVisitor implements Serializable {
	/**
	 * DEBUG and the detector are static and shared by all instances; the detector holds no state,
	 * since its stack is passed in.
	 */
	private final static Debug DEBUG = Debug.getInstance(ValidationVisitor.class);
	/** Utility VISITOR to search for possible circular structure */
	private final static CircularReferenceDetector _detector = new CircularReferenceDetector();

	/**
	 * Visit processing<br>
	 * <br>
	 *
	 * @param subexpression The expression object to process
	 * @param data The visitor specific data structure
	 *
	 * @return The given object unchanged
	 */
	protected Object visit(Object subexpression, Object data){
		// Terminals validate as themselves, so their own value is what gets type-checked against
		// the signature.
		return subexpression;
	}

	/**
	 * Default method to process an EXPRESSION<br>
	 * <br>
	 *
	 * @param expression The Expression object to process
	 * @param data The visitor specific data structure
	 *
	 * @throws ExpressionException An error occured during visitation
	 */
	public Object visit(Expression expression,Object data) throws ExpressionException{

        Class[] expressionSignature = expression.getParameterSignature();
        // Arity must match the signature exactly; a mismatch is rejected before any child is
        // visited.
        if(expressionSignature.length != expression.getSubExpressionCount()) {
            throw new InvalidExpressionException(new ExpressionExceptionTextFormatter().invalidParameterCount(expression));
        }

        for(int i=0;i<expressionSignature.length;i++) {
            //check that the types are correct
            compareClassTypes(expression, expression.getSubExpression(i), expressionSignature[i], data);
        }
        //Now do the evaluation
        return evaluateExpression(expression, (Evaluator) data);
	}


	/**
	 * Multi-operand AND and OR reject an empty operand list, then fall through to the general
	 * check.
	 */
	public Object visit(LogicalMultiAnd operator,Object data) throws ExpressionException{
		int size = operator.getSubExpressionCount();
		if(0 == size){
	    	throw new InvalidExpressionException(new ExpressionExceptionTextFormatter().invalidParameterCount(operator));
		}
		return visit((Expression)operator, data);
	}

	public Object visit(LogicalMultiOr operator,Object data) throws ExpressionException{
		int size = operator.getSubExpressionCount();
		if(0 == size){
	    	throw new InvalidExpressionException(new ExpressionExceptionTextFormatter().invalidParameterCount(operator));
		}
		return visit((Expression)operator, data);
 }


	/**
	 * Validating not just the structure but also
	 * the signature of the expression written in the subexpressions.
     *
	 * @param methodCall The method call to validate
	 * @param data The visitor specific data structure
	 * @return <code>null</code>
	 * @exception ExpressionException
	 */
	public Object visit(MethodCall methodCall , Object data) throws ExpressionException {

		//Check the parameters.
		//These parameters can hold any value.
		//Always use visitor to find the right object
		//target(0) methodname(1) packagename(2) classname(3)parameterTypes(4...)

		Object originalTarget = methodCall.getTarget();
		// Every part is visited first so that nested expressions are reduced to values before the
		// checks below.
		Object target = Util.acceptVisitor(originalTarget, this, data);

		Object originalMethodName = methodCall.getMethodName();
		Object methodName = Util.acceptVisitor(originalMethodName, this, data);

		Object originalpackageName = methodCall.getStaticPackageName();
		Object packageName = Util.acceptVisitor(originalpackageName, this, data);

		Object originalclassName = methodCall.getStaticClassName();
		Object className = Util.acceptVisitor(originalclassName, this, data);


		//Our minimum is 4 parameters. Check also that methodName is not null and that it is a string
		if(methodCall.getSubExpressionCount() < 4 ||
				methodName == null ||
				! (methodName instanceof String) ||
				((String)methodName).length() == 0) {

			throw new InvalidExpressionException(new ExpressionExceptionTextFormatter().invalidMethodCall(methodCall));
		}

		//Now, check if either the target is null or not. if not, then we are using an instance.
		if(null != target) {
			//The parameters are not validated here, since they can't be evaluated statically.
			if( (null != packageName) || (null != className) ) {
				//Using an instance, yet we have the package or class names set?
				throw new InvalidExpressionException(new ExpressionExceptionTextFormatter().invalidInstanceMethodCall(methodCall));
			}
		}
		else if( (null == packageName || ! (packageName instanceof String) ||((String)packageName).length() == 0) ||
				 (null == className   || ! (className   instanceof String) ||((String)className).length()   == 0) ) {

			throw new InvalidExpressionException(new ExpressionExceptionTextFormatter().invalidStaticMethodCall(methodCall));
		}
		else {
			//now, just check if we can find the class.
			try{
				// Only loading the class is checked here; the method and its parameters are not
				// resolved.
				Class.forName((String)packageName+"."+(String)className);
			}
			catch (Exception e){
				throw new InvalidExpressionException(new ExpressionExceptionTextFormatter().invalidMethodCall(methodCall),e);
			}
		}

		return null;
	}


	/**
	 *  Handle SystemCurrentTimeMillis function.
	 *
	 * @param systemCurrentTimeMillis The function to process
	 * @param data The visitor specific data structure
	 * @return The current time in milliseconds
	 * @exception ExpressionException
	 */
	public Object visit(SystemCurrentTimeMillis systemCurrentTimeMillis, Object data)
			   throws ExpressionException {
			// Validation yields the real current time, so evaluation downstream sees a Long.
			return new Long(System.currentTimeMillis() );
	}


	/**
	 * Compare the class type with given class type
	 * @param mainExpression The main Expression for error handling reasons
	 * @param expression The left side operator or the right side operator
	 *        of the expression
	 * @param data The Evaluator defined by <code>validate</code>
	 * @param requiredClassType The type of the <code>Class</code> which the
	 *        mainExpression is working with
	 * @throws ExpressionException The two values are not with the same type
	 * @see Evaluator
	 */
	protected void compareClassTypes(Expression mainExpression,Object expression,Class requiredClassType, Object data) throws ExpressionException{

		Object resultOfSubExpression = null;

		if(null!=expression){
			resultOfSubExpression = Util.acceptVisitor(expression, this, data);

			// A null result passes the type check, as does a null required type.
			if(null!= resultOfSubExpression && null!=requiredClassType && false==requiredClassType.isInstance(resultOfSubExpression)){
				//Throw specific exception for evaluation

				if(DEBUG.ON){
					if(null!= resultOfSubExpression){
						DEBUG.out("Invalid argument - expected: "+requiredClassType+ " found: "+resultOfSubExpression.getClass());
					}
					else{
			    		DEBUG.out("Invalid argument - expected: "+requiredClassType+ " found null");
					}
					DEBUG.out(mainExpression.toString());
				}
				throw new InvalidExpressionException(new ExpressionExceptionTextFormatter().invalidParameter(expression));
			}
		}
	}

	/**
	 * Evaluate an expression with the given evaluator
	 * @return Object The result. If no evaluation could be done, then it will be
	 * <code>null</code>.
	 * @param expression The expression to evaluate
	 * @param evaluator The evaluator, which ought to be used
	 * @throws ExpressionException If the evaluation fails; an exception was
	 *        thrown during the evaluation or the evaluation process of
	 *        an Operator-expression couldn't occur because of the illegal
	 *        arguments
	 * @see Evaluator
	 */
	protected Object evaluateExpression(Expression expression,Evaluator evaluator) throws ExpressionException{

		Object returnResult=null;

		try{
			// data must be an Evaluator, or the cast made by the caller throws ClassCastException,
			// which validate rewraps.
			returnResult = evaluator.evaluate(expression);
		}catch(ExpressionException exception){
			// Only the cause is kept, so the original ExpressionException's own message is dropped
			// from the chain.
			throw new InvalidExpressionException(new ExpressionExceptionTextFormatter().invalidExpressionDuringEvaluation(expression),exception.getCause());
    }

		return returnResult;
	}

	/**
	 * Validates this <code>Expression</code> with the given
	 * evaluator.<br>
	 * <br>
	 * First <code>CircularReferenceDetector</code>, a utility <code>Visitor</code>,
	 * does a preliminary search for possible circular structure and
	 * rejects this <code>Expression</code> if one is found.<br>
	 * Then the expression is visited by this validator, which checks
	 * the number of sub-expressions and their types against
	 * <code>Expression.getParameterSignature()</code> and evaluates
	 * the expression.<br>
	 *
	 * @param expression The expression to validate.
	 * @param data The Evaluator defined.
	 *
	 * @throws ExpressionException If the validation fails; illegal arguments.
	 *        <br>
	 * @see Evaluator
	 * @see Expression#getParameterSignature
	 */
	public Object validate(Expression expression,Object data) throws ExpressionException{
		Object returnValue=null;
		Stack nodeStack = new Stack();

		try{
			//Before any real processing initiate circular search
			expression.accept(_detector,nodeStack);
			//Initiate validation : this Expression
			returnValue = expression.accept(this,data);
		}
		catch(RuntimeException e){
			// Runtime failures such as a bad cast of data are turned into
			// InvalidExpressionException.
			throw new InvalidExpressionException(new ExpressionExceptionTextFormatter().invalidExpression(expression),e);
		}

		return returnValue;
	}


    protected static class CircularReferenceDetector extends AbstractExpressionVisitor implements Serializable {
    	public Object visit(Expression expression,Object data) throws ExpressionException{

        Expression target = expression;
        Stack stack = (Stack)data;
        Object referenceObject = null;

        referenceObject = new ReferenceObject(target);

        // The stack holds only the current root-to-node path, so a node shared by two sibling
        // branches is not a cycle; only an ancestor seen again is.
        if(-1<stack.search(referenceObject)){
            throw new InvalidExpressionException(new ExpressionExceptionTextFormatter().circularReferenceDetected());
        }

        stack.push(referenceObject);

        int size = target.getSubExpressionCount();
        for(int i=0;i<size;i++){
            Util.acceptVisitor(target.getSubExpression(i),this,data);
        }

        // Popping after the children keeps the stack equal to the path; an exception leaves it
        // dirty, but a new stack is made per validate call.
        stack.pop();

        return null;
    	}
    }

    /**
     * Wraps a node so that stack search compares by identity instead of the expression's own
     * equals.
     */
    private static class ReferenceObject{
        private Object _delegate;

        public ReferenceObject(Object delegate){
            _delegate = delegate;
        }

        public Object getDelegate(){
            return _delegate;
        }

        public boolean equals(Object obj){

            boolean result = false;
            if(obj instanceof ReferenceObject){
                result = _delegate == (((ReferenceObject)obj).getDelegate());
            }
            else{
                // Also equals the bare delegate by identity, so the comparison is not symmetric
                // with the delegate's own equals.
                result = _delegate == obj;
            }
            return result;
        }

        public int hashCode(){
            // This uses the delegate's hashCode even though equals is by identity.
            return _delegate.hashCode();
        }

    }

}
