package com.bea.p13n.db.internal;

/**
 * Thrown when a record of an input file of the database loader is malformed.
 */
public class RecordParsingException extends DbLoaderException
{
    public RecordParsingException(String message)
    {
        super(message);
    }

    public RecordParsingException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
