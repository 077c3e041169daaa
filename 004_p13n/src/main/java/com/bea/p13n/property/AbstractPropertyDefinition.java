package com.bea.p13n.property;

import com.bea.p13n.i18n.PropertyExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * This class is an abstract implementation of a
 * <code>PropertyDefinition</code>. Property validation is performed here.
 * <br><br>
 * Applications should, if possible,  use this class as a base class.
 *
 */
public abstract class AbstractPropertyDefinition implements PropertyDefinition, Serializable {

    private static final PropertyExceptionTextFormatter textFormatter = new PropertyExceptionTextFormatter();

    private String description;
    /**
     * Stays -1 until set; determinePropertyType never returns -1, so a non-null value fails the
     * type check.
     */
    private int type = -1;
    private boolean multiValued;
    private boolean restricted;
    private Collection restrictedValues;
    private Object defaultValue;

    /**
     * The hash is computed once and is not reset by the setters, so changing a field after hashing
     * leaves a stale value.
     */
    private boolean hashCodeInit = false;
    private int hashCode = -1;


    private final static Debug debug = Debug.getInstance(AbstractPropertyDefinition.class);

    /**
     * This is the default constructor. There is no state passed into a
     * property definition at this level of implementation.
     */
    public AbstractPropertyDefinition() {
    }


    /**
     * This constructor takes input for the description,
     * property type, and restrictions.  These properties define the
     * property definition's characteristics.
     *
     * @param description The description for this definition. This can
     *                      be an instance or reference identifier.
     * @param type The property type.
     * @param multiValued <code>true </code>if multiple values allowed,
     *                      <code>false</code> otherwise.
     * @param restricted <code>true</code> if the property values are
     *                      restricted to a set of values, <code>false</code> otherwise.
     * @param restrictedValues A collection of restricted values, or null if
     *                      this definition is not restricted.
     * @param defaultValue An optional default value for this property definition.
     *                      Use <code>null</code> for no default value.
     */
    public AbstractPropertyDefinition(String description,
                              int type,
                              boolean multiValued,
                              boolean restricted,
                              Collection restrictedValues,
                              Object defaultValue) {
        this.description = description;
        this.type = type;
        this.multiValued = multiValued;
        this.restricted = restricted;
        // Always wrapped here, so restrictedValues is never null after this constructor; no
        // collection (an unrestricted definition) gives an empty one.
        this.restrictedValues = new RestrictedValues(restrictedValues != null
                ? restrictedValues : java.util.Collections.EMPTY_LIST);
        this.defaultValue = defaultValue;
    }


    /**
     * Gets the description identifier
     *
     * @return The description
     */
    public String  getDescription() {
        return description;
    }

    /**
     * Set the description of this property definition.
     *
     * @param description The new description of the property definition.
     */
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Gets the type of the property.
     *
     * @see com.bea.p13n.property.PropertyDefinition#getType
     * @return The property type.
     */
    public int  getType() {
        return type;
    }

    /**
     * Set the type for this property definition.
     * @param type The new type.
     */
    public void setType(int type) {
        this.type = type;
    }


    /**
     * Is the property multi-valued?
     *
     * @return <code>true</code> if the property is a multi-value property,
     *          <code>false</code> otherwise.
     */
    public boolean  isMultiValued() {
        return multiValued;
    }

    /**
     * Sets the type (single or multi) for this property definition
     * @param multiValued <code>true</code> if the property is a multi-value
     *                    property, <code>false</code> otherwise
     */
    public void setMultiValued(boolean multiValued) {
        this.multiValued = multiValued;
    }


    /**
     * Is the property a restricted property?  A restricted property
     * is also known as a <i>closed property</i> and
     * requires that when a value is taken, it must be an element in a
     * mutually agreed upon list of values.  For example, if a property
     * is <code>isHourlyEmployee</code>, then its restricted values might
     * be: <code>yes</code>, <code>no</code>, and <code>other</code>.
     * This means that the values of <code>skiing</code> or <code>fred</code>
     * are not allowed as values for this property.
     *
     * @see PropertyDefinition#getRestrictedValues
     * @return <code>true</code> if the property is restricted,
     *          <code>false</code> otherwise
     */
    public boolean  isRestricted() {
        return restricted;
    }

    /**
     * Set the type (restricted or open) for this property definition
     *
     * @param restricted <code>true</code> if the property is restricted,
     *                    <code>false</code> otherwise
     */
    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }


    /**
     * This method gets all of the restricted values associated with a
     * a "restricted" property.  If the property is not a restricted property,
     * the return value must be <code>null</code>.
     *
     * @return A java.util.Collection containing the set of restricted values;
     *          <code>null</code> if this restriction is not applicable.
     */
    public Collection  getRestrictedValues() {
        Collection values = null;
        if ( restrictedValues != null ) {
            // Returns a copy, so callers cannot change the stored restricted values.
            values = new ArrayList();
            values.addAll(restrictedValues);
        }
        return values;
    }

    /**
     * Set the collection of restricted values for this property definition.
     *
     * @param restrictedValues The set of restricted values.
     */
    public void setRestrictedValues(Collection restrictedValues) {
        // Wrapped so that Integer and Float values match stored Long and Double values; a null
        // argument throws.
        this.restrictedValues = new RestrictedValues(restrictedValues);
    }


    /**
     * Allows an application programmer to define a default value within
     * the property definition itself.
     *
     * @return a default value for this property definition.
     */
    public Object  getDefaultValue() {
        Object value = null;
        if ( defaultValue != null ) {
            if (defaultValue instanceof Collection) {
                // Collection defaults are copied into a new list; other defaults are returned as
                // the same object.
                value = new ArrayList();
                ((ArrayList) value).addAll((Collection)defaultValue);
            } else {
                value = defaultValue;
            }
        }
        return value;
    }

    /**
     * Set the default value of this property.
     *
     * @param defaultValue The new default value.
     */
    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }


    /**
     * Validates a proposed property value against this property
     * definition.
     *
     * @param propertyValue The property value to validate
     * @throws com.bea.p13n.property.PropertyValidationException A problem occurred when trying to validate against this property definition.
     */
    public void validate(Object propertyValue) throws PropertyValidationException {
       int newPropertyType = 0;

       // Treat an empty collection as null.
       if ( (propertyValue != null) && (propertyValue instanceof Collection) &&
                (((Collection)propertyValue).size() == 0) ) {
           // An empty collection is treated like null, so it passes the type check, but against a
           // restricted list it must still match.
           propertyValue = null;
       }


        //----------------------
        // First, check the type
        //----------------------
        if (propertyValue != null) {
            if (propertyValue instanceof Collection) {
                // The property value is a collection
                if (multiValued == false) {
                    // But this property def does not accept
                    // multi-values
                    throw new PropertyValidationException(textFormatter.multiValueError());
                } else {
                    Iterator iter = ((Collection)propertyValue).iterator();
                    while (iter.hasNext()) {
                        Object oneValue = iter.next();
                        newPropertyType = determinePropertyType(oneValue);
                        // Every element must have exactly the declared type; for example, an
                        // Integer passes a type of 1 but a Float does not.
                        if (type != newPropertyType) {
                            throw new PropertyValidationException(textFormatter.propertyTypeError(getTypeClassName(type), getTypeClassName(newPropertyType)));
                        }
                    }
                }
            } else {
                // Not a collection
                newPropertyType = determinePropertyType(propertyValue);
                if (type != newPropertyType){
                    if (debug.ON) debug.out("Property type is: " + type + ", new value is of type: " + newPropertyType);
                    throw new PropertyValidationException(textFormatter.propertyTypeError(getTypeClassName(this.type), getTypeClassName(newPropertyType)));
                }
            }
        } // we passed the type check...

        //------------------------------
        // Passed the type, now check for
        // an allowed value, if applicable.
        //------------------------------
        if (restricted && this.restrictedValues != null) {
            Iterator values;

            // match Integer and Float values against stored Long and Double values
            if (propertyValue instanceof Integer)
                propertyValue = new Long(((Integer)propertyValue).longValue());
            else if (propertyValue instanceof Float)
               propertyValue = new Double(((Float)propertyValue).doubleValue());

            if (propertyValue instanceof Collection) {
                // we have to check every value
                values = ((Collection)propertyValue).iterator();
                Object oneValue;
                while (values.hasNext()) {
                    // check each value,
                    // fail on the first one
                    // that is out of range...
                    oneValue = values.next();
                    // Fails on the first element not in the list; the wrapper also widens each
                    // element before comparing.
                    if (!restrictedValues.contains(oneValue)) {
                        if (debug.ON) {
                            debug.out("Restricted values are: ");
                            Iterator iter = restrictedValues.iterator();
                            while (iter.hasNext())
                                debug.out(">> " + iter.next().toString());
                        }
                        throw new PropertyValidationException(textFormatter.restrictedValueError());
                    }
                } // we passed the list test
            } else {
                // A null value reaches here when restricted, and it passes only if the list holds
                // null.
                if (!restrictedValues.contains(propertyValue)) {
                    if (debug.ON) {
                        debug.out("Restricted values are: ");
                        Iterator iter = restrictedValues.iterator();
                        while (iter.hasNext())
                            debug.out(">> " + iter.next().toString());
                    }
                    throw new PropertyValidationException(textFormatter.restrictedValueError());
                }
            }
        }
    }


   /**
    * Check to see if this object is equal to the object specified in the
    * argument.
    * The assumption is that the object is a
    * <code>PropertyDefinition</code> compliant class.
    * This method calls the <code>compareTo</code> method.
    *
    * @param inObject A <code>PropertyDefinition</code> compliant object
    * @return <code>true</code> if this object is equal to the argument
    */
   public boolean equals(Object inObject) {
       // Returns false for null and for objects that are not PropertyDefinitions; otherwise
       // consistent with compareTo.
       return (inObject instanceof PropertyDefinition) && compareTo(inObject) == 0;
   }

   /**
    * Generates a hash for this class implementation. This method can be
    * overriden to optimize the generation of hashes and is used in
    * searches and comparisons involving hashmap structures.
    *
    * @return The hashcode of this object
    */
   public int hashCode() {
       if (hashCodeInit == false) {
           StringBuffer hashString = new StringBuffer();
           // Built from the string form of each field, so the hash can differ from the one equals
           // implies, for example when only the restricted lists' string forms differ.
           hashString.append(description).append(type);
           hashString.append(multiValued).append(restricted);
           hashString.append(restrictedValues).append(defaultValue);
           hashCode = hashString.toString().hashCode();
           hashCodeInit = true;
       }
       return hashCode;
   }

   /**
    * This method provides a String description of the
    * <code>PropertyDefinition</code> object.
    *
    * @return A String description of this object
    */
    public String toString() {
        return "<PropertyDefinition: type=" + type + "; multiValued=" + multiValued + "; restricted=" + restricted + ">";
    }

    /**
     * Compare method.
     * Compare this object to the given object.
     *
     * @param object The objec to which this object is being compared
     * @return An integer less < 0, > 0 or = 0
     */
    public int compareTo(Object object) {
        int value = 0;
        // Throws ClassCastException for other types; description is compared first, and null sorts
        // first.
        PropertyDefinition target = (PropertyDefinition) object;

        // compare first by description
        if (this.description == null) {
            if (target.getDescription() != null)
                value = -1;
        } else if (target.getDescription() == null) {
            value = 1;
        } else {
            value = this.description.compareTo(target.getDescription());
        }

        if (value == 0) {
            // "nope, not enough, keep going...")
            // compare by mutli-value property
            if (this.multiValued != target.isMultiValued()) {
                if (this.multiValued == true)
                    value = 1;
                else
                    value = -1;
            } else if (this.restricted != target.isRestricted()) {
                if (this.restricted == true)
                    value = 1;
                else
                    value = -1;
            } else if (this.type != target.getType()) {
                if (this.type > target.getType())
                    value = 1;
                else
                    value = -1;
            } else if (this.defaultValue == null) {
                if (target.getDefaultValue() != null)
                    value = -1;
            } else {
                if (target.getDefaultValue() != null) {
                    if (this.defaultValue.equals(target.getDefaultValue())) {
                        value = 0;

                    } else
                        value = 1;
                } else
                    value = 1;  // yes, it's arbitrary but needed.
            }

                if (value == 0) {
                    // compare restricted values, if not null
                    if (restrictedValues == null) {
                        if (target.getRestrictedValues() != null)
                            value = -1;
                    } else {
                        if (target.getRestrictedValues() != null) {
                            // Unequal lists are ordered only by size, so two different lists of
                            // equal size both compare as -1 in either direction.
                            if (!restrictedValues.equals(target.getRestrictedValues()))
                                if (restrictedValues.size() > target.getRestrictedValues().size())
                                    value = 1;
                                else
                                    value = -1;
                        } else
                            value = 1;
                    }
                }
        } // end if value == 0

        return value;
    }

    /**
     * Determine the property type, based on the given object.
     *
     * @param propertyValue The property value whose type will be determined.
     * @return An integer representing Property type, based on PropertyDefinition.
     */
    protected int determinePropertyType(Object propertyValue) {
        // 5 is returned for any value not listed below, including null, so it never matches a
        // declared type of 5 for unknown values unless type is 5.
        int type = USER_DEFINED; // unknown...
        // NOTE: The order of tests is important here.
        if (propertyValue instanceof String)
            type = TEXT;
        else if ((propertyValue instanceof Integer) || (propertyValue instanceof Long) )
            type = INTEGER;
        else if (propertyValue instanceof java.util.Date )
            type = DATETIME;
        else if (propertyValue instanceof Boolean )
            type = BOOLEAN;
        else if ((propertyValue instanceof Float) || (propertyValue instanceof Double) )
            type = FLOAT;
        return type;
    }

    protected String getTypeClassName(int type) {
        // Unlisted codes, including 5 and -1, are reported as java.lang.Object in error messages.
        Class typeCls = Object.class;
        switch(type) {
            case INTEGER:
                typeCls = Long.class;
                break;
            case TEXT:
                typeCls = String.class;
                break;
            case DATETIME:
                typeCls = Timestamp.class;
                break;
            case BOOLEAN:
                typeCls = Boolean.class;
                break;
            case FLOAT:
                typeCls = Double.class;
                break;
        }
        return typeCls.getName();
    }


    /**
     * To support restricted property type matching for <code>Integers</code>
     * and <code>Floats</code> we need to handle conversion of these values.
     * <code>Integers</code> are mapped to <code>java.lang.Long</code> and
     * <code>Floats</code> are mapped to <code>java.lang.Double</code>.
     */
    private static class RestrictedValues<E> extends ArrayList<E> {

        /**
         * Constructs a new instance based on this constructor.
         * @param c The collection to seed this object with.
         */
        private RestrictedValues(Collection c) {
            super(c);
        }

        /**
         * This method override replaces the default behavior of the
         * {@link java.lang.ArrayList#contains(java.lang.Object)} method
         * by ensuring that the incoming object is an instance of something
         * that the <code>ArrayList</code> could actually hold.
         * @param o The object to check for existence.
         * @return <code>true</code> if the object is contained in the collection
         * and <code>false</code> otherwise
         */
        public boolean contains(Object o) {
            // The argument and the stored elements are both widened, so Integer 5 and Long 5 match.
            Object m = getModified(o);
            for (Object e : this) {
                if (m == null ? e == null : m.equals(getModified(e))) return true;
            }
            return false;
        }

        /**
         * This method override replaces the default behavior of the
         * {@link java.lang.ArrayList#equals(java.lang.Object)} method
         * by ensuring that the incoming object's contents is an instance
         * of something that the contents of the <code>ArrayList</code> could
         * actually contain.
         * @param o The object to check for equivalence.
         * @return <code>true</code> if the objects are equal and <code>false</code>
         * otherwise.
         */
        public boolean equals(Object o) {
            if (o==this) return true;
            if (!(o instanceof List)) return false;
            ListIterator e1 = listIterator();
            ListIterator e2 = ((List)o).listIterator();
            while(e1.hasNext() && e2.hasNext()) {
               E o1 = (E)e1.next();
               // Only the other list's elements are widened, so this equality is not symmetric.
               Object o2 = getModified(e2.next());
               if(!(o1==null ? o2==null : o1.equals(o2))) return false;
            }
            // Lists of different lengths are unequal even when the shorter one is a prefix.
            return !(e1.hasNext() || e2.hasNext());
        }

        /**
         * Returns the suitable matching property value object for the input object.  Matches
         * an <code>Integer</code> or a <code>Float</code> to a <code>Long</code> or a <code>Double</code>,
         * respectively.
         * @param o The input object.
         * @return The adjusted output object.
         */
        private Object getModified(Object o) {
            Object modified = o;
            if (o instanceof Integer) modified = new Long(((Integer)o).longValue());
            else if (o instanceof Float) modified = new Double(((Float)o).doubleValue());
            return modified;
        }
    }
}
