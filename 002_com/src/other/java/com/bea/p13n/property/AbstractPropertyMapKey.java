/*
 * Keys a property by the name of its property set and its own name. equals tests both names, while
 * compareTo orders by property name first and uses the set name only to break a tie. hashCode
 * hashes the "set:name" text from toString and keeps the result until one of the setters marks it
 * stale.
 */
package com.bea.p13n.property;

import java.io.Serializable;

/**
 * Describes the key for the set holding Property.
 *
 *
 */
public abstract class AbstractPropertyMapKey implements PropertyMapKey, Serializable {

    //
    // Private Variables
    //

    private String propertySetName = null;
    private String propertyName = null;

		
    //	
    // Hash Code implementation - caching
    //
    private int hashCode;
    /**
     * Starts true so the first hashCode call computes the value; the two-argument constructor
     * relies on this, since it sets the names without touching the flag.
     */
    private boolean dirtyHashCode = true;



    //
    // Constructors
    //

    public AbstractPropertyMapKey() {
    }

    public AbstractPropertyMapKey( String aPropertySetName, String aPropertyName ) {
        this.propertySetName = aPropertySetName;
        this.propertyName = aPropertyName;
    }

    //
    // Public Methods
    //

    public boolean equals(Object o) {
	if (o instanceof PropertyMapKey) {
	    PropertyMapKey key = (PropertyMapKey)o;
	    // Nulls are turned into "null" before the comparison, so two keys whose names are both
	    // null are equal.
	    return ( String.valueOf( propertySetName ).equals( String.valueOf( key.getPropertySetName() ) ) && 
		String.valueOf( propertyName ).equals( String.valueOf( key.getPropertyName() ) ) );
	}
	return false;
    }     

    
    public int compareTo( Object obj ) {
        int compare = 0;
        if ( !(obj instanceof PropertyMapKey ) )
            throw new ClassCastException();
            
        PropertyMapKey propertyMapKey = (PropertyMapKey) obj;
        // Property name decides first and set name breaks ties, so set "b" with property "age"
        // sorts before set "a" with property "name". A null name sorts after any non-null one.
        if ( propertyName != null && propertyMapKey.getPropertyName() != null ) {
            compare = propertyName.compareTo( propertyMapKey.getPropertyName() );
        } else if ( propertyMapKey.getPropertyName() != null ) {
            compare = 1;
        } else if ( propertyName != null ) {
            compare = -1;
        }
        
        if ( compare == 0 ) {
            if ( propertySetName != null && propertyMapKey.getPropertySetName() != null ) {
                compare = propertySetName.compareTo( propertyMapKey.getPropertySetName() );
            } else if ( propertyMapKey.getPropertySetName() != null ) {
                compare = 1;
            } else if ( propertySetName != null ) {
                compare = -1;
            }
        }
        
        return compare;
    }
    
    
    
    /**
     *    Returns a hash code value for this key, cached until the
     *    property set name or property name changes.
     */

    public int hashCode()
    {
	if (dirtyHashCode) {
	    // With set "user" and property "age" the hashed text is "user:age"; a null part appears as
	    // "null".
	    hashCode = toString().hashCode();
	    dirtyHashCode = false;
	}
	return hashCode;
    }



    /**
     *    Returns a string representation of this property handle.
     */

    public String toString() {
	StringBuffer buf = new StringBuffer(35);
	buf.append(propertySetName);
	buf.append(":");
	buf.append(propertyName);
	return buf.toString();
    }


    public void setPropertySetName(String aPropertySetName) {
        propertySetName = aPropertySetName;
        dirtyHashCode = true;
    }


    public String getPropertySetName() {
        return propertySetName;
    }

    
    public void setPropertyName(String aPropertyName) {
        propertyName = aPropertyName;
        dirtyHashCode = true;
    }

    
    public String getPropertyName() {
        return propertyName;
    }

}
