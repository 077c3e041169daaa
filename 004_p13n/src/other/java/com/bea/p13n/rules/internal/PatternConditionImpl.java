/*
 * Builds a pattern condition from an expression that must contain exactly one distinct free
 * variable, though it may occur several times. The constructor checks that all occurrences agree
 * in class and name. It keeps them as an array whose first element is the condition's binding
 * variable, the one rule validation reads.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.Variable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PatternConditionImpl extends AbstractRuleComponent implements PatternCondition {

    private Variable[] bindingVariables;

    PatternConditionImpl(Expression expression) {
        super();

        if (expression == null) {
            throw new IllegalArgumentException();
        }

        // Get variable declaration information
        Map freeVariables = this.getFreeVariableMap(expression);
        Iterator vars = freeVariables.values().iterator();
        if (!vars.hasNext()) {
            throw new IllegalArgumentException();
        }
    
        // Each map value lists the occurrences of one variable; the first occurrence fixes the
        // class and name the others are compared against.
        List variableList = (List) vars.next();
        Variable variable = (Variable) variableList.get(0);
        Class variableClass = variable.getClassType();
        String variableName = variable.getName();

        // Perform sanity checking on the expression
        for (int i=1; i < variableList.size(); i++) {
            variable = (Variable) variableList.get(i);

            if (!variableClass.equals(variable.getClassType())) {
                throw new IllegalArgumentException();
            }

            String testName = variable.getName();
            // A null name on a later occurrence is accepted, but a non-null one must equal the
            // first; when the first name is null, any later non-null name fails.
            if ((testName != null) && (!testName.equals(variableName))) {
                throw new IllegalArgumentException();
            }
        }

        // Only a single binding variable is allowed
        if (vars.hasNext()) {
            throw new IllegalArgumentException();
        }

        this.bindingVariables = new Variable[variableList.size()];
        this.bindingVariables = (Variable[]) variableList.toArray(this.bindingVariables);

        addExpression(0, expression);
    }

    public Variable getVariable() {
        return this.bindingVariables[0];
    }

    /**
     * Returns the same array the constructor built, in the order the free-variable list held.
     */
    public Variable[] getVariables() {
        return this.bindingVariables;
    }

    public Expression getExpression() {
        return getExpression(0);
    }
}
