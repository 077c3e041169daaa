/*
 * Expression node pairing two string operands, with evaluation left to the ExpressionVisitor
 * overload that accept selects; the operands are read back through getLeftHandSide and
 * getRightHandSide.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

public final class StringCompareToIgnoreCase extends StringOperator implements BinaryOperator {
    
    public StringCompareToIgnoreCase() {
    }
    
    /**
     * StringOperator adds firstString before secondString as sub-expressions, so argument order
     * matters.
     */
    public StringCompareToIgnoreCase(Object firstString, Object secondString) {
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
