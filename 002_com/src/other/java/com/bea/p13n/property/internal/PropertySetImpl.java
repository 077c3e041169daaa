package com.bea.p13n.property.internal;

import com.bea.p13n.property.AbstractPropertySet;

/**
 * Concrete property set that only forwards the meta-information to its base class.
 */
public class PropertySetImpl extends AbstractPropertySet {
    /**
     * Default constructor.
     */
    public PropertySetImpl() {
    }


    /**
     * Constructor which takes in the meta-information related to the PropertySet.
     */
    public PropertySetImpl(String pSetType, String pSetName, String pSetDescription) {
        // Type, name and description are stored by the base class.
        super(pSetType, pSetName, pSetDescription);
    }
}
