package com.bea.p13n.property;

import java.io.Serializable;

/**
 * A simple generic PK class for all ConfigurableEntities.  The <code>identifier</code>
 * variable is a public primitive, so you can use the irregular call
 * <code>entity.findByPrimaryKey(new ConfigurableEntityPk("test"));</code>.
 */
public class ConfigurableEntityPk implements Serializable {

    /**
     * Public and mutable. hashCode and compareTo require it to be non-null.
     */
    public String identifier;

    public ConfigurableEntityPk() {}

    public ConfigurableEntityPk(String identifier) {
        this.identifier = identifier;
    }

    /**
     *
     * @return int
     * @param o Object
     * @see java.lang.Comparable
     */
    public int compareTo(Object o) {

        int result = 0;

        // This key orders before null, and against another type the class name strings decide.
        if(o == null)
            result = -1;
        else if(!(o instanceof ConfigurableEntityPk))
            result = getClass().toString().compareTo(o.getClass().toString()); 
        else {
            ConfigurableEntityPk target = (ConfigurableEntityPk)o;
            // Throws NullPointerException when this identifier is null.
            result = identifier.compareTo(target.identifier);
        }

        return result; 

    }
    
    /**
     *
     * @return String
     * @see java.lang.Object
     */
    public String toString() {
        return identifier;
    }
    
    /**
     *
     * @return int
     * @see java.lang.Object
     */
    public int hashCode() {
        // Consistent with equals, since both use only identifier.
        return toString().hashCode();
    }

    /**
     *
     * @return boolean
     * @param o Object
     * @see java.lang.Object
     */
    public boolean equals(Object o) {

        boolean result = false;
        // A key whose identifier is null never equals anything, not even another such key.
        if(o instanceof ConfigurableEntityPk && ((ConfigurableEntityPk)o).identifier != null)
            result = ((ConfigurableEntityPk)o).identifier.equals(identifier);
        return result;
    }
}
