package com.bea.p13n.content;

import java.io.Serializable;

/**
 * The no-argument constructor is protected, so instances come only from subclasses or this
 * package.
 */
public class ContentValue implements Serializable
{
    protected ContentValue() {}

    /**
     * Identifier for a content object.
     */
    public String identifier;

    /**
     * The MIME type of this content value.
     */
    public String mimeType;
}
