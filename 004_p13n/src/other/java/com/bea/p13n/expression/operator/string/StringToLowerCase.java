/*
 * Single-operand string node; accept passes it to the ExpressionVisitor overload for this class,
 * which computes the result from the operand returned by getOperand.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

public final class StringToLowerCase extends StringOperator implements UnaryOperator {
    
    public StringToLowerCase() {
    }
    
    public StringToLowerCase(Object string) {
        super(string);
    }

    /** {@inheritDoc} */
    public Object accept(ExpressionVisitor visitor, Object o) throws ExpressionException {
        return visitor.visit(this, o);
    }
    
    /** {@inheritDoc} */
    public Object getOperand() {
        return operand();
    }

    /** {@inheritDoc} */
    public Class[] getParameterSignature() {
        // One-entry String signature taken from StringOperator's shared static array.
        return UNARY_PARAMETER_SIGNATURE;
    }
}
