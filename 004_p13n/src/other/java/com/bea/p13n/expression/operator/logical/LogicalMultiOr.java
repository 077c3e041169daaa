package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Logical Multi-Or operator for three and higher branch OR ops from hierarchy of OR operands.
 */
public final class LogicalMultiOr extends LogicalOperator {
    /**
     * Starts empty and is replaced lazily so its length tracks the number of sub-expressions.
     */
    private Class parameterSignature[] = new Class[] {};

    /**
     * Default constructor.
     * <p>
     * Creates a LogicalMultiOr.
     */
    public LogicalMultiOr() {
        super();
    }

    /**
     * Expression constructor.
     * 
     * @param orArray expressions to Or together.
     */
    public LogicalMultiOr(Object[] orArray) {
        super(orArray);

        // Signature is built here so a freshly constructed node already reports one Boolean slot
        // per operand, e.g. 3 operands give 3 entries.
        parameterSignature = updateParameterSignature(orArray.length, parameterSignature);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bea.p13n.expression.Expression#getParameterSignature()
     */
    public Class[] getParameterSignature() {
        // Recomputed on each call because sub-expressions may be added after construction; the
        // array is reused when the count is unchanged.
        parameterSignature = updateParameterSignature(getSubExpressionCount(), parameterSignature);

        return parameterSignature;
    }
	
	/**
	 * Dispatches to the visitor overload for LogicalMultiOr, not the binary Or overload.
	 */
	public Object accept(ExpressionVisitor logicalMultiOrVisitor, Object data) throws ExpressionException {
		return logicalMultiOrVisitor.visit(this, data);
	}	
}
