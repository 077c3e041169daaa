package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionList;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implementation of ExpressionList which is, in turn,
 * based on an ArrayList<br><br>
 *
 * @see Expression
 *
 */
public class ExpressionListImpl extends ArrayList
                                                       implements ExpressionList {

    /**
     * Constructs a new instance of the class.
     * @param environment not used
     */
    public ExpressionListImpl(Map environment) {
        // The environment map is ignored, so every instance starts as an empty list.
        super();
    }

    /**
     * Returns a sub expression at a given (zero-based)
     * position. Throws IndexOutOfBoundsException if the position does not
     * exist.
     *
     * @param index zero-based position of sub-expression
     */
    public Expression getExpression (int index) {
        // Raw elements may be literal values that are not Expressions. This cast throws
        // ClassCastException for them.
        return (Expression) get(index);
    }

}
