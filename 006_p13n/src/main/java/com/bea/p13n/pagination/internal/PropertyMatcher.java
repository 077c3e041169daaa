/*
 * Builds string predicates over one bean property. getInstance picks a subclass for the filter
 * method, and the constructor finds the property's read method by introspection. matches reads the
 * value, turns it into a String and hands it to the subclass's doMatch. A property qualifies only
 * if its type declares toString somewhere below Object, and String beans are matched on their own
 * text whatever property name is given. getMatchableProperties exposes the same qualifying names
 * so callers can check them before building a matcher.
 */
package com.bea.p13n.pagination.internal;

import com.bea.p13n.pagination.FilterMethod;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Matches the specified property of a bean against a String
 * {@link FilterMethod} pattern.
 */
public abstract class PropertyMatcher<T> {

    //Method used to read the property value that is
    //converted to String for matching.
    private Method readMethod;

    /**
     * Get an instance.
     *
     * @throws UnsupportedOperationException if the bean does not
     * have a readable property with the specified name, or if
     * the property class does not override toString(), or if
     * the filterMethod is not supported.
     */
    @SuppressWarnings("unchecked")
    public static <T> PropertyMatcher<T> getInstance(Class<T> bean, String propertyName,
                                                     FilterMethod filterMethod,
                                                     String filterString)
            throws UnsupportedOperationException {
        // UNFILTERED maps to a matcher that accepts every bean, and any value outside the five
        // cases throws.
        PropertyMatcher<T> matcher = null;
        switch (filterMethod) {
            case UNFILTERED:
                matcher = new Unfiltered(bean, propertyName, filterString);
                break;
            case BEGINS_WITH:
                matcher = new BeginsWith(bean, propertyName, filterString);
                break;
            case ENDS_WITH:
                matcher = new EndsWith(bean, propertyName, filterString);
                break;
            case CONTAINS:
                matcher = new Contains(bean, propertyName, filterString);
                break;
            case EQUALS:
                matcher = new Equals(bean, propertyName, filterString);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported filter method " + filterMethod);
        }
        return matcher;
    }

    /**
     * UNFILTERED is not in this set, although getInstance accepts it. ListPagedResult reports this
     * set as its supported methods.
     */
    public static final Set<FilterMethod> SUPORTED_FILTER_METHODS = EnumSet.of(
            FilterMethod.BEGINS_WITH,
            FilterMethod.ENDS_WITH,
            FilterMethod.CONTAINS,
            FilterMethod.EQUALS);

    /**
     * Get the names of the matchable properties, i.e. those whose
     * type overrides toString().
     */
    public static Set<String> getMatchableProperties(Class<?> bean) throws UnsupportedOperationException {
        return new HashSet<String>(getMatchablePropertyDescriptors(bean).keySet());
    }

    private static Map<String, PropertyDescriptor> getMatchablePropertyDescriptors(Class<?> bean) throws UnsupportedOperationException {
        Map<String, PropertyDescriptor> props = new HashMap<String, PropertyDescriptor>();
        try {
            // Introspection stops at Object, so getClass is not picked up as a property.
            BeanInfo bi = Introspector.getBeanInfo(bean, Object.class);
            PropertyDescriptor[] pds = bi.getPropertyDescriptors();
            for (PropertyDescriptor pd : pds) {
                try {
                    // Primitive types have no methods, so getMethod throws NoSuchMethodException
                    // and the property is skipped. For example, an int property is not matchable,
                    // while an Integer or String property is, because those classes override
                    // toString.
                    Class<?> toStringClass = pd.getPropertyType().getMethod("toString").getDeclaringClass();

                    // A type that inherits toString from Object would only yield its class name
                    // and hash code, so such a property is left out.
                    if (Object.class != toStringClass) {
                        props.put(pd.getName(), pd);
                    }
                } catch (SecurityException ignore) {
                } catch (NoSuchMethodException ignore) {
                }
            }
            return props;
        } catch (IntrospectionException e) {
            throw new UnsupportedOperationException("Unexpected error introspecting bean " +
                    bean.getName(), e);
        }
    }


    protected final String filterString;

    protected PropertyMatcher(Class<T> bean, String propertyName, String filterString)
            throws UnsupportedOperationException {

        // For a String bean, the bean's own toString is the read method, so propertyName is
        // ignored and may be null.
        if (bean == String.class) {
            try {
                readMethod = String.class.getMethod("toString");
            } catch (SecurityException unexpected) {
                throw new UnsupportedOperationException("String is missing its toString()", unexpected);
            } catch (NoSuchMethodException unexpected) {
                throw new UnsupportedOperationException("String is missing its toString()", unexpected);
            }
        } else {
            // The bean is introspected again for every matcher, and a missing or non-matchable
            // name throws UnsupportedOperationException.
            PropertyDescriptor pd = getMatchablePropertyDescriptors(bean).get(propertyName);
            if (pd == null) {
                throw new UnsupportedOperationException("property " + propertyName + " not " +
                        "found or not matchable for bean " + bean.getName());
            }
            readMethod = pd.getReadMethod();
        }

        this.filterString = filterString;
    }

    /**
     * Any exception while reading, such as a null bean or a getter that throws, makes the bean not
     * match instead of propagating. A null property value becomes the text "null", so EQUALS with
     * "null" matches it.
     */
    public boolean matches(T bean) {
        boolean match = false;
        try {
            String val = String.valueOf(readMethod.invoke(bean));
            match = (val != null) && doMatch(val);
        } catch (Exception ignore) {
        }
        return match;
    }

    /**
     * The base version accepts every value, and each filter subclass overrides it with one String
     * test against filterString.
     */
    protected boolean doMatch(String val) {
        return true;
    }

    //--------------------------------------------------------

    private static class Unfiltered<Q> extends PropertyMatcher<Q> {
        Unfiltered(Class<Q> bean, String propertyName, String filterString)
                throws UnsupportedOperationException {
            super(bean, propertyName, filterString);
        }

        /**
         * Overrides matches itself, so no property is read at all.
         */
        public boolean matches(Q bean) {
            return true;
        }
    }

    private static class BeginsWith<Q> extends PropertyMatcher<Q> {
        BeginsWith(Class<Q> bean, String propertyName, String filterString)
                throws UnsupportedOperationException {
            super(bean, propertyName, filterString);
        }

        /**
         * A case-sensitive prefix test: "Apple" begins with "App" but not with "app".
         */
        protected boolean doMatch(String val) {
            return val.startsWith(filterString);
        }
    }

    private static class EndsWith<Q> extends PropertyMatcher<Q> {
        EndsWith(Class<Q> bean, String propertyName, String filterString)
                throws UnsupportedOperationException {
            super(bean, propertyName, filterString);
        }

        protected boolean doMatch(String val) {
            return val.endsWith(filterString);
        }
    }

    private static class Contains<Q> extends PropertyMatcher<Q> {
        Contains(Class<Q> bean, String propertyName, String filterString)
                throws UnsupportedOperationException {
            super(bean, propertyName, filterString);
        }

        protected boolean doMatch(String val) {
            return val.contains(filterString);
        }
    }

    private static class Equals<Q> extends PropertyMatcher<Q> {
        Equals(Class<Q> bean, String propertyName, String filterString)
                throws UnsupportedOperationException {
            super(bean, propertyName, filterString);
        }

        /**
         * Compares the whole text exactly, with case taken into account.
         */
        protected boolean doMatch(String val) {
            return val.equals(filterString);
        }
    }
}
