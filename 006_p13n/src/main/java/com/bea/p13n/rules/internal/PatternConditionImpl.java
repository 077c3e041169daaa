/*
 * Builds a pattern condition from one expression whose free variables must all be one binding
 * variable. The constructor checks this and keeps every occurrence in an array, with the binding
 * variable at index 0.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.Variable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PatternConditionImpl extends AbstractRuleComponent
        implements PatternCondition {

    private Variable[] bindingVariables;


    PatternConditionImpl(Expression expression) {

        if (expression == null) {
            throw new IllegalArgumentException();
        }

        Map freeVariableMap = AbstractRuleComponent.getFreeVariableMap(expression);

        Iterator variables = freeVariableMap.values().iterator();
        // An expression with no free variables is rejected.
        if (!variables.hasNext()) {
            throw new IllegalArgumentException();
        }

        List variableList = (List)variables.next();

        Variable bindingVariable = (Variable)variableList.get(0);
        Class variableClass = bindingVariable.getClassType();
        for (int i = 1; i < variableList.size(); i++) {
            Variable variable = (Variable)variableList.get(i);
            if (!variableClass.equals(variable.getClassType())) {
                throw new IllegalArgumentException();
            }
            String variableName = variable.getName();
            // An unnamed occurrence passes when its class type matches. For example, occurrences
            // of types String and String named x and null are accepted.
            if (variableName != null && !variableName.equals(bindingVariable.getName())){
                throw new IllegalArgumentException();
            }
        }

        // A second map entry means a second distinct free variable, which is rejected.
        if (variables.hasNext()){
            throw new IllegalArgumentException();
        }

        bindingVariables = new Variable[variableList.size()];
        bindingVariables = (Variable[])variableList.toArray(bindingVariables);

        addExpression(0, expression);
    }


    public Variable getVariable() {
        return bindingVariables[0];
    }


    public Variable[] getVariables() {
        return bindingVariables;
    }


    public Expression getExpression() {
        return getExpression(0);
    }
}
