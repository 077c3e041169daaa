/*
 * Represents a startsWith test between two String operands. The node stores them in lhs-then-rhs
 * order, returns them through the getters, and declares the shared two-String signature. The test
 * itself is carried out by the visitor that accept dispatches to.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Expresses str1.startsWith(str2) operator.
 */
public final class StringStartsWith extends StringOperator
    implements BinaryOperator {
    // Construction
    public StringStartsWith() {
        super();
    }


    /**
     * The lhs is the string being checked and the rhs is the prefix looked for.
     */
    public StringStartsWith(Object lhs, Object rhs) {
        super(lhs, rhs);
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // The node and the context go to the StringStartsWith visit overload, whose return value
        // is passed back to the caller.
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
