/*
 * Wraps an order condition element of a discount definition as a typed object over an Apache
 * XMLBeans store. The element has seven optional children: an untyped always marker, logicalAnd
 * and logicalOr operators, and four subtotal comparisons that each hold a Currency. Each child has
 * the same get, isSet, set, addNew and unset accessors. Each accessor works only on the child
 * matching its own QName, so setting one kind never clears another and nothing here stops several
 * kinds from being present together. Setters delegate to the base class's single-element helper;
 * the other accessors lock monitor() and call check_orphaned() before touching the store.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.Currency;
import com.bea.commerce.ebusiness.discount.schema.OrderCondition;
import com.bea.commerce.ebusiness.discount.schema.OrderConditionOperator;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class OrderConditionImpl extends XmlComplexContentImpl implements OrderCondition
{
    private static final long serialVersionUID = 1L;
    
    public OrderConditionImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * One qualified name per child kind, all in the same namespace; the store compares both
     * namespace and local name when it searches.
     */
    private static final QName ALWAYS$0 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "always");
    private static final QName LOGICALAND$2 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "logicalAnd");
    private static final QName LOGICALOR$4 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "logicalOr");
    private static final QName SUBTOTALGREATERTHAN$6 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "subtotalGreaterThan");
    private static final QName SUBTOTALGREATEROREQUAL$8 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "subtotalGreaterOrEqual");
    private static final QName SUBTOTALLESSTHAN$10 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "subtotalLessThan");
    private static final QName SUBTOTALLESSOREQUAL$12 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "subtotalLessOrEqual");
    
    /**
     * The always child has no schema value type here, so it comes back as a plain XmlObject;
     * callers typically need only its presence, which isSetAlways answers without a cast.
     */
    public XmlObject getAlways()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlObject target = null;
            // Index 0 picks the first always child; with none present the method returns null.
            target = (XmlObject)get_store().find_element_user(ALWAYS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public boolean isSetAlways()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts rather than fetches, so it answers without building a typed object for the
            // child.
            return get_store().count_elements(ALWAYS$0) != 0;
        }
    }
    
    public void setAlways(XmlObject always)
    {
        // Works on index 0 in singleton mode: an existing always child is reused, and one is
        // created only when absent.
        generatedSetterHelperImpl(always, ALWAYS$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    public XmlObject addNewAlways()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlObject target = null;
            // Appends unconditionally, so two calls give two always children while getAlways keeps
            // returning the first.
            target = (XmlObject)get_store().add_element_user(ALWAYS$0);
            return target;
        }
    }
    
    public void unsetAlways()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only the first always child is removed; any later duplicates remain and isSetAlways
            // would still report true.
            get_store().remove_element(ALWAYS$0, 0);
        }
    }
    
    public OrderConditionOperator getLogicalAnd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OrderConditionOperator target = null;
            // The cast assumes the store built this child as an OrderConditionOperator, which is
            // the type the schema gives logicalAnd.
            target = (OrderConditionOperator)get_store().find_element_user(LOGICALAND$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public boolean isSetLogicalAnd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reports logicalAnd only; a document holding only logicalOr still gives false here.
            return get_store().count_elements(LOGICALAND$2) != 0;
        }
    }
    
    public void setLogicalAnd(OrderConditionOperator logicalAnd)
    {
        // Reuses the first logicalAnd child when present instead of adding a sibling.
        generatedSetterHelperImpl(logicalAnd, LOGICALAND$2, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    public OrderConditionOperator addNewLogicalAnd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OrderConditionOperator target = null;
            // A new, empty operator is appended and returned for the caller to fill in.
            target = (OrderConditionOperator)get_store().add_element_user(LOGICALAND$2);
            return target;
        }
    }
    
    public void unsetLogicalAnd()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal of the first logicalAnd, a second one, if present, becomes index 0 and
            // is what getLogicalAnd returns next.
            get_store().remove_element(LOGICALAND$2, 0);
        }
    }
    
    public OrderConditionOperator getLogicalOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OrderConditionOperator target = null;
            // Same lookup as for logicalAnd but keyed on the logicalOr name, so the two operators
            // are stored and read independently.
            target = (OrderConditionOperator)get_store().find_element_user(LOGICALOR$4, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public boolean isSetLogicalOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(LOGICALOR$4) != 0;
        }
    }
    
    public void setLogicalOr(OrderConditionOperator logicalOr)
    {
        // Index 0 with the singleton helper keeps at most the existing first logicalOr rather than
        // growing the list.
        generatedSetterHelperImpl(logicalOr, LOGICALOR$4, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    public OrderConditionOperator addNewLogicalOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OrderConditionOperator target = null;
            // Each call adds one more logicalOr child; unset first if a replacement rather than an
            // extra operator is wanted.
            target = (OrderConditionOperator)get_store().add_element_user(LOGICALOR$4);
            return target;
        }
    }
    
    public void unsetLogicalOr()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(LOGICALOR$4, 0);
        }
    }
    
    public Currency getSubtotalGreaterThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Returns the Currency held in the first subtotalGreaterThan child, or null when the
            // document sets no such threshold.
            target = (Currency)get_store().find_element_user(SUBTOTALGREATERTHAN$6, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public boolean isSetSubtotalGreaterThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True when at least one subtotalGreaterThan child exists, whatever its content.
            return get_store().count_elements(SUBTOTALGREATERTHAN$6) != 0;
        }
    }
    
    public void setSubtotalGreaterThan(Currency subtotalGreaterThan)
    {
        // Writes the threshold into the first subtotalGreaterThan child, creating it when absent.
        generatedSetterHelperImpl(subtotalGreaterThan, SUBTOTALGREATERTHAN$6, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    public Currency addNewSubtotalGreaterThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Appends a fresh Currency child whose content the caller must fill in.
            target = (Currency)get_store().add_element_user(SUBTOTALGREATERTHAN$6);
            return target;
        }
    }
    
    public void unsetSubtotalGreaterThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first subtotalGreaterThan child; other comparison children are left
            // untouched.
            get_store().remove_element(SUBTOTALGREATERTHAN$6, 0);
        }
    }
    
    public Currency getSubtotalGreaterOrEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Reads subtotalGreaterOrEqual independently of subtotalGreaterThan, so both can be
            // set at once and each getter sees only its own.
            target = (Currency)get_store().find_element_user(SUBTOTALGREATEROREQUAL$8, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public boolean isSetSubtotalGreaterOrEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Answers only for subtotalGreaterOrEqual; the other three comparisons are tested by
            // their own isSet methods.
            return get_store().count_elements(SUBTOTALGREATEROREQUAL$8) != 0;
        }
    }
    
    public void setSubtotalGreaterOrEqual(Currency subtotalGreaterOrEqual)
    {
        // Updates the first subtotalGreaterOrEqual child in place, or creates it, at index 0.
        generatedSetterHelperImpl(subtotalGreaterOrEqual, SUBTOTALGREATEROREQUAL$8, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    public Currency addNewSubtotalGreaterOrEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Appends without checking for an existing subtotalGreaterOrEqual, so duplicates are
            // possible.
            target = (Currency)get_store().add_element_user(SUBTOTALGREATEROREQUAL$8);
            return target;
        }
    }
    
    public void unsetSubtotalGreaterOrEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only index 0 is removed.
            get_store().remove_element(SUBTOTALGREATEROREQUAL$8, 0);
        }
    }
    
    public Currency getSubtotalLessThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Null here means no subtotalLessThan child; a present child with a zero amount still
            // returns an object.
            target = (Currency)get_store().find_element_user(SUBTOTALLESSTHAN$10, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public boolean isSetSubtotalLessThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts subtotalLessThan children only; non-zero means present.
            return get_store().count_elements(SUBTOTALLESSTHAN$10) != 0;
        }
    }
    
    public void setSubtotalLessThan(Currency subtotalLessThan)
    {
        // Reuses the first subtotalLessThan child when one exists, so repeated calls keep a single
        // element.
        generatedSetterHelperImpl(subtotalLessThan, SUBTOTALLESSTHAN$10, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    public Currency addNewSubtotalLessThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Returns the newly appended child so the caller can set its amount.
            target = (Currency)get_store().add_element_user(SUBTOTALLESSTHAN$10);
            return target;
        }
    }
    
    public void unsetSubtotalLessThan()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Drops the first subtotalLessThan child and leaves any others in place.
            get_store().remove_element(SUBTOTALLESSTHAN$10, 0);
        }
    }
    
    public Currency getSubtotalLessOrEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Returns the first subtotalLessOrEqual Currency, or null when absent.
            target = (Currency)get_store().find_element_user(SUBTOTALLESSOREQUAL$12, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public boolean isSetSubtotalLessOrEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True for one or more subtotalLessOrEqual children.
            return get_store().count_elements(SUBTOTALLESSOREQUAL$12) != 0;
        }
    }
    
    public void setSubtotalLessOrEqual(Currency subtotalLessOrEqual)
    {
        // Same singleton delegation as the other comparison setters, targeting subtotalLessOrEqual
        // at index 0.
        generatedSetterHelperImpl(subtotalLessOrEqual, SUBTOTALLESSOREQUAL$12, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    public Currency addNewSubtotalLessOrEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Appends unconditionally; getSubtotalLessOrEqual continues to read the first such
            // child.
            target = (Currency)get_store().add_element_user(SUBTOTALLESSOREQUAL$12);
            return target;
        }
    }
    
    public void unsetSubtotalLessOrEqual()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first subtotalLessOrEqual child, the one the getter reads.
            get_store().remove_element(SUBTOTALLESSOREQUAL$12, 0);
        }
    }
}
