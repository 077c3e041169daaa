/*
 * Exposes the if element at the root of an XML document as a typed Branch, backed by the XMLBeans
 * store. The get and addNew paths lock the store's monitor and check that the object is still
 * attached. Set works through the XMLBeans singleton setter helper on the first if element.
 */
package com.bea.p13n.expression.schema.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML document type.
 * Localname: if
 * Namespace: http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1
 * Java type: com.bea.p13n.expression.schema.IfDocument
 */
public class IfDocumentImpl extends com.bea.p13n.expression.schema.impl.BranchDocumentImpl implements com.bea.p13n.expression.schema.IfDocument
{
    private static final long serialVersionUID = 1L;

    public IfDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Every accessor depends on this qualified name; any change in namespace or spelling breaks
     * both lookup and creation.
     */
    private static final QName IF = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "if");

    /**
     * Gets the "if" element
     */
    public com.bea.p13n.expression.schema.Branch getIf()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Branch target = null;
            // Returns only the first if element; the result is null when the document has none.
            target = (com.bea.p13n.expression.schema.Branch)get_store().find_element_user(IF, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "if" element
     */
    public void setIf(com.bea.p13n.expression.schema.Branch xif)
    {
            // Reuses the if element at index 0, or adds one first when it is absent.
            generatedSetterHelperImpl(xif, IF, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "if" element
     */
    public com.bea.p13n.expression.schema.Branch addNewIf()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Branch target = null;
            // Adds another if element each time it is called, whether or not one is already
            // present.
            target = (com.bea.p13n.expression.schema.Branch)get_store().add_element_user(IF);
            return target;
        }
    }
}
