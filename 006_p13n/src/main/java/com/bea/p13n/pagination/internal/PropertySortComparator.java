/*
 * Orders beans by one property read through its getter. The constructor finds the getter and, for
 * String values with a locale, a Collator. compare reads both values and compares them with the
 * collator or with their own compareTo. getComparableProperties lists the names the constructor
 * accepts, which are those whose declared type implements Comparable. String beans are compared on
 * themselves whatever property name is given.
 */
package com.bea.p13n.pagination.internal;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A Comparator that compares using the specified
 * Comparable property of a bean.
 */
public class PropertySortComparator<T> implements Comparator<T> {

    private final Method readMethod;
    /**
     * Null when the values are not Strings or no locale was given, in which case natural ordering
     * is used.
     */
    private final Collator collator;

    public static Set<String> getComparableProperties(Class<?> bean) throws UnsupportedOperationException {
        return new HashSet<String>(getComparablePropertyDescriptors(bean).keySet());
    }

    private static Map<String, PropertyDescriptor> getComparablePropertyDescriptors(Class<?> bean) throws UnsupportedOperationException {
        Map<String, PropertyDescriptor> props = new HashMap<String, PropertyDescriptor>();
        try {
            BeanInfo bi = Introspector.getBeanInfo(bean, Object.class);
            PropertyDescriptor[] pds = bi.getPropertyDescriptors();

            if (pds != null) {
                for (PropertyDescriptor pd : pds) {
                    Class<?> propertyType = pd.getPropertyType();

                    // Indexed properties without a plain getter can have a null type and are
                    // skipped.
                    if (propertyType != null) {
                        //whatever is Comparable is comparable...
                        if (Comparable.class.isAssignableFrom(propertyType)) {
                            props.put(pd.getName(), pd);
                        }
                    }
                }
            }
            return props;
        } catch (IntrospectionException e) {
            throw new UnsupportedOperationException("Unexpected error introspecting bean " +
                    bean.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public PropertySortComparator(Class<T> bean, String propertyName, Locale sortLocale)
            throws UnsupportedOperationException {
        // A String bean uses its own toString as the read method, so propertyName is not looked
        // up.
        if (bean == String.class) {
            try {
                readMethod = String.class.getMethod("toString");
            } catch (SecurityException unexpected) {
                throw new UnsupportedOperationException("String is missing its toString()", unexpected);
            } catch (NoSuchMethodException unexpected) {
                throw new UnsupportedOperationException("String is missing its toString()", unexpected);
            }

            // With a locale, strings follow that locale's collation rules. Without one,
            // String.compareTo orders by character code, so "Zebra" sorts before "apple".
            if (sortLocale != null) {
                collator = Collator.getInstance(sortLocale);
            } else {
                collator = null;
            }
        } else {
            PropertyDescriptor pd = getComparablePropertyDescriptors(bean).get(propertyName);
            if (pd == null) {
                throw new UnsupportedOperationException("Property " + propertyName +
                        " of bean " + bean.getName() + " is not found or is not Comparable");
            }

            readMethod = pd.getReadMethod();

            //Use a collator if the property is a String & sortLocale specified.
            if ((pd.getPropertyType() == String.class) && (sortLocale != null)) {
                collator = Collator.getInstance(sortLocale);
            } else {
                collator = null;
            }
        }
    }

    public int compare(T o1, T o2) {
        int cmp = 0;

        Comparable p1, p2;
        try {
            // Both values are cast to Comparable. Any reflection failure is rethrown as
            // ClassCastException, the exception a Comparator uses for values it cannot compare,
            // with the original failure as its cause.
            p1 = (Comparable) readMethod.invoke(o1);
            p2 = (Comparable) readMethod.invoke(o2);
        } catch (IllegalArgumentException e) {
            ClassCastException cce = new ClassCastException("Unable to compare");
            cce.initCause(e);
            throw cce;
        } catch (IllegalAccessException e) {
            ClassCastException cce = new ClassCastException("Unable to compare");
            cce.initCause(e);
            throw cce;
        } catch (InvocationTargetException e) {
            ClassCastException cce = new ClassCastException("Unable to compare");
            cce.initCause(e);
            throw cce;
        }

        // Collator.compare takes Objects but casts them to String, which holds here because a
        // collator is only built for String values.
        if (collator != null) {
            cmp = collator.compare(p1, p2);
        } else {
            //noinspection unchecked
            cmp = p1.compareTo(p2);
        }

        return cmp;
    }

    /**
     * Two comparators are equal when they read the same getter and either both have no collator or
     * their collators are equal.
     */
    public boolean equals(Object other) {
        if ((other == null) || (other.getClass() != getClass())) {
            return false;
        }

        PropertySortComparator that = (PropertySortComparator) other;
        if (!readMethod.equals(that.readMethod)) {
            return false;
        }
        if  (this.collator != null) {
            return this.collator.equals(that.collator);
        }
        return that.collator == null;
    }

}
