/*
 * Represents a character replacement node over three operands: a string, the character to replace
 * and its replacement. It adds the three operands itself, declares a String, Character, Character
 * signature, and gives evaluation to an ExpressionVisitor through accept.
 */
package com.bea.p13n.expression.operator.string;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Encapsulate x.replace(oldChar, newChar).
 */
public final class StringReplace extends StringOperator {
    /**
     * Each entry lines up by position with the sub-expressions added in the three-argument
     * constructor.
     */
    private static final Class[] PARAMETER_SIGNATURE =
        {
            java.lang.String.class, java.lang.Character.class,
            java.lang.Character.class
        };


    // Construction
    public StringReplace() {
        super();
    }


    /**
     * The no-arg super adds nothing, so the operands are added here in the order string, oldChar,
     * newChar. Swapping the two char arguments would reverse the replacement.
     */
    public StringReplace(Object string, Object oldChar, Object newChar) {
        super();
        addSubExpression(string);
        addSubExpression(oldChar);
        addSubExpression(newChar);
    }


    // BasicExpression implementation
    public Class[] getParameterSignature() {
        return PARAMETER_SIGNATURE;
    }


    // Expression implementation
    public Object accept(ExpressionVisitor expressionVisitor,
                         Object contextObject)
        throws ExpressionException {
        // The visitor overload for StringReplace performs the replacement.
        return expressionVisitor.visit(this, contextObject);
    }
}
