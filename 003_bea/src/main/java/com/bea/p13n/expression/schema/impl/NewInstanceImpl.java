/*
 * Binds a new-instance XML element to typed accessors. On top of what MethodImpl provides, it adds
 * a single type-alias text child and optional arguments-signature and arguments children. Each
 * accessor in this class either works inside synchronized (monitor()) after check_orphaned() or
 * delegates to generatedSetterHelperImpl. It reads or edits the XmlBeans store from get_store(),
 * locating children by element QName. The nested ArgumentsSignatureImpl backs the
 * arguments-signature child and keeps an ordered, repeatable list of type-alias strings, addressed
 * by zero-based index in document order.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.MethodArgumentList;
import com.bea.p13n.expression.schema.NewInstance;
import com.bea.p13n.expression.schema.TypeAliasDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML new-instance.
 *
 * This is a complex type.
 */
public class NewInstanceImpl 
    extends MethodImpl
    implements NewInstance {

    private static final long serialVersionUID = 1L;
    /**
     * Passes the schema type straight to MethodImpl; this class keeps no state of its own beyond
     * the static element names.
     */
    public NewInstanceImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Element names used to find children in the store; all three share one namespace, so a child
     * with the same local name in another namespace is not matched.
     */
    private static final QName TYPEALIAS$0 =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
            "type-alias");
    private static final QName ARGUMENTSSIGNATURE$2 =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
            "arguments-signature");
    private static final QName ARGUMENTS$4 =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
            "arguments");

    /**
     * Gets the "type-alias" element
     */
    @Override
    public java.lang.String getTypeAlias() {
        // Holding the monitor keeps the lookup and read from interleaving with writers that lock
        // the same monitor, and check_orphaned() stops with an exception if this object is no
        // longer attached to its store.
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            // Index 0 picks the first type-alias child; a null lookup means the element is absent,
            // so the getter returns null rather than an empty string.
            target = (SimpleValue) get_store().find_element_user(TYPEALIAS$0, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "type-alias" element
     */
    @Override
    public TypeAliasDocument.TypeAlias xgetTypeAlias() {
        synchronized (monitor()) {
            check_orphaned();
            TypeAliasDocument.TypeAlias target;
            // Returns the stored XML object itself, so changes made through it land in this
            // document; null when there is no type-alias child.
            target = (TypeAliasDocument.TypeAlias) get_store().find_element_user(TYPEALIAS$0, 0);
            return target;
        }
    }

    /**
     * Sets the "type-alias" element
     */
    @Override
    public void setTypeAlias(java.lang.String typeAlias) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            // Create-on-demand: when no type-alias child exists one is appended, otherwise the
            // first one is overwritten, so this setter never leaves two type-alias children.
            target = (SimpleValue) get_store().find_element_user(TYPEALIAS$0, 0);
            if (target == null) {
                target =
                    (SimpleValue) get_store().add_element_user(TYPEALIAS$0);
            }
            target.setStringValue(typeAlias);
        }
    }

    /**
     * Sets (as xml) the "type-alias" element
     */
    @Override
    public void xsetTypeAlias(TypeAliasDocument.TypeAlias typeAlias) {
        synchronized (monitor()) {
            check_orphaned();
            TypeAliasDocument.TypeAlias target;
            // Same find-or-append path as setTypeAlias, but the content comes from an XML object
            // through set() rather than from a string.
            target = (TypeAliasDocument.TypeAlias) get_store().find_element_user(TYPEALIAS$0, 0);
            if (target == null) {
                target = (TypeAliasDocument.TypeAlias) get_store().add_element_user(TYPEALIAS$0);
            }
            target.set(typeAlias);
        }
    }

    /**
     * Gets the "arguments-signature" element
     */
    @Override
    public com.bea.p13n.expression.schema.NewInstance.ArgumentsSignature getArgumentsSignature() {
        synchronized (monitor()) {
            check_orphaned();
            com.bea.p13n.expression.schema.NewInstance.ArgumentsSignature target = null;
            // Reads only the first arguments-signature child; null means it is absent, which
            // isSetArgumentsSignature reports as false.
            target = (com.bea.p13n.expression.schema.NewInstance.ArgumentsSignature) get_store()
                .find_element_user(ARGUMENTSSIGNATURE$2, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "arguments-signature" element
     */
    @Override
    public boolean isSetArgumentsSignature() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts children instead of fetching one, so the result is true whenever at least one
            // arguments-signature child exists, including after several addNewArgumentsSignature
            // calls.
            return get_store().count_elements(ARGUMENTSSIGNATURE$2) != 0;
        }
    }

    /**
     * Sets the "arguments-signature" element
     */
    @Override
    public void setArgumentsSignature(com.bea.p13n.expression.schema.NewInstance.ArgumentsSignature argumentsSignature) {
        // Singleton mode works on the child at index 0: it is created when absent and given the
        // content of argumentsSignature, so repeated calls keep a single element.
        generatedSetterHelperImpl(argumentsSignature,
            ARGUMENTSSIGNATURE$2,
            0,
            org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "arguments-signature" element
     */
    @Override
    public com.bea.p13n.expression.schema.NewInstance.ArgumentsSignature addNewArgumentsSignature() {
        synchronized (monitor()) {
            check_orphaned();
            com.bea.p13n.expression.schema.NewInstance.ArgumentsSignature target = null;
            // Appends unconditionally: if an arguments-signature child already exists a second one
            // is added, and getArgumentsSignature still returns the first.
            target = (com.bea.p13n.expression.schema.NewInstance.ArgumentsSignature) get_store()
                .add_element_user(ARGUMENTSSIGNATURE$2);
            return target;
        }
    }

    /**
     * Unsets the "arguments-signature" element
     */
    @Override
    public void unsetArgumentsSignature() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes the child at index 0 only; any extra ones appended by
            // addNewArgumentsSignature stay in place.
            get_store().remove_element(ARGUMENTSSIGNATURE$2, 0);
        }
    }

    /**
     * Gets the "arguments" element
     */
    @Override
    public MethodArgumentList getArguments() {
        synchronized (monitor()) {
            check_orphaned();
            MethodArgumentList target = null;
            // First arguments child or null when absent; the result is the stored object, so edits
            // through it change this document.
            target = (MethodArgumentList) get_store()
                .find_element_user(ARGUMENTS$4, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "arguments" element
     */
    @Override
    public boolean isSetArguments() {
        synchronized (monitor()) {
            check_orphaned();
            // True when at least one arguments child exists, counted rather than fetched.
            return get_store().count_elements(ARGUMENTS$4) != 0;
        }
    }

    /**
     * Sets the "arguments" element
     */
    @Override
    public void setArguments(MethodArgumentList arguments) {
        // Keeps one arguments element at index 0, creating it when absent and copying the content
        // of arguments into it.
        generatedSetterHelperImpl(arguments,
            ARGUMENTS$4,
            0,
            org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "arguments" element
     */
    @Override
    public MethodArgumentList addNewArguments() {
        synchronized (monitor()) {
            check_orphaned();
            MethodArgumentList target = null;
            // Appends even when an arguments child already exists; getArguments keeps returning
            // the first one.
            target = (MethodArgumentList) get_store().add_element_user(ARGUMENTS$4);
            return target;
        }
    }

    /**
     * Unsets the "arguments" element
     */
    @Override
    public void unsetArguments() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes the first arguments child only.
            get_store().remove_element(ARGUMENTS$4, 0);
        }
    }
    /**
     * An XML arguments-signature.
     *
     * This is a complex type.
     */
    public static class ArgumentsSignatureImpl extends XmlComplexContentImpl implements NewInstance.ArgumentsSignature {
        private static final long serialVersionUID = 1L;
        public ArgumentsSignatureImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Shadows the outer TYPEALIAS$0 with an equal QName; here it keys the repeated type-alias
         * children of the signature.
         */
        private static final QName TYPEALIAS$0 =
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "type-alias");

        /**
         * Gets array of all "type-alias" elements
         */
        @Override
        public java.lang.String[] getTypeAliasArray() {
            synchronized (monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                // find_all_element_users fills targetList in document order, so result[i] matches
                // the index used by the int-taking accessors and removeTypeAlias; an empty
                // signature gives a zero-length array, not null.
                get_store().find_all_element_users(TYPEALIAS$0, targetList);
                java.lang.String[] result = new java.lang.String[targetList.size()];
                int len = targetList.size();
                for (int i = 0; i < len; i++) {
                    result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
                }
                return result;
            }
        }

        /**
         * Gets ith "type-alias" element
         */
        @Override
        public java.lang.String getTypeAliasArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target;
                // A null lookup means i is past the last child; with two aliases, i = 2 finds
                // nothing and is turned into IndexOutOfBoundsException instead of the null the
                // outer getTypeAlias returns.
                target = (SimpleValue) get_store().find_element_user(TYPEALIAS$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) array of all "type-alias" elements
         */
        @Override
        public TypeAliasDocument.TypeAlias[] xgetTypeAliasArray() {
            synchronized (monitor()) {
                check_orphaned();
                List targetList = new ArrayList();
                get_store().find_all_element_users(TYPEALIAS$0, targetList);
                TypeAliasDocument.TypeAlias[] result = new TypeAliasDocument.TypeAlias[targetList.size()];
                // toArray fills the pre-sized array in place, so the stored XML objects come back
                // in document order.
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets (as xml) ith "type-alias" element
         */
        @Override
        public TypeAliasDocument.TypeAlias xgetTypeAliasArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                TypeAliasDocument.TypeAlias target;
                target = (TypeAliasDocument.TypeAlias) get_store().find_element_user(TYPEALIAS$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "type-alias" element
         */
        @Override
        public int sizeOfTypeAliasArray() {
            synchronized (monitor()) {
                check_orphaned();
                // Counts the type-alias children directly; this count is the upper bound for the
                // index taken by the get and set accessors.
                return get_store().count_elements(TYPEALIAS$0);
            }
        }

        /**
         * Sets array of all "type-alias" element
         */
        @Override
        public void setTypeAliasArray(java.lang.String[] typeAliasArray) {
            synchronized (monitor()) {
                check_orphaned();
                // arraySetterHelper makes the children match the array, overwriting existing ones
                // in order and adjusting the count to the array length.
                arraySetterHelper(typeAliasArray, TYPEALIAS$0);
            }
        }

        /**
         * Sets ith "type-alias" element
         */
        @Override
        public void setTypeAliasArray(int i, java.lang.String typeAlias) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target;
                // Only overwrites an existing index; unlike the outer setTypeAlias it never
                // appends, so addTypeAlias or insertTypeAlias must grow the list first.
                target = (SimpleValue) get_store().find_element_user(TYPEALIAS$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.setStringValue(typeAlias);
            }
        }

        /**
         * Sets (as xml) array of all "type-alias" element
         */
        @Override
        public void xsetTypeAliasArray(TypeAliasDocument.TypeAlias[] typeAliasArray) {
            synchronized (monitor()) {
                check_orphaned();
                arraySetterHelper(typeAliasArray, TYPEALIAS$0);
            }
        }

        /**
         * Sets (as xml) ith "type-alias" element
         */
        @Override
        public void xsetTypeAliasArray(int i, TypeAliasDocument.TypeAlias typeAlias) {
            synchronized (monitor()) {
                check_orphaned();
                TypeAliasDocument.TypeAlias target;
                // Same index rule as setTypeAlias(int, String), but set() copies the content of
                // the given XML object into the existing child.
                target = (TypeAliasDocument.TypeAlias) get_store().find_element_user(TYPEALIAS$0, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(typeAlias);
            }
        }

        /**
         * Inserts the value as the ith "type-alias" element
         */
        @Override
        public void insertTypeAlias(int i, java.lang.String typeAlias) {
            synchronized (monitor()) {
                check_orphaned();
                // insert_element_user places the new child before the current ith one and shifts
                // later ones up; for [a, b], insertTypeAlias(1, c) gives [a, c, b].
                SimpleValue target =
                    (SimpleValue) get_store().insert_element_user(TYPEALIAS$0, i);
                target.setStringValue(typeAlias);
            }
        }

        /**
         * Appends the value as the last "type-alias" element
         */
        @Override
        public void addTypeAlias(java.lang.String typeAlias) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target;
                // Appends at the end, so the new value's index equals the previous
                // sizeOfTypeAliasArray().
                target = (SimpleValue) get_store().add_element_user(TYPEALIAS$0);
                target.setStringValue(typeAlias);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "type-alias" element
         */
        @Override
        public TypeAliasDocument.TypeAlias insertNewTypeAlias(int i) {
            synchronized (monitor()) {
                check_orphaned();
                TypeAliasDocument.TypeAlias target;
                // The inserted child is empty until the caller fills it; later children move up
                // one index.
                target = (TypeAliasDocument.TypeAlias) get_store().insert_element_user(TYPEALIAS$0, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "type-alias" element
         */
        @Override
        public TypeAliasDocument.TypeAlias addNewTypeAlias() {
            synchronized (monitor()) {
                check_orphaned();
                TypeAliasDocument.TypeAlias target;
                // Appended at the end and returned empty for the caller to fill.
                target = (TypeAliasDocument.TypeAlias) get_store().add_element_user(TYPEALIAS$0);
                return target;
            }
        }

        /**
         * Removes the ith "type-alias" element
         */
        @Override
        public void removeTypeAlias(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Later children shift down one index after the removal.
                get_store().remove_element(TYPEALIAS$0, i);
            }
        }
    }
}
