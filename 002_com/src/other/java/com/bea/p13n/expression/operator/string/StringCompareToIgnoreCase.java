/*
 * Represents a case-insensitive comparison node over two String operands. It adds both operands as
 * sub-expressions through StringOperator, exposes them as left and right sides, and hands
 * evaluation to an ExpressionVisitor through accept.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Expresses str1.compareToIgnoreCase(str2) operation.
 */
public final class StringCompareToIgnoreCase extends StringOperator
    implements BinaryOperator {
    // Construction
    public StringCompareToIgnoreCase() {
        super();
    }


    /**
     * The lhs is added before the rhs, so their positions match the two String entries of
     * BINARY_PARAMETER_SIGNATURE.
     */
    public StringCompareToIgnoreCase(Object lhs, Object rhs) {
        super(lhs, rhs);
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // Overload resolution on this picks the visitor method for this node type, so the
        // comparison result comes from the visitor.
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
