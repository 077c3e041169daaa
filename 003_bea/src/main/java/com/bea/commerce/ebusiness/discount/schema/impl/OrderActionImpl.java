/*
 * Wraps an order action element of a discount definition as a typed Java object over an Apache
 * XMLBeans store. It offers three optional modifiers and a target condition: a fixed discount and
 * a fixed price, both Currency, and a percent discount held as a double. The setters that delegate
 * to generatedSetterHelperImpl are the exception; every other accessor first locks monitor() and
 * calls check_orphaned(). It then finds, counts, adds or removes the first child whose qualified
 * name equals one of the QName constants. The nested PercentDiscountModifierImpl is the
 * schema-typed value behind the percent element, reached through xgetPercentDiscountModifier and
 * xsetPercentDiscountModifier.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.Currency;
import com.bea.commerce.ebusiness.discount.schema.OrderAction;
import com.bea.commerce.ebusiness.discount.schema.OrderTarget;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.JavaDoubleHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class OrderActionImpl extends XmlComplexContentImpl implements OrderAction
{
    private static final long serialVersionUID = 1L;
    
    public OrderActionImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Element names used by every accessor below. The store matches children on namespace and
     * local name together, so an element with the same local name in another namespace is never
     * found.
     */
    private static final QName FIXEDDISCOUNTMODIFIER$0 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "fixedDiscountModifier");
    private static final QName FIXEDPRICEMODIFIER$2 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "fixedPriceModifier");
    private static final QName PERCENTDISCOUNTMODIFIER$4 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "percentDiscountModifier");
    private static final QName TARGETCONDITION$6 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "targetCondition");
    
    public Currency getFixedDiscountModifier()
    {
        // Holding the document monitor makes the orphan check and the lookup one step, so another
        // thread sharing the document cannot detach or change it between them.
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Index 0 selects the first fixedDiscountModifier child, and null comes back when
            // there is none.
            target = (Currency)get_store().find_element_user(FIXEDDISCOUNTMODIFIER$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public boolean isSetFixedDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests for non-zero rather than exactly one, so a document holding two such children
            // still reports true.
            return get_store().count_elements(FIXEDDISCOUNTMODIFIER$0) != 0;
        }
    }
    
    public void setFixedDiscountModifier(Currency fixedDiscountModifier)
    {
        // Works at index 0 in singleton mode, so it updates the first matching element, or creates
        // it, rather than appending another.
        generatedSetterHelperImpl(fixedDiscountModifier, FIXEDDISCOUNTMODIFIER$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    public Currency addNewFixedDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Always appends, even when the element already exists; the getter keeps returning the
            // first one, so unset before adding if the old value must go.
            target = (Currency)get_store().add_element_user(FIXEDDISCOUNTMODIFIER$0);
            return target;
        }
    }
    
    public void unsetFixedDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first occurrence, the same one the getter reads.
            get_store().remove_element(FIXEDDISCOUNTMODIFIER$0, 0);
        }
    }
    
    public Currency getFixedPriceModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            target = (Currency)get_store().find_element_user(FIXEDPRICEMODIFIER$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public boolean isSetFixedPriceModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(FIXEDPRICEMODIFIER$2) != 0;
        }
    }
    
    public void setFixedPriceModifier(Currency fixedPriceModifier)
    {
        generatedSetterHelperImpl(fixedPriceModifier, FIXEDPRICEMODIFIER$2, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    public Currency addNewFixedPriceModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            target = (Currency)get_store().add_element_user(FIXEDPRICEMODIFIER$2);
            return target;
        }
    }
    
    public void unsetFixedPriceModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(FIXEDPRICEMODIFIER$2, 0);
        }
    }
    
    public double getPercentDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The same child is read as a SimpleValue here and as the schema-typed holder in
            // xgetPercentDiscountModifier.
            target = (SimpleValue)get_store().find_element_user(PERCENTDISCOUNTMODIFIER$4, 0);
            if (target == null)
            {
                // An absent element gives 0.0, the same as an explicit zero, so only
                // isSetPercentDiscountModifier can tell "no percent discount" apart from "0
                // percent".
                return 0.0;
            }
            return target.getDoubleValue();
        }
    }
    
    /**
     * Returns the schema-typed holder rather than a bare double, or null when the element is
     * absent; unlike the double getter it does not fall back to 0.0.
     */
    public OrderAction.PercentDiscountModifier xgetPercentDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OrderAction.PercentDiscountModifier target = null;
            target = (OrderAction.PercentDiscountModifier)get_store().find_element_user(PERCENTDISCOUNTMODIFIER$4, 0);
            return target;
        }
    }
    
    public boolean isSetPercentDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(PERCENTDISCOUNTMODIFIER$4) != 0;
        }
    }
    
    public void setPercentDiscountModifier(double percentDiscountModifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-create: calling this twice with 10.0 and then 12.5 leaves one element
            // holding 12.5, never two elements.
            target = (SimpleValue)get_store().find_element_user(PERCENTDISCOUNTMODIFIER$4, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(PERCENTDISCOUNTMODIFIER$4);
            }
            target.setDoubleValue(percentDiscountModifier);
        }
    }
    
    public void xsetPercentDiscountModifier(OrderAction.PercentDiscountModifier percentDiscountModifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            OrderAction.PercentDiscountModifier target = null;
            // Uses the same find-or-create order as the double setter, so the first element is
            // reused whenever one exists.
            target = (OrderAction.PercentDiscountModifier)get_store().find_element_user(PERCENTDISCOUNTMODIFIER$4, 0);
            if (target == null)
            {
                target = (OrderAction.PercentDiscountModifier)get_store().add_element_user(PERCENTDISCOUNTMODIFIER$4);
            }
            // The located or new element takes its value from the given holder.
            target.set(percentDiscountModifier);
        }
    }
    
    public void unsetPercentDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(PERCENTDISCOUNTMODIFIER$4, 0);
        }
    }
    
    public OrderTarget getTargetCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OrderTarget target = null;
            // Returns the first targetCondition child as an OrderTarget, or null when none exists.
            target = (OrderTarget)get_store().find_element_user(TARGETCONDITION$6, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public void setTargetCondition(OrderTarget targetCondition)
    {
        // Uses the same singleton helper as the other object setters, so an existing
        // targetCondition is reused rather than duplicated.
        generatedSetterHelperImpl(targetCondition, TARGETCONDITION$6, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    public OrderTarget addNewTargetCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OrderTarget target = null;
            // Appends a fresh targetCondition each time; a second call leaves two children, and
            // getTargetCondition still returns the first.
            target = (OrderTarget)get_store().add_element_user(TARGETCONDITION$6);
            return target;
        }
    }
    
    /**
     * Value type for percentDiscountModifier: a double holder whose checks come from the schema
     * type passed as sType.
     */
    public static class PercentDiscountModifierImpl extends JavaDoubleHolderEx implements OrderAction.PercentDiscountModifier
    {
        private static final long serialVersionUID = 1L;
        
        public PercentDiscountModifierImpl(SchemaType sType)
        {
            // The public constructor always passes false as the superclass flag; the protected one
            // lets subclasses pass b through unchanged.
            super(sType, false);
        }
        
        protected PercentDiscountModifierImpl(SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
}
