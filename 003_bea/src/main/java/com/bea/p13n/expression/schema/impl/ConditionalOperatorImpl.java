/*
 * Provides typed, index-based access to the child elements of a conditional-operator XML element:
 * variables, variable bindings, literals, branches, operators and methods. Each accessor takes the
 * instance monitor, confirms the object is still attached to its document, and then reads or edits
 * the shared element store through one of the static names below. Kinds with a name set match any
 * child whose name is in that set, so one index runs across all those names in document order. New
 * elements are always created under the single kind name, while reads, counts, replacements and
 * removals go through the set.
 */
package com.bea.p13n.expression.schema.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;

/**
 * An XML conditional-operator(@http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1).
 *
 * This is a complex type.
 */
public class ConditionalOperatorImpl extends com.bea.p13n.expression.schema.impl.OperatorImpl implements com.bea.p13n.expression.schema.ConditionalOperator {
private static final long serialVersionUID = 1L;

    /**
     * The schema type goes to the superclass unchanged; this class keeps no instance state of its
     * own, so every accessor reads and writes the inherited store.
     */
    public ConditionalOperatorImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * A plain name with no set, so only children named exactly "variable" in this namespace are
     * counted, returned, inserted or removed.
     */
    private static final QName VARIABLE_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");
    /**
     * Like the variable name, a single exact name; children under any other name never match the
     * variable-binding accessors.
     */
    private static final QName VARIABLE_BINDING_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable-binding");
    /**
     * Name given to every literal element this class creates (append, insert, and new slots made
     * by the array setter); lookups use the set below instead.
     */
    private static final QName LITERAL_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal");
    /**
     * Ten names count as a literal: the generic literal, eight typed literals from a second
     * namespace, and a literal from an extensions namespace. A child with any of these names is
     * found, counted, replaced and removed through the literal accessors.
     */
    private static final QNameSet LITERAL_QNAME_SET = QNameSet.forArray( new QName[] {
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "string"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "integer"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "character"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "float"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "decimal"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "double"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "long"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "boolean"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "literal")
    });
    /**
     * Name given to branch elements created by append, insert and the array setter.
     */
    private static final QName BRANCH_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch");
    /**
     * Two names match a branch, so an "if" child is treated as the same kind and shares one index
     * sequence with "branch" children.
     */
    private static final QNameSet BRANCH_QNAME_SET = QNameSet.forArray( new QName[] {
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "if")
    });
    /**
     * Name for newly created operator elements; it also appears in the set below, so created
     * elements are found again by the set-based lookups.
     */
    private static final QName OPERATOR_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "operator");
    /**
     * Twelve operator names, comparisons and logical combinators alike, all share one index
     * sequence; for example children equal-to then and give indices 0 and 1.
     */
    private static final QNameSet OPERATOR_QNAME_SET = QNameSet.forArray( new QName[] {
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "equal-to"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "less-than-or-equal-to"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "less-than"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "multi-or"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "not"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "and"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "operator"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "greater-than-or-equal-to"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "greater-than"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "not-equal-to"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "or"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "multi-and")
    });
    /**
     * Name for method elements created by append, insert and the array setter; it is also a member
     * of the set below.
     */
    private static final QName METHOD_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method");
    /**
     * Names from several namespaces all count as a method; "contains" appears twice under
     * different namespaces, and the two are distinct names that both match.
     */
    private static final QNameSet METHOD_QNAME_SET = QNameSet.forArray( new QName[] {
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "contains"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "to-radians"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "to-degrees"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "static-method"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-property"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "new-instance"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "log"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "rint"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "exp"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "equals-ignore-case"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "maximum"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "compare-to-ignore-case"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "floor"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "substring"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "tan"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1", "contains-all"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "pow"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "atan"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "like"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "cos"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "round"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "ieee-remainder"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "abs"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-total"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "char-at"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-role"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-event-type"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "sqrt"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "multiply"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "divide"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "starts-with"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-product-item-category-quantity"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-content-selector-object"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1", "contains"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "subtract"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "length"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "sin"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "trim"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "instance-method"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "to-upper-case"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-product-item-quantity"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "ceil"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "minimum"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "asin"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "concat"),
        new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-classification"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "add"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "to-lower-case"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "atan2"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "ends-with"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "random-number"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "replace"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "acos")
    });


    /**
     * Gets array of all "variable" elements
     */
    public com.bea.p13n.expression.schema.VariableDocument.Variable[] getVariableArray() {
        // The whole read runs under the store's monitor, so the collected list reflects one state
        // of the children even if another thread edits them.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its document; it runs before any store
            // access in each accessor.
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Fills the list with every matching child in document order.
            get_store().find_all_element_users(VARIABLE_QNAME, targetList);
            // The array is sized from the list, so no children yields a zero-length array rather
            // than null.
            com.bea.p13n.expression.schema.VariableDocument.Variable[] result = new com.bea.p13n.expression.schema.VariableDocument.Variable[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "variable" element
     */
    public com.bea.p13n.expression.schema.VariableDocument.Variable getVariableArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
            // The store returns null when fewer than i+1 variables exist; with two variables, i =
            // 2 finds nothing.
            target = (com.bea.p13n.expression.schema.VariableDocument.Variable)get_store().find_element_user(VARIABLE_QNAME, i);
            // A null lookup is turned into IndexOutOfBoundsException, so the caller never receives
            // null from this getter.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "variable" element
     */
    public int sizeOfVariableArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only children named exactly "variable"; this is the bound for valid indices 0
            // to size-1.
            return get_store().count_elements(VARIABLE_QNAME);
        }
    }

    /**
     * Sets array of all "variable" element
     */
    public void setVariableArray(com.bea.p13n.expression.schema.VariableDocument.Variable[] variableArray)
    {
        check_orphaned();
        // The whole array goes to the inherited arraySetterHelper with the single variable name,
        // so the resulting "variable" children follow the array's length and order.
        arraySetterHelper(variableArray, VARIABLE_QNAME);
    }

    /**
     * Sets ith "variable" element
     */
    public void setVariableArray(int i, com.bea.p13n.expression.schema.VariableDocument.Variable variable)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
            // Looks up the existing element first; this setter never creates one, so i must
            // already be below sizeOfVariableArray().
            target = (com.bea.p13n.expression.schema.VariableDocument.Variable)get_store().find_element_user(VARIABLE_QNAME, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            // The content of the element at i is replaced in place, so it keeps its position among
            // its siblings.
            target.set(variable);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "variable" element
     */
    public com.bea.p13n.expression.schema.VariableDocument.Variable insertNewVariable(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
            // Creates an empty element at position i among the variable children and returns it so
            // the caller can fill it.
            target = (com.bea.p13n.expression.schema.VariableDocument.Variable)get_store().insert_element_user(VARIABLE_QNAME, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "variable" element
     */
    public com.bea.p13n.expression.schema.VariableDocument.Variable addNewVariable()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
            // Appends an empty variable after the last existing one; the returned object is the
            // live element in the document.
            target = (com.bea.p13n.expression.schema.VariableDocument.Variable)get_store().add_element_user(VARIABLE_QNAME);
            return target;
        }
    }

    /**
     * Removes the ith "variable" element
     */
    public void removeVariable(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the ith variable; later indices shift down by one, so loops that remove by
            // index should run from the end.
            get_store().remove_element(VARIABLE_QNAME, i);
        }
    }

    /**
     * Gets array of all "variable-binding" elements
     */
    public com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding[] getVariableBindingArray() {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects all children named "variable-binding" in document order.
            get_store().find_all_element_users(VARIABLE_BINDING_QNAME, targetList);
            com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding[] result = new com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "variable-binding" element
     */
    public com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding getVariableBindingArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding target = null;
            // Returns null past the last binding, which the next check converts into an exception.
            target = (com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding)get_store().find_element_user(VARIABLE_BINDING_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "variable-binding" element
     */
    public int sizeOfVariableBindingArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Count of binding children; valid indices are 0 up to this value minus one.
            return get_store().count_elements(VARIABLE_BINDING_QNAME);
        }
    }

    /**
     * Sets array of all "variable-binding" element
     */
    public void setVariableBindingArray(com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding[] variableBindingArray)
    {
        check_orphaned();
        // As with variables, the inherited helper receives one name only, so only exact
        // "variable-binding" children are affected.
        arraySetterHelper(variableBindingArray, VARIABLE_BINDING_QNAME);
    }

    /**
     * Sets ith "variable-binding" element
     */
    public void setVariableBindingArray(int i, com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding variableBinding)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding target = null;
            // An index at or past the current count fails here instead of appending, so use
            // addNewVariableBinding to grow the list.
            target = (com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding)get_store().find_element_user(VARIABLE_BINDING_QNAME, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(variableBinding);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "variable-binding" element
     */
    public com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding insertNewVariableBinding(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding target = null;
            // The new binding lands at index i and the former occupants of i onward move up by
            // one.
            target = (com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding)get_store().insert_element_user(VARIABLE_BINDING_QNAME, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "variable-binding" element
     */
    public com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding addNewVariableBinding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding target = null;
            // Appends an empty binding after the last one and returns it for filling.
            target = (com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding)get_store().add_element_user(VARIABLE_BINDING_QNAME);
            return target;
        }
    }

    /**
     * Removes the ith "variable-binding" element
     */
    public void removeVariableBinding(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removing index 0 of three bindings, the former index 2 becomes index 1.
            get_store().remove_element(VARIABLE_BINDING_QNAME, i);
        }
    }

    /**
     * Gets array of all "literal" elements
     */
    public org.apache.xmlbeans.XmlObject[] getLiteralArray() {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Uses the set, so every literal form is returned together in document order; children
            // string, integer, literal give a three-element array.
            get_store().find_all_element_users(LITERAL_QNAME_SET, targetList);
            org.apache.xmlbeans.XmlObject[] result = new org.apache.xmlbeans.XmlObject[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "literal" element
     */
    public org.apache.xmlbeans.XmlObject getLiteralArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // The index counts across all literal names; with children string, integer, literal,
            // index 1 yields the integer element.
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(LITERAL_QNAME_SET, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "literal" element
     */
    public int sizeOfLiteralArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts every child whose name is in the literal set, not only those named "literal".
            return get_store().count_elements(LITERAL_QNAME_SET);
        }
    }

    /**
     * Sets array of all "literal" element
     */
    public void setLiteralArray(org.apache.xmlbeans.XmlObject[] literalArray)
    {
        check_orphaned();
        // The helper is given both the set, to find the existing literals of any form, and the
        // single name, for any element it has to create.
        arraySetterHelper(literalArray, LITERAL_QNAME, LITERAL_QNAME_SET);
    }

    /**
     * Sets ith "literal" element
     */
    public void setLiteralArray(int i, org.apache.xmlbeans.XmlObject literal)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // Found through the set, so a typed literal at index i can be replaced as well as a
            // generic one.
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(LITERAL_QNAME_SET, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            // The element keeps its place in the document; only its content changes.
            target.set(literal);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "literal" element
     */
    public org.apache.xmlbeans.XmlObject insertNewLiteral(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // Position i is counted across the whole literal set while the new element is named
            // "literal"; with children string, integer, insertNewLiteral(1) puts it between them.
            target = (org.apache.xmlbeans.XmlObject)get_store().insert_element_user(LITERAL_QNAME_SET, LITERAL_QNAME, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "literal" element
     */
    public org.apache.xmlbeans.XmlObject addNewLiteral()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // Appending takes only the single name, so the new child is always a generic "literal"
            // element placed after the existing children of that name.
            target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(LITERAL_QNAME);
            return target;
        }
    }

    /**
     * Removes the ith "literal" element
     */
    public void removeLiteral(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removal uses the set, so the ith literal of any form is removed and later literals
            // shift down.
            get_store().remove_element(LITERAL_QNAME_SET, i);
        }
    }

    /**
     * Gets array of all "branch" elements
     */
    public com.bea.p13n.expression.schema.Branch[] getBranchArray() {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // "if" children are collected together with "branch" children in one array, in
            // document order.
            get_store().find_all_element_users(BRANCH_QNAME_SET, targetList);
            com.bea.p13n.expression.schema.Branch[] result = new com.bea.p13n.expression.schema.Branch[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "branch" element
     */
    public com.bea.p13n.expression.schema.Branch getBranchArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Branch target = null;
            // With children branch, if, branch, index 1 yields the "if" element.
            target = (com.bea.p13n.expression.schema.Branch)get_store().find_element_user(BRANCH_QNAME_SET, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "branch" element
     */
    public int sizeOfBranchArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts "branch" and "if" children together.
            return get_store().count_elements(BRANCH_QNAME_SET);
        }
    }

    /**
     * Sets array of all "branch" element
     */
    public void setBranchArray(com.bea.p13n.expression.schema.Branch[] branchArray)
    {
        check_orphaned();
        // Existing branches of either name are matched through the set; elements the helper
        // creates are named "branch".
        arraySetterHelper(branchArray, BRANCH_QNAME, BRANCH_QNAME_SET);
    }

    /**
     * Sets ith "branch" element
     */
    public void setBranchArray(int i, com.bea.p13n.expression.schema.Branch branch)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Branch target = null;
            // Fails with an exception for an index at or past the branch count instead of creating
            // an element.
            target = (com.bea.p13n.expression.schema.Branch)get_store().find_element_user(BRANCH_QNAME_SET, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(branch);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "branch" element
     */
    public com.bea.p13n.expression.schema.Branch insertNewBranch(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Branch target = null;
            // Index i is measured across "branch" and "if" children, and the inserted element is
            // named "branch".
            target = (com.bea.p13n.expression.schema.Branch)get_store().insert_element_user(BRANCH_QNAME_SET, BRANCH_QNAME, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "branch" element
     */
    public com.bea.p13n.expression.schema.Branch addNewBranch()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Branch target = null;
            // Appends a "branch" element; an existing "if" child is not extended or reused.
            target = (com.bea.p13n.expression.schema.Branch)get_store().add_element_user(BRANCH_QNAME);
            return target;
        }
    }

    /**
     * Removes the ith "branch" element
     */
    public void removeBranch(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the ith branch of either name.
            get_store().remove_element(BRANCH_QNAME_SET, i);
        }
    }

    /**
     * Gets array of all "operator" elements
     */
    public com.bea.p13n.expression.schema.Operator[] getOperatorArray() {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects children with any of the operator names in one array, in document order.
            get_store().find_all_element_users(OPERATOR_QNAME_SET, targetList);
            com.bea.p13n.expression.schema.Operator[] result = new com.bea.p13n.expression.schema.Operator[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "operator" element
     */
    public com.bea.p13n.expression.schema.Operator getOperatorArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Operator target = null;
            // With children not, and, or, index 2 yields the "or" element.
            target = (com.bea.p13n.expression.schema.Operator)get_store().find_element_user(OPERATOR_QNAME_SET, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "operator" element
     */
    public int sizeOfOperatorArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The count covers every operator name in the set, giving the bound for the indexed
            // accessors.
            return get_store().count_elements(OPERATOR_QNAME_SET);
        }
    }

    /**
     * Sets array of all "operator" element
     */
    public void setOperatorArray(com.bea.p13n.expression.schema.Operator[] operatorArray)
    {
        check_orphaned();
        // Existing operators of any listed name are matched by the set; newly created ones are
        // named "operator".
        arraySetterHelper(operatorArray, OPERATOR_QNAME, OPERATOR_QNAME_SET);
    }

    /**
     * Sets ith "operator" element
     */
    public void setOperatorArray(int i, com.bea.p13n.expression.schema.Operator operator)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Operator target = null;
            // An absent index fails; replacing an element never changes its name, only its
            // content.
            target = (com.bea.p13n.expression.schema.Operator)get_store().find_element_user(OPERATOR_QNAME_SET, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(operator);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "operator" element
     */
    public com.bea.p13n.expression.schema.Operator insertNewOperator(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Operator target = null;
            // The new element is named "operator" and is placed at position i within the combined
            // operator sequence.
            target = (com.bea.p13n.expression.schema.Operator)get_store().insert_element_user(OPERATOR_QNAME_SET, OPERATOR_QNAME, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "operator" element
     */
    public com.bea.p13n.expression.schema.Operator addNewOperator()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Operator target = null;
            // Appends an element named "operator", which the set-based lookups then include.
            target = (com.bea.p13n.expression.schema.Operator)get_store().add_element_user(OPERATOR_QNAME);
            return target;
        }
    }

    /**
     * Removes the ith "operator" element
     */
    public void removeOperator(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing index i shifts every later operator, of any name, down by one.
            get_store().remove_element(OPERATOR_QNAME_SET, i);
        }
    }

    /**
     * Gets array of all "method" elements
     */
    public com.bea.p13n.expression.schema.Method[] getMethodArray() {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects every child whose name is in the method set, across all its namespaces, in
            // document order.
            get_store().find_all_element_users(METHOD_QNAME_SET, targetList);
            com.bea.p13n.expression.schema.Method[] result = new com.bea.p13n.expression.schema.Method[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "method" element
     */
    public com.bea.p13n.expression.schema.Method getMethodArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Method target = null;
            // With children sqrt, concat, index 1 yields the concat element; past the last method
            // the lookup returns null.
            target = (com.bea.p13n.expression.schema.Method)get_store().find_element_user(METHOD_QNAME_SET, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "method" element
     */
    public int sizeOfMethodArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The count includes all method names, so it is the only valid bound for
            // getMethodArray(int).
            return get_store().count_elements(METHOD_QNAME_SET);
        }
    }

    /**
     * Sets array of all "method" element
     */
    public void setMethodArray(com.bea.p13n.expression.schema.Method[] methodArray)
    {
        check_orphaned();
        // Existing methods of any listed name are matched by the set; created ones are named
        // "method".
        arraySetterHelper(methodArray, METHOD_QNAME, METHOD_QNAME_SET);
    }

    /**
     * Sets ith "method" element
     */
    public void setMethodArray(int i, com.bea.p13n.expression.schema.Method method)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Method target = null;
            // This setter only replaces an existing element; it fails when i is not below
            // sizeOfMethodArray().
            target = (com.bea.p13n.expression.schema.Method)get_store().find_element_user(METHOD_QNAME_SET, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(method);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "method" element
     */
    public com.bea.p13n.expression.schema.Method insertNewMethod(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Method target = null;
            // The new element is named "method" and lands at position i among all method-set
            // children.
            target = (com.bea.p13n.expression.schema.Method)get_store().insert_element_user(METHOD_QNAME_SET, METHOD_QNAME, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "method" element
     */
    public com.bea.p13n.expression.schema.Method addNewMethod()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Method target = null;
            // Appends an element named "method" and returns it for the caller to fill.
            target = (com.bea.p13n.expression.schema.Method)get_store().add_element_user(METHOD_QNAME);
            return target;
        }
    }

    /**
     * Removes the ith "method" element
     */
    public void removeMethod(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the ith method of any listed name; the indices of later methods drop by one.
            get_store().remove_element(METHOD_QNAME_SET, i);
        }
    }
}
