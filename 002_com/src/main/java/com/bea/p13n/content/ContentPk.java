package com.bea.p13n.content;

import java.io.Serializable;

/**
 * Primary key of a content object: its identifier.
 */
public class ContentPk implements Serializable, Comparable
{
    /**
     * Identifier of the content.
     */
    public String identifier;

    public ContentPk() {}

    public ContentPk(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Keys are ordered by identifier; a null identifier sorts first.
     */
    public int compareTo(ContentPk other) {
        // Null identifiers sort before all others and compare equal to each other, matching equals
        // and hashCode.
        if (identifier == null)
            return (other.identifier == null) ? 0 : -1;
        if (other.identifier == null)
            return 1;
        return identifier.compareTo(other.identifier);
    }

    public int compareTo(Object other) {
        // Comparing with anything that isn't a ContentPk throws ClassCastException.
        return compareTo((ContentPk)other);
    }

    public boolean equals(Object o) {
        if (!(o instanceof ContentPk))
            return false;
        String otherId = ((ContentPk)o).identifier;
        return (identifier == null) ? (otherId == null) : identifier.equals(otherId);
    }

    public int hashCode() {
        return (identifier == null) ? 0 : identifier.hashCode();
    }

    public String toString() {
        // May return null.
        return identifier;
    }
}
