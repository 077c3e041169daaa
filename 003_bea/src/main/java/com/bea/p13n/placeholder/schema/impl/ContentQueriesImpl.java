/*
 * Wraps an XML complex type that holds a repeating list of queryDefinition children, and lets
 * callers read, count, replace, insert, append and remove them by position. Each operation first
 * checks that this object is still attached to its document. It then works on the underlying
 * XMLBeans store, finding children by the name held in QUERYDEFINITION$0. All methods except the
 * whole-array setter hold the lock from monitor() while they work, so a lookup and the step that
 * follows it act on the same state.
 */
package com.bea.p13n.placeholder.schema.impl;

import com.bea.p13n.placeholder.schema.ContentQueries;
import com.bea.p13n.placeholder.schema.QueryDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML contentQueries(@http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1).
 *
 * This is a complex type.
 */
public class ContentQueriesImpl extends XmlComplexContentImpl implements ContentQueries
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Takes the schema type that the XMLBeans runtime binds to this object and hands it to the
     * superclass.
     */
    public ContentQueriesImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name that every store lookup matches child elements against. A child written under
     * any other namespace URI is invisible to these methods.
     */
    private static final QName QUERYDEFINITION$0 = 
        new QName("http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1", "queryDefinition");
    
    
    /**
     * Gets array of all "queryDefinition" elements
     */
    public QueryDefinition[] getQueryDefinitionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The store fills this list in document order. An empty list gives a zero-length
            // array. The array's length is fixed at call time, but its entries are the live
            // element objects.
            List targetList = new ArrayList();
            get_store().find_all_element_users(QUERYDEFINITION$0, targetList);
            QueryDefinition[] result = new QueryDefinition[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "queryDefinition" element
     */
    public QueryDefinition getQueryDefinitionArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            QueryDefinition target = null;
            target = (QueryDefinition)get_store().find_element_user(QUERYDEFINITION$0, i);
            // The store returns null for an index past the last child, which is turned into an
            // exception here rather than returned. For example, i = 3 with three children fails.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "queryDefinition" element
     */
    public int sizeOfQueryDefinitionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only children with this exact name, so other elements in the content are
            // ignored.
            return get_store().count_elements(QUERYDEFINITION$0);
        }
    }
    
    /**
     * Sets array of all "queryDefinition" element  WARNING: This method is not atomicaly synchronized.
     */
    public void setQueryDefinitionArray(QueryDefinition[] queryDefinitionArray)
    {
        check_orphaned();
        // Makes the queryDefinition children match the given array in count and content, adding or
        // dropping elements as needed.
        arraySetterHelper(queryDefinitionArray, QUERYDEFINITION$0);
    }
    
    /**
     * Sets ith "queryDefinition" element
     */
    public void setQueryDefinitionArray(int i, QueryDefinition queryDefinition)
    {
        synchronized (monitor())
        {
            check_orphaned();
            QueryDefinition target = null;
            target = (QueryDefinition)get_store().find_element_user(QUERYDEFINITION$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // set copies the argument's content into the existing child at position i, so the
            // element keeps its place and the caller's object is not attached.
            target.set(queryDefinition);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "queryDefinition" element
     */
    public QueryDefinition insertNewQueryDefinition(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            QueryDefinition target = null;
            // The new empty child ends up at index i. For example, with children [a, b], i = 1
            // gives [a, new, b].
            target = (QueryDefinition)get_store().insert_element_user(QUERYDEFINITION$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "queryDefinition" element
     */
    public QueryDefinition addNewQueryDefinition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            QueryDefinition target = null;
            // The returned object is live, so values set on it go straight into the document as
            // the last queryDefinition.
            target = (QueryDefinition)get_store().add_element_user(QUERYDEFINITION$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "queryDefinition" element
     */
    public void removeQueryDefinition(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later children shift down by one. For example, removing i = 0 from [a, b, c] leaves
            // [b, c].
            get_store().remove_element(QUERYDEFINITION$0, i);
        }
    }
}
