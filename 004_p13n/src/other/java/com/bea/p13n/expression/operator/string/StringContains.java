/*
 * Node over two string operands; accept hands it to the ExpressionVisitor, which evaluates it
 * using the two sub-expressions that StringOperator adds in constructor order.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.BinaryOperator;

public final class StringContains extends StringOperator implements BinaryOperator {
    
    public StringContains() {
    }
    
    public StringContains(Object string, Object substring) {
        super(string, substring);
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
        // Declares String for both positions through the static array shared by the StringOperator
        // subclasses that return it.
        return BINARY_PARAMETER_SIGNATURE;
    }
}
