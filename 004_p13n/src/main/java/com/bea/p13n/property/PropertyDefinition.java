package com.bea.p13n.property;

import java.util.Collection;

/**
 * This interface represents a property definition.  It is a data structure
 * read from the property set repository when property sets are parsed.  An
 * implementation of this interface should be read only and have meaningful
 * toString() and equals() methods.
 *
 */
public interface PropertyDefinition {

    /**
     * boolean type
     */
    public static final int BOOLEAN = 0;

    /**
     * integer type
     */
    public static final int INTEGER = 1;

    /**
     * floating point decimal type
     */
    public static final int FLOAT = 2;

    /**
     * text/string type
     */
    public static final int TEXT = 3;

    /**
     * Date time type
     */
    public static final int DATETIME = 4;

    /**
     * User defined type
     */
    public static final int USER_DEFINED = 5;

    /**
     * Returns the description of the property.
     */
    public String getDescription();

    /**
     * Returns the property type, one of the type constants above.
     */
    public int getType();

    /**
     * Returns true if this property is multi-valued, false otherwise.
     */
    public boolean isMultiValued();

    /**
     * Returns true if this property restricts its value to one of the
     * defined restricted values.
     */
    public boolean isRestricted();

    /**
     * Returns the restricted values
     */
    public Collection getRestrictedValues();

    /**
     * Returns default value.
     */
    public Object getDefaultValue();

    /**
     * Checks <code>value</code> is valid for a property of this
     * type.
     *
     * @throws PropertyValidationException if the value is not valid
     */
    public void validate(Object value)
      throws PropertyValidationException;
}
