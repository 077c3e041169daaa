/*
 * Stand-in for the application server's iterator over an array.
 */
package weblogic.utils.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIterator implements Iterator
{
    private final Object[] array;
    private int index;

    /**
     * @param array the array to iterate over; null iterates over nothing
     */
    public ArrayIterator(Object[] array)
    {
        this.array = array == null ? new Object[0] : array;
    }

    public boolean hasNext()
    {
        return index < array.length;
    }

    public Object next()
    {
        if (index >= array.length)
            throw new NoSuchElementException();
        return array[index++];
    }

    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
