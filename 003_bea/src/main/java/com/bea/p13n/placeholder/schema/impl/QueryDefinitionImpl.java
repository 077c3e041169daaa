/*
 * Binds a query definition made of three children: a queryName text element, a nested contentQuery
 * element from a separate content-query namespace, and a queryPriority element whose value is one
 * of the QueryPriority enumeration constants. Text and enum values use a find-or-create pattern
 * under the monitor() lock. The x-prefixed methods expose the typed XML objects. contentQuery is
 * reached as a live nested object, or replaced through the singleton setter helper. Every method
 * first confirms that the object is still attached to a document.
 */
package com.bea.p13n.placeholder.schema.impl;

import com.bea.p13n.content.schema.ContentQuery;
import com.bea.p13n.placeholder.schema.QueryDefinition;
import com.bea.p13n.placeholder.schema.QueryPriority;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML queryDefinition(@http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1).
 *
 * This is a complex type.
 */
public class QueryDefinitionImpl extends XmlComplexContentImpl implements QueryDefinition
{
    private static final long serialVersionUID = 1L;
    
    public QueryDefinitionImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName QUERYNAME$0 = 
        new QName("http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1", "queryName");
    /**
     * This namespace differs from the other two children. The contentQuery element belongs to the
     * content query schema, so its QName must carry that URI or every lookup finds nothing.
     */
    private static final QName CONTENTQUERY$2 = 
        new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "contentQuery");
    private static final QName QUERYPRIORITY$4 = 
        new QName("http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1", "queryPriority");
    
    
    /**
     * Gets the "queryName" element
     */
    public String getQueryName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reads only the first queryName child. An absent one gives null.
            target = (SimpleValue)get_store().find_element_user(QUERYNAME$0, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "queryName" element
     */
    public XmlString xgetQueryName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // A non-null result is live, so edits to it go straight into the document.
            target = (XmlString)get_store().find_element_user(QUERYNAME$0, 0);
            return target;
        }
    }
    
    /**
     * True if has "queryName" element
     */
    public boolean isSetQueryName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts rather than fetches, so a present but empty queryName still reports true.
            return get_store().count_elements(QUERYNAME$0) != 0;
        }
    }
    
    /**
     * Sets the "queryName" element
     */
    public void setQueryName(String queryName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(QUERYNAME$0, 0);
            // Creates the element only when none exists, so repeated calls update a single
            // queryName.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(QUERYNAME$0);
            }
            target.setStringValue(queryName);
        }
    }
    
    /**
     * Sets (as xml) the "queryName" element
     */
    public void xsetQueryName(XmlString queryName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(QUERYNAME$0, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(QUERYNAME$0);
            }
            // Copies the given XmlString's value; the argument stays detached from this tree.
            target.set(queryName);
        }
    }
    
    /**
     * Unsets the "queryName" element
     */
    public void unsetQueryName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, isSetQueryName is false and getQueryName returns null.
            get_store().remove_element(QUERYNAME$0, 0);
        }
    }
    
    /**
     * Gets the "contentQuery" element
     */
    public ContentQuery getContentQuery()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ContentQuery target = null;
            // Returns the live nested query object, or null when none has been added yet.
            target = (ContentQuery)get_store().find_element_user(CONTENTQUERY$2, 0);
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
        // Singleton mode overwrites the existing contentQuery with a copy of the argument, or adds
        // one when none exists.
        generatedSetterHelperImpl(contentQuery, CONTENTQUERY$2, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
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
            // Appends without checking for an existing contentQuery, so call it only when
            // getContentQuery returns null.
            target = (ContentQuery)get_store().add_element_user(CONTENTQUERY$2);
            return target;
        }
    }
    
    /**
     * Gets the "queryPriority" element
     */
    public QueryPriority.Enum getQueryPriority()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(QUERYPRIORITY$4, 0);
            if (target == null)
            {
                // An absent priority yields null rather than a default constant.
                return null;
            }
            // getEnumValue maps the stored text to the matching constant. The cast holds because
            // the element's schema type is the QueryPriority enumeration.
            return (QueryPriority.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "queryPriority" element
     */
    public QueryPriority xgetQueryPriority()
    {
        synchronized (monitor())
        {
            check_orphaned();
            QueryPriority target = null;
            // Returns the typed enumeration holder, or null when the element is missing.
            target = (QueryPriority)get_store().find_element_user(QUERYPRIORITY$4, 0);
            return target;
        }
    }
    
    /**
     * Sets the "queryPriority" element
     */
    public void setQueryPriority(QueryPriority.Enum queryPriority)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(QUERYPRIORITY$4, 0);
            // Find-or-create, then the constant's string form is written as the element text.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(QUERYPRIORITY$4);
            }
            target.setEnumValue(queryPriority);
        }
    }
    
    /**
     * Sets (as xml) the "queryPriority" element
     */
    public void xsetQueryPriority(QueryPriority queryPriority)
    {
        synchronized (monitor())
        {
            check_orphaned();
            QueryPriority target = null;
            target = (QueryPriority)get_store().find_element_user(QUERYPRIORITY$4, 0);
            if (target == null)
            {
                target = (QueryPriority)get_store().add_element_user(QUERYPRIORITY$4);
            }
            // Copies the value from the given holder into the child; the argument itself is not
            // inserted.
            target.set(queryPriority);
        }
    }
}
