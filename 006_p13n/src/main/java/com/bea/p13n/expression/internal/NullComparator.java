package com.bea.p13n.expression.internal;

import com.bea.p13n.expression.Comparator;
import com.bea.p13n.expression.ComparisonException;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.NotEquals;

import java.io.Serializable;

/**
 * Implements a parameterizable means for comparing objects.
 */
class NullComparator
implements Comparator, Serializable
{
    /**
     * Setting this key to anything other than "true" disables the null check.
     */
    public static final String NULL_CHECK_KEY = "expression.comparator.nullcheck";

    /**
     * Will the null checking occur
     */
    private boolean comparableCheck = true;


//////////////////////////////////////////////////////////////////////////////////
/**
 * Constructs a new implementation of the null comparator
 */
public NullComparator()
{
    // If the lookup throws, checking stays on. Any returned value other than "true", including
    // null, turns it off.
    try {
        Boolean nullCheck = Boolean.valueOf(ExpressionResourceManager.getString(NULL_CHECK_KEY));
        comparableCheck = nullCheck.booleanValue();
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
    // Identity comparison is used. When isComparable has admitted the pair because one side is
    // null, this is true only if both are null.
    if (client instanceof Equals)
    {
        return lhs == rhs;
    }
    else if (client instanceof NotEquals)
    {
        return lhs != rhs;
    }
    else if (client instanceof GreaterOrEquals)
    {
        // >= and <= hold only when both sides are null. GreaterThan, LessThan and any other
        // operator fall through to false.
        return (lhs == rhs);
    }
    else if (client instanceof LessOrEquals)
    {
        return (lhs == rhs);
    }

    return false;
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Can the two (can be null) objects be compared?  Returns true if null
 * checking is enabled and at least one of the objects is null.
 *
 * @param client The parent operator.  This may carry specific information in the
 * implementing <code>equals</code> method.  For example, one implementation may
 * choose to check a client of type <code>GreaterThanOperator</code> as using the
 * '&gt;' comparative operation.
 * @param lhs the left-hand side of the expression
 * @param rhs the right-hand side of the expression
 *
 * @return true if either object is null and null checking is enabled
 */
public boolean isComparable(Object client, Object lhs, Object rhs) throws ComparisonException
{
    if (comparableCheck)
    {
        // With checking disabled, this comparator never accepts any pair.
        return lhs == null  ||  rhs == null;
    }
    else
    {
        return false;
    }
}


} // end of NullComparator class
