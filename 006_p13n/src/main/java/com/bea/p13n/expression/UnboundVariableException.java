package com.bea.p13n.expression;

import com.bea.p13n.expression.operator.Variable;
import com.bea.p13n.i18n.ExpressionExceptionTextFormatter;

/**
 * Thrown when a variable is unbound.
 *
 */
public class UnboundVariableException extends InvalidExpressionException {

      /**
     * Constructor with the unbound variable.
     *
     * @param variable Variable
     */
    public UnboundVariableException(Variable variable) {
        // The message is built from the variable by the formatter. The variable object itself is
        // not kept on the exception.
        super(new ExpressionExceptionTextFormatter().unboundVariable(variable));
    }
}
