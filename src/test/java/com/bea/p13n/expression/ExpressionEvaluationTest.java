package com.bea.p13n.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.expression.internal.ComplexExpressionImpl;
import com.bea.p13n.expression.operator.comparative.Equals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Expression documents parsed and evaluated behind the licence check that the first expression
 * object makes (job 59).
 */
public class ExpressionEvaluationTest {

    private static final String EXPRESSION =
        "<%s xmlns='http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1'"
        + " xmlns:literal='http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1'"
        + " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
        + " xsi:schemaLocation='http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1 expression-expressions-2_1_1.xsd"
        + " http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1 expression-literal-1_0_1.xsd'>%s</%1$s>";

    private static final String QTY = "<variable><name>qty</name><type-alias>java.lang.Integer</type-alias></variable>";

    @BeforeClass
    public static void behindTheLicence() throws Exception {
        BeanBehindLicence.licenceChecked(ComplexExpressionImpl.class);
    }

    private static Object evaluate(String operator, String operands, Object qty) throws Exception {
        Expression e = ExpressionFactory.createExpression(null, String.format(EXPRESSION, operator, operands));
        UnificationList bindings = ExpressionFactory.createUnificationList(null);
        if (qty != null)
            bindings.addObject("qty", qty);
        return ExpressionFactory.createEvaluator(null, bindings).evaluate(e);
    }

    @Test
    public void documentEvaluatesAgainstItsBindings() throws Exception {
        String lessThanThree = QTY + "<literal:integer>3</literal:integer>";
        assertEquals(Boolean.TRUE, evaluate("less-than", lessThanThree, Integer.valueOf(2)));
        assertEquals(Boolean.FALSE, evaluate("less-than", lessThanThree, Integer.valueOf(5)));
        assertEquals(Boolean.TRUE, evaluate("equal-to", "<literal:string>ab</literal:string><literal:string>ab</literal:string>", null));
        try {
            evaluate("less-than", lessThanThree, "two");
            fail("compared a string with an integer");
        } catch (ComparisonException expected) {
        }
    }

    @Test
    public void changedExpressionHashesLikeAnEqualOne() {
        Expression changed = new Equals("a", "b");
        changed.setCacheEnabled(true);
        changed.hashCode();
        changed.setSubExpression(1, "c");
        Expression same = new Equals("a", "c");
        assertEquals(same, changed);
        assertEquals(same.hashCode(), changed.hashCode());
    }
}
