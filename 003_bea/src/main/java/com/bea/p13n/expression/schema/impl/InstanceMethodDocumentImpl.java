/*
 * Gives typed access to the instance-method element that forms the root of an XML document, stored
 * as an InstanceMethod in the XMLBeans store. Reads and appends run under the store's monitor
 * after check_orphaned confirms the object is still part of a tree. Writes go through the XMLBeans
 * setter helper, which targets the first instance-method element. Because addNew always appends
 * and get always reads index 0, mixing the two can leave elements the getter never sees.
 */
package com.bea.p13n.expression.schema.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * An XML document type.
 * Localname: instance-method
 * Namespace: http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1
 * Java type: com.bea.p13n.expression.schema.InstanceMethodDocument
 */
public class InstanceMethodDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements com.bea.p13n.expression.schema.InstanceMethodDocument
{
    private static final long serialVersionUID = 1L;

    public InstanceMethodDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Qualified name shared by lookup, add and set; a mismatched namespace makes the getter return
     * null.
     */
    private static final QName INSTANCEMETHOD = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "instance-method");

    /**
     * Gets the "instance-method" element
     */
    public com.bea.p13n.expression.schema.InstanceMethod getInstanceMethod()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.InstanceMethod target = null;
            // Reads the first instance-method child only; null when there is none.
            target = (com.bea.p13n.expression.schema.InstanceMethod)get_store().find_element_user(INSTANCEMETHOD, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "instance-method" element
     */
    public void setInstanceMethod(com.bea.p13n.expression.schema.InstanceMethod instanceMethod)
    {
            // Singleton mode overwrites the element at index 0, or creates it first if it is
            // missing.
            generatedSetterHelperImpl(instanceMethod, INSTANCEMETHOD, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "instance-method" element
     */
    public com.bea.p13n.expression.schema.InstanceMethod addNewInstanceMethod()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.InstanceMethod target = null;
            // Appends an empty instance-method element and returns it, even if one already exists.
            target = (com.bea.p13n.expression.schema.InstanceMethod)get_store().add_element_user(INSTANCEMETHOD);
            return target;
        }
    }
}
