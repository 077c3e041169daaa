/*
 * Expression-tree node for a math operation on one input. The node stores that input through
 * MathOperator, returns it from getOperand, and leaves evaluation to the ExpressionVisitor reached
 * through accept.
 */
package com.bea.p13n.expression.operator.math;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.UnaryOperator;

/**
 * Converts an expressed angle into the radian representation of this angle.
 */
public final class MathToRadians extends MathOperator implements UnaryOperator {
    public MathToRadians() {
    }

    /**
     * Registers lhs as the only operand through the MathOperator constructor.
     */
    public MathToRadians(Object lhs) {
        super(lhs);
    }

    public Object accept(ExpressionVisitor expressionVisitor, Object data) throws ExpressionException {
        return expressionVisitor.visit(this, data);
    }

    public Object getOperand() {
        return this.operand();
    }

    public Class[] getParameterSignature() {
        return UNARY_PARAMETER_SIGNATURE;
    }
}
