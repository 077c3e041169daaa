package com.bea.p13n.content.document.internal;

import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentValue;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Content whose metadata is held locally, as a map of property values, so
 * that reading it needs no call back to the ContentManager. Property names
 * may be folded to lower or upper case, as the manager's PropertyCase says.
 */
public class FastContentImpl implements Content, Serializable
{
    /** Property names are used as given. */
    public static final int PROPERTY_CASE_NONE = 0;
    /** Property names are folded to lower case. */
    public static final int PROPERTY_CASE_LOWER = 1;
    /** Property names are folded to upper case. */
    public static final int PROPERTY_CASE_UPPER = 2;

    protected int propertyCase = PROPERTY_CASE_NONE;
    protected Map properties = new HashMap();

    public FastContentImpl() {}

    public FastContentImpl(int propertyCase) {
        this.propertyCase = propertyCase;
    }

    /**
     * Every read, write and removal passes through here, so that with PROPERTY_CASE_LOWER
     * "mimeType" and "MIMETYPE" are the same key.
     */
    protected String toCase(String name) {
        if (name == null) return null;
        switch (propertyCase) {
            case PROPERTY_CASE_LOWER: return name.toLowerCase();
            case PROPERTY_CASE_UPPER: return name.toUpperCase();
            default: return name;
        }
    }

    /**
     * Sets a property value without any checks.
     */
    public void putProperty(String name, Object value) {
        // Neither name nor value is checked; a null value is stored as a null entry.
        properties.put(toCase(name), value);
    }

    /**
     * Gets the names of the properties held.
     */
    public Set getPropertyNames() {
        // A read-only view whose names appear in their folded case.
        return Collections.unmodifiableSet(properties.keySet());
    }

    // Content
    public String getIdentifier() {
        Object o = getProperty(null, "identifier");
        return (o == null) ? null : o.toString();
    }

    public String getMimeType() {
        Object o = getProperty(null, "mimeType");
        return (o == null) ? null : o.toString();
    }

    public void setMimeType(String mimeType) {
        putProperty("mimeType", mimeType);
    }

    public ContentValue getContentByValue() {
        // Only the identifier and the MIME type are filled in.
        ContentValue v = new ContentValue() {};
        v.identifier = getIdentifier();
        v.mimeType = getMimeType();
        return v;
    }

    // ConfigurableEntity: content has one set of metadata, so the property
    // set name is not used.
    public Object getProperty(String propertySetName, String propertyName) {
        return properties.get(toCase(propertyName));
    }

    public String getPropertyAsString(String propertySetName, String propertyName) {
        Object o = getProperty(propertySetName, propertyName);
        return (o == null) ? null : o.toString();
    }

    public Object getPropertyNoDefault(String propertySetName, String propertyName) {
        return getProperty(propertySetName, propertyName);
    }

    public void setProperty(String propertySetName, String propertyName, Object propertyValue) {
        putProperty(propertyName, propertyValue);
    }

    public Object removeProperty(String propertySetName, String propertyName) {
        return properties.remove(toCase(propertyName));
    }

    public long getUniqueId() {
        // Always -1; only the identifier tells contents apart.
        return -1L;
    }

    public String getPkString() {
        return getIdentifier();
    }

    public String getJndiName() {
        return null;
    }

    public boolean equals(Object o) {
        // Two contents are equal only when both have the same non-null identifier; other
        // properties are not compared.
        if (!(o instanceof FastContentImpl)) return false;
        String id = getIdentifier();
        return id != null && id.equals(((FastContentImpl)o).getIdentifier());
    }

    public int hashCode() {
        String id = getIdentifier();
        return (id == null) ? 0 : id.hashCode();
    }

    public String toString() {
        return getClass().getName() + "[" + getIdentifier() + "]";
    }
}
