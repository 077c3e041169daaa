/*
 * Represents a SQL LIKE match between two String operands. The node keeps both operands as
 * sub-expressions, exposes them through the BinaryOperator getters, and lets an ExpressionVisitor
 * evaluate the match. Unlike its sibling classes it is not final, so subclasses inherit this
 * dispatch and signature.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * This class represents the SQL LIKE operator
 */
public class StringLike extends StringOperator

    implements BinaryOperator {
    // Construction
    public StringLike() {
        super();
    }


    /**
     * The first string is added before the second, so the first becomes the left-hand side and the
     * second the right-hand side.
     */
    public StringLike(Object firstString, Object secondString) {
        super(firstString, secondString);
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // Overload resolution uses the static type StringLike, so a subclass that does not
        // override accept is still dispatched to the StringLike visit method.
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
