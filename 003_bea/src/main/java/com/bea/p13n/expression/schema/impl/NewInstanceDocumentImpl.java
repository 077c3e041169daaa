/*
 * Wraps an XML document whose root is a single new-instance element and exposes it as a
 * NewInstance, using the store inherited from MethodDocumentImpl. Each accessor locks the monitor
 * and checks that the object is still attached before it touches the store. The getter returns the
 * first new-instance child or null, the setter overwrites or creates it, and addNewNewInstance
 * appends another.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.NewInstance;
import com.bea.p13n.expression.schema.NewInstanceDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * A document containing one new-instance(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1) element.
 *
 * This is a complex type.
 */
public class NewInstanceDocumentImpl extends MethodDocumentImpl implements NewInstanceDocument
{
    private static final long serialVersionUID = 1L;

    public NewInstanceDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * A single exact element name, so no substitute names are matched by these accessors.
     */
    private static final QName NEWINSTANCE_NAME =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "new-instance");

    /**
     * Gets the "new-instance" element
     */
    @Override
    public NewInstance getNewInstance()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NewInstance target = null;
            // Index 0 selects the first new-instance child, and null comes back when there is
            // none.
            target = (NewInstance) get_store().find_element_user(NEWINSTANCE_NAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "new-instance" element
     */
    @Override
    public void setNewInstance(NewInstance newInstance)
    {
        // Writes into the child at index 0 and creates it only if it is missing, so repeated sets
        // keep a single new-instance element.
        generatedSetterHelperImpl(newInstance, NEWINSTANCE_NAME, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "new-instance" element
     */
    @Override
    public NewInstance addNewNewInstance()
    {
        synchronized (monitor())
        {
            check_orphaned();
            NewInstance target = null;
            // There is no existence check: a second call leaves two children, and getNewInstance
            // returns only the first.
            target = (NewInstance) get_store().add_element_user(NEWINSTANCE_NAME);
            return target;
        }
    }
}
