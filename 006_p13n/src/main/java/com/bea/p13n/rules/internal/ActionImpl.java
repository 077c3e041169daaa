/*
 * Implements Action by storing one expression at index 0 of the inherited list plus a type code.
 * Firing runs that expression through the caller's Executor. The first firing of an expression
 * swaps in a newly created validator.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Evaluator;
import com.bea.p13n.expression.Executor;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionFactory;
import com.bea.p13n.expression.Validator;
import com.bea.p13n.util.debug.Debug;

import java.util.Iterator;

public class ActionImpl extends AbstractRuleComponent
        implements Action {

    private static final Boolean VALIDATED = Boolean.TRUE;

    private static final Debug debug = Debug.getInstance(ActionImpl.class);

    private int type;


    /**
     * Rejects null; the type starts as EVALUATE_TYPE so the two-argument constructor can fall back
     * to it.
     */
    ActionImpl(Expression expression) throws IllegalArgumentException {

        if (expression == null) {
            throw new IllegalArgumentException();
        }

        addExpression(0, expression);
        type = EVALUATE_TYPE;
    }


    ActionImpl(int type, Expression expression) throws IllegalArgumentException {

        this(expression);

        // An out-of-range type is ignored: type 7 leaves EVALUATE_TYPE (0).
        if (type >= EVALUATE_TYPE && type <= MODIFY_RESULT_TYPE) {
            this.type = type;
        }
    }

    public int getType() {
        return type;
    }

    public Expression getExpression() {
        return getExpression(0);
    }

    public Iterator getVariables() {
        // Recomputes the free-variable map on each call; the iterator yields the first occurrence
        // of each free variable.
        return new BindingVariableIterator(getFreeVariableMap(getExpression()));
    }

    public int getVariableCount() {
        return getFreeVariableMap(getExpression()).size();
    }

    public Object fire(Executor executor, Evaluator evaluator)
            throws ExpressionException {
        return fire(executor, null, evaluator);
    }

    public Object fire(Executor executor, Validator validator, Evaluator evaluator)
            throws ExpressionException {

        Expression expression = getExpression(0);

        // The marker lives on the expression object itself. The first fire of it replaces the
        // caller's validator with one from ExpressionFactory, while later fires use the validator
        // passed in.
        if (expression.getUserData() == null) {
            expression.setUserData(VALIDATED);
            validator = ExpressionFactory.createValidator(null, evaluator);
        }

        debug.out("Firing action with expression " + getExpression());
        return executor.execute(getExpression(), null, validator, evaluator);
    }
}
