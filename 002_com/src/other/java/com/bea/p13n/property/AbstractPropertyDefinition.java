/*
 * Holds the settings of one property (a description, a numeric type code, multi-value and
 * restriction flags, the allowed values and a default) and checks candidate values against them.
 * validate uses determinePropertyType to map a value, or each member of a collection, to a type
 * code and compares that code with the stored type. When restriction applies, validate also
 * requires the value to be one of the allowed values. equals is defined through compareTo, which
 * compares definitions field by field, and hashCode builds its value from the text of all six
 * settings. The getters for the allowed values and for a collection default return a new list
 * rather than the stored collection.
 */
package com.bea.p13n.property;

import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The base property definition.  
 *
 */
public abstract class AbstractPropertyDefinition implements PropertyDefinition, Serializable {

    //
    // Private Variables
    //

    private String      description    = null;
    /**
     * Numeric type code that validate compares with the code determinePropertyType gives each
     * value. It stays -1 until set, and determinePropertyType returns only 0 to 5, so while it is
     * unset every non-null value fails validation.
     */
    private int         type           = -1;
    private boolean     multiValued    = false;
    private boolean     restricted     = false;
    /**
     * Allowed values, consulted by validate only when restricted is also true; a null here skips
     * the membership check even for a restricted definition.
     */
    private Collection  restrictedValues = null;
    private Object      defaultValue   = null;
    
    /**
     * Set once hashCode has built and stored its value; later calls return the stored value
     * without rebuilding it.
     */
    private boolean hashCodeInit = false;
    private int hashCode = -1;
    
    //
    // Static Variables
    //

    private static final PropertyExceptionTextFormatter textFormatter
        = new PropertyExceptionTextFormatter();

    private static final Debug debug = Debug.getInstance(AbstractPropertyDefinition.class);

    //
    // Constructors
    //

    public AbstractPropertyDefinition() {
    }

    /**
     * Stores each argument as given; the two collections are kept by reference here, while the
     * matching getters return new lists.
     */
    public AbstractPropertyDefinition(String descriptionArg,
                                      int typeArg,
                                      boolean multiValuedArg,
                                      boolean restrictedArg,
                                      Collection restrictedValuesArg,
                                      Object defaultValueArg) {

        this.description = descriptionArg;
        this.type = typeArg;
        this.multiValued = multiValuedArg;
        this.restricted = restrictedArg;
        this.restrictedValues = restrictedValuesArg;
        this.defaultValue = defaultValueArg;      
    }


    //
    // Public Methods
    //

    public String getDescription() {
        return this.description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public int getType() {
        return this.type;
    }


    public void setType(int type) {
        this.type = type;
    }


    public boolean isMultiValued() {
        return this.multiValued;
    }


    public void setMultiValued(boolean multiValued) {
        this.multiValued = multiValued;
    }


    public boolean isRestricted() {
        return this.restricted;
    }


    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }


    /**
     * Returns a new ArrayList with the allowed values, so adding to or removing from the result
     * leaves the stored collection unchanged; a null collection gives null.
     */
    public Collection getRestrictedValues() {
        Collection values = null;
        if (this.restrictedValues != null) {
            values = new ArrayList();
            values.addAll(this.restrictedValues);
        }
        return values;
    }


    public void setRestrictedValues(Collection restrictedValues) {
        this.restrictedValues = restrictedValues;
    }


    /**
     * A Collection default comes back as a new ArrayList with the same members; any other default
     * is returned as the same object, and null stays null.
     */
    public Object getDefaultValue() {
        Object value = null;
        if (this.defaultValue != null) {
            if (this.defaultValue instanceof Collection) {
                value = new ArrayList();
                ((ArrayList)value).addAll((Collection)this.defaultValue);
            }
            else {
                value = this.defaultValue;
            }
        }
        return value;
    }


    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }


    /**
     * Throws PropertyValidationException when the value's type code differs from type or, for a
     * restricted definition, when the value is not among the allowed values; null passes with no
     * checks. A collection is checked member by member, so with type 1 the list [3, 4L] passes,
     * while [3, "x"] fails because determinePropertyType gives 3 for the String.
     */
    public void validate(Object value) throws PropertyValidationException {
        // These handle the case of a Collection but with no members
        // consider it just like a null value
        if ((value != null) && (value instanceof Collection)) {
            Collection valueColl = (Collection)value;
            if ((valueColl.size() == 0)) {
                // Clearing value here makes the rest of the method skip every check, so an empty
                // collection is accepted even by a restricted definition.
                value = null;
            }
        }

        if (value != null) {

            // Determine whether this is a collection and if so make sure
            // all objects in the collection are of the correct type.
            if (value instanceof Collection) {
                Iterator iter = ((Collection)value).iterator();
                while (iter.hasNext()) {
                    Object oneValue = iter.next();
                    int newPropertyType = determinePropertyType(oneValue);
                    // The first member with the wrong code ends the loop with the exception;
                    // members after it are not examined.
                    if (this.type != newPropertyType) {
                        if (debug.ON) debug.out("Property type is: " + this.type + ", new value is of type: " + newPropertyType);
                        throw new PropertyValidationException(textFormatter.propertyTypeError());
                    }
                }
            }

            else {
                // Determine whether the type of the incoming value is
                // equivalent to the defined type of the property.
                int newPropertyType = determinePropertyType(value);
                if (this.type != newPropertyType) {
                    if (debug.ON) debug.out("Property type is: " + this.type + ", new value is of type: " + newPropertyType);
                    throw new PropertyValidationException(textFormatter.propertyTypeError());
                }
            }


            // If this property definition is restricted then the value
            // must be present in the list of possible values.
            if ((this.restricted == true) && (this.restrictedValues != null)) {

                // Determine whether this is a collection and if so make
                // sure all of the values in the collection are in the
                // list of restricted values.
                if (value instanceof Collection) {
                    // Membership is tested with Collection.contains, so matching follows equals: a
                    // Long 5 is not found in a list holding Integer 5.
                    Iterator values = ((Collection)value).iterator();
                    while (values.hasNext()) {
                        Object oneValue = values.next();
                        if (this.restrictedValues.contains(oneValue) == false) {
                            // Writes every allowed value to the debug output before throwing, and
                            // only when debugging is on.
                            if (debug.ON) {
                                debug.out("Restricted values are: ");
                                Iterator iter = this.restrictedValues.iterator();
                                while (iter.hasNext()) {
                                    debug.out(">> " + iter.next().toString());
                                }
                            }

                            throw new PropertyValidationException(textFormatter.restrictedValueError());
                        }
                    }
                }

                else {
                    // This element is not a collection make sure its
                    // value is valid
                    if (this.restrictedValues.contains(value) == false) {
                        if (debug.ON) {
                            debug.out("Restricted values are: ");
                            Iterator iter = this.restrictedValues.iterator();
                            while (iter.hasNext()) {
                                debug.out(">> " + iter.next().toString());
                            }
                        }

                        throw new PropertyValidationException(textFormatter.restrictedValueError());
                    }
                }
            }
        }
    }

    /**
     * Two definitions are equal when compareTo finds no difference in description, flags, type,
     * default or allowed values; a non-PropertyDefinition argument makes compareTo throw
     * ClassCastException instead of returning false.
     */
    public boolean equals( Object obj ) {
        return this.compareTo( obj ) == 0;
    }
    
    /**
     * Joins description, type, both flags, allowed values and default into one string and hashes
     * it; for example, description "age", type 1, both flags false and no collections give the
     * text "age1falsefalsenullnull".
     */
    public int hashCode() {
        if ( !this.hashCodeInit ) {
            StringBuffer hashString = new StringBuffer();
            hashString.append( description ).append( type );
            hashString.append( multiValued ).append( restricted );
            hashString.append( restrictedValues ).append( defaultValue );
            this.hashCode = hashString.toString().hashCode();
            this.hashCodeInit = true;
        }
        return this.hashCode;
    }
    
    /**
     * Orders first by description, with null before any text, then by multiValued and restricted
     * with false before true, then by type code numerically. Default and allowed values are
     * consulted only when all of these match.
     */
    public int compareTo( Object obj ) {
        int compare = 0;
        // Anything other than a PropertyDefinition, including null, is rejected with
        // ClassCastException.
        if ( !(obj instanceof PropertyDefinition ) )
            throw new ClassCastException();

        PropertyDefinition propDef = (PropertyDefinition) obj;

        if ( this.description == null ) {
            if ( propDef.getDescription() != null )
                compare = -1;
        } else if ( propDef.getDescription() == null ) {
            compare = 1;
        } else {
            compare = this.description.compareTo( propDef.getDescription() );
        }
                
        if ( compare == 0 ) {
            if ( this.multiValued != propDef.isMultiValued() ) {
                if ( this.multiValued ) {
                    compare = 1;
                } else {
                    compare = -1;
                }
            } else if ( this.restricted != propDef.isRestricted() ) {
                if ( this.restricted ) {
                    compare = 1;
                } else {
                    compare = -1;
                }
            } else if ( this.type != propDef.getType() ) {
                if ( this.type > propDef.getType() ) {
                    compare = 1;
                } else {
                    compare = -1;
                }
            } else {
                // Defaults are compared with equals only: a null default sorts before a non-null
                // one, and any other difference gives 1.
                if (this.defaultValue == null) {
                    if ( propDef.getDefaultValue() != null )
                        compare = -1;
                } else if ( propDef.getDefaultValue() != null ) {
                    if ( !this.defaultValue.equals( propDef.getDefaultValue() ) ) {
                        compare = 1;
                    }
                } else {
                    compare = 1;
                }

                if ( compare == 0 ) {
                    // Allowed values decide only when the defaults match: a null collection ranks
                    // below a non-null one, and unequal collections are ranked by size, so three
                    // values rank above two.
                    if ( this.restrictedValues == null ) {
                        if ( propDef.getRestrictedValues() != null )
                            compare = -1;
                    } else if ( propDef.getRestrictedValues() != null ) {
                        if ( !this.restrictedValues.equals( propDef.getRestrictedValues() ) ) {
                            if ( this.restrictedValues.size() > propDef.getRestrictedValues().size() )
                                compare = 1;
                            else
                                compare = -1;
                        }
                    } else {
                        compare = 1;
                    }
                }                
            }
        }

        return compare;
    }
    
    //
    // Protected Methods
    //

    /**
     * Maps the Java class of a value to its numeric property type code.
     */
    protected int determinePropertyType(Object value) {
        // The type codes are String 3, Integer or Long 1, Timestamp 4, Boolean 0, and Float or
        // Double 2; any other class, such as Short, and null fall through to 5.
        int type = 5;
        if (value instanceof java.lang.String) {
            type = 3;
        }
        else if ((value instanceof java.lang.Integer) || (value instanceof java.lang.Long)) {
            type = 1;
        }
        else if (value instanceof java.sql.Timestamp) {
            type = 4;
        }
        else if (value instanceof java.lang.Boolean) {
            type = 0;
        }
        else if ((value instanceof java.lang.Float) || (value instanceof java.lang.Double)) {
            type = 2;
        }
        return type;
    }

    
    //
    // Common Methods
    //

    public String toString() {
        // Only the type and the two flags appear in the text; the description, default and allowed
        // values are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<PropertyDefinition: type=").append(this.type).append("; multiValued=").append(this.multiValued).append("; restricted=").append(this.restricted).append(">");
        return buffer.toString();
    }

}
