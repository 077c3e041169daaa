/*
 * Two-operand string expression node evaluated by whichever ExpressionVisitor accept is given;
 * StringOperator stores both operands as sub-expressions and they are exposed as the left and
 * right sides.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

public final class StringConcat extends StringOperator implements BinaryOperator {
    
    /**
     * The only constructor, so each instance gets both operands when it is created.
     */
    public StringConcat(Object firstString, Object secondString) {
        super(firstString, secondString);
    }

    /** {@inheritDoc} */
    public Object accept(ExpressionVisitor visitor, Object o) throws ExpressionException {
        return visitor.visit(this, o);
    }
    
    /** {@inheritDoc} */
    public Object getLeftHandSide() {
        return leftHandSide();
    }

    /** {@inheritDoc} */
    public Object getRightHandSide() {
        return rightHandSide();
    }

    /** {@inheritDoc} */
    public Class[] getParameterSignature() {
        return BINARY_PARAMETER_SIGNATURE;
    }
}
