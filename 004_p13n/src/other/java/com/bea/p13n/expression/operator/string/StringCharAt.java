/*
 * Two-operand string expression node that an ExpressionVisitor evaluates through accept; unlike
 * the StringOperator subclasses that use the shared binary signature, it declares its own with a
 * Number second parameter.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

public final class StringCharAt extends StringOperator implements BinaryOperator {
    
    /**
     * Position 0 matches the string operand and position 1 the index, in the order the constructor
     * adds them as sub-expressions.
     */
    private static final Class[] PARAMETER_SIGNATURE = {String.class, Number.class};
    
    public StringCharAt() {
    }
    
    public StringCharAt(Object string, Object index) {
        super(string, index);
    }

    public Class[] getParameterSignature() {
        return PARAMETER_SIGNATURE;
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

}
