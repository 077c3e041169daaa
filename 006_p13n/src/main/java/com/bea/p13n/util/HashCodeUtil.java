package com.bea.p13n.util;

import java.lang.reflect.Array;

/**
 * Builds hash codes field by field, consistent with equals:
 * <pre>
 *   int result = HashCodeUtil.hash(23, field1);
 *   result = HashCodeUtil.hash(result, field2);
 * </pre>
 * Each step multiplies the hash so far by an odd prime and adds the hash
 * of the value.  Arrays hash by their elements, null hashes as 0.
 */
public final class HashCodeUtil
{
    /** A starting value for the first call */
    public static final int SEED = 23;

    private static final int ODD_PRIME = 37;

    private HashCodeUtil()
    {
    }

    public static int hash(int seed, boolean value)
    {
        // For example, hash(23, true) is 37 * 23 + 1 = 852.
        return firstTerm(seed) + (value ? 1 : 0);
    }

    public static int hash(int seed, char value)
    {
        return firstTerm(seed) + (int)value;
    }

    public static int hash(int seed, int value)
    {
        return firstTerm(seed) + value;
    }

    public static int hash(int seed, long value)
    {
        // This folds the high 32 bits into the low ones, the same as Long.hashCode.
        return firstTerm(seed) + (int)(value ^ (value >>> 32));
    }

    public static int hash(int seed, float value)
    {
        // Bit patterns are hashed, so 0.0f and -0.0f give different results.
        return hash(seed, Float.floatToIntBits(value));
    }

    public static int hash(int seed, double value)
    {
        return hash(seed, Double.doubleToLongBits(value));
    }

    /**
     * @param value an object, an array (hashed by its elements) or null
     */
    public static int hash(int seed, Object value)
    {
        int result = seed;
        if (value == null)
        {
            // Null adds 0, so a null field and an int 0 give the same result.
            result = hash(result, 0);
        }
        else if (!value.getClass().isArray())
        {
            result = hash(result, value.hashCode());
        }
        else
        {
            int length = Array.getLength(value);
            // An empty array leaves the seed unchanged. Primitive elements come back boxed, and
            // nested arrays recurse.
            for (int i = 0; i < length; i++)
                result = hash(result, Array.get(value, i));
        }
        return result;
    }

    private static int firstTerm(int seed)
    {
        // Overflow wraps silently, and the result stays deterministic.
        return ODD_PRIME * seed;
    }
}
