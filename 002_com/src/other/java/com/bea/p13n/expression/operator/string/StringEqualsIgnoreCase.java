/*
 * Represents a case-insensitive equality test between two String operands. The node stores the
 * operands as sub-expressions, gives access to them through the left and right getters, and relies
 * on the ExpressionVisitor that accept calls to compute the boolean outcome.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Expresses str1.equalsIgnoreCase(str2) operation.
 */
public final class StringEqualsIgnoreCase extends StringOperator
    implements BinaryOperator {
    // Construction
    public StringEqualsIgnoreCase() {
        super();
    }


    /**
     * The operands are added to the sub-expressions in lhs-then-rhs order, matching
     * BINARY_PARAMETER_SIGNATURE.
     */
    public StringEqualsIgnoreCase(Object lhs, Object rhs) {
        super(lhs, rhs);
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // The visitor overload for this node type receives the node and the context, and its
        // return value becomes the result.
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
