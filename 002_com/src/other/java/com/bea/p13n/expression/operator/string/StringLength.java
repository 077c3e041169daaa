/*
 * Represents a length node with a single String operand. The operand is stored as the only
 * sub-expression, getOperand returns it, and the visitor that accept dispatches to produces the
 * length.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 * Expresses str1.length() operation.
 */
public final class StringLength extends StringOperator
    implements UnaryOperator {
    // Construction
    public StringLength(Object lhs) {
        // This is the only constructor, so the node is always built with its operand in place.
        super(lhs);
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // The visit overload for StringLength computes the value, and ExpressionException
        // propagates from it unchanged.
        return expressionVisitor.visit(this, contextObject);
    }


    // UnaryOperator implementation
    public Object getOperand() {
        return operand();
    }


    // BasicExpression
    public Class[] getParameterSignature() {
        return UNARY_PARAMETER_SIGNATURE;
    }
}
