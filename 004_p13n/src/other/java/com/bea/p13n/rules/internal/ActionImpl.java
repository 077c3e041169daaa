/*
 * Wraps one statement expression as a rule action, stored at index 0 of the inherited expression
 * list, with an integer type that defaults to 0. Its free variables, found through the inherited
 * free-variable map, are exposed for rule validation. Firing passes the expression to the caller's
 * executor with the given context.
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
import java.util.Map;

public class ActionImpl extends AbstractRuleComponent implements Action {
    private static final Boolean VALIDATED = Boolean.TRUE;

    private static final Debug debug = Debug.getInstance(ActionImpl.class);

    private int type;

    ActionImpl(Expression expression) throws IllegalArgumentException {
        super();

        if (expression == null) {
            throw new IllegalArgumentException();
        }

        addExpression(0, expression);

        // The two-argument constructor runs this first, so a type of, say, 7 leaves this 0.
        type = 0;
    }

    ActionImpl(int type, Expression expression) throws IllegalArgumentException {
        this(expression);

        // Types outside 0..3 keep the default
        if (type >= 0 && type <= 3) {
            this.type = type;
        }
    }

    public int getType() {
        return this.type;
    }

    public Expression getExpression() {
        return getExpression(0);
    }

    /**
     * Each call builds a fresh iterator over the binding variables in the action expression's
     * free-variable map; rule validation reads them to match condition variables.
     */
    public Iterator getVariables() {
        return new AbstractRuleComponent.BindingVariableIterator(super.getFreeVariableMap(getExpression()));
    }

    public int getVariableCount() {
        Map freeVariables = super.getFreeVariableMap(getExpression());
        return freeVariables.size();
    }

    public Object fire(Executor executor, Evaluator context) throws ExpressionException {
        return fire(executor, null, context);
    }

    /**
     * The expression's user data is a first-firing marker. On the first call the passed
     * typeResolver is replaced by a validator created from the context, and the marker is set.
     * Later calls pass the caller's typeResolver, which may be null, straight through.
     */
    public Object fire(Executor executor, Validator typeResolver, Evaluator context) throws ExpressionException {
        // If this is the first time this action is firing, then validate it
        Expression actionExpression = getExpression(0);
        if (actionExpression.getUserData() == null) {
            actionExpression.setUserData(ActionImpl.VALIDATED);

            typeResolver = ExpressionFactory.createValidator(null, context);
        }

        debug.out("Firing action with expression " + getExpression());

        return executor.execute(getExpression(), null, typeResolver, context);
    }

}   //- ActionImpl
