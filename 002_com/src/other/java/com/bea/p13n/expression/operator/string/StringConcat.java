/*
 * Represents a concatenation node over two String operands. The node stores the operands and
 * reports the shared two-String signature, and the visitor that accept dispatches to produces the
 * joined value.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Encapsulate str1.concat(str2) operation.
 */
public final class StringConcat extends StringOperator
    implements BinaryOperator {
    /**
     * This is the only constructor, so a StringConcat always starts with both operands added in
     * lhs-then-rhs order.
     */
    public StringConcat(Object lhs, Object rhs) {
        super(lhs, rhs);
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // The result is whatever the matching visit overload returns for this node and the context
        // object.
        return expressionVisitor.visit(this, contextObject);
    }


    // Operator implementation
    public Object getLeftHandSide() {
        return leftHandSide();
    }


    public Object getRightHandSide() {
        return rightHandSide();
    }


    // BasicExpression
    public Class[] getParameterSignature() {
        return BINARY_PARAMETER_SIGNATURE;
    }
}
