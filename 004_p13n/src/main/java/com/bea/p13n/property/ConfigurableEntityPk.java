package com.bea.p13n.property;

import java.io.Serializable;

/**
 * Primary key class for the ConfigurableEntity CMP Bean, containing
 * the unique identifier of a given
 * entity bean.<br/><br/>
 *
 */
public class ConfigurableEntityPk implements Serializable {

  /**
   * The unique identifier of a given entity bean
   */
  public String identifier;

  /**
   * Constructor
   */
  public ConfigurableEntityPk() {
    // nothing required at construction time.
  }

  /**
   * Create a ConfigurableEntityPk using a String identifier
   *
   * @param identifier The unique identifier of the entity bean with
   *                   which it can be found by a Finder.
   */
  public ConfigurableEntityPk(String identifier) {
    // The identifier may be null; compareTo and toString then misbehave, and equals returns false.
    this.identifier = identifier;
  }

  /**
   * Compare this object to <code>o</code>.<br/><br/>
   *
   * @return a negative number, zero, or a positive number indicating this
   *         object is less than, equal to, or greater than <code>o</code>
   */
  public int compareTo(Object o) {
    int result = 0;
    // Null sorts after this key; keys of other types are ordered by class name.
    if (o == null) {
      result = -1;
    } else if (!(o instanceof ConfigurableEntityPk)) {
      result = this.getClass().toString().compareTo(o.getClass().toString());
    } else {
      ConfigurableEntityPk target = (ConfigurableEntityPk) o;
      result = this.identifier.compareTo(target.identifier);
    }
    return result;
  }

  /**
   * Return the string representation of this primary key.<br/><br/>
   *
   * @return The string representation of this primary key.
   */
  public String toString() {
    return identifier;
  }

  /**
   * Return a hash code computed from this primary key.<br/><br/>
   *
   * @return The hash code.
   */
  public int hashCode() {
    // Hashes the identifier directly, so a null identifier throws here.
    return this.toString().hashCode();
  }

  public boolean equals(Object o) {
    boolean result = false;
    if (o instanceof ConfigurableEntityPk
        && ((ConfigurableEntityPk) o).identifier != null) {
      // Two keys with null identifiers are never equal, even to themselves.
      result = ((ConfigurableEntityPk) o).identifier.equals(this.identifier);
    }
    return result;
  }
}
