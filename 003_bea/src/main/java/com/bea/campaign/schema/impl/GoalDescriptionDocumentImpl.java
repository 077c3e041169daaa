/*
 * Reads and writes the text of a single goal-description element in the campaign namespace. Each
 * accessor locks the store's monitor and checks that this object is still attached to its tree. It
 * then finds the first goal-description child through the shared store. The plain get and set
 * methods convert to and from String, while the x-forms work with the typed LongString value. Both
 * setters create the element when it is absent, so a read after any setter finds it.
 */
package com.bea.campaign.schema.impl;

/**
 * An XML goal-description(@http://www.bea.com/servers/campaign/xsd/campaign/1.1.1).
 *
 * This is a complex type.
 */
public class GoalDescriptionDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.campaign.schema.GoalDescriptionDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type is handed straight to the base class, which uses it to type this object and
     * its children.
     */
    public GoalDescriptionDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Every lookup here matches by both namespace and local name, so a change to either makes
     * reads return null for existing content.
     */
    private static final javax.xml.namespace.QName GOALDESCRIPTION$0 = 
        new javax.xml.namespace.QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "goal-description");
    
    
    /**
     * Gets the "goal-description" element
     */
    public java.lang.String getGoalDescription()
    {
        // The store's monitor is shared by all objects over the same tree, so the find and the
        // read happen as one step.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its tree, before the store is touched.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(GOALDESCRIPTION$0, 0);
            // An absent element reads as null rather than as empty text.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "goal-description" element
     */
    public com.bea.campaign.schema.LongString xgetGoalDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.campaign.schema.LongString target = null;
            target = (com.bea.campaign.schema.LongString)get_store().find_element_user(GOALDESCRIPTION$0, 0);
            // An absent element comes back as null, because find_element_user returns null when
            // nothing matches.
            return target;
        }
    }
    
    /**
     * Sets the "goal-description" element
     */
    public void setGoalDescription(java.lang.String goalDescription)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(GOALDESCRIPTION$0, 0);
            // Index 0 means only the first match is updated. The element is added only when
            // missing, so repeated calls never create a second one.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(GOALDESCRIPTION$0);
            }
            target.setStringValue(goalDescription);
        }
    }
    
    /**
     * Sets (as xml) the "goal-description" element
     */
    public void xsetGoalDescription(com.bea.campaign.schema.LongString goalDescription)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.campaign.schema.LongString target = null;
            target = (com.bea.campaign.schema.LongString)get_store().find_element_user(GOALDESCRIPTION$0, 0);
            if (target == null)
            {
                target = (com.bea.campaign.schema.LongString)get_store().add_element_user(GOALDESCRIPTION$0);
            }
            // The argument's value is copied into the element held in the tree, not attached as
            // the child itself.
            target.set(goalDescription);
        }
    }
}
