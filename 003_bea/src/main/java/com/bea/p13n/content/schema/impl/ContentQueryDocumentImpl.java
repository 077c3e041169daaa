/*
 * Wraps an XML document whose single root element is contentQuery and gives typed access to it
 * through the XmlBeans store inherited from XmlComplexContentImpl. The getter and the appender
 * lock monitor() and call check_orphaned() before touching get_store(), so an object no longer
 * attached to a document is rejected before any lookup. getContentQuery returns the root or null,
 * setContentQuery writes a value into it, and addNewContentQuery creates a fresh empty one.
 */
package com.bea.p13n.content.schema.impl;

import com.bea.p13n.content.schema.ContentQuery;
import com.bea.p13n.content.schema.ContentQueryDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type whose content model is a single element
 * called "contentQuery".
 */
public class ContentQueryDocumentImpl extends XmlComplexContentImpl implements ContentQueryDocument
{
    private static final long serialVersionUID = 1L;

    public ContentQueryDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Namespace and local name together identify the root element, and lookups match on both, so a
     * contentQuery element in another namespace is not found.
     */
    private static final QName CONTENTQUERY_QNAME =
        new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "contentQuery");

    /**
     * Gets the "contentQuery" element
     */
    public ContentQuery getContentQuery()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentQuery target = null;
            // Index 0 is the first contentQuery child. When none exists the store returns null,
            // which is passed straight back to the caller rather than creating an element.
            target = (ContentQuery) get_store().find_element_user(CONTENTQUERY_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "contentQuery" element
     */
    public void setContentQuery(ContentQuery contentQuery)
    {
        // Delegates to the XmlBeans singleton setter helper, which writes the given value into the
        // one contentQuery slot and adds the element first if it is absent.
        generatedSetterHelperImpl(contentQuery, CONTENTQUERY_QNAME, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "contentQuery" element
     */
    public ContentQuery addNewContentQuery()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentQuery target = null;
            // Appends without checking for an existing root, so calling this while a contentQuery
            // is present adds a second element; check getContentQuery first if only one is wanted.
            target = (ContentQuery) get_store().add_element_user(CONTENTQUERY_QNAME);
            return target;
        }
    }
}
