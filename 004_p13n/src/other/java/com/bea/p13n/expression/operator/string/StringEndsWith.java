/*
 * Holds two string operands as an expression node; the ExpressionVisitor overload reached through
 * accept evaluates it from the sub-expressions that StringOperator stores in argument order.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

public final class StringEndsWith extends StringOperator implements BinaryOperator {
    
    public StringEndsWith() {
    }
    
    public StringEndsWith(Object string, Object suffix) {
        super(string, suffix);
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
        // Both parameters are declared String through StringOperator's shared static array.
        return BINARY_PARAMETER_SIGNATURE;
    }
}
