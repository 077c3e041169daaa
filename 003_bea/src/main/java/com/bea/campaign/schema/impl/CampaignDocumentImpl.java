/*
 * An XML document type.
 * Localname: campaign
 * Namespace: http://www.bea.com/servers/campaign/xsd/campaign/1.1.1
 * Java type: com.bea.campaign.schema.CampaignDocument
 *
 * Automatically generated - do not modify.
 */
package com.bea.campaign.schema.impl;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.XmlObject;

/**
 * A document containing one campaign(@http://www.bea.com/servers/campaign/xsd/campaign/1.1.1) element.
 *
 * This is a complex type.
 */
public class CampaignDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.campaign.schema.CampaignDocument {
    /**
     * The serialized form is tied to this constant, so changing it breaks reading instances
     * written with the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The schema type is passed straight to the base class, which binds this instance to that
     * type.
     */
    public CampaignDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }

    /**
     * This is the only child this document accessor addresses. Index 0 is used by every method in
     * the outer class.
     */
    private static final QName[] PROPERTY_QNAME = {
        new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "campaign"),
    };


    /**
     * Gets the "campaign" element
     */
    @Override
    public com.bea.campaign.schema.CampaignDocument.Campaign getCampaign() {
        // Reads and writes go through the monitor object, so concurrent accessors on the same
        // document do not interleave their store calls.
        synchronized (monitor()) {
            // This must run before get_store() so that a node detached from its document fails
            // here rather than reading stale content.
            check_orphaned();
            com.bea.campaign.schema.CampaignDocument.Campaign target = null;
            target = (com.bea.campaign.schema.CampaignDocument.Campaign)get_store().find_element_user(PROPERTY_QNAME[0], 0);
            // This returns null when the document has no "campaign" element yet.
            return (target == null) ? null : target;
        }
    }

    /**
     * Sets the "campaign" element
     */
    @Override
    public void setCampaign(com.bea.campaign.schema.CampaignDocument.Campaign campaign) {
        // SINGLETON mode targets the element at index 0, so a repeated set overwrites rather than
        // appends.
        generatedSetterHelperImpl(campaign, PROPERTY_QNAME[0], 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "campaign" element
     */
    @Override
    public com.bea.campaign.schema.CampaignDocument.Campaign addNewCampaign() {
        synchronized (monitor()) {
            check_orphaned();
            com.bea.campaign.schema.CampaignDocument.Campaign target = null;
            // This appends without looking for an existing "campaign" first. Calling it twice
            // leaves two such children, whereas setCampaign writes into position 0.
            target = (com.bea.campaign.schema.CampaignDocument.Campaign)get_store().add_element_user(PROPERTY_QNAME[0]);
            return target;
        }
    }
    /**
     * An XML campaign(@http://www.bea.com/servers/campaign/xsd/campaign/1.1.1).
     *
     * This is a complex type.
     */
    public static class CampaignImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.campaign.schema.CampaignDocument.Campaign {
        private static final long serialVersionUID = 1L;

        /**
         * This works the same way as the outer constructor: the schema type is handed to the base
         * class unchanged.
         */
        public CampaignImpl(org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }

        /**
         * Every accessor below picks its name by index, so the order here is fixed. 0 to 8 are
         * child elements and 9 to 12 are attributes. Inserting or reordering an entry silently
         * points accessors at the wrong node. Index 7 is in a different namespace from its
         * siblings. The attributes use the empty namespace, so they match only unqualified
         * attributes.
         */
        private static final QName[] PROPERTY_QNAME = {
            new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "name"),
            new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "sponsor"),
            new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "description"),
            new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "value-proposition"),
            new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "goal-description"),
            new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "valid-date-times"),
            new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "scenario-link"),
            new QName("http://www.bea.com/servers/p13n/xsd/data-sync/document-link/1.0.1", "data-link"),
            new QName("http://www.bea.com/servers/campaign/xsd/campaign/1.1.1", "goals"),
            new QName("", "version"),
            new QName("", "active"),
            new QName("", "shutdown"),
            new QName("", "id"),
        };


        /**
         * Gets the "name" element
         */
        @Override
        public java.lang.String getName() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                // null means the element is absent. An element that exists but has empty content
                // returns "" instead.
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "name" element
         */
        @Override
        public com.bea.campaign.schema.LongString xgetName() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.LongString target = null;
                target = (com.bea.campaign.schema.LongString)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                // The returned object is the stored element itself, so setting a value on it
                // changes the document.
                return target;
            }
        }

        /**
         * Sets the "name" element
         */
        @Override
        public void setName(java.lang.String name) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                // Looking up first and adding only on a miss keeps a single "name" child. Repeated
                // calls overwrite one value instead of appending new elements.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[0]);
                }
                // "name" has no isSet or unset accessor here, so once added the element stays.
                target.setStringValue(name);
            }
        }

        /**
         * Sets (as xml) the "name" element
         */
        @Override
        public void xsetName(com.bea.campaign.schema.LongString name) {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.LongString target = null;
                target = (com.bea.campaign.schema.LongString)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                if (target == null) {
                    target = (com.bea.campaign.schema.LongString)get_store().add_element_user(PROPERTY_QNAME[0]);
                }
                // This copies the value of the given object into the stored element. The caller's
                // object is not placed in the tree.
                target.set(name);
            }
        }

        /**
         * Gets the "sponsor" element
         */
        @Override
        public java.lang.String getSponsor() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[1], 0);
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "sponsor" element
         */
        @Override
        public com.bea.campaign.schema.LongString xgetSponsor() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.LongString target = null;
                target = (com.bea.campaign.schema.LongString)get_store().find_element_user(PROPERTY_QNAME[1], 0);
                return target;
            }
        }

        /**
         * True if has "sponsor" element
         */
        @Override
        public boolean isSetSponsor() {
            synchronized (monitor()) {
                check_orphaned();
                // Presence is counted rather than fetched, so any number of "sponsor" children
                // above zero reports true.
                return get_store().count_elements(PROPERTY_QNAME[1]) != 0;
            }
        }

        /**
         * Sets the "sponsor" element
         */
        @Override
        public void setSponsor(java.lang.String sponsor) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[1], 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[1]);
                }
                target.setStringValue(sponsor);
            }
        }

        /**
         * Sets (as xml) the "sponsor" element
         */
        @Override
        public void xsetSponsor(com.bea.campaign.schema.LongString sponsor) {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.LongString target = null;
                target = (com.bea.campaign.schema.LongString)get_store().find_element_user(PROPERTY_QNAME[1], 0);
                if (target == null) {
                    target = (com.bea.campaign.schema.LongString)get_store().add_element_user(PROPERTY_QNAME[1]);
                }
                target.set(sponsor);
            }
        }

        /**
         * Unsets the "sponsor" element
         */
        @Override
        public void unsetSponsor() {
            synchronized (monitor()) {
                check_orphaned();
                // Only the first "sponsor" child is removed. If the document held more than one,
                // the rest remain.
                get_store().remove_element(PROPERTY_QNAME[1], 0);
            }
        }

        /**
         * Gets the "description" element
         */
        @Override
        public java.lang.String getDescription() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[2], 0);
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "description" element
         */
        @Override
        public com.bea.campaign.schema.LongString xgetDescription() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.LongString target = null;
                target = (com.bea.campaign.schema.LongString)get_store().find_element_user(PROPERTY_QNAME[2], 0);
                return target;
            }
        }

        /**
         * True if has "description" element
         */
        @Override
        public boolean isSetDescription() {
            synchronized (monitor()) {
                check_orphaned();
                // This reports true for one or more "description" children.
                return get_store().count_elements(PROPERTY_QNAME[2]) != 0;
            }
        }

        /**
         * Sets the "description" element
         */
        @Override
        public void setDescription(java.lang.String description) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[2], 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[2]);
                }
                target.setStringValue(description);
            }
        }

        /**
         * Sets (as xml) the "description" element
         */
        @Override
        public void xsetDescription(com.bea.campaign.schema.LongString description) {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.LongString target = null;
                target = (com.bea.campaign.schema.LongString)get_store().find_element_user(PROPERTY_QNAME[2], 0);
                if (target == null) {
                    target = (com.bea.campaign.schema.LongString)get_store().add_element_user(PROPERTY_QNAME[2]);
                }
                target.set(description);
            }
        }

        /**
         * Unsets the "description" element
         */
        @Override
        public void unsetDescription() {
            synchronized (monitor()) {
                check_orphaned();
                // This removes index 0 only. When no "description" exists, the document is left
                // unchanged.
                get_store().remove_element(PROPERTY_QNAME[2], 0);
            }
        }

        /**
         * Gets the "value-proposition" element
         */
        @Override
        public java.lang.String getValueProposition() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[3], 0);
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "value-proposition" element
         */
        @Override
        public com.bea.campaign.schema.LongString xgetValueProposition() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.LongString target = null;
                target = (com.bea.campaign.schema.LongString)get_store().find_element_user(PROPERTY_QNAME[3], 0);
                return target;
            }
        }

        /**
         * True if has "value-proposition" element
         */
        @Override
        public boolean isSetValueProposition() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[3]) != 0;
            }
        }

        /**
         * Sets the "value-proposition" element
         */
        @Override
        public void setValueProposition(java.lang.String valueProposition) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[3], 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[3]);
                }
                target.setStringValue(valueProposition);
            }
        }

        /**
         * Sets (as xml) the "value-proposition" element
         */
        @Override
        public void xsetValueProposition(com.bea.campaign.schema.LongString valueProposition) {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.LongString target = null;
                target = (com.bea.campaign.schema.LongString)get_store().find_element_user(PROPERTY_QNAME[3], 0);
                if (target == null) {
                    target = (com.bea.campaign.schema.LongString)get_store().add_element_user(PROPERTY_QNAME[3]);
                }
                target.set(valueProposition);
            }
        }

        /**
         * Unsets the "value-proposition" element
         */
        @Override
        public void unsetValueProposition() {
            synchronized (monitor()) {
                check_orphaned();
                // This removes index 0 only. The getters above also read index 0, so the next
                // "value-proposition", if any, becomes visible.
                get_store().remove_element(PROPERTY_QNAME[3], 0);
            }
        }

        /**
         * Gets the "goal-description" element
         */
        @Override
        public java.lang.String getGoalDescription() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[4], 0);
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "goal-description" element
         */
        @Override
        public com.bea.campaign.schema.LongString xgetGoalDescription() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.LongString target = null;
                target = (com.bea.campaign.schema.LongString)get_store().find_element_user(PROPERTY_QNAME[4], 0);
                return target;
            }
        }

        /**
         * True if has "goal-description" element
         */
        @Override
        public boolean isSetGoalDescription() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[4]) != 0;
            }
        }

        /**
         * Sets the "goal-description" element
         */
        @Override
        public void setGoalDescription(java.lang.String goalDescription) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[4], 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[4]);
                }
                target.setStringValue(goalDescription);
            }
        }

        /**
         * Sets (as xml) the "goal-description" element
         */
        @Override
        public void xsetGoalDescription(com.bea.campaign.schema.LongString goalDescription) {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.LongString target = null;
                target = (com.bea.campaign.schema.LongString)get_store().find_element_user(PROPERTY_QNAME[4], 0);
                if (target == null) {
                    target = (com.bea.campaign.schema.LongString)get_store().add_element_user(PROPERTY_QNAME[4]);
                }
                target.set(goalDescription);
            }
        }

        /**
         * Unsets the "goal-description" element
         */
        @Override
        public void unsetGoalDescription() {
            synchronized (monitor()) {
                check_orphaned();
                // This removes only the first "goal-description" child.
                get_store().remove_element(PROPERTY_QNAME[4], 0);
            }
        }

        /**
         * Gets the "valid-date-times" element
         */
        @Override
        public com.bea.campaign.schema.ValidDateTimesDocument.ValidDateTimes getValidDateTimes() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.ValidDateTimesDocument.ValidDateTimes target = null;
                target = (com.bea.campaign.schema.ValidDateTimesDocument.ValidDateTimes)get_store().find_element_user(PROPERTY_QNAME[5], 0);
                // This returns null when "valid-date-times" is absent, so check
                // isSetValidDateTimes or test for null before use.
                return (target == null) ? null : target;
            }
        }

        /**
         * True if has "valid-date-times" element
         */
        @Override
        public boolean isSetValidDateTimes() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[5]) != 0;
            }
        }

        /**
         * Sets the "valid-date-times" element
         */
        @Override
        public void setValidDateTimes(com.bea.campaign.schema.ValidDateTimesDocument.ValidDateTimes validDateTimes) {
            // This is the same singleton rule as setCampaign: only the first "valid-date-times"
            // child is written.
            generatedSetterHelperImpl(validDateTimes, PROPERTY_QNAME[5], 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }

        /**
         * Appends and returns a new empty "valid-date-times" element
         */
        @Override
        public com.bea.campaign.schema.ValidDateTimesDocument.ValidDateTimes addNewValidDateTimes() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.ValidDateTimesDocument.ValidDateTimes target = null;
                // Unlike setValidDateTimes, this always adds a new child, even when one already
                // exists.
                target = (com.bea.campaign.schema.ValidDateTimesDocument.ValidDateTimes)get_store().add_element_user(PROPERTY_QNAME[5]);
                return target;
            }
        }

        /**
         * Unsets the "valid-date-times" element
         */
        @Override
        public void unsetValidDateTimes() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(PROPERTY_QNAME[5], 0);
            }
        }

        /**
         * Gets array of all "scenario-link" elements
         */
        @Override
        public com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink[] getScenarioLinkArray() {
            // The zero-length array only supplies the element type for the result. With no
            // "scenario-link" children the result is an empty array, not null.
            return getXmlObjectArray(PROPERTY_QNAME[6], new com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink[0]);
        }

        /**
         * Gets ith "scenario-link" element
         */
        @Override
        public com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink getScenarioLinkArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink target = null;
                target = (com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink)get_store().find_element_user(PROPERTY_QNAME[6], i);
                // A null from the store means there is no i-th link. For example, with 2 links, i
                // = 2 lands here. This turns that case into an exception instead of returning null
                // like the single-element getters do.
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "scenario-link" element
         */
        @Override
        public int sizeOfScenarioLinkArray() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[6]);
            }
        }

        /**
         * Sets array of all "scenario-link" element  WARNING: This method is not atomically synchronized.
         */
        @Override
        public void setScenarioLinkArray(com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink[] scenarioLinkArray) {
            // This runs outside the monitor, unlike the other accessors. Another thread can see
            // the list part way through being replaced.
            check_orphaned();
            // The given array becomes the full list of "scenario-link" children. An empty array
            // leaves none.
            arraySetterHelper(scenarioLinkArray, PROPERTY_QNAME[6]);
        }

        /**
         * Sets ith "scenario-link" element
         */
        @Override
        public void setScenarioLinkArray(int i, com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink scenarioLink) {
            // This replaces the existing i-th link. It does not insert, so i must already be in
            // range.
            generatedSetterHelperImpl(scenarioLink, PROPERTY_QNAME[6], i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "scenario-link" element
         */
        @Override
        public com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink insertNewScenarioLink(int i) {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink target = null;
                // The new element takes position i and later ones move up. With links [a, b, c]
                // and i = 1 the list becomes [a, new, b, c].
                target = (com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink)get_store().insert_element_user(PROPERTY_QNAME[6], i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "scenario-link" element
         */
        @Override
        public com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink addNewScenarioLink() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink target = null;
                target = (com.bea.campaign.schema.ScenarioLinkDocument.ScenarioLink)get_store().add_element_user(PROPERTY_QNAME[6]);
                return target;
            }
        }

        /**
         * Removes the ith "scenario-link" element
         */
        @Override
        public void removeScenarioLink(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Later links move down one place. Removing index 0 from [a, b, c] leaves [b, c],
                // so indices held by callers shift.
                get_store().remove_element(PROPERTY_QNAME[6], i);
            }
        }

        /**
         * Gets array of all "data-link" elements
         */
        @Override
        public com.bea.p13n.management.data.schema.DataLinkDocument.DataLink[] getDataLinkArray() {
            // The element type comes from the data-sync schema, not the campaign schema, matching
            // the namespace of PROPERTY_QNAME[7].
            return getXmlObjectArray(PROPERTY_QNAME[7], new com.bea.p13n.management.data.schema.DataLinkDocument.DataLink[0]);
        }

        /**
         * Gets ith "data-link" element
         */
        @Override
        public com.bea.p13n.management.data.schema.DataLinkDocument.DataLink getDataLinkArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.p13n.management.data.schema.DataLinkDocument.DataLink target = null;
                target = (com.bea.p13n.management.data.schema.DataLinkDocument.DataLink)get_store().find_element_user(PROPERTY_QNAME[7], i);
                // This works the same way as for "scenario-link": a null from the store means
                // index i is past the last "data-link".
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "data-link" element
         */
        @Override
        public int sizeOfDataLinkArray() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[7]);
            }
        }

        /**
         * Sets array of all "data-link" element  WARNING: This method is not atomically synchronized.
         */
        @Override
        public void setDataLinkArray(com.bea.p13n.management.data.schema.DataLinkDocument.DataLink[] dataLinkArray) {
            check_orphaned();
            // This is also outside the monitor. The given array replaces every "data-link" child.
            arraySetterHelper(dataLinkArray, PROPERTY_QNAME[7]);
        }

        /**
         * Sets ith "data-link" element
         */
        @Override
        public void setDataLinkArray(int i, com.bea.p13n.management.data.schema.DataLinkDocument.DataLink dataLink) {
            generatedSetterHelperImpl(dataLink, PROPERTY_QNAME[7], i, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_ARRAYITEM);
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "data-link" element
         */
        @Override
        public com.bea.p13n.management.data.schema.DataLinkDocument.DataLink insertNewDataLink(int i) {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.p13n.management.data.schema.DataLinkDocument.DataLink target = null;
                // With 3 data links and i = 3 the new element is appended last, and existing
                // indices 0 to 2 stay the same.
                target = (com.bea.p13n.management.data.schema.DataLinkDocument.DataLink)get_store().insert_element_user(PROPERTY_QNAME[7], i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "data-link" element
         */
        @Override
        public com.bea.p13n.management.data.schema.DataLinkDocument.DataLink addNewDataLink() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.p13n.management.data.schema.DataLinkDocument.DataLink target = null;
                target = (com.bea.p13n.management.data.schema.DataLinkDocument.DataLink)get_store().add_element_user(PROPERTY_QNAME[7]);
                return target;
            }
        }

        /**
         * Removes the ith "data-link" element
         */
        @Override
        public void removeDataLink(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Later data links shift down by one index after removal.
                get_store().remove_element(PROPERTY_QNAME[7], i);
            }
        }

        /**
         * Gets the "goals" element
         */
        @Override
        public com.bea.campaign.schema.GoalsDocument.Goals getGoals() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.GoalsDocument.Goals target = null;
                target = (com.bea.campaign.schema.GoalsDocument.Goals)get_store().find_element_user(PROPERTY_QNAME[8], 0);
                // This returns null when "goals" is absent.
                return (target == null) ? null : target;
            }
        }

        /**
         * True if has "goals" element
         */
        @Override
        public boolean isSetGoals() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[8]) != 0;
            }
        }

        /**
         * Sets the "goals" element
         */
        @Override
        public void setGoals(com.bea.campaign.schema.GoalsDocument.Goals goals) {
            generatedSetterHelperImpl(goals, PROPERTY_QNAME[8], 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }

        /**
         * Appends and returns a new empty "goals" element
         */
        @Override
        public com.bea.campaign.schema.GoalsDocument.Goals addNewGoals() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.GoalsDocument.Goals target = null;
                // This always appends. Calling it after setGoals or an earlier addNewGoals leaves
                // more than one "goals" child, and getGoals sees only the first.
                target = (com.bea.campaign.schema.GoalsDocument.Goals)get_store().add_element_user(PROPERTY_QNAME[8]);
                return target;
            }
        }

        /**
         * Unsets the "goals" element
         */
        @Override
        public void unsetGoals() {
            synchronized (monitor()) {
                check_orphaned();
                // Only the first "goals" child is removed.
                get_store().remove_element(PROPERTY_QNAME[8], 0);
            }
        }

        /**
         * Gets the "version" attribute
         */
        @Override
        public java.lang.String getVersion() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Attribute lookup takes no index, because an element carries at most one
                // attribute of a given name.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PROPERTY_QNAME[9]);
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "version" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetVersion() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(PROPERTY_QNAME[9]);
                return target;
            }
        }

        /**
         * True if has "version" attribute
         */
        @Override
        public boolean isSetVersion() {
            synchronized (monitor()) {
                check_orphaned();
                // Presence is tested by lookup rather than by count, because attributes cannot
                // repeat.
                return get_store().find_attribute_user(PROPERTY_QNAME[9]) != null;
            }
        }

        /**
         * Sets the "version" attribute
         */
        @Override
        public void setVersion(java.lang.String version) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PROPERTY_QNAME[9]);
                if (target == null) {
                    // The attribute is created only on first set. Later calls overwrite it in
                    // place.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PROPERTY_QNAME[9]);
                }
                target.setStringValue(version);
            }
        }

        /**
         * Sets (as xml) the "version" attribute
         */
        @Override
        public void xsetVersion(org.apache.xmlbeans.XmlString version) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(PROPERTY_QNAME[9]);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(PROPERTY_QNAME[9]);
                }
                target.set(version);
            }
        }

        /**
         * Unsets the "version" attribute
         */
        @Override
        public void unsetVersion() {
            synchronized (monitor()) {
                check_orphaned();
                // This removes "version" entirely, so getVersion returns null and isSetVersion
                // returns false afterwards.
                get_store().remove_attribute(PROPERTY_QNAME[9]);
            }
        }

        /**
         * Gets the "active" attribute
         */
        @Override
        public boolean getActive() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PROPERTY_QNAME[10]);
                // An absent attribute reads as false, so false here does not show whether "active"
                // is present. This class has no isSetActive or unsetActive; use xgetActive() and
                // test for null to tell the two apart.
                return (target == null) ? false : target.getBooleanValue();
            }
        }

        /**
         * Gets (as xml) the "active" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlBoolean xgetActive() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(PROPERTY_QNAME[10]);
                // This returns null when the attribute is absent. That is the only way in this
                // class to tell a missing "active" from an explicit false.
                return target;
            }
        }

        /**
         * Sets the "active" attribute
         */
        @Override
        public void setActive(boolean active) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PROPERTY_QNAME[10]);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PROPERTY_QNAME[10]);
                }
                // After the first call the attribute always exists. Nothing in this class removes
                // "active" again, so setActive(false) writes "false" rather than dropping it.
                target.setBooleanValue(active);
            }
        }

        /**
         * Sets (as xml) the "active" attribute
         */
        @Override
        public void xsetActive(org.apache.xmlbeans.XmlBoolean active) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(PROPERTY_QNAME[10]);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(PROPERTY_QNAME[10]);
                }
                target.set(active);
            }
        }

        /**
         * Gets the "shutdown" attribute
         */
        @Override
        public boolean getShutdown() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PROPERTY_QNAME[11]);
                // An absent attribute reads as false, the same as in getActive. Unlike "active",
                // this one has isSetShutdown and unsetShutdown to test for and remove its
                // presence.
                return (target == null) ? false : target.getBooleanValue();
            }
        }

        /**
         * Gets (as xml) the "shutdown" attribute
         */
        @Override
        public org.apache.xmlbeans.XmlBoolean xgetShutdown() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(PROPERTY_QNAME[11]);
                return target;
            }
        }

        /**
         * True if has "shutdown" attribute
         */
        @Override
        public boolean isSetShutdown() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().find_attribute_user(PROPERTY_QNAME[11]) != null;
            }
        }

        /**
         * Sets the "shutdown" attribute
         */
        @Override
        public void setShutdown(boolean shutdown) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PROPERTY_QNAME[11]);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PROPERTY_QNAME[11]);
                }
                target.setBooleanValue(shutdown);
            }
        }

        /**
         * Sets (as xml) the "shutdown" attribute
         */
        @Override
        public void xsetShutdown(org.apache.xmlbeans.XmlBoolean shutdown) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(PROPERTY_QNAME[11]);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(PROPERTY_QNAME[11]);
                }
                target.set(shutdown);
            }
        }

        /**
         * Unsets the "shutdown" attribute
         */
        @Override
        public void unsetShutdown() {
            synchronized (monitor()) {
                check_orphaned();
                // After removal getShutdown reads false again and isSetShutdown reports false.
                get_store().remove_attribute(PROPERTY_QNAME[11]);
            }
        }

        /**
         * Gets the "id" attribute
         */
        @Override
        public java.lang.String getId() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PROPERTY_QNAME[12]);
                // This returns null when the attribute is absent. An attribute written as id=""
                // returns "".
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "id" attribute
         */
        @Override
        public com.bea.campaign.schema.Id xgetId() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.Id target = null;
                target = (com.bea.campaign.schema.Id)get_store().find_attribute_user(PROPERTY_QNAME[12]);
                return target;
            }
        }

        /**
         * True if has "id" attribute
         */
        @Override
        public boolean isSetId() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().find_attribute_user(PROPERTY_QNAME[12]) != null;
            }
        }

        /**
         * Sets the "id" attribute
         */
        @Override
        public void setId(java.lang.String id) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(PROPERTY_QNAME[12]);
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(PROPERTY_QNAME[12]);
                }
                // This creates "id" on first use. Later calls replace the existing value rather
                // than adding a second attribute.
                target.setStringValue(id);
            }
        }

        /**
         * Sets (as xml) the "id" attribute
         */
        @Override
        public void xsetId(com.bea.campaign.schema.Id id) {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.campaign.schema.Id target = null;
                target = (com.bea.campaign.schema.Id)get_store().find_attribute_user(PROPERTY_QNAME[12]);
                if (target == null) {
                    target = (com.bea.campaign.schema.Id)get_store().add_attribute_user(PROPERTY_QNAME[12]);
                }
                // The value of the given Id is copied onto the stored attribute. Later changes to
                // the argument do not reach the document.
                target.set(id);
            }
        }

        /**
         * Unsets the "id" attribute
         */
        @Override
        public void unsetId() {
            synchronized (monitor()) {
                check_orphaned();
                // After removal getId returns null.
                get_store().remove_attribute(PROPERTY_QNAME[12]);
            }
        }
    }
}
