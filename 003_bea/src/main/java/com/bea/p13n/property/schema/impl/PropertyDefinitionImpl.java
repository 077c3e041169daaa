/*
 * XML Type:  propertyDefinition
 * Namespace: http://www.bea.com/servers/p13n/xsd/property-set/1.0.1
 * Java type: com.bea.p13n.property.schema.PropertyDefinition
 *
 * Automatically generated - do not modify.
 */
package com.bea.p13n.property.schema.impl;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.XmlObject;

/**
 * An XML propertyDefinition(@http://www.bea.com/servers/p13n/xsd/property-set/1.0.1).
 *
 * This is a complex type.
 */
public class PropertyDefinitionImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.p13n.property.schema.PropertyDefinition {
    private static final long serialVersionUID = 1L;

    public PropertyDefinitionImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }

    /**
     * The array index selects the element in every accessor below: 0 name, 1 description, 2
     * is-multivalued, 3 is-restricted, 4 datatype, 5 restricted-value, 6 default-value. Reordering
     * it changes which element each method reads or writes.
     */
    private static final QName[] PROPERTY_QNAME = {
        new QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "name"),
        new QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "description"),
        new QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "is-multivalued"),
        new QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "is-restricted"),
        new QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "datatype"),
        new QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "restricted-value"),
        new QName("http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", "default-value"),
    };


    /**
     * Gets the "name" element
     */
    @Override
    public java.lang.String getName() {
        // Every accessor holds the document's monitor, so store reads and writes do not interleave
        // with other threads using the same document. check_orphaned comes first so an object
        // removed from its document is not used.
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[0], 0);
            // A missing element reads as null rather than as an empty string.
            return (target == null) ? null : target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "name" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetName() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[0], 0);
            // The element object itself is returned, not a copy, or null when the element is
            // absent.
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
            // Setting a missing element creates it, so afterwards exactly one "name" element is
            // found at index 0.
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[0]);
            }
            target.setStringValue(name);
        }
    }

    /**
     * Sets (as xml) the "name" element
     */
    @Override
    public void xsetName(org.apache.xmlbeans.XmlString name) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[0], 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PROPERTY_QNAME[0]);
            }
            // set copies the value of the given XmlString into this document's element; the
            // argument is not inserted.
            target.set(name);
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
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[1], 0);
            return (target == null) ? null : target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "description" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetDescription() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[1], 0);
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
            // description is optional; the count tells whether it is present.
            return get_store().count_elements(PROPERTY_QNAME[1]) != 0;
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
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[1], 0);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[1]);
            }
            target.setStringValue(description);
        }
    }

    /**
     * Sets (as xml) the "description" element
     */
    @Override
    public void xsetDescription(org.apache.xmlbeans.XmlString description) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[1], 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PROPERTY_QNAME[1]);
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
            // Only the first "description" element is removed.
            get_store().remove_element(PROPERTY_QNAME[1], 0);
        }
    }

    /**
     * Gets the "is-multivalued" element
     */
    @Override
    public boolean getIsMultivalued() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[2], 0);
            // A missing "is-multivalued" element reads as false, just like an explicit false;
            // xgetIsMultivalued returns null in that case and so tells the two apart.
            return (target == null) ? false : target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "is-multivalued" element
     */
    @Override
    public org.apache.xmlbeans.XmlBoolean xgetIsMultivalued() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(PROPERTY_QNAME[2], 0);
            return target;
        }
    }

    /**
     * Sets the "is-multivalued" element
     */
    @Override
    public void setIsMultivalued(boolean isMultivalued) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[2], 0);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[2]);
            }
            target.setBooleanValue(isMultivalued);
        }
    }

    /**
     * Sets (as xml) the "is-multivalued" element
     */
    @Override
    public void xsetIsMultivalued(org.apache.xmlbeans.XmlBoolean isMultivalued) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(PROPERTY_QNAME[2], 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(PROPERTY_QNAME[2]);
            }
            target.set(isMultivalued);
        }
    }

    /**
     * Gets the "is-restricted" element
     */
    @Override
    public boolean getIsRestricted() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[3], 0);
            // As with is-multivalued, a missing element reads as false; xgetIsRestricted tells
            // absent from false.
            return (target == null) ? false : target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "is-restricted" element
     */
    @Override
    public org.apache.xmlbeans.XmlBoolean xgetIsRestricted() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(PROPERTY_QNAME[3], 0);
            return target;
        }
    }

    /**
     * Sets the "is-restricted" element
     */
    @Override
    public void setIsRestricted(boolean isRestricted) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[3], 0);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[3]);
            }
            target.setBooleanValue(isRestricted);
        }
    }

    /**
     * Sets (as xml) the "is-restricted" element
     */
    @Override
    public void xsetIsRestricted(org.apache.xmlbeans.XmlBoolean isRestricted) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(PROPERTY_QNAME[3], 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(PROPERTY_QNAME[3]);
            }
            target.set(isRestricted);
        }
    }

    /**
     * Gets the "datatype" element
     */
    @Override
    public java.lang.String getDatatype() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[4], 0);
            // A missing datatype reads as null.
            return (target == null) ? null : target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "datatype" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetDatatype() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[4], 0);
            return target;
        }
    }

    /**
     * Sets the "datatype" element
     */
    @Override
    public void setDatatype(java.lang.String datatype) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[4], 0);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[4]);
            }
            target.setStringValue(datatype);
        }
    }

    /**
     * Sets (as xml) the "datatype" element
     */
    @Override
    public void xsetDatatype(org.apache.xmlbeans.XmlString datatype) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[4], 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PROPERTY_QNAME[4]);
            }
            target.set(datatype);
        }
    }

    /**
     * Gets array of all "restricted-value" elements
     */
    @Override
    public java.lang.String[] getRestrictedValueArray() {
        // getObjectArray takes the monitor itself, which is why this method has no synchronized
        // block.
        return getObjectArray(PROPERTY_QNAME[5], org.apache.xmlbeans.SimpleValue::getStringValue, String[]::new);
    }

    /**
     * Gets ith "restricted-value" element
     */
    @Override
    public java.lang.String getRestrictedValueArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[5], i);
            if (target == null) {
                // Unlike the single-element getters, an index past the last value throws instead
                // of returning null.
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "restricted-value" elements
     */
    @Override
    public org.apache.xmlbeans.XmlString[] xgetRestrictedValueArray() {
        return xgetArray(PROPERTY_QNAME[5], org.apache.xmlbeans.XmlString[]::new);
    }

    /**
     * Gets (as xml) ith "restricted-value" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetRestrictedValueArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[5], i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "restricted-value" element
     */
    @Override
    public int sizeOfRestrictedValueArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(PROPERTY_QNAME[5]);
        }
    }

    /**
     * Sets array of all "restricted-value" element
     */
    @Override
    public void setRestrictedValueArray(java.lang.String[] restrictedValueArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces every "restricted-value" element, so afterwards their number equals the
            // array length.
            arraySetterHelper(restrictedValueArray, PROPERTY_QNAME[5]);
        }
    }

    /**
     * Sets ith "restricted-value" element
     */
    @Override
    public void setRestrictedValueArray(int i, java.lang.String restrictedValue) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[5], i);
            if (target == null) {
                // Setting by index never creates an element. With 2 values, index 2 throws; use
                // add or insert to grow the list.
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(restrictedValue);
        }
    }

    /**
     * Sets (as xml) array of all "restricted-value" element
     */
    @Override
    public void xsetRestrictedValueArray(org.apache.xmlbeans.XmlString[]restrictedValueArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(restrictedValueArray, PROPERTY_QNAME[5]);
        }
    }

    /**
     * Sets (as xml) ith "restricted-value" element
     */
    @Override
    public void xsetRestrictedValueArray(int i, org.apache.xmlbeans.XmlString restrictedValue) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[5], i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(restrictedValue);
        }
    }

    /**
     * Inserts the value as the ith "restricted-value" element
     */
    @Override
    public void insertRestrictedValue(int i, java.lang.String restrictedValue) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target =
                (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(PROPERTY_QNAME[5], i);
            target.setStringValue(restrictedValue);
        }
    }

    /**
     * Appends the value as the last "restricted-value" element
     */
    @Override
    public void addRestrictedValue(java.lang.String restrictedValue) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The new element always goes after the last existing "restricted-value".
            target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[5]);
            target.setStringValue(restrictedValue);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "restricted-value" element
     */
    @Override
    public org.apache.xmlbeans.XmlString insertNewRestrictedValue(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // The new element is empty and is returned so the caller can fill it.
            target = (org.apache.xmlbeans.XmlString)get_store().insert_element_user(PROPERTY_QNAME[5], i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "restricted-value" element
     */
    @Override
    public org.apache.xmlbeans.XmlString addNewRestrictedValue() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PROPERTY_QNAME[5]);
            return target;
        }
    }

    /**
     * Removes the ith "restricted-value" element
     */
    @Override
    public void removeRestrictedValue(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Values after i move down by one index.
            get_store().remove_element(PROPERTY_QNAME[5], i);
        }
    }

    /**
     * Gets array of all "default-value" elements
     */
    @Override
    public java.lang.String[] getDefaultValueArray() {
        // Like the restricted-value array, this takes the monitor inside getObjectArray.
        return getObjectArray(PROPERTY_QNAME[6], org.apache.xmlbeans.SimpleValue::getStringValue, String[]::new);
    }

    /**
     * Gets ith "default-value" element
     */
    @Override
    public java.lang.String getDefaultValueArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[6], i);
            if (target == null) {
                // An index past the last default value throws, as with restricted values.
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "default-value" elements
     */
    @Override
    public org.apache.xmlbeans.XmlString[] xgetDefaultValueArray() {
        return xgetArray(PROPERTY_QNAME[6], org.apache.xmlbeans.XmlString[]::new);
    }

    /**
     * Gets (as xml) ith "default-value" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetDefaultValueArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[6], i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "default-value" element
     */
    @Override
    public int sizeOfDefaultValueArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(PROPERTY_QNAME[6]);
        }
    }

    /**
     * Sets array of all "default-value" element
     */
    @Override
    public void setDefaultValueArray(java.lang.String[] defaultValueArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces all "default-value" elements with the given values, in array order.
            arraySetterHelper(defaultValueArray, PROPERTY_QNAME[6]);
        }
    }

    /**
     * Sets ith "default-value" element
     */
    @Override
    public void setDefaultValueArray(int i, java.lang.String defaultValue) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[6], i);
            if (target == null) {
                // Setting by index never appends; add or insert is needed to grow the list.
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(defaultValue);
        }
    }

    /**
     * Sets (as xml) array of all "default-value" element
     */
    @Override
    public void xsetDefaultValueArray(org.apache.xmlbeans.XmlString[]defaultValueArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(defaultValueArray, PROPERTY_QNAME[6]);
        }
    }

    /**
     * Sets (as xml) ith "default-value" element
     */
    @Override
    public void xsetDefaultValueArray(int i, org.apache.xmlbeans.XmlString defaultValue) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[6], i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(defaultValue);
        }
    }

    /**
     * Inserts the value as the ith "default-value" element
     */
    @Override
    public void insertDefaultValue(int i, java.lang.String defaultValue) {
        synchronized (monitor()) {
            check_orphaned();
            // Later default values move up by one index.
            org.apache.xmlbeans.SimpleValue target =
                (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(PROPERTY_QNAME[6], i);
            target.setStringValue(defaultValue);
        }
    }

    /**
     * Appends the value as the last "default-value" element
     */
    @Override
    public void addDefaultValue(java.lang.String defaultValue) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[6]);
            target.setStringValue(defaultValue);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "default-value" element
     */
    @Override
    public org.apache.xmlbeans.XmlString insertNewDefaultValue(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().insert_element_user(PROPERTY_QNAME[6], i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "default-value" element
     */
    @Override
    public org.apache.xmlbeans.XmlString addNewDefaultValue() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PROPERTY_QNAME[6]);
            return target;
        }
    }

    /**
     * Removes the ith "default-value" element
     */
    @Override
    public void removeDefaultValue(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later default values move down by one index.
            get_store().remove_element(PROPERTY_QNAME[6], i);
        }
    }
}
