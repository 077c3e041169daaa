/*
 * Declares a rule action: one expression, a type code from 0 to 3, access to its free variables,
 * and two fire methods that run the expression, one of them also taking a validator.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.Validator;

import java.util.Iterator;

public interface Action extends RuleComponent {

    public static final int EVALUATE_TYPE = 0;
    public static final int ADD_RESULT_TYPE = 1;
    public static final int REMOVE_RESULT_TYPE = 2;
    public static final int MODIFY_RESULT_TYPE = 3;

    int getType();

    Expression getExpression();

    Iterator getVariables();

    int getVariableCount();

    Object fire(Executor executor, Evaluator evaluator)
            throws ExpressionException;

    Object fire(Executor executor, Validator validator, Evaluator evaluator)
            throws ExpressionException;
}
