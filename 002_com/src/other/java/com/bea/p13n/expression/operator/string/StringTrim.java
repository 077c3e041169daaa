/*
 * Represents a whitespace-trimming node with one String operand. The operand is stored as the only
 * sub-expression and returned by getOperand, and the trimmed value comes from the visitor that
 * accept dispatches to.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 * Expresses str1.trim() operation.
 */
public final class StringTrim extends StringOperator
    implements UnaryOperator {
    // Construction
    public StringTrim() {
        super();
    }


    /**
     * The lhs becomes the single operand through StringOperator's one-argument constructor.
     */
    public StringTrim(Object lhs) {
        super(lhs);
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // The StringTrim visit overload receives the node and the context and returns the result.
        return expressionVisitor.visit(this, contextObject);
    }


    // UnaryOperator implementation
    public Object getOperand() {
        return operand();
    }


    // BasicExpression
    public Class[] getParameterSignature() {
        return UNARY_PARAMETER_SIGNATURE;
    }
}
