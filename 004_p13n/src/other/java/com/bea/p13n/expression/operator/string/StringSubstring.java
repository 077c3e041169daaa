/*
 * Three-operand string node handed to an ExpressionVisitor for evaluation, with a signature of
 * String followed by two Numbers; it implements neither the binary nor the unary operator
 * accessors.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

public final class StringSubstring extends StringOperator {
    
    private static final Class[] PARAMETER_SIGNATURE = {String.class, Number.class, Number.class};
    
    public StringSubstring() {
    }

    /**
     * Operand order must match the signature: string, then begin index, then end index.
     */
    public StringSubstring(Object string, Object beginIndex, Object endIndex) {
        super();
        addSubExpression(string);
        addSubExpression(beginIndex);
        addSubExpression(endIndex);
    }

    public Class[] getParameterSignature() {
        return PARAMETER_SIGNATURE;
    }

    /** {@inheritDoc} */
    public Object accept(ExpressionVisitor visitor, Object o) throws ExpressionException {
        return visitor.visit(this, o);
    }
}
