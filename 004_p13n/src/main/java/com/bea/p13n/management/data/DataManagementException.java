/*
 * Abstract exception base whose four constructors all funnel into the message-and-cause
 * constructor, passing null for whichever part is omitted.
 */
package com.bea.p13n.management.data;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Being abstract, it can only be thrown through a concrete subclass.
 */
public abstract class DataManagementException 
    extends ApplicationException
    {
    public DataManagementException()
        {
        this(null, null);
        }

    public DataManagementException(String msg)
        {
        this(msg, null);
        }

    public DataManagementException(String msg, Throwable t)
        {
        super(msg, t);
        }

    public DataManagementException(Throwable t)
        {
        this(null, t);
        }

    } // end DataManagementException
