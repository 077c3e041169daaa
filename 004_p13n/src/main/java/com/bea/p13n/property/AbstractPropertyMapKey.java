/*
 * Identifies a property by a property set name and a property name. Equality, ordering, hashing
 * and the text form are all built from those two strings. The hash is cached in a field, and each
 * setter marks it dirty so it is recomputed lazily on the next call.
 */
package com.bea.p13n.property;

import java.io.Serializable;

public abstract class AbstractPropertyMapKey implements PropertyMapKey, Serializable {

  private String propertySetName = null;

  private String propertyName = null;

  private int hashCode;

  private boolean dirtyHashCode = true;

  public AbstractPropertyMapKey() {
    super();
  }

  public AbstractPropertyMapKey(String aPropertySetName, String aPropertyName) {
    propertySetName = aPropertySetName;
    propertyName = aPropertyName;
  }

  public AbstractPropertyMapKey(String aFullPropertyName) {
    // The split is on the last dot, so "a.b.c" gives set "a.b" and property "c". With no dot, the
    // whole string becomes the set name and the property name stays null.
    int lastDot = aFullPropertyName.lastIndexOf(".");
    if (lastDot != -1) {
      propertySetName = aFullPropertyName.substring(0, lastDot);
      propertyName = aFullPropertyName.substring(lastDot + 1);
    } else {
      propertySetName = aFullPropertyName;
    }
  }

  /* (non-Javadoc)
  * @see com.bea.p13n.property.PropertyMapKey#equals(Object)
  */
  public boolean equals(Object o) {
    if (o instanceof PropertyMapKey) {
      PropertyMapKey key = (PropertyMapKey) o;
      // String.valueOf turns null into "null", so two keys with null names compare equal, and a
      // null name also matches the literal text "null".
      return (String.valueOf(propertySetName)
          .equals(String.valueOf(key.getPropertySetName()))
          && String.valueOf(propertyName)
          .equals(String.valueOf(key.getPropertyName())));
    } else
      return false;
  }

  /* (non-Javadoc)
  * @see com.bea.p13n.property.PropertyMapKey#compareTo(Object)
  */
  public int compareTo(Object o) {
    int result = 0;
    if (!(o instanceof PropertyMapKey))
      throw new java.lang.ClassCastException();

    // Nulls sort after non-null names: a non-null name here against a null target name gives -1,
    // and the reverse gives 1. The set name only decides ties.
    PropertyMapKey target = (PropertyMapKey) o;
    // compare by property name first
    if (this.propertyName != null && target.getPropertyName() != null)
      result = propertyName.compareTo(target.getPropertyName());
    else if (target.getPropertyName() != null)
      result = 1;
    else if (this.propertyName != null)
      result = -1;

    if (result == 0) {
      // property name not different, compare by set name
      if (this.propertySetName != null && target.getPropertySetName() != null)
        result = propertySetName.compareTo(target.getPropertySetName());
      else if (target.getPropertySetName() != null)
        result = 1;
      else if (this.propertySetName != null)
        result = -1;
    }
    return result;
  }

  public int hashCode() {
    // The hash code is derived from toString(), which combines the set
    // name and the property name. It is cached and only recomputed after
    // one of the names has changed.
    if (dirtyHashCode) {
      // StringBuffer appends null as "null", just as String.valueOf does in equals, so keys that
      // are equal also produce the same hash.
      hashCode = toString().hashCode();
      dirtyHashCode = false;
    }
    return hashCode;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer(35);
    buf.append(propertySetName);
    buf.append(":");
    buf.append(propertyName);
    return buf.toString();
  }

  public void setPropertySetName(String aPropertySetName) {
    propertySetName = aPropertySetName;
    // Setting the flag forces the next hashCode() call to rebuild the hash from the new name.
    dirtyHashCode = true;
  }

  /* (non-Javadoc)
  * @see com.bea.p13n.property.PropertyMapKey#getPropertySetName()
  */
  public String getPropertySetName() {
    return propertySetName;
  }

  public void setPropertyName(String aPropertyName) {
    propertyName = aPropertyName;
    dirtyHashCode = true;
  }

  /* (non-Javadoc)
  * @see com.bea.p13n.property.PropertyMapKey#getPropertyName()
  */
  public String getPropertyName() {
    return propertyName;
  }

}
