/*
 * Condition exposing its expression, its binding variable and that variable's occurrences.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.Variable;

public interface PatternCondition extends Condition {

    Variable getVariable();

    Variable[] getVariables();

    Expression getExpression();
}
