/*
 * Expression node over two string operands, evaluated entirely by the ExpressionVisitor overload
 * that accept reaches; getLeftHandSide and getRightHandSide expose the stored operands.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

public final class StringStartsWith extends StringOperator implements BinaryOperator {
    
    public StringStartsWith() {
    }
    
    /**
     * StringOperator adds the string before the prefix, so their order here fixes their
     * sub-expression positions 0 and 1.
     */
    public StringStartsWith(Object string, Object prefix) {
        super(string, prefix);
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
