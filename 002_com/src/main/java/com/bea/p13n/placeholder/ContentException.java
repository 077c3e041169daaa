package com.bea.p13n.placeholder;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when the content of a placeholder or content bucket can't be
 * found or made.
 */
public class ContentException extends ApplicationException
{
    /**
     * Exceptions for placeholder or bucket content that can't be found or made.
     */
    public ContentException() {
        super();
    }

    public ContentException(String msg) {
        super(msg);
    }

    public ContentException(String msg, Throwable t) {
        super(msg, t);
    }
}
