/*
 * Three-operand string node that accepts an ExpressionVisitor for evaluation; it implements
 * neither BinaryOperator nor UnaryOperator, so it offers no left, right or operand accessors of
 * its own.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

public final class StringReplace extends StringOperator {
    
    private static final Class[] PARAMETER_SIGNATURE = {String.class, Character.class, Character.class};
    
    public StringReplace() {
    }

    /**
     * Adds the sub-expressions in the order String, Character, Character that the signature
     * declares.
     */
    public StringReplace(Object string, Object oldChar, Object newChar) {
        super();
        addSubExpression(string);
        addSubExpression(oldChar);
        addSubExpression(newChar);
    }

    public Class[] getParameterSignature() {
        return PARAMETER_SIGNATURE;
    }

    /** {@inheritDoc} */
    public Object accept(ExpressionVisitor visitor, Object o) throws ExpressionException {
        return visitor.visit(this, o);
    }
}
