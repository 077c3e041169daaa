/*
 * Holds a goals element whose content is a sequence of ad-count-goal children and an optional
 * logic attribute. The outer class finds, replaces or appends the goals element itself. The nested
 * GoalsImpl manages the repeating ad-count-goal sequence by position and reads the logic attribute
 * as an enumeration, whose values are held by LogicImpl. Every method that takes a lock uses the
 * store's monitor and first checks that the object is still attached, so reads and writes on one
 * tree are serialized.
 */
package com.bea.campaign.schema.impl;

/**
 * An XML goals(@http://www.bea.com/servers/campaign/xsd/campaign/1.1.1).
 *
 * This is a complex type.
 */
public class GoalsDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.campaign.schema.GoalsDocument
{
    private static final long serialVersionUID = 1L;
    
    public GoalsDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified in the campaign namespace; lookups that differ in namespace find nothing.
     */
    private static final javax.xml.namespace.QName GOALS$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "goals");
    
    
    /**
     * Gets the "goals" element
     */
    public com.bea.campaign.schema.GoalsDocument.Goals getGoals()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.campaign.schema.GoalsDocument.Goals target = null;
            // Index 0 picks the first goals child in document order.
            target = (com.bea.campaign.schema.GoalsDocument.Goals)get_store().find_element_user(GOALS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "goals" element
     */
    public void setGoals(com.bea.campaign.schema.GoalsDocument.Goals goals)
    {
        // The base-class helper finds or creates the first goals element and copies the argument
        // into it. Index 0 with kind 1 selects that single-element case, which is why no lock or
        // check appears here.
        generatedSetterHelperImpl(goals, GOALS$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "goals" element
     */
    public com.bea.campaign.schema.GoalsDocument.Goals addNewGoals()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.campaign.schema.GoalsDocument.Goals target = null;
            // Appends unconditionally, even when a goals element already exists. In that case
            // getGoals still returns the earlier, first one.
            target = (com.bea.campaign.schema.GoalsDocument.Goals)get_store().add_element_user(GOALS$0);
            return target;
        }
    }
    /**
     * An XML anonymous(@http://www.bea.com/servers/campaign/xsd/campaign/1.1.1).
     *
     * This is a complex type.
     */
    public static class GoalsImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.campaign.schema.GoalsDocument.Goals
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Only the schema type is needed; the content lives in the store reached through
         * get_store.
         */
        public GoalsImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The child elements are qualified in the campaign namespace.
         */
        private static final javax.xml.namespace.QName ADCOUNTGOAL$0 = 
            new javax.xml.namespace.QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "ad-count-goal");
        /**
         * The empty namespace makes logic an unqualified attribute, so a prefixed logic attribute
         * on the element is not matched.
         */
        private static final javax.xml.namespace.QName LOGIC$2 = 
            new javax.xml.namespace.QName("", "logic");
        
        
        /**
         * Gets array of all "ad-count-goal" elements
         */
        public com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal[] getAdCountGoalArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The store fills this list with every matching child in document order.
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(ADCOUNTGOAL$0, targetList);
                // Sizing the array to the list means toArray fills it in place. With no children
                // the result is a zero-length array, not null.
                com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal[] result = new com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "ad-count-goal" element
         */
        public com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal getAdCountGoalArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal target = null;
                target = (com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal)get_store().find_element_user(ADCOUNTGOAL$0, i);
                // A null result means i is past the end. For example, with 2 children, i = 2 finds
                // nothing and throws.
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "ad-count-goal" element
         */
        public int sizeOfAdCountGoalArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The store counts the matching children directly rather than building an array as
                // getAdCountGoalArray() does.
                return get_store().count_elements(ADCOUNTGOAL$0);
            }
        }
        
        /**
         * Sets array of all "ad-count-goal" element
         */
        public void setAdCountGoalArray(com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal[] adCountGoalArray)
        {
            // After the helper runs, the sequence holds one element per array entry, in array
            // order.
            check_orphaned();
            arraySetterHelper(adCountGoalArray, ADCOUNTGOAL$0);
        }
        
        /**
         * Sets ith "ad-count-goal" element
         */
        public void setAdCountGoalArray(int i, com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal adCountGoal)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal target = null;
                target = (com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal)get_store().find_element_user(ADCOUNTGOAL$0, i);
                // Setting by index never grows the sequence. With 3 children, i = 3 throws; use
                // addNewAdCountGoal or insertNewAdCountGoal to add one.
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(adCountGoal);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "ad-count-goal" element
         */
        public com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal insertNewAdCountGoal(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal target = null;
                // The new empty element takes position i and later ones shift up. With children A
                // and B, inserting at 0 gives new, A, B.
                target = (com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal)get_store().insert_element_user(ADCOUNTGOAL$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "ad-count-goal" element
         */
        public com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal addNewAdCountGoal()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal target = null;
                // Goes after all existing children, so its index equals the count before the call.
                // For example, with 2 children the new one is index 2.
                target = (com.bea.campaign.schema.AdCountGoalDocument.AdCountGoal)get_store().add_element_user(ADCOUNTGOAL$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "ad-count-goal" element
         */
        public void removeAdCountGoal(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Later children shift down by one. Removing index 0 of A, B, C leaves B at 0 and
                // C at 1.
                get_store().remove_element(ADCOUNTGOAL$0, i);
            }
        }
        
        /**
         * Gets the "logic" attribute
         */
        public com.bea.campaign.schema.GoalsDocument.Goals.Logic.Enum getLogic()
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(LOGIC$2);
                // A missing attribute reads as null; no default value is filled in here.
                if (target == null)
                {
                    return null;
                }
                // getEnumValue maps the attribute text to its enumeration entry, which is cast to
                // the schema's Logic.Enum type.
                return (com.bea.campaign.schema.GoalsDocument.Goals.Logic.Enum)target.getEnumValue();
            }
        }
        
        /**
         * Gets (as xml) the "logic" attribute
         */
        public com.bea.campaign.schema.GoalsDocument.Goals.Logic xgetLogic()
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.campaign.schema.GoalsDocument.Goals.Logic target = null;
                target = (com.bea.campaign.schema.GoalsDocument.Goals.Logic)get_store().find_attribute_user(LOGIC$2);
                // Returns null when the attribute is absent, since find_attribute_user yields null
                // then.
                return target;
            }
        }
        
        /**
         * Sets the "logic" attribute
         */
        public void setLogic(com.bea.campaign.schema.GoalsDocument.Goals.Logic.Enum logic)
        {
            synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(LOGIC$2);
                // An element carries at most one attribute per name, so find-then-add keeps a
                // single logic attribute.
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(LOGIC$2);
                }
                // The enumeration entry is stored as its string form in the attribute.
                target.setEnumValue(logic);
            }
        }
        
        /**
         * Sets (as xml) the "logic" attribute
         */
        public void xsetLogic(com.bea.campaign.schema.GoalsDocument.Goals.Logic logic)
        {
            synchronized (monitor())
            {
                check_orphaned();
                com.bea.campaign.schema.GoalsDocument.Goals.Logic target = null;
                target = (com.bea.campaign.schema.GoalsDocument.Goals.Logic)get_store().find_attribute_user(LOGIC$2);
                if (target == null)
                {
                    target = (com.bea.campaign.schema.GoalsDocument.Goals.Logic)get_store().add_attribute_user(LOGIC$2);
                }
                // The typed value is copied into the attribute held in the tree.
                target.set(logic);
            }
        }
        /**
         * An XML logic(@).
         *
         * This is an atomic type that is a restriction of com.bea.campaign.schema.GoalsDocument$Goals$Logic.
         */
        public static class LogicImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements com.bea.campaign.schema.GoalsDocument.Goals.Logic
        {
            private static final long serialVersionUID = 1L;
            
            public LogicImpl(org.apache.xmlbeans.SchemaType sType)
            {
                // The public constructor always passes false as the second base-class argument;
                // the protected one below lets the caller choose it.
                super(sType, false);
            }
            
            protected LogicImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
            {
                super(sType, b);
            }
        }
    }
}
