package com.bea.p13n.content.document.ref;

import com.bea.p13n.content.document.spi.DocumentException;
import com.bea.p13n.content.document.spi.DocumentSchemaDef;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A document schema held in memory: a name, a description and the
 * attributes (properties) it defines. Schemas sort by name.
 */
public class DefaultDocumentSchema implements DocumentSchemaDef, Serializable, Comparable
{
    /**
     * One attribute of a schema.
     */
    protected static class Attribute implements Serializable
    {
        int type;
        Object defaultValue;
        boolean multiValued;
        List possibleValues;
        String description;
    }

    protected String name;
    protected String description;
    /**
     * A LinkedHashMap keeps attributes in the order first defined. Redefining a name keeps its
     * place.
     */
    protected Map attributes = new LinkedHashMap();

    public DefaultDocumentSchema(String name)
    {
        this.name = name;
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    /**
     * Defines (or redefines) an attribute.
     * @param name the attribute
     * @param type one of BOOLEAN, INTEGER, FLOAT, TEXT, DATETIME, USER_DEFINED
     * @param defaultValue its default value, or null
     * @param multiValued whether it holds several values
     * @param possibleValues the values it may take, or null for any
     * @param description its description
     */
    public void setProperty(String name, int type, Object defaultValue, boolean multiValued,
                            List possibleValues, String description)
    {
        Attribute a = new Attribute();
        a.type = type;
        a.defaultValue = defaultValue;
        a.multiValued = multiValued;
        // The list is copied, so later changes to the caller's list don't change the schema.
        a.possibleValues = (possibleValues == null) ? null : new ArrayList(possibleValues);
        a.description = description;
        attributes.put(name, a);
    }

    protected Attribute getAttribute(String tokName) throws DocumentException
    {
        Attribute a = (Attribute)attributes.get(tokName);
        // An unknown attribute is an error, not null, for every accessor below.
        if (a == null)
            throw new DocumentException("No attribute " + tokName + " in schema " + name);
        return a;
    }

    public Collection getAttributeNames()
    {
        // A read-only view that still reflects later setProperty calls.
        return Collections.unmodifiableCollection(attributes.keySet());
    }

    public int getAttributeType(String tokName) throws DocumentException
    {
        return getAttribute(tokName).type;
    }

    public Object getAttributeDefaultValue(String tokName) throws DocumentException
    {
        return getAttribute(tokName).defaultValue;
    }

    public String getAttributeDescription(String tokName) throws DocumentException
    {
        return getAttribute(tokName).description;
    }

    public boolean isAttributeMultiValued(String tokName) throws DocumentException
    {
        return getAttribute(tokName).multiValued;
    }

    public List getAttributePossibleValues(String tokName) throws DocumentException
    {
        List l = getAttribute(tokName).possibleValues;
        return (l == null) ? null : Collections.unmodifiableList(l);
    }

    /**
     * Checks a value against the attribute's type and possible values; a
     * multi-valued attribute takes a Collection of such values.
     */
    public boolean validateAttribute(String tokName, Object obj) throws DocumentException
    {
        Attribute a = getAttribute(tokName);
        // The attribute is looked up first, so an unknown name throws even for null. A null value
        // is valid for any type.
        if (obj == null)
            return true;
        // An empty collection is valid. A Collection given for a single-valued attribute is
        // checked as one value, so it fails every typed check.
        if (a.multiValued && obj instanceof Collection) {
            for (java.util.Iterator i = ((Collection)obj).iterator(); i.hasNext(); ) {
                if (!validateValue(a, i.next()))
                    return false;
            }
            return true;
        }
        return validateValue(a, obj);
    }

    private static boolean validateValue(Attribute a, Object obj)
    {
        switch (a.type) {
            // INTEGER takes only Long and Integer, so a Short or BigInteger fails. FLOAT takes any
            // Number, integers included.
            case BOOLEAN:  if (!(obj instanceof Boolean)) return false; break;
            case INTEGER:  if (!(obj instanceof Long || obj instanceof Integer)) return false; break;
            case FLOAT:    if (!(obj instanceof Number)) return false; break;
            case TEXT:     if (!(obj instanceof String)) return false; break;
            case DATETIME: if (!(obj instanceof Timestamp)) return false; break;
            // USER_DEFINED, and any unlisted type code, accept any object.
            default: break;
        }
        // An empty or null list allows any value. contains() uses equals(), so Integer 1 does not
        // match a possible value Long 1.
        return a.possibleValues == null || a.possibleValues.isEmpty()
            || a.possibleValues.contains(obj);
    }

    public int compareTo(Object o)
    {
        String other = ((DefaultDocumentSchema)o).name;
        // Null names sort before all others. An object that is not a DefaultDocumentSchema throws
        // ClassCastException.
        if (name == null)
            return (other == null) ? 0 : -1;
        return (other == null) ? 1 : name.compareTo(other);
    }

    public String toString()
    {
        return "DocumentSchema[" + name + ", " + attributes.keySet() + "]";
    }
}
