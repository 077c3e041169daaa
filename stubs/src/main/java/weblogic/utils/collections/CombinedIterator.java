/*
 * Stand-in for the application server's iterator that runs through several iterators in turn.
 */
package weblogic.utils.collections;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class CombinedIterator implements Iterator
{
    private final Iterator iterators;
    private Iterator current;

    /**
     * @param iterators a list of Iterators, run through in list order
     */
    public CombinedIterator(List iterators)
    {
        this.iterators = iterators.iterator();
    }

    public boolean hasNext()
    {
        while (current == null || !current.hasNext())
        {
            if (!iterators.hasNext())
                return false;
            current = (Iterator)iterators.next();
        }
        return true;
    }

    public Object next()
    {
        if (!hasNext())
            throw new NoSuchElementException();
        return current.next();
    }

    public void remove()
    {
        if (current == null)
            throw new IllegalStateException();
        current.remove();
    }
}
