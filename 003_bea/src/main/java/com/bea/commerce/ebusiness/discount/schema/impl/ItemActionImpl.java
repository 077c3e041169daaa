/*
 * Gives typed read and write access to the children of an item action element held in an XMLBeans
 * document store: two Currency modifiers, a double percent modifier and an ItemTargetCondition.
 * Each accessor except the helper-based setters takes the document-wide lock from monitor(), calls
 * check_orphaned() so a detached object fails instead of touching a stale store, and then finds,
 * counts, adds or removes a child by its QName at position 0. The store holds all the state; this
 * object keeps none of its own, so two views of the same element see each other's writes at once.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.Currency;
import com.bea.commerce.ebusiness.discount.schema.ItemAction;
import com.bea.commerce.ebusiness.discount.schema.ItemTargetCondition;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.JavaDoubleHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ItemActionImpl extends XmlComplexContentImpl implements ItemAction
{
    private static final long serialVersionUID = 1L;

    public ItemActionImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The four child names share one namespace; each store call matches children by namespace and
     * local name together, so a child with the same local name in another namespace is not found.
     */
    private static final QName FIXEDDISCOUNTMODIFIER$0 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "fixedDiscountModifier");
    private static final QName FIXEDPRICEMODIFIER$2 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "fixedPriceModifier");
    private static final QName PERCENTDISCOUNTMODIFIER$4 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "percentDiscountModifier");
    private static final QName TARGETCONDITION$6 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "targetCondition");
    
    
    /**
     * Gets the "fixedDiscountModifier" element
     */
    public Currency getFixedDiscountModifier()
    {
        // Holding the store's monitor keeps this lookup consistent with other threads editing the
        // same document.
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Position 0 is the first child with this name; if addNewFixedDiscountModifier was
            // called twice, this still returns the first one and the second stays in the document.
            target = (Currency)get_store().find_element_user(FIXEDDISCOUNTMODIFIER$0, 0);
            // Null here means there is no such child, which callers can also test with
            // isSetFixedDiscountModifier.
            if(target == null) {
               return null;
            } else {
               return target;
            }
        }
    }
    
    /**
     * True if has "fixedDiscountModifier" element
     */
    public boolean isSetFixedDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts rather than fetching, so no typed object is built; two matching children
            // still read as true.
            return get_store().count_elements(FIXEDDISCOUNTMODIFIER$0) != 0;
        }
    }
    
    /**
     * Sets the "fixedDiscountModifier" element
     */
    public void setFixedDiscountModifier(Currency fixedDiscountModifier)
    {
        // The helper takes the lock and checks orphan state itself; kind 1 works on the single
        // child at position 0, creating it when absent and then copying the given value into it.
        generatedSetterHelperImpl(fixedDiscountModifier, FIXEDDISCOUNTMODIFIER$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "fixedDiscountModifier" element
     */
    public Currency addNewFixedDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            // Appends a new empty child after any existing one rather than replacing it; use the
            // setter to overwrite the first.
            target = (Currency)get_store().add_element_user(FIXEDDISCOUNTMODIFIER$0);
            return target;
        }
    }
    
    /**
     * Unsets the "fixedDiscountModifier" element
     */
    public void unsetFixedDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first matching child.
            get_store().remove_element(FIXEDDISCOUNTMODIFIER$0, 0);
        }
    }
    
    /**
     * Gets the "fixedPriceModifier" element
     */
    public Currency getFixedPriceModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Currency target = null;
            target = (Currency)get_store().find_element_user(FIXEDPRICEMODIFIER$2, 0);
            if(target == null) {
               return null;
            } else {
               return target;
            }
        }
    }
    
    /**
     * True if has "fixedPriceModifier" element
     */
    public boolean isSetFixedPriceModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(FIXEDPRICEMODIFIER$2) != 0;
        }
    }
    
    /**
     * Sets the "fixedPriceModifier" element
     */
    public void setFixedPriceModifier(Currency fixedPriceModifier)
    {
        // Same single-child helper as the fixed discount setter, keyed by the fixed price name.
        generatedSetterHelperImpl(fixedPriceModifier, FIXEDPRICEMODIFIER$2, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "fixedPriceModifier" element
     */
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
    
    /**
     * Unsets the "fixedPriceModifier" element
     */
    public void unsetFixedPriceModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first fixed price child; the other modifiers are untouched.
            get_store().remove_element(FIXEDPRICEMODIFIER$2, 0);
        }
    }
    
    /**
     * Gets the "percentDiscountModifier" element
     */
    public double getPercentDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PERCENTDISCOUNTMODIFIER$4, 0);
            // An absent element reads as 0.0, the same as an explicit zero: an action with no
            // percent child and one holding 0 both give 0.0, so check isSetPercentDiscountModifier
            // to tell them apart.
            if(target == null) {
               return 0.0;
            } else {
               return target.getDoubleValue();
            }
        }
    }
    
    /**
     * Gets (as xml) the "percentDiscountModifier" element
     */
    public PercentDiscountModifier xgetPercentDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PercentDiscountModifier target = null;
            // Returns the schema-typed holder, or null when absent, unlike the plain getter's 0.0
            // default.
            target = (PercentDiscountModifier)get_store().find_element_user(PERCENTDISCOUNTMODIFIER$4, 0);
            return target;
        }
    }
    
    /**
     * True if has "percentDiscountModifier" element
     */
    public boolean isSetPercentDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(PERCENTDISCOUNTMODIFIER$4) != 0;
        }
    }
    
    /**
     * Sets the "percentDiscountModifier" element
     */
    public void setPercentDiscountModifier(double percentDiscountModifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PERCENTDISCOUNTMODIFIER$4, 0);
            // Creates the child on first write, so setPercentDiscountModifier(15.0) on an empty
            // action adds one element and a second call overwrites that same element instead of
            // adding another.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(PERCENTDISCOUNTMODIFIER$4);
            }
            target.setDoubleValue(percentDiscountModifier);
        }
    }
    
    /**
     * Sets (as xml) the "percentDiscountModifier" element
     */
    public void xsetPercentDiscountModifier(PercentDiscountModifier percentDiscountModifier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PercentDiscountModifier target = null;
            target = (PercentDiscountModifier)get_store().find_element_user(PERCENTDISCOUNTMODIFIER$4, 0);
            if (target == null)
            {
                target = (PercentDiscountModifier)get_store().add_element_user(PERCENTDISCOUNTMODIFIER$4);
            }
            // set copies the given value's content into the stored child; the argument object
            // itself is not placed in the document.
            target.set(percentDiscountModifier);
        }
    }
    
    /**
     * Unsets the "percentDiscountModifier" element
     */
    public void unsetPercentDiscountModifier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(PERCENTDISCOUNTMODIFIER$4, 0);
        }
    }
    
    /**
     * Gets the "targetCondition" element
     */
    public ItemTargetCondition getTargetCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ItemTargetCondition target = null;
            // Unlike the modifiers, the target condition has no isSet or unset accessor here; null
            // is the only sign that the child is missing.
            target = (ItemTargetCondition)get_store().find_element_user(TARGETCONDITION$6, 0);
            if(target == null) {
               return null;
            } else {
               return target;
            }
        }
    }
    
    /**
     * Sets the "targetCondition" element
     */
    public void setTargetCondition(ItemTargetCondition targetCondition)
    {
        // Same single-child helper as the other setters: creates the target condition if missing,
        // then copies the argument's content in.
        generatedSetterHelperImpl(targetCondition, TARGETCONDITION$6, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "targetCondition" element
     */
    public ItemTargetCondition addNewTargetCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ItemTargetCondition target = null;
            // Appends, so calling this when a target condition already exists leaves two children
            // and getTargetCondition keeps returning the first.
            target = (ItemTargetCondition)get_store().add_element_user(TARGETCONDITION$6);
            return target;
        }
    }

    /**
     * Double value holder for the "percentDiscountModifier" element.
     */
    public static class PercentDiscountModifierImpl extends JavaDoubleHolderEx implements ItemAction.PercentDiscountModifier
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Used when the store builds the typed holder for the percent child; false is the flag
         * handed to the JavaDoubleHolderEx constructor.
         */
        public PercentDiscountModifierImpl(SchemaType sType)
        {
            super(sType, false);
        }
        
        /**
         * Lets a subclass pass its own value for that JavaDoubleHolderEx flag.
         */
        protected PercentDiscountModifierImpl(SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
}
