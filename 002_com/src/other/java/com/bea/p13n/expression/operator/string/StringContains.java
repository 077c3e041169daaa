/*
 * Represents a test of whether one string contains another. The two String operands are kept as
 * sub-expressions by StringOperator and exposed through the BinaryOperator accessors, while accept
 * passes the node to an ExpressionVisitor that performs the test.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Encapsulate a test whether string x contains string y.
 */
public final class StringContains extends StringOperator
    implements BinaryOperator {
    // Construction
    public StringContains() {
        super();
    }


    /**
     * Operand order matters here: the lhs is the string that is searched and the rhs is the text
     * looked for. Both are added to the sub-expressions in that order.
     */
    public StringContains(Object lhs, Object rhs) {
        super(lhs, rhs);
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // The visitor receives this node together with the caller's context object and returns the
        // outcome of the test.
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
