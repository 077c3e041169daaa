package com.bea.p13n.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.p13n.expression.internal.MathEngine;
import com.bea.p13n.license.LicenseError;

import org.junit.Test;

/**
 * Every expression node is a ComplexExpressionImpl, whose first construction
 * runs the licence check; these tests drive the engines the evaluator hands its
 * operands to: the arithmetic of the math operators and the variable bindings,
 * and the parser's reading of expression documents up to the first node.
 */
public class ExpressionEngineTest {

    /**
     * The root element name is used twice: the first %s and %1$s both take the operator. The
     * second %s takes the operand elements.
     */
    private static final String EXPRESSION =
        "<%s xmlns='http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1'"
        + " xmlns:literal='http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1'"
        + " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
        + " xsi:schemaLocation='http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1 expression-expressions-2_1_1.xsd"
        + " http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1 expression-literal-1_0_1.xsd'>%s</%1$s>";

    /** What creating the expression throws: an expression is never made without the licence */
    private static Throwable create(String operator, String operands) {
        try {
            ExpressionFactory.createExpression(null, String.format(EXPRESSION, operator, operands));
        } catch (Throwable t) {
            return t;
        }
        fail("an expression was made without the licence");
        return null;
    }

    /**
     * The message of the innermost cause.
     */
    private static String rootMessage(Throwable t) {
        while (t.getCause() != null)
            t = t.getCause();
        return t.getMessage();
    }

    /**
     * Job 59: an expression document in the program's form is validated against the schemas it
     * names and its type aliases are looked up; a literal that isn't of its type is refused with
     * the schema's error, an alias of no class with the class's, and a valid document goes on to
     * its nodes, where the licence check refuses.
     */
    @Test
    public void documentIsValidatedAgainstItsSchemasBeforeItsNodesAreMade() {
        // "two" is not an integer, so schema validation rejects the document, and the schema error
        // is wrapped in an ExpressionException.
        Throwable mismatch = create("less-than", "<literal:integer>two</literal:integer><literal:integer>3</literal:integer>");
        assertTrue(mismatch.toString(), mismatch instanceof ExpressionException);
        assertTrue(rootMessage(mismatch), rootMessage(mismatch).contains("'two' is not a valid value for 'integer'"));

        Throwable unknown = create("equal-to", "<variable><type-alias>shoe</type-alias></variable><literal:string>ab</literal:string>");
        assertTrue(unknown.toString(), unknown instanceof ExpressionException);
        // An alias with no class fails with a root message that is just the alias.
        assertEquals("shoe", rootMessage(unknown));

        Throwable valid = create("equal-to", "<variable><type-alias>resource</type-alias></variable><literal:string>ab</literal:string>");
        // A document that passes validation goes on to node construction, which is where
        // LicenseError comes from.
        assertTrue(valid.toString(), valid instanceof LicenseError);
    }

    /** Job (part): the math operators' arithmetic on bound variable values. */
    @Test
    public void evaluatesArithmeticOnBoundValues() {
        UnificationList bindings = ExpressionFactory.createUnificationList(null);
        // bind stores a bound value at once, while addObject stores a value that is bound only
        // when first read.
        bindings.bind("qty", Integer.valueOf(7));
        bindings.addObject("price", Double.valueOf(2.5));
        Number qty = (Number) bindings.getValue("qty", Integer.class);
        Number price = (Number) bindings.getValue("price", Double.class);
        // 7 × 2.5 = 17.5 as a Double. 7 / 2 = 3 because integral division truncates. 7 + 2 = 9 as
        // an Integer.
        assertEquals(Double.valueOf(17.5), MathEngine.multiply(qty, price));
        assertEquals(Integer.valueOf(3), MathEngine.divide(qty, Integer.valueOf(2)));
        assertEquals(Integer.valueOf(9), MathEngine.add(qty, Integer.valueOf(2)));
    }

    @Test
    public void resultTakesTheWiderOperandType() {
        assertEquals(Long.valueOf(5), MathEngine.add(Integer.valueOf(2), Long.valueOf(3)));
        assertEquals(Double.valueOf(3.5), MathEngine.add(Integer.valueOf(1), Double.valueOf(2.5)));
        // Two Bytes give a Byte, so 100 + 100 = 200 wraps to -56.
        assertEquals(Byte.valueOf((byte) -56), MathEngine.add(Byte.valueOf((byte) 100), Byte.valueOf((byte) 100)));
    }

    @Test(expected = ArithmeticException.class)
    public void integralDivisionByZeroFails() {
        // Integral division by zero throws ArithmeticException rather than giving an infinite
        // value.
        MathEngine.divide(Integer.valueOf(1), Integer.valueOf(0));
    }

    @Test
    public void unboundValueIsReadOnceThenBound() {
        UnificationList bindings = ExpressionFactory.createUnificationList(null);
        // An unknown name yields the NO_BOUND_VALUE sentinel, compared by identity, not null.
        assertSame(UnificationList.NO_BOUND_VALUE, bindings.getValue("x", Object.class));
        bindings.addObject("x", "v");
        // An added object is not bound until the first getValue reads it.
        assertFalse(bindings.containsBound("x"));
        assertEquals("v", bindings.getValue("x", String.class));
        assertTrue(bindings.containsBound("x"));
    }
}
