package com.bea.p13n.content.document.ref;

import com.bea.p13n.content.document.spi.DocumentException;
import com.bea.p13n.content.document.spi.DocumentIterator;

import java.util.Collection;
import java.util.Iterator;

/**
 * A DocumentIterator over a collection, or over another iterator; closing
 * it releases nothing.
 */
public class DefaultDocumentIterator implements DocumentIterator
{
    protected Iterator iterator;

    public DefaultDocumentIterator(Collection col)
    {
        // Iterates the live collection; changing it while iterating follows that collection's own
        // iterator rules.
        this(col.iterator());
    }

    public DefaultDocumentIterator(Iterator iterator)
    {
        this.iterator = iterator;
    }

    public boolean hasNext()
    {
        return iterator.hasNext();
    }

    public Object next()
    {
        return iterator.next();
    }

    public void remove()
    {
        iterator.remove();
    }

    /**
     * Nothing to release; remove() goes straight to the underlying iterator.
     */
    public void close() throws DocumentException
    {
    }
}
