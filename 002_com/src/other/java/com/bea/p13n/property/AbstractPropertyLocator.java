/*
 * Identifies an item by a JNDI home name and a primary-key string, and also carries a property-set
 * type. equals, compareTo and hashCode use only the two identity strings, so the property-set type
 * does not affect comparison or hashing. hashCode hashes the "home:key" text from toString and
 * caches the result, and each setter of an identity string marks the cache stale so the next call
 * rebuilds it.
 */
package com.bea.p13n.property;

import java.io.Serializable;

/**
 * Base property locator.
 *
 */
public abstract class AbstractPropertyLocator implements PropertyLocator, Serializable {

    //
    // Private Variables
    //

    private String jndiHomeName = null;
    private String pkString = null;

    private String propertySetType = null;

    //
    // Default Constructor
    //

    public AbstractPropertyLocator() {
    }

    
    //	
    // Hash Code implementation - caching
    //
    private int hashCode;
    /**
     * True until hashCode has run; setJndiHomeName and setPkString set it again so the cached
     * value follows those fields.
     */
    private boolean dirtyHashCode = true;

    //
    // Public Methods
    //

    public boolean equals(Object o) {
	if (o instanceof PropertyLocator) {
	    PropertyLocator loc = (PropertyLocator)o;
	    // String.valueOf turns null into "null", so two locators with null names are equal, and so
	    // are a null name and the literal text "null".
	    return String.valueOf(jndiHomeName).equals(String.valueOf(loc.getJndiHomeName())) && 
		String.valueOf(pkString).equals(String.valueOf(loc.getPkString()));
	}
	return false;
    }

    
    public int compareTo( Object obj ) {
        int compare = 0;
        if ( !(obj instanceof PropertyLocator ) )
            throw new ClassCastException();
            
        PropertyLocator propertyLocator = (PropertyLocator) obj;
        // A null home name sorts after a non-null one, and the primary key decides only when the
        // names tie; for example, "a" with key "9" sorts before "b" with key "1".
        if ( jndiHomeName != null && propertyLocator.getJndiHomeName() != null ) {
            compare = jndiHomeName.compareTo( propertyLocator.getJndiHomeName() );
        } else if ( propertyLocator.getJndiHomeName() != null ) {
            compare = 1;
        } else if ( jndiHomeName != null ) {
            compare = -1;
        }
        
        if ( compare == 0 ) {
            if ( pkString != null && propertyLocator.getPkString() != null ) {
                compare = pkString.compareTo( propertyLocator.getPkString() );
            } else if ( propertyLocator.getPkString() != null ) {
                compare = 1;
            } else if ( pkString != null ) {
                compare = -1;
            }
        }
        
        return compare;
    }
    
    /**
     *    Returns a hash code value for this locator, cached until the
     *    JNDI home name or primary key string changes.
     */

    public int hashCode()
    {
	if (dirtyHashCode) {
	    // For example, home "home" and key "42" hash the string "home:42".
	    hashCode = toString().hashCode();
	    dirtyHashCode = false;
	}
	return hashCode;
    }



    /**
     *    Returns a string representation of this property handle.
     */

    public String toString() {
	StringBuffer buf = new StringBuffer(80);
	buf.append(jndiHomeName);
	buf.append(":");
	buf.append(pkString);
	return buf.toString();
    }


    public void setJndiHomeName(String jndiHomeName) {
	this.jndiHomeName = jndiHomeName;
	dirtyHashCode = true;
    }


    public String getJndiHomeName() {
	return jndiHomeName;
    }


    public void setPkString(String pkString) {
	this.pkString = pkString;
	dirtyHashCode = true;
    }


    public String getPkString() {
	return pkString;
    }

    /**
     * The set type is not among the identity fields, so changing it leaves equals, ordering and
     * the cached hash unchanged.
     */
    public void setPropertySetType(String propertySetType) {
        this.propertySetType = propertySetType;
    }

    public String getPropertySetType() {
        return this.propertySetType;
    }

}
