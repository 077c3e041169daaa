/*
 * Gives typed access to a document that holds a data-link element, whose inner type exposes three
 * string child elements: schema-uri, instance-uri and instance-id. Each accessor locks the
 * object's monitor and checks that the object is still attached. It then reads or writes through
 * the XmlBeans store by qualified name at index 0, so only the first matching element is ever
 * seen. Plain getters return the text, or null when the element is absent, and x-getters return
 * the raw XmlString or null. Setters look the element up first and append one only when none
 * exists, so repeated calls overwrite the value instead of duplicating the element.
 */
package com.bea.p13n.management.data.schema.impl;

import com.bea.p13n.management.data.schema.DataLinkDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one data-link(@http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1) element.
 */
public class DataLinkDocumentImpl extends XmlComplexContentImpl implements DataLinkDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Binds the new value to sType; the backing store and type information are managed by the
     * XmlComplexContentImpl base.
     */
    public DataLinkDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name used for every lookup of the element. Both the namespace and the local part
     * must match exactly, or find_element_user finds nothing and getDataLink returns null.
     */
    private static final QName DATALINK$0 = 
        new QName("http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1", "data-link");
    
    /**
     * Gets the "data-link" element
     */
    public DataLinkDocument.DataLink getDataLink()
    {
        // Holding monitor() keeps this lookup from interleaving with setters running on the same
        // store.
        synchronized (monitor())
        {
            // Refuses to work on an object that is no longer attached to a document before the
            // store is touched.
            check_orphaned();
            DataLinkDocument.DataLink target = null;
            // Index 0 selects the first data-link element; an absent element gives null, which the
            // check below passes straight back.
            target = (DataLinkDocument.DataLink)get_store().find_element_user(DATALINK$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "data-link" element
     */
    public void setDataLink(DataLinkDocument.DataLink dataLink)
    {
        // The singleton setter kind replaces the single data-link element at index 0, or creates
        // it when absent, in one helper call instead of the find-then-add sequence used by the
        // inner setters.
        generatedSetterHelperImpl(dataLink, DATALINK$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "data-link" element
     */
    public DataLinkDocument.DataLink addNewDataLink()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DataLinkDocument.DataLink target = null;
            // Appends a new empty element instead of reusing an existing one; the caller fills it
            // in through the returned object.
            target = (DataLinkDocument.DataLink)get_store().add_element_user(DATALINK$0);
            return target;
        }
    }
    /**
     * An XML data-link(@http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1).
     *
     * This is a complex type.
     */
    public static class DataLinkImpl extends XmlComplexContentImpl implements DataLinkDocument.DataLink
    {
        private static final long serialVersionUID = 1L;
        
        public DataLinkImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Names of the three child elements, all in the data-link namespace; each getter,
         * x-getter, setter and x-setter group below uses exactly one of them.
         */
        private static final QName SCHEMAURI$0 = 
            new QName("http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1", "schema-uri");
        private static final QName INSTANCEURI$2 = 
            new QName("http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1", "instance-uri");
        private static final QName INSTANCEID$4 = 
            new QName("http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1", "instance-id");
        
        /**
         * Gets the "schema-uri" element
         */
        public String getSchemaUri()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reading the element as a SimpleValue lets its text be taken without the concrete
                // XmlBeans type; an absent schema-uri gives null, not an empty string.
                target = (SimpleValue)get_store().find_element_user(SCHEMAURI$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "schema-uri" element
         */
        public XmlString xgetSchemaUri()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Unlike getSchemaUri, this returns the typed XmlString element itself, so the
                // caller can inspect it directly; it is null when the element is absent, and
                // nothing is created.
                target = (XmlString)get_store().find_element_user(SCHEMAURI$0, 0);
                return target;
            }
        }
        
        /**
         * Sets the "schema-uri" element
         */
        public void setSchemaUri(String schemaUri)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(SCHEMAURI$0, 0);
                // Creating the element only when the lookup fails means repeated calls reuse it;
                // for example, setting "a" and then "b" leaves a single schema-uri element holding
                // "b".
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(SCHEMAURI$0);
                }
                target.setStringValue(schemaUri);
            }
        }
        
        /**
         * Sets (as xml) the "schema-uri" element
         */
        public void xsetSchemaUri(XmlString schemaUri)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(SCHEMAURI$0, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(SCHEMAURI$0);
                }
                // set assigns the value of the given XmlString to the element that was found or
                // created above.
                target.set(schemaUri);
            }
        }
        
        /**
         * Gets the "instance-uri" element
         */
        public String getInstanceUri()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Same lookup-by-name pattern as schema-uri, keyed on INSTANCEURI$2; only the
                // first instance-uri occurrence is read.
                target = (SimpleValue)get_store().find_element_user(INSTANCEURI$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "instance-uri" element
         */
        public XmlString xgetInstanceUri()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(INSTANCEURI$2, 0);
                return target;
            }
        }
        
        /**
         * Sets the "instance-uri" element
         */
        public void setInstanceUri(String instanceUri)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(INSTANCEURI$2, 0);
                // The lookup and conditional add run under the same monitor, so a concurrent
                // setter cannot slip in between and add a second instance-uri.
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(INSTANCEURI$2);
                }
                target.setStringValue(instanceUri);
            }
        }
        
        /**
         * Sets (as xml) the "instance-uri" element
         */
        public void xsetInstanceUri(XmlString instanceUri)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(INSTANCEURI$2, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(INSTANCEURI$2);
                }
                target.set(instanceUri);
            }
        }
        
        /**
         * Gets the "instance-id" element
         */
        public String getInstanceId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // instance-id follows the same rules as the other children: null when absent, and
                // only the first occurrence is read.
                target = (SimpleValue)get_store().find_element_user(INSTANCEID$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "instance-id" element
         */
        public XmlString xgetInstanceId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(INSTANCEID$4, 0);
                return target;
            }
        }
        
        /**
         * Sets the "instance-id" element
         */
        public void setInstanceId(String instanceId)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(INSTANCEID$4, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(INSTANCEID$4);
                }
                target.setStringValue(instanceId);
            }
        }
        
        /**
         * Sets (as xml) the "instance-id" element
         */
        public void xsetInstanceId(XmlString instanceId)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(INSTANCEID$4, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(INSTANCEID$4);
                }
                target.set(instanceId);
            }
        }
    }
}
