/*
 * An XML document type.
 * Localname: literal
 * Namespace: http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1
 * Java type: com.bea.p13n.rules.schema.extensions.LiteralDocument
 *
 * Automatically generated - do not modify.
 */
package com.bea.p13n.rules.schema.extensions.impl;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.XmlObject;

/**
 * A document containing one literal(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1) element.
 *
 * This is a complex type.
 */
public class LiteralDocumentImpl extends com.bea.p13n.expression.schema.impl.LiteralDocumentImpl implements com.bea.p13n.rules.schema.extensions.LiteralDocument {
    private static final long serialVersionUID = 1L;

    public LiteralDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }

    /**
     * This holds the literal element of the extensions namespace, apart from the one the
     * superclass handles, which is why its accessors are named getLiteral2 and so on.
     */
    private static final QName[] PROPERTY_QNAME = {
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "literal"),
    };


    /**
     * Gets the "literal" element
     */
    @Override
    public com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal getLiteral2() {
        // Every accessor locks the store's monitor before reading or changing it, so calls on one
        // document from several threads do not interleave.
        synchronized (monitor()) {
            // This fails if this object is no longer part of a document, before the store is
            // touched.
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal target = null;
            // Only the first literal element (index 0) is read. The result is null when there is
            // none.
            target = (com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal)get_store().find_element_user(PROPERTY_QNAME[0], 0);
            return (target == null) ? null : target;
        }
    }

    /**
     * Sets the "literal" element
     */
    @Override
    public void setLiteral2(com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal literal2) {
        // This is a singleton setter. It replaces the first literal element, or adds one if there
        // is none.
        generatedSetterHelperImpl(literal2, PROPERTY_QNAME[0], 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "literal" element
     */
    @Override
    public com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal addNewLiteral2() {
        synchronized (monitor()) {
            check_orphaned();
            com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal target = null;
            // This appends even when a literal already exists. Repeated calls leave several, and
            // getLiteral2 sees only the first.
            target = (com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal)get_store().add_element_user(PROPERTY_QNAME[0]);
            return target;
        }
    }
    /**
     * An XML literal(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
     *
     * This is a complex type.
     */
    public static class LiteralImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal {
        private static final long serialVersionUID = 1L;

        public LiteralImpl(org.apache.xmlbeans.SchemaType sType) {
            super(sType);
        }

        /**
         * The index order is fixed: 0 null, 1 boolean, 2 double, 3 int, 4 long, 5 string. Every
         * accessor below uses these numbers, so reordering the array breaks them all. No setter
         * clears the other children, so setInt after setString leaves both elements in place.
         */
        private static final QName[] PROPERTY_QNAME = {
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "null"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "boolean"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "double"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "int"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "long"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "string"),
        };


        /**
         * Gets the "null" element
         */
        @Override
        public com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal.Null getNull() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal.Null target = null;
                // Null has no content. A literal means null by having this element present.
                target = (com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal.Null)get_store().find_element_user(PROPERTY_QNAME[0], 0);
                return (target == null) ? null : target;
            }
        }

        /**
         * True if has "null" element
         */
        @Override
        public boolean isSetNull() {
            synchronized (monitor()) {
                check_orphaned();
                // This is true for one or more null elements, not only for exactly one.
                return get_store().count_elements(PROPERTY_QNAME[0]) != 0;
            }
        }

        /**
         * Sets the "null" element
         */
        @Override
        public void setNull(com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal.Null xnull) {
            generatedSetterHelperImpl(xnull, PROPERTY_QNAME[0], 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }

        /**
         * Appends and returns a new empty "null" element
         */
        @Override
        public com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal.Null addNewNull() {
            synchronized (monitor()) {
                check_orphaned();
                com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal.Null target = null;
                // This appends even if a null element exists. Check isSetNull first to keep a
                // single one.
                target = (com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal.Null)get_store().add_element_user(PROPERTY_QNAME[0]);
                return target;
            }
        }

        /**
         * Unsets the "null" element
         */
        @Override
        public void unsetNull() {
            synchronized (monitor()) {
                check_orphaned();
                // Only the first null element is removed. Any further ones stay.
                get_store().remove_element(PROPERTY_QNAME[0], 0);
            }
        }

        /**
         * Gets the "boolean" element
         */
        @Override
        public boolean getBoolean() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[1], 0);
                // An absent boolean reads as false, the same as an explicit false. Use
                // isSetBoolean to tell the two apart.
                return (target == null) ? false : target.getBooleanValue();
            }
        }

        /**
         * Gets (as xml) the "boolean" element
         */
        @Override
        public org.apache.xmlbeans.XmlBoolean xgetBoolean() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(PROPERTY_QNAME[1], 0);
                // Unlike getBoolean, this returns null when the element is absent.
                return target;
            }
        }

        /**
         * True if has "boolean" element
         */
        @Override
        public boolean isSetBoolean() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[1]) != 0;
            }
        }

        /**
         * Sets the "boolean" element
         */
        @Override
        public void setBoolean(boolean xboolean) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[1], 0);
                // The element is added only when missing, so repeated sets overwrite one element
                // instead of appending more.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[1]);
                }
                target.setBooleanValue(xboolean);
            }
        }

        /**
         * Sets (as xml) the "boolean" element
         */
        @Override
        public void xsetBoolean(org.apache.xmlbeans.XmlBoolean xboolean) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlBoolean target = null;
                target = (org.apache.xmlbeans.XmlBoolean)get_store().find_element_user(PROPERTY_QNAME[1], 0);
                // This uses the same find-or-add as setBoolean, but the value comes from an
                // XmlBoolean.
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlBoolean)get_store().add_element_user(PROPERTY_QNAME[1]);
                }
                target.set(xboolean);
            }
        }

        /**
         * Unsets the "boolean" element
         */
        @Override
        public void unsetBoolean() {
            synchronized (monitor()) {
                check_orphaned();
                // Only the first boolean element is removed.
                get_store().remove_element(PROPERTY_QNAME[1], 0);
            }
        }

        /**
         * Gets the "double" element
         */
        @Override
        public double getDouble() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[2], 0);
                // An absent double reads as 0.0, the same as a stored 0.0. Use isSetDouble to tell
                // them apart.
                return (target == null) ? 0.0 : target.getDoubleValue();
            }
        }

        /**
         * Gets (as xml) the "double" element
         */
        @Override
        public org.apache.xmlbeans.XmlDouble xgetDouble() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlDouble target = null;
                target = (org.apache.xmlbeans.XmlDouble)get_store().find_element_user(PROPERTY_QNAME[2], 0);
                // This returns null when the element is absent.
                return target;
            }
        }

        /**
         * True if has "double" element
         */
        @Override
        public boolean isSetDouble() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[2]) != 0;
            }
        }

        /**
         * Sets the "double" element
         */
        @Override
        public void setDouble(double xdouble) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[2], 0);
                // The element is added only when missing, so a second setDouble replaces the first
                // value rather than adding an element.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[2]);
                }
                target.setDoubleValue(xdouble);
            }
        }

        /**
         * Sets (as xml) the "double" element
         */
        @Override
        public void xsetDouble(org.apache.xmlbeans.XmlDouble xdouble) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlDouble target = null;
                target = (org.apache.xmlbeans.XmlDouble)get_store().find_element_user(PROPERTY_QNAME[2], 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlDouble)get_store().add_element_user(PROPERTY_QNAME[2]);
                }
                target.set(xdouble);
            }
        }

        /**
         * Unsets the "double" element
         */
        @Override
        public void unsetDouble() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(PROPERTY_QNAME[2], 0);
            }
        }

        /**
         * Gets the "int" element
         */
        @Override
        public int getInt() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[3], 0);
                // An absent int reads as 0, the same as a stored 0. Use isSetInt to tell them
                // apart.
                return (target == null) ? 0 : target.getIntValue();
            }
        }

        /**
         * Gets (as xml) the "int" element
         */
        @Override
        public org.apache.xmlbeans.XmlInt xgetInt() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlInt target = null;
                target = (org.apache.xmlbeans.XmlInt)get_store().find_element_user(PROPERTY_QNAME[3], 0);
                return target;
            }
        }

        /**
         * True if has "int" element
         */
        @Override
        public boolean isSetInt() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[3]) != 0;
            }
        }

        /**
         * Sets the "int" element
         */
        @Override
        public void setInt(int xint) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[3], 0);
                // The element is added only when missing, so repeated sets keep a single int
                // element.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[3]);
                }
                target.setIntValue(xint);
            }
        }

        /**
         * Sets (as xml) the "int" element
         */
        @Override
        public void xsetInt(org.apache.xmlbeans.XmlInt xint) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlInt target = null;
                target = (org.apache.xmlbeans.XmlInt)get_store().find_element_user(PROPERTY_QNAME[3], 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlInt)get_store().add_element_user(PROPERTY_QNAME[3]);
                }
                target.set(xint);
            }
        }

        /**
         * Unsets the "int" element
         */
        @Override
        public void unsetInt() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(PROPERTY_QNAME[3], 0);
            }
        }

        /**
         * Gets the "long" element
         */
        @Override
        public long getLong() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[4], 0);
                // An absent long reads as 0L, the same as a stored 0. Use isSetLong to tell them
                // apart.
                return (target == null) ? 0L : target.getLongValue();
            }
        }

        /**
         * Gets (as xml) the "long" element
         */
        @Override
        public org.apache.xmlbeans.XmlLong xgetLong() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlLong target = null;
                target = (org.apache.xmlbeans.XmlLong)get_store().find_element_user(PROPERTY_QNAME[4], 0);
                return target;
            }
        }

        /**
         * True if has "long" element
         */
        @Override
        public boolean isSetLong() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[4]) != 0;
            }
        }

        /**
         * Sets the "long" element
         */
        @Override
        public void setLong(long xlong) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[4], 0);
                // The element is added only when missing, so repeated sets keep a single long
                // element.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[4]);
                }
                target.setLongValue(xlong);
            }
        }

        /**
         * Sets (as xml) the "long" element
         */
        @Override
        public void xsetLong(org.apache.xmlbeans.XmlLong xlong) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlLong target = null;
                target = (org.apache.xmlbeans.XmlLong)get_store().find_element_user(PROPERTY_QNAME[4], 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlLong)get_store().add_element_user(PROPERTY_QNAME[4]);
                }
                target.set(xlong);
            }
        }

        /**
         * Unsets the "long" element
         */
        @Override
        public void unsetLong() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_element(PROPERTY_QNAME[4], 0);
            }
        }

        /**
         * Gets the "string" element
         */
        @Override
        public java.lang.String getString() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[5], 0);
                // An absent string reads as null. This is the only typed getter whose missing
                // value differs from any stored one.
                return (target == null) ? null : target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "string" element
         */
        @Override
        public org.apache.xmlbeans.XmlString xgetString() {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[5], 0);
                return target;
            }
        }

        /**
         * True if has "string" element
         */
        @Override
        public boolean isSetString() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(PROPERTY_QNAME[5]) != 0;
            }
        }

        /**
         * Sets the "string" element
         */
        @Override
        public void setString(java.lang.String string) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PROPERTY_QNAME[5], 0);
                // The element is added only when missing, so repeated sets keep a single string
                // element.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PROPERTY_QNAME[5]);
                }
                target.setStringValue(string);
            }
        }

        /**
         * Sets (as xml) the "string" element
         */
        @Override
        public void xsetString(org.apache.xmlbeans.XmlString string) {
            synchronized (monitor()) {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PROPERTY_QNAME[5], 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PROPERTY_QNAME[5]);
                }
                target.set(string);
            }
        }

        /**
         * Unsets the "string" element
         */
        @Override
        public void unsetString() {
            synchronized (monitor()) {
                check_orphaned();
                // Only the first string element is removed.
                get_store().remove_element(PROPERTY_QNAME[5], 0);
            }
        }
        /**
         * An XML null(@http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1).
         *
         * This is a complex type.
         */
        public static class NullImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.bea.p13n.rules.schema.extensions.LiteralDocument.Literal.Null {
            private static final long serialVersionUID = 1L;

            /**
             * This type has no properties. It only marks the literal as null by being present.
             */
            public NullImpl(org.apache.xmlbeans.SchemaType sType) {
                super(sType);
            }
        }
    }
}
