package com.bea.p13n.property;

import java.io.Serializable;

/**
 * This abstract class provides implementation of the
 * <code>PropertyLocator</code> interface, disregarding
 * the propertySetType explicit property in the comparison
 * and hashcode operations.
 *
 */
public abstract class AbstractPropertyLocator implements PropertyLocator, Serializable {

    // The JNDI home name; null is allowed
    private String jndiHomeName = null;

    // The primary key string
    private String pkString = null;


    // The property set refered too by this locator
    private String propertySetType = null;

    /**
     * Used as the hascode of entity locator objects.
     *
     */
    private int  hashCode;

    /**
     * Can the hashcode be reliably used to compare locator
     * objects? If the jndiHomeName or pkString have changed
     * then hashCode can't be trusted until it has been recomputed.
     */
    private boolean   dirtyHashCode = true;


/**
 * Check to see if this object is equal to the object specified in the
 * argument.
 * The object must be a <code>PropertyLocator</code> with the same
 * JNDI home name and primary key string.
 *
 * @param obj The object to compare with.
 * @return <code>true</code> if this object is equal to the argument
 */
public boolean  equals( Object obj) {
   boolean equal = false;
   if( obj instanceof PropertyLocator) {
      PropertyLocator loc = (PropertyLocator) obj;

      // String.valueOf turns null into "null", so a null name equals the literal string "null".
      if (String.valueOf(jndiHomeName).equals(String.valueOf(loc.getJndiHomeName())) &&
          String.valueOf(pkString).equals(String.valueOf(loc.getPkString()))
          ) {
         equal = true;
      } // else - no match
   }
   return equal;
}


/**
 * Compares by JNDI home name, then by primary key string.
 */
public int  compareTo(Object obj) {
   int result = 0;

   if (!(obj instanceof PropertyLocator)) {
      throw new java.lang.ClassCastException();
    }

   PropertyLocator target = (PropertyLocator) obj;

    // Null sorts after non-null here; two nulls compare as 0 at this step.
    if ((jndiHomeName != null) && (target.getJndiHomeName() != null)) {
        result = jndiHomeName.compareTo(target.getJndiHomeName());
    } else if (target.getJndiHomeName() != null) {
        result = 1;
    } else if (jndiHomeName != null) {
        result = -1;
    }
    if (result == 0)  {
            if ((pkString != null) && (target.getPkString() != null)) {
                    result = pkString.compareTo(target.getPkString());
            } else if ((target.getPkString() != null)) {
                    result = 1;
            } else if (pkString != null) {
                    result = -1;
            }
    }

    return result;
}

/**
 * Generate a hash code for this object.
 * @return The hash code for this object
 */
public int  hashCode() {
    if (dirtyHashCode)  {
        // Hashes the same "jndi:pk" text that equals compares, so equal locators get equal hash
        // codes.
        hashCode = toString().hashCode();
        dirtyHashCode = false;
   }
   return hashCode;
}

/**
 * Returns the contents of this object as a string.
 * @return The formatted contents of this object
 */
public String  toString() {
   StringBuffer buf = new StringBuffer(80);
   buf.append(jndiHomeName);
   buf.append(":");
   buf.append(pkString);
   return buf.toString();
}


    public void setJndiHomeName(String jndiHomeName) {
      this.jndiHomeName = jndiHomeName;
      // Marks the cached hash stale; propertySetType does not do this because it is not part of
      // the hash.
      dirtyHashCode = true;
    }

   /**
    * Returns the JNDI name related to this specific instance.
    *
    * @return The JNDI home name of this locator; may be <code>null</code>
    */
   public String  getJndiHomeName() {
      return jndiHomeName;
   }

    /**
     * Set the primary key string of this entity.
     *
     * @param pkString The new primary key string
     */
    public void setPkString(String pkString) {
        this.pkString = pkString;
        dirtyHashCode = true;
    }

   /**
    * Get the primary key string of this entity.
    *
    * @return The primary key string; may be <code>null</code>
    */
   public String  getPkString() {
      return pkString;
   }


    public void setPropertySetType(String propertySetType) {
        this.propertySetType = propertySetType;
    }

    /**
     * Get the propertySetType
     * @return String
     */
    public String getPropertySetType() {
        return propertySetType;
    }


}
