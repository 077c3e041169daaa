package com.bea.p13n.content.document.ref;

import com.bea.p13n.content.document.spi.DocumentMetadataDef;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Metadata of a document held in fields, with its other attributes in a
 * map.
 */
public class DefaultDocumentMetadata implements DocumentMetadataDef, Serializable
{
    /**
     * Unset fields stay null, or 0 for version and size.
     */
    protected String id;
    protected String name;
    protected int version;
    protected String lockedBy;
    protected long size;
    protected String author;
    protected Timestamp creationDate;
    protected String lastModifiedBy;
    protected Timestamp lastModifiedDate;
    protected String description;
    protected String comments;
    protected String mimeType;
    /**
     * Any non-null map works. Its values must be serializable for this metadata to serialize.
     */
    protected Map attributes = new HashMap();

    public DefaultDocumentMetadata() {}

    /**
     * Gets the map of the other attributes, by name; changes to it change
     * this metadata.
     */
    public Map getAttributes() { return attributes; }

    /**
     * An absent attribute gives null, the same as an attribute stored as null.
     */
    public Object getAttribute(String tokName) { return attributes.get(tokName); }
    /**
     * This is the map's live key set, so removing a name from it removes the attribute.
     */
    public Collection getAttributeNames() { return attributes.keySet(); }

    public String getID() { return id; }
    public void setID(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public String getLockedBy() { return lockedBy; }
    public void setLockedBy(String lockedBy) { this.lockedBy = lockedBy; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public Timestamp getCreationDate() { return creationDate; }
    public void setCreationDate(Timestamp creationDate) { this.creationDate = creationDate; }
    public String getLastModifiedBy() { return lastModifiedBy; }
    public void setLastModifiedBy(String lastModifiedBy) { this.lastModifiedBy = lastModifiedBy; }
    public Timestamp getLastModifiedDate() { return lastModifiedDate; }
    public void setLastModifiedDate(Timestamp lastModifiedDate) { this.lastModifiedDate = lastModifiedDate; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getComments() { return comments; }
    public void setComments(String comments) { this.comments = comments; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    public String toString()
    {
        // Only id, mimeType and the attributes are shown; the other fields are left out.
        return getClass().getName() + "[" + id + ", " + mimeType + ", " + attributes + "]";
    }
}
