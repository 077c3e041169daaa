/*
 * A condition with no expressions: the count is zero, and any index, even one out of range, yields
 * null.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.expression.Expression;

public final class VerityConditionImpl implements Condition
{
    public Expression getExpression(int index)
    {
        return null;
    }


    public int getExpressionCount()
    {
        return 0;
    }
}
