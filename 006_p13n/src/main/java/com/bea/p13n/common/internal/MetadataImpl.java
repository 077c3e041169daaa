package com.bea.p13n.common.internal;

import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;

/**
 * Descriptive data of an object: its name, description, author and version.
 */
public class MetadataImpl implements Metadata
{
    private final String name;
    private final String description;
    private final String author;
    private final Version version;

    /**
     * Each field is stored as given, and null is accepted for any of them.
     */
    public MetadataImpl(String name, String description, String author, Version version)
    {
        this.name = name;
        this.description = description;
        this.author = author;
        this.version = version;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public String getAuthor()
    {
        return author;
    }

    public Version getVersion()
    {
        return version;
    }

    public String toString()
    {
        // A null field prints as the word null, and the version prints through its own toString.
        return name + " (" + description + ", " + author + ", " + version + ")";
    }
}
