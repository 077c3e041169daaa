/*
 * Represents a whole XML document whose root is one placeholder element, with get, set and create
 * access to that root through the XMLBeans store. The getter and the create method check that the
 * object is still attached and hold the monitor() lock while they touch the store.
 */
package com.bea.p13n.placeholder.schema.impl;

import com.bea.p13n.placeholder.schema.Placeholder;
import com.bea.p13n.placeholder.schema.PlaceholderDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one placeholder(@http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1) element.
 *
 * This is a complex type.
 */
public class PlaceholderDocumentImpl extends XmlComplexContentImpl implements PlaceholderDocument
{
    private static final long serialVersionUID = 1L;
    
    public PlaceholderDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName PLACEHOLDER$0 = 
        new QName("http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1", "placeholder");
    
    
    /**
     * Gets the "placeholder" element
     */
    public Placeholder getPlaceholder()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Placeholder target = null;
            // Index 0 selects the only root element. A null result means the document has no
            // placeholder yet, so callers must check before use.
            target = (Placeholder)get_store().find_element_user(PLACEHOLDER$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "placeholder" element
     */
    public void setPlaceholder(Placeholder placeholder)
    {
        // Singleton mode overwrites the existing root with a copy of the argument, or adds one
        // when none exists.
        generatedSetterHelperImpl(placeholder, PLACEHOLDER$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "placeholder" element
     */
    public Placeholder addNewPlaceholder()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Placeholder target = null;
            // Appends without looking for an existing root, so call it on an empty document.
            target = (Placeholder)get_store().add_element_user(PLACEHOLDER$0);
            return target;
        }
    }
}
