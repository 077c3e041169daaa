package com.bea.p13n.db.internal;

/**
 * Thrown when the database loader can't make the SQL that an input file's schema calls for.
 */
public class SQLParsingException extends DbLoaderException
{
    public SQLParsingException(String message)
    {
        super(message);
    }

    public SQLParsingException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
