/*
 * Serializable rule part exposing an indexed list of expressions.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Expression;

import java.io.Serializable;

public interface RuleComponent extends Serializable {

    Expression getExpression(int i);

    int getExpressionCount();
}
