package com.bea.p13n.common.internal;

import com.bea.p13n.common.Timestamped;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * An implementation of the Timestamped interface that holds a
 * variable length list of times.
 */
public final class TimestampList implements Timestamped, Serializable
{
    private int increment;

    private Timestamp[] timestampArray;

    /**
     * Constructs a TimestampList with an initial size and incremental size if needed.
     *
     * @param initialSize The initial size of the TimestampList.
     * @param increment The number of slots to increment the list by if the user increases the size beyond what was initially requested.
     *                  Use zero if the list should NOT be incremented automatically and an error should be thrown on out of bounds access.
     */
    public TimestampList(int initialSize, int increment)
    {
        // An empty list or negative growth step is rejected up front, so the array always has at
        // least one slot.
        if(initialSize <= 0 || increment < 0) throw new IllegalArgumentException();
        this.increment = increment;
        timestampArray = new Timestamp[initialSize];
    }

    /**
     * Queries the Timestamp list at the given index.
     * @param index The item to query.
     */
    public Timestamp getTime(int index)
    {
        // Slots never set return null; reading past the current length throws even when the list
        // could grow.
        return timestampArray[index];
    }

    /**
     * Records a timestamp into the list at the given index.
     * This will grow the list if the incremental size is greater than zero on out of bounds access.
     * This will throw an IllegalArgumentException on out of bounds access when the incremental size is zero.
     * @param index The item to record.
     * @param timestamp The time to record.
     */
    public void setTime(int index, Timestamp timestamp)
    {
        if(index < timestampArray.length)
        {
            // Index is not checked for negatives here; a negative index fails with the array's own
            // bounds exception.
            timestampArray[index] = timestamp;
            return;
        }
        // A zero increment means fixed size, so writing past the end is rejected instead of
        // growing.
        if (increment <= 0) throw new IllegalArgumentException();
        // Grows past the requested index by the increment, so length 4, increment 3, index 6 gives
        // size 4+(6-4+1+3)=10 and leaves room for further writes.
        int incrementSize = index - timestampArray.length + 1 + increment;
        Timestamp[] newArray = new Timestamp[timestampArray.length + incrementSize];
        System.arraycopy(timestampArray, 0, newArray, 0, timestampArray.length);
        newArray[index] = timestamp;
        timestampArray = newArray;
    }
}
