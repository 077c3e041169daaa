/*
 * Gives typed access to the three children of an item discount rule element in an XMLBeans
 * document store: an individual qualifier condition, a set qualifier condition and an action.
 * Every accessor works on the child at position 0 of its QName, under the lock from monitor() and
 * after check_orphaned(), either directly or through generatedSetterHelperImpl. The returned
 * IndividualItemCondition, SetItemCondition and ItemAction objects are live views into the same
 * store, so edits made through them change this rule.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.IndividualItemCondition;
import com.bea.commerce.ebusiness.discount.schema.ItemAction;
import com.bea.commerce.ebusiness.discount.schema.ItemDiscountRule;
import com.bea.commerce.ebusiness.discount.schema.SetItemCondition;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ItemDiscountRuleImpl extends XmlComplexContentImpl implements ItemDiscountRule
{
    private static final long serialVersionUID = 1L;

    public ItemDiscountRuleImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * All three names share one namespace; lookups match namespace and local name together.
     */
    private static final QName INDIVIDUALQUALIFIERCONDITION$0 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "individualQualifierCondition");
    private static final QName SETQUALIFIERCONDITION$2 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "setQualifierCondition");
    private static final QName ACTION$4 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "action");
    
    
    /**
     * Gets the "individualQualifierCondition" element
     */
    public IndividualItemCondition getIndividualQualifierCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            IndividualItemCondition target = null;
            // Returns the first matching child, or null when there is none.
            target = (IndividualItemCondition)get_store().find_element_user(INDIVIDUALQUALIFIERCONDITION$0, 0);
            if(target == null) {
               return null;
            } else {
               return target;
            }
        }
    }
    
    /**
     * True if has "individualQualifierCondition" element
     */
    public boolean isSetIndividualQualifierCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True whenever at least one such child exists.
            return get_store().count_elements(INDIVIDUALQUALIFIERCONDITION$0) != 0;
        }
    }
    
    /**
     * Sets the "individualQualifierCondition" element
     */
    public void setIndividualQualifierCondition(IndividualItemCondition individualQualifierCondition)
    {
        // The helper locks on its own and, in single-child mode, creates the child when absent
        // before copying the argument's content into it.
        generatedSetterHelperImpl(individualQualifierCondition, INDIVIDUALQUALIFIERCONDITION$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "individualQualifierCondition" element
     */
    public IndividualItemCondition addNewIndividualQualifierCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            IndividualItemCondition target = null;
            // Appends a new empty child; if one already exists the getter keeps returning the
            // earlier one.
            target = (IndividualItemCondition)get_store().add_element_user(INDIVIDUALQUALIFIERCONDITION$0);
            return target;
        }
    }
    
    /**
     * Unsets the "individualQualifierCondition" element
     */
    public void unsetIndividualQualifierCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first matching child.
            get_store().remove_element(INDIVIDUALQUALIFIERCONDITION$0, 0);
        }
    }
    
    /**
     * Gets the "setQualifierCondition" element
     */
    public SetItemCondition getSetQualifierCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SetItemCondition target = null;
            // Reads the set-based condition independently of the individual one; neither accessor
            // checks the other.
            target = (SetItemCondition)get_store().find_element_user(SETQUALIFIERCONDITION$2, 0);
            if(target == null) {
               return null;
            } else {
               return target;
            }
        }
    }
    
    /**
     * True if has "setQualifierCondition" element
     */
    public boolean isSetSetQualifierCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(SETQUALIFIERCONDITION$2) != 0;
        }
    }
    
    /**
     * Sets the "setQualifierCondition" element
     */
    public void setSetQualifierCondition(SetItemCondition setQualifierCondition)
    {
        // Same single-child helper, keyed by the set qualifier name: creates the child if missing,
        // then copies the argument in.
        generatedSetterHelperImpl(setQualifierCondition, SETQUALIFIERCONDITION$2, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "setQualifierCondition" element
     */
    public SetItemCondition addNewSetQualifierCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SetItemCondition target = null;
            target = (SetItemCondition)get_store().add_element_user(SETQUALIFIERCONDITION$2);
            return target;
        }
    }
    
    /**
     * Unsets the "setQualifierCondition" element
     */
    public void unsetSetQualifierCondition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first set qualifier child; the individual condition and the action
            // are untouched.
            get_store().remove_element(SETQUALIFIERCONDITION$2, 0);
        }
    }
    
    /**
     * Gets the "action" element
     */
    public ItemAction getAction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ItemAction target = null;
            // The action has no isSet or unset accessor here; a null result is the only sign it is
            // missing.
            target = (ItemAction)get_store().find_element_user(ACTION$4, 0);
            if(target == null) {
               return null;
            } else {
               return target;
            }
        }
    }
    
    /**
     * Sets the "action" element
     */
    public void setAction(ItemAction action)
    {
        // Creates the action child if absent, then copies the given action's content into it.
        generatedSetterHelperImpl(action, ACTION$4, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "action" element
     */
    public ItemAction addNewAction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ItemAction target = null;
            // Returns the new empty ItemAction so the caller can fill its modifiers and target
            // condition in place.
            target = (ItemAction)get_store().add_element_user(ACTION$4);
            return target;
        }
    }
}
