/*
 * Represents an endsWith test between two String operands. The constructor stores both operands in
 * order, the getters return the two sides, and the signature declares two Strings. Evaluating the
 * test is left to the ExpressionVisitor method that accept selects.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Expresses the str1.endsWith(str2) operations.
 *
 * Returns true if str1 ends with str2; false otherwise.
 */
public final class StringEndsWith extends StringOperator
    implements BinaryOperator {
    // Construction
    public StringEndsWith() {
        super();
    }


    /**
     * The lhs is the string being checked and the rhs is the suffix, so swapping the arguments
     * reverses the meaning of the test.
     */
    public StringEndsWith(Object lhs, Object rhs) {
        super(lhs, rhs);
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // Dispatch works through the static type of this, so the visit overload written for
        // StringEndsWith handles the node.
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
