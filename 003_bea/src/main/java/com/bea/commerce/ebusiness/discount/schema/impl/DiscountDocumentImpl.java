/*
 * Maps a discount XML document onto typed Java accessors using Apache XMLBeans. The outer class
 * reaches the root discount element, and the nested DiscountImpl reads and writes that element's
 * children and its is-complete attribute in the underlying store. Apart from the three setters
 * that delegate to generatedSetterHelperImpl, each accessor takes the store's monitor, calls
 * check_orphaned, and then finds, adds or removes a node by one of the QName constants, so those
 * constants decide which XML names are touched. Plain getters turn node text into a Java value,
 * x-getters return the schema-typed node itself, and setters write into the first matching node or
 * create one. The four small nested holder classes supply typed values for name, priority,
 * description and globalDisplayDescription.
 */
package com.bea.commerce.ebusiness.discount.schema.impl;

import com.bea.commerce.ebusiness.discount.schema.DiscountDocument;
import com.bea.commerce.ebusiness.discount.schema.ItemDiscountRule;
import com.bea.commerce.ebusiness.discount.schema.OrderDiscountRule;

import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlUnsignedLong;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: discount
 * Java type: com.bea.commerce.ebusiness.discount.schema.DiscountDocument
 */
public class DiscountDocumentImpl extends XmlComplexContentImpl implements DiscountDocument
{
    /**
     * Serialization stream version; changing it makes instances serialized under the old value
     * unreadable through Java serialization.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Keeps no state of its own: the schema type goes to XmlComplexContentImpl, and all content
     * lives in the store reached through get_store().
     */
    public DiscountDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name of the root element. The namespace URI and local part must match the document
     * exactly, or find_element_user finds nothing and getDiscount returns null even for a
     * well-formed document.
     */
    private static final QName DISCOUNT$0 = 
        new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "discount");
    
    
    /**
     * Gets the "discount" element
     */
    public DiscountDocument.Discount getDiscount()
    {
        // Locks the store's monitor, which other objects over the same document share, rather than
        // this object. Reads and writes made through different wrappers of one document are
        // therefore serialized against each other.
        synchronized (monitor())
        {
            // Throws when this object is no longer attached to a live store, for example after its
            // node was removed. A stale reference then fails at once instead of quietly reading an
            // empty result.
            check_orphaned();
            DiscountDocument.Discount target = null;
            // Index 0 selects only the first discount child. If addNewDiscount has been called
            // more than once, the later elements cannot be reached through this getter.
            target = (DiscountDocument.Discount)get_store().find_element_user(DISCOUNT$0, 0);
            // An absent root gives null, and nothing is created. Reading through this getter
            // therefore never changes the document.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "discount" element
     */
    public void setDiscount(DiscountDocument.Discount discount)
    {
        // Hands the value, the root QName and index 0 to the base-class helper, which writes into
        // the discount element at that index. No lock is taken in this method itself, unlike the
        // other accessors.
        generatedSetterHelperImpl(discount, DISCOUNT$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "discount" element
     */
    public DiscountDocument.Discount addNewDiscount()
    {
        // Holds the same store monitor as getDiscount, so an append cannot interleave with a
        // concurrent lookup on the same document.
        synchronized (monitor())
        {
            check_orphaned();
            DiscountDocument.Discount target = null;
            // add_element_user appends a fresh, empty element even when one already exists.
            // Calling this method twice leaves two discount elements, and getDiscount still
            // returns the first one.
            target = (DiscountDocument.Discount)get_store().add_element_user(DISCOUNT$0);
            return target;
        }
    }
    /**
     * An XML discount element.
     *
     * This is a complex type.
     */
    public static class DiscountImpl extends XmlComplexContentImpl implements DiscountDocument.Discount
    {
        /**
         * Serialization stream version for the nested implementation. It is independent of the
         * outer class's value.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Like the outer constructor, this stores nothing locally; every field below is read from
         * and written to the node this object wraps.
         */
        public DiscountImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Each of these constants names one child element in the same namespace as the root. A
         * wrong local part would make its getter return the empty default, with no error raised.
         */
        private static final QName ISFINAL$0 = 
            new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "isFinal");
        private static final QName ISACTIVE$2 = 
            new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "isActive");
        private static final QName NAME$4 = 
            new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "name");
        private static final QName ISGLOBAL$6 = 
            new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "isGlobal");
        private static final QName PRIORITY$8 = 
            new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "priority");
        /**
         * Paired with XmlUnsignedLong and BigInteger in the accessors below. The schema range of
         * this element is wider than a Java long can hold.
         */
        private static final QName NUMBEROFUSESALLOWED$10 = 
            new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "numberOfUsesAllowed");
        private static final QName STARTDATE$12 = 
            new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "startDate");
        private static final QName ENDDATE$14 = 
            new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "endDate");
        private static final QName DESCRIPTION$16 = 
            new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "description");
        private static final QName GLOBALDISPLAYDESCRIPTION$18 = 
            new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "globalDisplayDescription");
        private static final QName ITEMDISCOUNTRULE$20 = 
            new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "itemDiscountRule");
        private static final QName ORDERDISCOUNTRULE$22 = 
            new QName("http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", "orderDiscountRule");
        /**
         * Uses the empty namespace URI, so it matches an unqualified is-complete attribute rather
         * than a namespaced one. It is only ever used with the attribute calls, never with the
         * element calls.
         */
        private static final QName ISCOMPLETE$24 = 
            new QName("", "is-complete");
        
        
        /**
         * Gets the "isFinal" element
         */
        public boolean getIsFinal()
        {
            // Follows the same pattern as every simple getter here: lock, check that the object is
            // attached, find the first matching element, then convert its text.
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ISFINAL$0, 0);
                if (target == null)
                {
                    // A missing isFinal reads as false, exactly like an explicit false. No isSet
                    // method exists for it, so only xgetIsFinal returning null shows that the
                    // element is absent.
                    return false;
                }
                // getBooleanValue interprets the element's xs:boolean text. For example, "true" or
                // "1" gives true, and "false" or "0" gives false.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "isFinal" element
         */
        public XmlBoolean xgetIsFinal()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Returns null rather than false when the element is missing. Callers that must
                // tell absence apart from false need this x-getter.
                target = (XmlBoolean)get_store().find_element_user(ISFINAL$0, 0);
                return target;
            }
        }
        
        /**
         * Sets the "isFinal" element
         */
        public void setIsFinal(boolean isFinal)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the existing element first, so repeated calls rewrite one node instead
                // of adding duplicates. If several isFinal elements already exist, only the first
                // is changed.
                target = (SimpleValue)get_store().find_element_user(ISFINAL$0, 0);
                if (target == null)
                {
                    // A new element is created only on the first write to a document that lacks
                    // one.
                    target = (SimpleValue)get_store().add_element_user(ISFINAL$0);
                }
                // setBooleanValue replaces the node's text with the boolean's lexical form, so a
                // later getIsFinal returns the same value.
                target.setBooleanValue(isFinal);
            }
        }
        
        /**
         * Sets (as xml) the "isFinal" element
         */
        public void xsetIsFinal(XmlBoolean isFinal)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Uses the same find-or-create step as setIsFinal but keeps the schema-typed
                // input. The stored node takes its value from the given XmlBoolean through set.
                target = (XmlBoolean)get_store().find_element_user(ISFINAL$0, 0);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_element_user(ISFINAL$0);
                }
                target.set(isFinal);
            }
        }
        
        /**
         * Gets the "isActive" element
         */
        public boolean getIsActive()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The lookup is identical to the one for isFinal, differing only in the QName.
                target = (SimpleValue)get_store().find_element_user(ISACTIVE$2, 0);
                if (target == null)
                {
                    // A missing isActive element and one holding false both produce false here.
                    // Use xgetIsActive to see which case applies.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "isActive" element
         */
        public XmlBoolean xgetIsActive()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(ISACTIVE$2, 0);
                return target;
            }
        }
        
        /**
         * Sets the "isActive" element
         */
        public void setIsActive(boolean isActive)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reuses the first isActive element when present, so calling this method again
                // with the opposite value overwrites the earlier value.
                target = (SimpleValue)get_store().find_element_user(ISACTIVE$2, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(ISACTIVE$2);
                }
                target.setBooleanValue(isActive);
            }
        }
        
        /**
         * Sets (as xml) the "isActive" element
         */
        public void xsetIsActive(XmlBoolean isActive)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // A find-or-create for the typed form. The first xsetIsActive on a document
                // without the element creates that element.
                target = (XmlBoolean)get_store().find_element_user(ISACTIVE$2, 0);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_element_user(ISACTIVE$2);
                }
                target.set(isActive);
            }
        }
        
        /**
         * Gets the "name" element
         */
        public String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The name element's text is returned as-is, with no trimming or conversion beyond
                // getStringValue.
                target = (SimpleValue)get_store().find_element_user(NAME$4, 0);
                if (target == null)
                {
                    // Absence gives null, not a default string. Callers must handle null even
                    // though the boolean getters never return it.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "name" element
         */
        public DiscountDocument.Discount.Name xgetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DiscountDocument.Discount.Name target = null;
                // Returns the node as the schema's Name type so callers can use XML-level
                // operations on it. The result is null when the element is missing.
                target = (DiscountDocument.Discount.Name)get_store().find_element_user(NAME$4, 0);
                return target;
            }
        }
        
        /**
         * Sets the "name" element
         */
        public void setName(String name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Finds the first name element and creates one only when none exists, so a
                // document keeps at most the one name this class writes.
                target = (SimpleValue)get_store().find_element_user(NAME$4, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(NAME$4);
                }
                // setStringValue replaces the element's whole text content with the given string.
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" element
         */
        public void xsetName(DiscountDocument.Discount.Name name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DiscountDocument.Discount.Name target = null;
                // The typed setter uses the same first-match-or-create rule as setName.
                target = (DiscountDocument.Discount.Name)get_store().find_element_user(NAME$4, 0);
                if (target == null)
                {
                    target = (DiscountDocument.Discount.Name)get_store().add_element_user(NAME$4);
                }
                target.set(name);
            }
        }
        
        /**
         * Gets the "isGlobal" element
         */
        public boolean getIsGlobal()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Same lookup as the other flags; the result depends only on the first isGlobal
                // element.
                target = (SimpleValue)get_store().find_element_user(ISGLOBAL$6, 0);
                if (target == null)
                {
                    // Missing isGlobal reads as false, which matches an explicit false. No isSet
                    // method separates the two cases.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "isGlobal" element
         */
        public XmlBoolean xgetIsGlobal()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(ISGLOBAL$6, 0);
                return target;
            }
        }
        
        /**
         * Sets the "isGlobal" element
         */
        public void setIsGlobal(boolean isGlobal)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ISGLOBAL$6, 0);
                if (target == null)
                {
                    // Creates isGlobal on the first write. After that, every call rewrites the
                    // same node.
                    target = (SimpleValue)get_store().add_element_user(ISGLOBAL$6);
                }
                target.setBooleanValue(isGlobal);
            }
        }
        
        /**
         * Sets (as xml) the "isGlobal" element
         */
        public void xsetIsGlobal(XmlBoolean isGlobal)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(ISGLOBAL$6, 0);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_element_user(ISGLOBAL$6);
                }
                target.set(isGlobal);
            }
        }
        
        /**
         * Gets the "priority" element
         */
        public int getPriority()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first priority element; any later priority elements are ignored.
                target = (SimpleValue)get_store().find_element_user(PRIORITY$8, 0);
                if (target == null)
                {
                    // An absent priority gives 0, the same as an explicit priority of 0.
                    // xgetPriority returning null is the only way to detect absence.
                    return 0;
                }
                // getIntValue converts the element text to an int; for example, the text "5" gives
                // 5.
                return target.getIntValue();
            }
        }
        
        /**
         * Gets (as xml) the "priority" element
         */
        public DiscountDocument.Discount.Priority xgetPriority()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DiscountDocument.Discount.Priority target = null;
                // Returns the schema-typed Priority node, or null when the element is absent.
                target = (DiscountDocument.Discount.Priority)get_store().find_element_user(PRIORITY$8, 0);
                return target;
            }
        }
        
        /**
         * Sets the "priority" element
         */
        public void setPriority(int priority)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(PRIORITY$8, 0);
                if (target == null)
                {
                    // Creates the priority element when the document has none, so the first
                    // setPriority always leaves exactly one to read.
                    target = (SimpleValue)get_store().add_element_user(PRIORITY$8);
                }
                // setIntValue writes the decimal form, so 5 becomes the text "5" and getPriority
                // reads back 5.
                target.setIntValue(priority);
            }
        }
        
        /**
         * Sets (as xml) the "priority" element
         */
        public void xsetPriority(DiscountDocument.Discount.Priority priority)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DiscountDocument.Discount.Priority target = null;
                // Typed counterpart of setPriority, with the same find-first-or-create behavior.
                target = (DiscountDocument.Discount.Priority)get_store().find_element_user(PRIORITY$8, 0);
                if (target == null)
                {
                    target = (DiscountDocument.Discount.Priority)get_store().add_element_user(PRIORITY$8);
                }
                target.set(priority);
            }
        }
        
        /**
         * Gets the "numberOfUsesAllowed" element
         */
        public BigInteger getNumberOfUsesAllowed()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // A BigInteger is needed because xs:unsignedLong reaches 18446744073709551615,
                // while Java's long stops at 9223372036854775807.
                target = (SimpleValue)get_store().find_element_user(NUMBEROFUSESALLOWED$10, 0);
                if (target == null)
                {
                    // Returns null when the element is absent, unlike the primitive getters. A
                    // missing limit can therefore be told apart from a limit of 0.
                    return null;
                }
                // getBigIntegerValue parses the whole decimal text. For example,
                // "18446744073709551615" gives that exact value, which would overflow a long.
                return target.getBigIntegerValue();
            }
        }
        
        /**
         * Gets (as xml) the "numberOfUsesAllowed" element
         */
        public XmlUnsignedLong xgetNumberOfUsesAllowed()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlUnsignedLong target = null;
                // Returns the node typed as XmlUnsignedLong, or null when absent.
                target = (XmlUnsignedLong)get_store().find_element_user(NUMBEROFUSESALLOWED$10, 0);
                return target;
            }
        }
        
        /**
         * Sets the "numberOfUsesAllowed" element
         */
        public void setNumberOfUsesAllowed(BigInteger numberOfUsesAllowed)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(NUMBEROFUSESALLOWED$10, 0);
                if (target == null)
                {
                    // The element is created on the first write only; later calls replace its
                    // text.
                    target = (SimpleValue)get_store().add_element_user(NUMBEROFUSESALLOWED$10);
                }
                // setBigIntegerValue writes the value's decimal text into the first
                // numberOfUsesAllowed element.
                target.setBigIntegerValue(numberOfUsesAllowed);
            }
        }
        
        /**
         * Sets (as xml) the "numberOfUsesAllowed" element
         */
        public void xsetNumberOfUsesAllowed(XmlUnsignedLong numberOfUsesAllowed)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlUnsignedLong target = null;
                // Same find-or-create as setNumberOfUsesAllowed, taking the value from an already
                // typed XML node.
                target = (XmlUnsignedLong)get_store().find_element_user(NUMBEROFUSESALLOWED$10, 0);
                if (target == null)
                {
                    target = (XmlUnsignedLong)get_store().add_element_user(NUMBEROFUSESALLOWED$10);
                }
                target.set(numberOfUsesAllowed);
            }
        }
        
        /**
         * Gets the "startDate" element
         */
        public Calendar getStartDate()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // startDate is read from its xs:dateTime text into a Calendar.
                target = (SimpleValue)get_store().find_element_user(STARTDATE$12, 0);
                if (target == null)
                {
                    // Absence gives null, so code that compares dates must check for null before
                    // using the result.
                    return null;
                }
                // getCalendarValue builds the Calendar from the element's dateTime text.
                return target.getCalendarValue();
            }
        }
        
        /**
         * Gets (as xml) the "startDate" element
         */
        public XmlDateTime xgetStartDate()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlDateTime target = null;
                // Returns the XmlDateTime node itself, or null when no startDate element exists.
                target = (XmlDateTime)get_store().find_element_user(STARTDATE$12, 0);
                return target;
            }
        }
        
        /**
         * Sets the "startDate" element
         */
        public void setStartDate(Calendar startDate)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(STARTDATE$12, 0);
                if (target == null)
                {
                    // Creates startDate when missing, so the first call always leaves exactly one
                    // element to read back.
                    target = (SimpleValue)get_store().add_element_user(STARTDATE$12);
                }
                // setCalendarValue writes the Calendar in xs:dateTime text form into the node.
                target.setCalendarValue(startDate);
            }
        }
        
        /**
         * Sets (as xml) the "startDate" element
         */
        public void xsetStartDate(XmlDateTime startDate)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlDateTime target = null;
                // Typed counterpart of setStartDate with the same find-first-or-create rule.
                target = (XmlDateTime)get_store().find_element_user(STARTDATE$12, 0);
                if (target == null)
                {
                    target = (XmlDateTime)get_store().add_element_user(STARTDATE$12);
                }
                target.set(startDate);
            }
        }
        
        /**
         * Gets the "endDate" element
         */
        public Calendar getEndDate()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads endDate in the same way as startDate but through its own QName; the two
                // dates are stored and read independently.
                target = (SimpleValue)get_store().find_element_user(ENDDATE$14, 0);
                if (target == null)
                {
                    // Absence gives null here as well, so each bound has to be null-checked on its
                    // own.
                    return null;
                }
                return target.getCalendarValue();
            }
        }
        
        /**
         * Gets (as xml) the "endDate" element
         */
        public XmlDateTime xgetEndDate()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlDateTime target = null;
                target = (XmlDateTime)get_store().find_element_user(ENDDATE$14, 0);
                return target;
            }
        }
        
        /**
         * Sets the "endDate" element
         */
        public void setEndDate(Calendar endDate)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ENDDATE$14, 0);
                if (target == null)
                {
                    // Creates endDate on first write; repeat calls rewrite the same element.
                    target = (SimpleValue)get_store().add_element_user(ENDDATE$14);
                }
                target.setCalendarValue(endDate);
            }
        }
        
        /**
         * Sets (as xml) the "endDate" element
         */
        public void xsetEndDate(XmlDateTime endDate)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlDateTime target = null;
                // Typed setter for endDate using the same find-first-or-create rule.
                target = (XmlDateTime)get_store().find_element_user(ENDDATE$14, 0);
                if (target == null)
                {
                    target = (XmlDateTime)get_store().add_element_user(ENDDATE$14);
                }
                target.set(endDate);
            }
        }
        
        /**
         * Gets the "description" element
         */
        public String getDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first description element's text, with the same rules as getName.
                target = (SimpleValue)get_store().find_element_user(DESCRIPTION$16, 0);
                if (target == null)
                {
                    // Absence gives null rather than a default text.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "description" element
         */
        public DiscountDocument.Discount.Description xgetDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DiscountDocument.Discount.Description target = null;
                // Returns the node as the schema's Description type, or null when absent.
                target = (DiscountDocument.Discount.Description)get_store().find_element_user(DESCRIPTION$16, 0);
                return target;
            }
        }
        
        /**
         * Sets the "description" element
         */
        public void setDescription(String description)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(DESCRIPTION$16, 0);
                if (target == null)
                {
                    // Creates description only if none exists, so later calls overwrite the
                    // earlier text.
                    target = (SimpleValue)get_store().add_element_user(DESCRIPTION$16);
                }
                target.setStringValue(description);
            }
        }
        
        /**
         * Sets (as xml) the "description" element
         */
        public void xsetDescription(DiscountDocument.Discount.Description description)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DiscountDocument.Discount.Description target = null;
                // Typed form of setDescription, using the same find-first-or-create rule.
                target = (DiscountDocument.Discount.Description)get_store().find_element_user(DESCRIPTION$16, 0);
                if (target == null)
                {
                    target = (DiscountDocument.Discount.Description)get_store().add_element_user(DESCRIPTION$16);
                }
                target.set(description);
            }
        }
        
        /**
         * Gets the "globalDisplayDescription" element
         */
        public String getGlobalDisplayDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first globalDisplayDescription element. Unlike description, this
                // element also has isSet and unset methods.
                target = (SimpleValue)get_store().find_element_user(GLOBALDISPLAYDESCRIPTION$18, 0);
                if (target == null)
                {
                    // Returns null when absent. isSetGlobalDisplayDescription answers the same
                    // question without reading text.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "globalDisplayDescription" element
         */
        public DiscountDocument.Discount.GlobalDisplayDescription xgetGlobalDisplayDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DiscountDocument.Discount.GlobalDisplayDescription target = null;
                target = (DiscountDocument.Discount.GlobalDisplayDescription)get_store().find_element_user(GLOBALDISPLAYDESCRIPTION$18, 0);
                return target;
            }
        }
        
        /**
         * True if has "globalDisplayDescription" element
         */
        public boolean isSetGlobalDisplayDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // count_elements is true for one or more matches. For example, two
                // globalDisplayDescription elements still give true.
                return get_store().count_elements(GLOBALDISPLAYDESCRIPTION$18) != 0;
            }
        }
        
        /**
         * Sets the "globalDisplayDescription" element
         */
        public void setGlobalDisplayDescription(String globalDisplayDescription)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(GLOBALDISPLAYDESCRIPTION$18, 0);
                if (target == null)
                {
                    // Creates the element when missing, which makes isSetGlobalDisplayDescription
                    // return true afterwards.
                    target = (SimpleValue)get_store().add_element_user(GLOBALDISPLAYDESCRIPTION$18);
                }
                target.setStringValue(globalDisplayDescription);
            }
        }
        
        /**
         * Sets (as xml) the "globalDisplayDescription" element
         */
        public void xsetGlobalDisplayDescription(DiscountDocument.Discount.GlobalDisplayDescription globalDisplayDescription)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DiscountDocument.Discount.GlobalDisplayDescription target = null;
                // Typed setter using the same first-match-or-create rule.
                target = (DiscountDocument.Discount.GlobalDisplayDescription)get_store().find_element_user(GLOBALDISPLAYDESCRIPTION$18, 0);
                if (target == null)
                {
                    target = (DiscountDocument.Discount.GlobalDisplayDescription)get_store().add_element_user(GLOBALDISPLAYDESCRIPTION$18);
                }
                target.set(globalDisplayDescription);
            }
        }
        
        /**
         * Unsets the "globalDisplayDescription" element
         */
        public void unsetGlobalDisplayDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the element at index 0. With two present, one remains and
                // isSetGlobalDisplayDescription still returns true.
                get_store().remove_element(GLOBALDISPLAYDESCRIPTION$18, 0);
            }
        }
        
        /**
         * Gets the "itemDiscountRule" element
         */
        public ItemDiscountRule getItemDiscountRule()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ItemDiscountRule target = null;
                // Returns the first itemDiscountRule node itself, not a converted value, so
                // changes made through it go into this document.
                target = (ItemDiscountRule)get_store().find_element_user(ITEMDISCOUNTRULE$20, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "itemDiscountRule" element
         */
        public boolean isSetItemDiscountRule()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True for one or more itemDiscountRule elements. Nothing here stops an
                // orderDiscountRule from being present at the same time.
                return get_store().count_elements(ITEMDISCOUNTRULE$20) != 0;
            }
        }
        
        /**
         * Sets the "itemDiscountRule" element
         */
        public void setItemDiscountRule(ItemDiscountRule itemDiscountRule)
        {
            // Delegates to the base-class helper with index 0, as setDiscount does, and takes no
            // lock directly here.
            generatedSetterHelperImpl(itemDiscountRule, ITEMDISCOUNTRULE$20, 0, (short) 1);
        }
        
        /**
         * Appends and returns a new empty "itemDiscountRule" element
         */
        public ItemDiscountRule addNewItemDiscountRule()
        {
            synchronized (monitor())
            {
                check_orphaned();
                ItemDiscountRule target = null;
                // Appends a new empty rule even when one exists. getItemDiscountRule keeps
                // returning the first rule, and the new one is reachable only through the returned
                // reference.
                target = (ItemDiscountRule)get_store().add_element_user(ITEMDISCOUNTRULE$20);
                return target;
            }
        }
        
        /**
         * Unsets the "itemDiscountRule" element
         */
        public void unsetItemDiscountRule()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the first itemDiscountRule; any later ones stay.
                get_store().remove_element(ITEMDISCOUNTRULE$20, 0);
            }
        }
        
        /**
         * Gets the "orderDiscountRule" element
         */
        public OrderDiscountRule getOrderDiscountRule()
        {
            synchronized (monitor())
            {
                check_orphaned();
                OrderDiscountRule target = null;
                // Returns the first orderDiscountRule node, or null when none exists. It is
                // independent of the item rule.
                target = (OrderDiscountRule)get_store().find_element_user(ORDERDISCOUNTRULE$22, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "orderDiscountRule" element
         */
        public boolean isSetOrderDiscountRule()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts orderDiscountRule elements without looking at itemDiscountRule, so both
                // isSet methods can be true together.
                return get_store().count_elements(ORDERDISCOUNTRULE$22) != 0;
            }
        }
        
        /**
         * Sets the "orderDiscountRule" element
         */
        public void setOrderDiscountRule(OrderDiscountRule orderDiscountRule)
        {
            // Same helper delegation as setItemDiscountRule, with its own QName and index 0.
            generatedSetterHelperImpl(orderDiscountRule, ORDERDISCOUNTRULE$22, 0, (short) 1);
        }
        
        /**
         * Appends and returns a new empty "orderDiscountRule" element
         */
        public OrderDiscountRule addNewOrderDiscountRule()
        {
            synchronized (monitor())
            {
                check_orphaned();
                OrderDiscountRule target = null;
                // Always appends, so a second call leaves two order rules while
                // getOrderDiscountRule still returns the first.
                target = (OrderDiscountRule)get_store().add_element_user(ORDERDISCOUNTRULE$22);
                return target;
            }
        }
        
        /**
         * Unsets the "orderDiscountRule" element
         */
        public void unsetOrderDiscountRule()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first orderDiscountRule only.
                get_store().remove_element(ORDERDISCOUNTRULE$22, 0);
            }
        }
        
        /**
         * Gets the "is-complete" attribute
         */
        public boolean getIsComplete()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // An attribute lookup takes no index, since an element has at most one attribute
                // with a given name.
                target = (SimpleValue)get_store().find_attribute_user(ISCOMPLETE$24);
                if (target == null)
                {
                    // A missing is-complete reads as false, like an explicit false.
                    // isSetIsComplete tells the two apart.
                    return false;
                }
                // The attribute's xs:boolean text is interpreted as for the elements, so "1" or
                // "true" gives true.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "is-complete" attribute
         */
        public XmlBoolean xgetIsComplete()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_attribute_user(ISCOMPLETE$24);
                return target;
            }
        }
        
        /**
         * True if has "is-complete" attribute
         */
        public boolean isSetIsComplete()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence is tested with a null check rather than count_elements, because
                // attributes are found by name alone.
                return get_store().find_attribute_user(ISCOMPLETE$24) != null;
            }
        }
        
        /**
         * Sets the "is-complete" attribute
         */
        public void setIsComplete(boolean isComplete)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(ISCOMPLETE$24);
                if (target == null)
                {
                    // add_attribute_user creates the attribute when absent. Once set, it stays
                    // until unsetIsComplete removes it.
                    target = (SimpleValue)get_store().add_attribute_user(ISCOMPLETE$24);
                }
                target.setBooleanValue(isComplete);
            }
        }
        
        /**
         * Sets (as xml) the "is-complete" attribute
         */
        public void xsetIsComplete(XmlBoolean isComplete)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                // Typed attribute setter that uses the same find-or-create rule as setIsComplete.
                target = (XmlBoolean)get_store().find_attribute_user(ISCOMPLETE$24);
                if (target == null)
                {
                    target = (XmlBoolean)get_store().add_attribute_user(ISCOMPLETE$24);
                }
                target.set(isComplete);
            }
        }
        
        /**
         * Unsets the "is-complete" attribute
         */
        public void unsetIsComplete()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // After removal, getIsComplete returns false again and isSetIsComplete returns
                // false.
                get_store().remove_attribute(ISCOMPLETE$24);
            }
        }
        /**
         * An XML name element.
         *
         * This is an atomic string type.
         */
        public static class NameImpl extends JavaStringHolderEx implements DiscountDocument.Discount.Name
        {
            private static final long serialVersionUID = 1L;
            
            /**
             * Holds a single string value. JavaStringHolderEx does all the work, driven by the
             * schema type passed in.
             */
            public NameImpl(SchemaType sType)
            {
                super(sType, false);
            }
            
            /**
             * The two-argument form passes its flag through unchanged, whereas the public
             * constructor always passes false.
             */
            protected NameImpl(SchemaType sType, boolean b)
            {
                super(sType, b);
            }
        }
        /**
         * An XML priority element.
         *
         * This is an atomic int type.
         */
        public static class PriorityImpl extends JavaIntHolderEx implements DiscountDocument.Discount.Priority
        {
            private static final long serialVersionUID = 1L;
            
            /**
             * Holds a single int value for the priority element. Storage and checks come from
             * JavaIntHolderEx, using the given schema type.
             */
            public PriorityImpl(SchemaType sType)
            {
                super(sType, false);
            }
            
            /**
             * Passes the caller's flag through unchanged, whereas the public constructor fixes it
             * to false.
             */
            protected PriorityImpl(SchemaType sType, boolean b)
            {
                super(sType, b);
            }
        }
        /**
         * An XML description element.
         *
         * This is an atomic string type.
         */
        public static class DescriptionImpl extends JavaStringHolderEx implements DiscountDocument.Discount.Description
        {
            private static final long serialVersionUID = 1L;
            
            /**
             * String holder for the description element, with no behavior beyond
             * JavaStringHolderEx.
             */
            public DescriptionImpl(SchemaType sType)
            {
                super(sType, false);
            }
            
            /**
             * Same flag pass-through as in NameImpl.
             */
            protected DescriptionImpl(SchemaType sType, boolean b)
            {
                super(sType, b);
            }
        }
        /**
         * An XML globalDisplayDescription element.
         *
         * This is an atomic string type.
         */
        public static class GlobalDisplayDescriptionImpl extends JavaStringHolderEx implements DiscountDocument.Discount.GlobalDisplayDescription
        {
            private static final long serialVersionUID = 1L;
            
            /**
             * String holder for the globalDisplayDescription element; all logic comes from
             * JavaStringHolderEx with this schema type.
             */
            public GlobalDisplayDescriptionImpl(SchemaType sType)
            {
                super(sType, false);
            }
            
            /**
             * Passes the flag through unchanged, whereas the public constructor uses false.
             */
            protected GlobalDisplayDescriptionImpl(SchemaType sType, boolean b)
            {
                super(sType, b);
            }
        }
    }
}
