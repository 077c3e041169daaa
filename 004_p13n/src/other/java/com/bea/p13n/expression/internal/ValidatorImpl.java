/*
 * Checks an expression for problems that would stop evaluation by passing it, together with an
 * Evaluator, to a validation visitor shared by all instances. The evaluator is either built by
 * ExpressionFactory from the environment map or supplied directly.
 */
package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.expression.internal.visitor.ValidationVisitor;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;

public class ValidatorImpl implements Validator, Serializable {
    private static final Debug debug = Debug.getInstance( ValidatorImpl.class );

    protected static final ValidationVisitor _validationVisitor = new ValidationVisitor();
    protected Evaluator _evaluator;
    /**
     * Create a validator with the specified variable environment
     */
    public ValidatorImpl( java.util.Map environment ) {
        _evaluator = ExpressionFactory.createEvaluator( environment );
    }

    public ValidatorImpl( java.util.Map environment, Evaluator eval ) {
        _evaluator = eval;
    }

    /**
     * Called to validate that the expression contains no issues
     * that prevent evaluation.
     */
    public void validate( Expression expr ) throws ExpressionException {
        if(debug.ON)
            debug.out("Validating expression: " + expr + " with evaluator: " + _evaluator );
        // The shared visitor does the checking against this validator's evaluator, and any
        // ExpressionException it throws passes straight to the caller.
        _validationVisitor.validate( expr, _evaluator );
    }
}
