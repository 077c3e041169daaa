package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;

import java.io.Serializable;

/**
 * Implements a parameterizable means for comparing objects.
 */
class NumberComparator
implements Comparator, Serializable
{
    public static final String EPSILON_KEY = "expression.comparator.epsilon";
    /**
     * The value is static, so each construction resets it for all instances. If parsing fails, the
     * previous value remains, and the initial 0.0 means exact equality.
     */
    private static double EPSILON = 0.0;


//////////////////////////////////////////////////////////////////////////////////
/**
 * Constructs a new implementation
 */
public NumberComparator()
{
    try {
        String epsilon = ExpressionResourceManager.getString(EPSILON_KEY);
        EPSILON = Double.parseDouble(epsilon);
    }
    catch (Exception ignore) {}
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Compare two objects
 *
 * @param client The parent operator.  This may carry specific information in the
 * implementing <code>equals</code> method.  For example, one implementation may
 * choose to check a client of type <code>GreaterThanOperator</code> as using the
 * '&gt;' comparative operation.
 * @param lhs the left-hand side of the expression
 * @param rhs the right-hand side of the expression
 *
 * @return true if the objects are the same
 */
public boolean compare(Object client, Object lhs, Object rhs) throws ComparisonException
{
    // Comparing numbers is easy
    double a = ((Number)lhs).doubleValue();
    // These casts rely on isComparable having returned true. A non-Number throws
    // ClassCastException. Long values above 2^53 lose precision as doubles.
    double b = ((Number)rhs).doubleValue();

    // Only Equals and NotEquals use EPSILON, while ordering is exact. With EPSILON 0.01, 1.0 and
    // 1.005 are equal, yet 1.005 > 1.0 is also true.
    if (client instanceof Equals)
    {
        return doubleEquals(a, b);
    }
    else if (client instanceof NotEquals)
    {
        return !doubleEquals(a, b);
    }
    else if (client instanceof GreaterThan)
    {
        return (a > b);
    }
    else if (client instanceof LessThan)
    {
        return (a < b);
    }
    else if (client instanceof GreaterOrEquals)
    {
        return (a >= b);
    }
    else if (client instanceof LessOrEquals)
    {
        return (a <= b);
    }

    // An operator type not listed above raises a ComparisonException instead of returning false.
    throw new ComparisonException(client, lhs, rhs);
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Can the two (can be null) objects be compared?  Returns true if both
 * objects are <code>Number</code>s.
 *
 * @param client The parent operator.  This may carry specific information in the
 * implementing <code>equals</code> method.  For example, one implementation may
 * choose to check a client of type <code>GreaterThanOperator</code> as using the
 * '&gt;' comparative operation.
 * @param lhs the left-hand side of the expression
 * @param rhs the right-hand side of the expression
 *
 * @return true if both objects are numbers
 */
public boolean isComparable(Object client, Object lhs, Object rhs) throws ComparisonException
{
    return (lhs instanceof Number  &&  rhs instanceof Number);
}



///////////////////////////////////////////////////////////////////////////////////
/**
 * Returns <code>true</code> if the two doubles differ by no more than
 * <code>EPSILON</code>.  This is also true if the value of one is -0.0
 * and the other is 0.0.
 *
 * @param aDouble  the first double
 * @param bDouble  the second double
 *
 * @return <code>true</code> if <code>bDouble</code> is
 *         logically equivalent; <code>false</code> otherwise.
 */
private static boolean doubleEquals(double aDouble, double bDouble)
{
    // -0.0 and 0.0 give a delta of 0. A NaN delta fails the test, so NaN never equals anything.
    double delta = Math.abs(aDouble - bDouble);

    return delta <= EPSILON;
}


} // end of NumberComparator class
