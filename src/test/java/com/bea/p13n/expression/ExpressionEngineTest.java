package com.bea.p13n.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.expression.internal.MathEngine;

import org.junit.Test;

/**
 * Every expression node is a ComplexExpressionImpl, whose class initialization
 * runs the licence check; these tests drive the engines the evaluator hands its
 * operands to: the arithmetic of the math operators and the variable bindings.
 */
public class ExpressionEngineTest {

    /** Job (part): the math operators' arithmetic on bound variable values. */
    @Test
    public void evaluatesArithmeticOnBoundValues() {
        UnificationList bindings = ExpressionFactory.createUnificationList(null);
        bindings.bind("qty", Integer.valueOf(7));
        bindings.addObject("price", Double.valueOf(2.5));
        Number qty = (Number) bindings.getValue("qty", Integer.class);
        Number price = (Number) bindings.getValue("price", Double.class);
        assertEquals(Double.valueOf(17.5), MathEngine.multiply(qty, price));
        assertEquals(Integer.valueOf(3), MathEngine.divide(qty, Integer.valueOf(2)));
        assertEquals(Integer.valueOf(9), MathEngine.add(qty, Integer.valueOf(2)));
    }

    @Test
    public void resultTakesTheWiderOperandType() {
        assertEquals(Long.valueOf(5), MathEngine.add(Integer.valueOf(2), Long.valueOf(3)));
        assertEquals(Double.valueOf(3.5), MathEngine.add(Integer.valueOf(1), Double.valueOf(2.5)));
        assertEquals(Byte.valueOf((byte) -56), MathEngine.add(Byte.valueOf((byte) 100), Byte.valueOf((byte) 100)));
    }

    @Test(expected = ArithmeticException.class)
    public void integralDivisionByZeroFails() {
        MathEngine.divide(Integer.valueOf(1), Integer.valueOf(0));
    }

    @Test
    public void unboundValueIsReadOnceThenBound() {
        UnificationList bindings = ExpressionFactory.createUnificationList(null);
        assertSame(UnificationList.NO_BOUND_VALUE, bindings.getValue("x", Object.class));
        bindings.addObject("x", "v");
        assertFalse(bindings.containsBound("x"));
        assertEquals("v", bindings.getValue("x", String.class));
        assertTrue(bindings.containsBound("x"));
    }
}
