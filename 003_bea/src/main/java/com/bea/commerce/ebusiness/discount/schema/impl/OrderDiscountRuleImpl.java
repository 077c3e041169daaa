/*
 * Exposes an order discount rule as two single child elements, qualifierCondition and action, each
 * read from and written to the first element of its name in the XMLBeans store. Getters and append
 * methods hold the shared monitor and check that the object is still attached. Setters hand off to
 * the inherited helper, which copies the value into the existing element or creates that element
 * when it is missing.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.OrderAction;
import com.bea.commerce.ebusiness.discount.schema.OrderCondition;
import com.bea.commerce.ebusiness.discount.schema.OrderDiscountRule;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML orderDiscountRule(@http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1).
 *
 * This is a complex type.
 */
public class OrderDiscountRuleImpl extends XmlComplexContentImpl implements OrderDiscountRule
{
    private static final long serialVersionUID = 1L;
    
    public OrderDiscountRuleImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both names must match the schema's namespace and local names exactly, or the getters return
     * null for content that is present.
     */
    private static final QName QUALIFIERCONDITION$0 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "qualifierCondition");
    private static final QName ACTION$2 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "action");
    
    /**
     * Gets the "qualifierCondition" element
     */
    public OrderCondition getQualifierCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OrderCondition target = null;
            target = (OrderCondition)get_store().find_element_user(QUALIFIERCONDITION$0, 0);
            if (target == null)
            {
                // A missing qualifierCondition gives null, not an exception, so callers must test
                // the result.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "qualifierCondition" element
     */
    public void setQualifierCondition(OrderCondition qualifierCondition)
    {
        // Index 0 means only the first qualifierCondition is written, and the given object's
        // content is copied rather than kept as the child.
        generatedSetterHelperImpl(qualifierCondition, QUALIFIERCONDITION$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "qualifierCondition" element
     */
    public OrderCondition addNewQualifierCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OrderCondition target = null;
            // This appends without checking for an existing element, so calling it when one exists
            // adds a second, while the getter keeps returning the first.
            target = (OrderCondition)get_store().add_element_user(QUALIFIERCONDITION$0);
            return target;
        }
    }
    
    /**
     * Gets the "action" element
     */
    public OrderAction getAction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OrderAction target = null;
            // The first action element is read; a rule without one yields null.
            target = (OrderAction)get_store().find_element_user(ACTION$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "action" element
     */
    public void setAction(OrderAction action)
    {
        generatedSetterHelperImpl(action, ACTION$2, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "action" element
     */
    public OrderAction addNewAction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OrderAction target = null;
            // Returns the newly appended empty action, to be filled through its own setters.
            target = (OrderAction)get_store().add_element_user(ACTION$2);
            return target;
        }
    }
}
