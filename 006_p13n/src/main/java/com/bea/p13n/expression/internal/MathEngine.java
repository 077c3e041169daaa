package com.bea.p13n.expression.internal;

import java.util.Random;

/**
 * A core algorithm library for math operations
 */
public final class MathEngine
{
    /**
     * Flags for possible Java type that can be precision
     */
    private static final int PRECISION_DOUBLE = 0x00000200;
    /**
     * A larger flag means a wider type. getMaxPrecision keeps the numerically larger flag, so the
     * order is Double > Float > Long > Integer > Short > Byte.
     */
    private static final int PRECISION_FLOAT = 0x00000100;
    private static final int PRECISION_LONG = 0x00000008;
    private static final int PRECISION_INTEGER = 0x00000004;
    private static final int PRECISION_SHORT = 0x00000002;
    private static final int PRECISION_BYTE = 0x00000001;
    private static final int PRECISION_UNKNOWN = 0x00000000;

    /**
     * The default generator for random numbers
     */
    private static final Random GENERATOR = new Random();


//////////////////////////////////////////////////////////////////////////////////
/**
 * A private constructor
 */
private MathEngine()
{
    //
    // Make the constructor private
    //
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Given a Java type, gets the precision of that type.  For example if the
 * type is a Byte, the precision is PRECISION_BYTE.
 *
 * @param target The target Java type
 *
 * @return the precision of the type; a power of two starting at 1, or 0 if unknown
 */
private static final int getPrecision(Object target)
{
    if (target instanceof Integer)
    {
        return PRECISION_INTEGER;
    }
    else if (target instanceof Double)
    {
        return PRECISION_DOUBLE;
    }
    else if (target instanceof Float)
    {
        return PRECISION_FLOAT;
    }
    else if (target instanceof Long)
    {
        return PRECISION_LONG;
    }
    else if (target instanceof Short)
    {
        return PRECISION_SHORT;
    }
    else if (target instanceof Byte)
    {
        return PRECISION_BYTE;
    }
    else
    {
        return PRECISION_UNKNOWN;
    }
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Given two objects, determines the maximum precision
 *
 * @return the precision; a power of two starting at 1, or 0 if unknown
 */
private static final int getMaxPrecision(Object lhs, Object rhs)
{
    // A null or unrecognised Number, such as BigDecimal, counts as 0 (unknown). A null rhs is
    // treated the same way.
    int precisionLhs = getPrecision(lhs);
    int precisionRhs = 0;
    if (rhs != null)
    {
        precisionRhs = getPrecision(rhs);
    }

    return precisionLhs > precisionRhs ? precisionLhs : precisionRhs;
}



//////////////////////////////////////////////////////////////////////////////////
/**
 * Given an integer value and precision, returns a <code>Number</code>
 * object.
 */
private static final Number createIntegerNumber(long number, int minPrecision)
{
    // Fall-through picks the narrowest type at or above minPrecision that holds the value. For
    // example, 300 with PRECISION_BYTE skips Byte and returns Short.
    switch (minPrecision)
    {
        case PRECISION_BYTE:
            if (number <= Byte.MAX_VALUE  &&  number >= Byte.MIN_VALUE)
                return new Byte((byte)number);  // NOTE: Intentional fall through
        case PRECISION_SHORT:
            if (number <= Short.MAX_VALUE  &&  number >= Short.MIN_VALUE)
                return new Short((short)number);  // NOTE: Intentional fall through
        case PRECISION_INTEGER:
            if (number <= Integer.MAX_VALUE  &&  number >= Integer.MIN_VALUE)
                return new Integer((int)number);
    }

    // Default below
    return new Long(number);
}



//////////////////////////////////////////////////////////////////////////////////
/**
 * Given a rational value and precision, returns a <code>Number</code>
 * object.
 */
private static final Number createRationalNumber(double number, int minPrecision)
{
    switch (minPrecision)
    {
        case PRECISION_FLOAT:
            // Only PRECISION_FLOAT tries Float. Every other precision produces a Double.
            if (number <= Float.MAX_VALUE  &&  number >= Float.MIN_VALUE)
                return new Float((float)number);
    }

    // Default below
    return new Double(number);
}



//////////////////////////////////////////////////////////////////////////////////
/**
 * Returns the absolute value of a value.
 *
 * @param a The parameter
 *
 * @return a <code>Number</code> object
 */
public static final Number abs(Number a)
{
    Number result = null;
    switch (getPrecision(a))
    {
        case PRECISION_BYTE:
            // Byte -128 becomes int 128 inside Math.abs, and casting back to byte gives -128
            // again.
            result = new Byte((byte)Math.abs(a.byteValue()));
            break;
        case PRECISION_SHORT:
            result = new Short((short)Math.abs(a.shortValue()));
            break;
        case PRECISION_INTEGER:
            result = new Integer(Math.abs(a.intValue()));
            break;
        case PRECISION_LONG:
            result = new Long(Math.abs(a.longValue()));
            break;
        case PRECISION_FLOAT:
            result = new Float(Math.abs(a.floatValue()));
            break;
        case PRECISION_DOUBLE:
            result = new Double(Math.abs(a.doubleValue()));
            break;
        // Any other Number type is computed through doubleValue and returned as a Double.
        default:
        case PRECISION_UNKNOWN:
            result = new Double(Math.abs(a.doubleValue()));
            break;
    }

    return result;
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Compute the arc cosine of a value.
 *
 * @param a the parameter to compute on
 *
 * @return a <code>Number</code> object
 */
public static final Double acos(Number a)
{
    return new Double(Math.acos(a.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Adds two numbers together
 *
 * @param a the first number for the named function
 * @param b the second number for the named function
 *
 * @return the result
 */
public static final Number add(Number a, Number b)
{
    Number result = null;
    // Both operands are converted to the wider type, and integral results wrap. Byte 100 + Byte
    // 100 = 200, which casts to byte -56. Integer + Long is computed as long.
    switch (getMaxPrecision(a, b))
    {
        case PRECISION_BYTE:
            result = new Byte((byte)(a.byteValue() + b.byteValue()));
            break;
        case PRECISION_SHORT:
            result = new Short((short)(a.shortValue() + b.shortValue()));
            break;
        case PRECISION_INTEGER:
            result = new Integer(a.intValue() + b.intValue());
            break;
        case PRECISION_LONG:
            result = new Long(a.longValue() + b.longValue());
            break;
        case PRECISION_FLOAT:
            result = new Float(a.floatValue() + b.floatValue());
            break;
        case PRECISION_DOUBLE:
            result = new Double((a.doubleValue() + b.doubleValue()));
            break;
        default:
        case PRECISION_UNKNOWN:
            result = new Double((a.doubleValue() + b.doubleValue()));
            break;
    }

    return result;
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the arc sine of a number
 *
 * @param a the argument to compute on
 *
 * @return the result
 */
public static final Double asin(Number a)
{
    return new Double(Math.asin(a.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the arc tangent of a number
 *
 * @param a the argument to compute on
 *
 * @return the result
 */
public static final Double atan(Number a)
{
    return new Double(Math.atan(a.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Converts rectangular coordinates to the polar angle theta
 *
 * @param a The first argument, passed as the first argument of Math.atan2
 * @param b The second argument, passed as the second argument of Math.atan2
 *
 * @return the result
 */
public static final Double atan2(Number a, Number b)
{
    return new Double(Math.atan2(a.doubleValue(), b.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the smallest (closest to negative infinity) double value
 * that is not less than the argument and is equal to a mathematical
 * integer.
 *
 * @param a The source argument
 *
 * @return the result
 */
public static final Double ceil(Number a)
{
    return new Double(Math.ceil(a.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the cosine of a number
 *
 * @param a The source argument
 *
 * @return the result
 */
public static final Double cos(Number a)
{
    return new Double(Math.cos(a.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Divides two numbers
 *
 * @param a the source number
 * @param b the denominator
 *
 * @return the result
 *
 * @throws ArithmeticException if the denominator is zero for integral types
 */
public static final Number divide(Number a, Number b)
{
    Number result = null;
    // Integral division truncates, so Integer 7 / Integer 2 = 3. A zero divisor throws
    // ArithmeticException for byte through long, while float and double give Infinity or NaN.
    switch (getMaxPrecision(a, b))
    {
        case PRECISION_BYTE:
            result = new Byte((byte)(a.byteValue() / b.byteValue()));
            break;
        case PRECISION_SHORT:
            result = new Short((short)(a.shortValue() / b.shortValue()));
            break;
        case PRECISION_INTEGER:
            result = new Integer(a.intValue() / b.intValue());
            break;
        case PRECISION_LONG:
            result = new Long(a.longValue() / b.longValue());
            break;
        case PRECISION_FLOAT:
            result = new Float(a.floatValue() / b.floatValue());
            break;
        case PRECISION_DOUBLE:
            result = new Double((a.doubleValue() / b.doubleValue()));
            break;
        default:
        case PRECISION_UNKNOWN:
            result = new Double((a.doubleValue() / b.doubleValue()));
            break;
    }

    return result;
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the Euler's number e raised to the power of the
 * passed number
 *
 * @param a the source number
 *
 * @return the result
 */
public static final Double exp(Number a)
{
    return new Double(Math.exp(a.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the floor of a number
 *
 * @param a the source number
 *
 * @return the result
 */
public static final Double floor(Number a)
{
    return new Double(Math.floor(a.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the IEEE 754 remainder of two numbers
 *
 * @param a the source number
 * @param b the value to divide on
 *
 * @return the result
 */
public static final Double ieeeRemainder(Number a, Number b)
{
    return new Double(Math.IEEEremainder(a.doubleValue(), b.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the natural logarithm
 *
 * @param a the source number
 *
 * @return the result
 */
public static final Double log(Number a)
{
    return new Double(Math.log(a.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Gets the maximum of two numbers.
 * Returns the greater of two values.
 *
 * @param a the first number for the named function
 * @param b the second number for the named function
 *
 * @return the result
 */
public static final Number max(Number a, Number b)
{
    // Values are compared as doubles, and the original object is returned with its own type. On a
    // tie a is returned. Any NaN makes the test false, so b is returned.
    if (a.doubleValue() >= b.doubleValue())
    {
        return a;
    }
    else
    {
        return b;
    }
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Gets the minimum of two numbers.
 * Returns the lower of two values.
 *
 * @param a the first number for the named function
 * @param b the second number for the named function
 *
 * @return the result
 */
public static final Number min(Number a, Number b)
{
    // On a tie b is returned. Any NaN makes the test false, so a is returned.
    if (a.doubleValue() >= b.doubleValue())
    {
        return b;
    }
    else
    {
        return a;
    }
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Multiply two numbers
 *
 * @param a the first number for the named function
 * @param b the second number for the named function
 *
 * @return the result
 */
public static final Number multiply(Number a, Number b)
{
    Number result = null;

    switch (getMaxPrecision(a, b))
    {
        case PRECISION_BYTE:
            result = new Byte((byte)(a.byteValue() * b.byteValue()));
            break;
        case PRECISION_SHORT:
            result = new Short((short)(a.shortValue() * b.shortValue()));
            break;
        case PRECISION_INTEGER:
            // The int product overflows before the cast, so 65536 * 65536 gives 0.
            result = new Integer(a.intValue() * b.intValue());
            break;
        case PRECISION_LONG:
            result = new Long(a.longValue() * b.longValue());
            break;
        case PRECISION_FLOAT:
            result = new Float(a.floatValue() * b.floatValue());
            break;
        case PRECISION_DOUBLE:
            result = new Double((a.doubleValue() * b.doubleValue()));
            break;
        default:
        case PRECISION_UNKNOWN:
            result = new Double((a.doubleValue() * b.doubleValue()));
            break;
    }

    return result;
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the power of one number to another
 *
 * @param a the first number for the named function
 * @param b the second number for the named function
 *
 * @return the result
 */
public static final Number pow(Number a, Number b)
{
    return new Double(Math.pow(a.doubleValue(), b.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes a random number between two numbers.
 * The highest precision for the two numbers is used to create a random
 * number of the same type.
 *
 * @param min minimum value
 * @param max maximum value
 *
 * @return the result
 */
public static final Number random(Number min, Number max)
{
    return random(min, max, GENERATOR);
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes a random number between two numbers.
 * The highest precision for the two numbers is used to create a random
 * number of the same type.
 * The passed generator is used to generate the random numbers.
 *
 * @param min minimum value
 * @param max maximum value
 * @param generator java.util.Random generator that will be used to generate the random number
 *
 * @return the result
 */
public static final Number random(Number min, Number max, Random generator)
{
    // nextDouble lies in [0, 1), so value runs from min up to but not including max. If max < min,
    // the range runs downward from min.
    double random = generator.nextDouble();
    double minValue = min.doubleValue();
    double maxValue = max.doubleValue();

    double value = (random * (maxValue - minValue)) + minValue;

    Number result = null;
    switch (getMaxPrecision(min, max))
    {
        case PRECISION_BYTE:
            // Narrowing casts truncate toward zero. Integer min 1 and max 10 therefore yield 1
            // through 9.
            result = new Byte((byte)value);
            break;
        case PRECISION_SHORT:
            result = new Short((short)value);
            break;
        case PRECISION_INTEGER:
            result = new Integer((int)value);
            break;
        case PRECISION_LONG:
            result = new Long((long)value);
            break;
        case PRECISION_FLOAT:
            result = new Float((float)value);
            break;
        case PRECISION_DOUBLE:
            result = new Double(value);
            break;
        default:
        case PRECISION_UNKNOWN:
            result = new Double(value);
            break;
    }

    return result;
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the closest integer to a double
 * The value passed is converted to double to perform the computation.
 *
 * @param a The source value
 *
 * @return the result
 */
public static final Double rint(Number a)
{
    return new Double(Math.rint(a.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Rounds a number to the nearest number.
 * Byte, Short, Integer and Long are returned as the same type and value.
 * Float is rounded to an Integer and Double to a Long as defined by Math.round(arg).
 * Other Number types are converted to Double and then Math.round(arg) is performed.
 *
 * @param a the source number
 *
 * @return the result
 */
public static final Number round(Number a)
{
    Number result = null;
    switch (getPrecision(a))
    {
        case PRECISION_BYTE:
            // Integral types come back unchanged, as new objects of the same type.
            result = new Byte(a.byteValue());
            break;
        case PRECISION_SHORT:
            result = new Short(a.shortValue());
            break;
        case PRECISION_INTEGER:
            result = new Integer(a.intValue());
            break;
        case PRECISION_LONG:
            result = new Long(a.longValue());
            break;
        case PRECISION_FLOAT:
            // Math.round(float) returns an int, so Float 2.5f becomes Integer 3.
            result = new Integer(Math.round(a.floatValue()));
            break;
        case PRECISION_DOUBLE:
            // Double becomes Long, with halves rounded up: 2.5 gives 3 and -2.5 gives -2.
            result = new Long(Math.round(a.doubleValue()));
            break;
        default:
        case PRECISION_UNKNOWN:
            result = new Long(Math.round(a.doubleValue()));
            break;
    }

    return result;
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the sine of a number.  The result is returned as a double.
 *
 * @param a the source number
 * @return the result
 */
public static final Double sin(Number a)
{
    return new Double(Math.sin(a.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the square root of a number.  The result is returned as a double.
 *
 * @param a the source number
 * @return the result
 */
public static final Double sqrt(Number a)
{
    return new Double(Math.sqrt(a.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Subtracts one number from another.
 *
 * @param a the number to subtract from
 * @param b the number to subtract
 * @return the result
 */
public static final Number subtract(Number a, Number b)
{
    Number result = null;
    switch (getMaxPrecision(a, b))
    {
        case PRECISION_BYTE:
            // As with add, integral differences wrap: Byte -128 - Byte 1 gives 127.
            result = new Byte((byte)(a.byteValue() - b.byteValue()));
            break;
        case PRECISION_SHORT:
            result = new Short((short)(a.shortValue() - b.shortValue()));
            break;
        case PRECISION_INTEGER:
            result = new Integer(a.intValue() - b.intValue());
            break;
        case PRECISION_LONG:
            result = new Long(a.longValue() - b.longValue());
            break;
        case PRECISION_FLOAT:
            result = new Float(a.floatValue() - b.floatValue());
            break;
        case PRECISION_DOUBLE:
            result = new Double((a.doubleValue() - b.doubleValue()));
            break;
        default:
        case PRECISION_UNKNOWN:
            result = new Double((a.doubleValue() - b.doubleValue()));
            break;
    }

    return result;
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Computes the tangent of a number.  The result is returned as a double.
 *
 * @param a the source number
 * @return the result
 */
public static final Double tan(Number a)
{
    return new Double(Math.tan(a.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Converts from radians to degrees.
 *
 * @param angle the source number
 * @return the result
 */
public static final Double toDegrees(Number angle)
{
    return new Double(Math.toDegrees(angle.doubleValue()));
}


//////////////////////////////////////////////////////////////////////////////////
/**
 * Converts from degrees to radians.
 *
 * @param angle the source number
 * @return the result
 */
public static final Double toRadians(Number angle)
{
    return new Double(Math.toRadians(angle.doubleValue()));
}


} // end of MathEngine class
