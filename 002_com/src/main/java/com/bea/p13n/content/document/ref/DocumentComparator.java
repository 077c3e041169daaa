package com.bea.p13n.content.document.ref;

import com.bea.p13n.content.document.spi.DocumentException;
import com.bea.p13n.content.document.spi.DocumentMetadataDef;
import com.bea.p13n.content.expression.SortCriteria;

import java.util.Comparator;

/**
 * Orders document metadata by the values of the sort criteria's
 * properties, each ascending or descending; a null value sorts first.
 * Values of different kinds can't be compared (ClassCastException).
 */
public class DocumentComparator implements Comparator
{
    protected SortCriteria[] criteria;

    public DocumentComparator(SortCriteria[] criteria)
    {
        // With no criteria every pair compares equal, so a stable sort keeps the input order.
        this.criteria = (criteria != null) ? criteria : new SortCriteria[0];
    }

    public int compare(Object o1, Object o2)
    {
        DocumentMetadataDef d1 = (DocumentMetadataDef)o1;
        DocumentMetadataDef d2 = (DocumentMetadataDef)o2;
        for (int i = 0; i < criteria.length; i++) {
            Object v1 = getValue(d1, criteria[i].propertyName);
            Object v2 = getValue(d2, criteria[i].propertyName);
            int c;
            // Nulls sort first before the direction is applied, so a descending criterion puts
            // them last.
            if (v1 == null)
                c = (v2 == null) ? 0 : -1;
            else if (v2 == null)
                c = 1;
            else
                c = ((Comparable)v1).compareTo(v2);
            // The first criterion that differs decides; later ones only break ties.
            if (c != 0)
                return criteria[i].isAscending ? c : -c;
        }
        return 0;
    }

    /**
     * Gets a property of the metadata: a built-in one by its name, else an
     * attribute.
     */
    public static Object getValue(DocumentMetadataDef md, String name)
    {
        try {
            if ("identifier".equals(name)) return md.getID();
            if ("name".equals(name)) return md.getName();
            // Size and version are boxed as Long, so they compare with Long attribute values but
            // not with Integer ones.
            if ("size".equals(name)) return new Long(md.getSize());
            if ("version".equals(name)) return new Long(md.getVersion());
            if ("author".equals(name)) return md.getAuthor();
            if ("creationDate".equals(name)) return md.getCreationDate();
            if ("lockedBy".equals(name)) return md.getLockedBy();
            if ("modifiedDate".equals(name)) return md.getLastModifiedDate();
            if ("modifiedBy".equals(name)) return md.getLastModifiedBy();
            if ("description".equals(name)) return md.getDescription();
            if ("comments".equals(name)) return md.getComments();
            if ("mimeType".equals(name)) return md.getMimeType();
            // Any other name is an attribute. A DocumentException makes the value null, which then
            // sorts like a missing value.
            return md.getAttribute(name);
        }
        catch (DocumentException ex) {
            return null;
        }
    }
}
