/*
 * Represents a substring node over a string and two numeric bounds. It adds its three operands
 * directly instead of using a StringOperator operand constructor and declares a String, Number,
 * Number signature. Extracting the substring is done by the ExpressionVisitor that accept calls.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Encapsulate x.substring(beginIndex, endIndex).
 */
public final class StringSubstring extends StringOperator {
    /**
     * Index 0 is the source string, index 1 the begin bound and index 2 the end bound, in the
     * order the constructor adds them.
     */
    private static final Class[] PARAMETER_SIGNATURE =
        {
            java.lang.String.class, java.lang.Number.class,
            java.lang.Number.class
        };


    // Construction
    public StringSubstring() {
        super();
    }


    /**
     * Operand order is fixed here, and the visitor reads positions by it, so the begin and end
     * arguments must not be swapped.
     */
    public StringSubstring(Object string, Object beginIndex, Object endIndex) {
        super();
        addSubExpression(string);
        addSubExpression(beginIndex);
        addSubExpression(endIndex);
    }


    // BasicExpression implementation
    public Class[] getParameterSignature() {
        return PARAMETER_SIGNATURE;
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // The result comes from the visit overload for StringSubstring.
        return expressionVisitor.visit(this, contextObject);
    }
}
