/*
 * Represents a charAt expression node that holds a string operand and a numeric index operand. The
 * constructor stores both as sub-expressions through StringOperator, and accept hands evaluation
 * to an ExpressionVisitor. The node uses its own signature because the second operand is a Number
 * rather than a String.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

/**
 * Encapsulate x.charAt(y).
 */
public final class StringCharAt extends StringOperator
    implements BinaryOperator {
    /**
     * Positions follow the operand order: the String operand is at index 0 and the Number index is
     * at index 1.
     */
    private static final Class[] PARAMETER_SIGNATURE =
        { java.lang.String.class, java.lang.Number.class };


    // Construction
    public StringCharAt() {
        super();
    }


    /**
     * The left operand is added before the right one, so the string lines up with String.class in
     * PARAMETER_SIGNATURE.
     */
    public StringCharAt(Object lhs, Object rhs) {
        super(lhs, rhs);
    }


    // BasicExpression implementation

    public Class[] getParameterSignature() {
        return PARAMETER_SIGNATURE;
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // Passing this selects the visit overload for StringCharAt at compile time, so the visitor
        // computes the result, and any ExpressionException it throws reaches the caller.
        return expressionVisitor.visit(this, contextObject);
    }


    // Operator implementation
    public Object getLeftHandSide() {
        return leftHandSide();
    }


    public Object getRightHandSide() {
        return rightHandSide();
    }
}
