/*
 * Represents a lower-case conversion node with one String operand. The operand is stored as the
 * only sub-expression and returned by getOperand, and the conversion is done by the visitor that
 * accept dispatches to.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 * Expresses str1.toLowerCase() operation.
 */
public final class StringToLowerCase extends StringOperator
    implements UnaryOperator {
    // Construction
    public StringToLowerCase() {
        super();
    }


    /**
     * The lhs becomes the single operand through StringOperator's one-argument constructor.
     */
    public StringToLowerCase(Object lhs) {
        super(lhs);
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // The StringToLowerCase visit overload receives this node and the context, and its return
        // value is the converted value.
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
