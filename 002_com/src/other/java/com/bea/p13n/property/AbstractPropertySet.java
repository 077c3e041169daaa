/*
 * Holds a named, typed and described set of property definitions, keyed by property name. The map
 * is created only on the first addPropertyDefinition, so both read methods return null before that
 * call. Callers that read the whole map get a shallow copy: adding to the copy does not change
 * this set, but the definitions inside are shared.
 */
package com.bea.p13n.property;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Property Set.
 *
 *
 */
public abstract class AbstractPropertySet implements PropertySet, Serializable {

    //
    // Private Variables
    //

    private String      name                 = null;
    private String      description          = null;
    private String      type                 = null;
    /**
     * Null until the first definition is added.
     */
    private HashMap     propertyDefinitions  = null;


    //
    // Constructors
    //

    public AbstractPropertySet() {
    }


    public AbstractPropertySet(String typeArg,
			       String nameArg,
			       String descriptionArg) {
	this.type = typeArg;
	this.name = nameArg;
	this.description = descriptionArg;
    }


    //
    // Public Methods
    //

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public Map getPropertyDefinitions() {
        Map value = null;
        if (propertyDefinitions != null) {
            // HashMap.clone copies the map but not its entries' objects, so both maps point at the
            // same PropertyDefinition instances.
            value = (HashMap)propertyDefinitions.clone();
        }
        return value;
    }


    public PropertyDefinition getPropertyDefinition(String key) {
        PropertyDefinition value = null;
        if (propertyDefinitions != null) {
            value = (PropertyDefinition)propertyDefinitions.get(key);
        }
        return value;
    }


    public void addPropertyDefinition(String name, PropertyDefinition value) {
        if (propertyDefinitions == null) {
            propertyDefinitions = new HashMap();
        }
        // Adding a second definition under the same name replaces the first.
        propertyDefinitions.put(name, value);
    }

}
