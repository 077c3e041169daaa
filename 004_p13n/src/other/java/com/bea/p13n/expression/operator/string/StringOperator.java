package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.operator.Operator;

/**
 * Base class for operators on strings.
 */
public abstract class StringOperator extends Operator {
    /**
     * Shared by binary string operators whose operands are both strings; subclasses taking numbers
     * or characters declare their own.
     */
    protected static final Class[] BINARY_PARAMETER_SIGNATURE = {String.class, String.class};
    protected static final Class[] UNARY_PARAMETER_SIGNATURE = {String.class};

    protected StringOperator() {
    }

    /**
     * Adds exactly one sub-expression, which unary subclasses return as the operand.
     */
    protected StringOperator(Object unaryOperand) {
        super();
        addSubExpression(unaryOperand);
    }

    /**
     * @param left The left or first operand.
     * @param right The right or second operand.
     *
     */
    protected StringOperator(Object left, Object right) {
        // The left operand must be added before the right, since sub-expression order defines left
        // and right.
        super();
        addSubExpression(left);
        addSubExpression(right);
    }
}
