/*
 * XMLBeans binding for a rules document whose root is a single "conditions" element, with a nested
 * class for that element's own content. The outer class only reaches its root element, and
 * ConditionsImpl reads and writes six child slots: variable, variable-binding, literal, branch,
 * operator and method. Every accessor takes the shared monitor() lock, calls check_orphaned(), and
 * then works on the node store from get_store(), so all objects over one tree share that store and
 * lock. The literal, branch, operator and method slots also accept any element name from a fixed
 * QName set when reading, counting, replacing or removing. New elements for those slots are always
 * created under one head name.
 */
package com.bea.p13n.rules.schema.impl;

import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;
import com.bea.p13n.expression.schema.support.impl.OpenAttributeTypeImpl;
import com.bea.p13n.rules.schema.ConditionsDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: conditions
 * Namespace: http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1
 * Java type: com.bea.p13n.rules.schema.ConditionsDocument
 */
public class ConditionsDocumentImpl extends XmlComplexContentImpl implements ConditionsDocument
{
    private static final long serialVersionUID = 1L;

    /**
     * The schema type goes straight to the base class and no fields are set here, because all
     * element content lives in the backing store, not in this object.
     */
    public ConditionsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * This is the only name the outer accessors match, so a root element in another namespace or
     * with another local name is not found by getConditions.
     */
    private static final QName CONDITIONS_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1", "conditions");

    /**
     * Gets the "conditions" element
     */
    public ConditionsDocument.Conditions getConditions()
    {
        // Locking on monitor() and not on this object means every object over the same tree shares
        // one lock, so a read here cannot overlap a write made through a child object.
        synchronized (monitor())
        {
            // This runs before the store is touched; check_orphaned throws when this object has
            // been detached from its tree, so stale references fail at once instead of reading a
            // dead store.
            check_orphaned();
            ConditionsDocument.Conditions target = null;
            // Index 0 asks for the first matching child. The store returns null when there is
            // none, and that null passes straight through as the result.
            target = (ConditionsDocument.Conditions) get_store()
                    .find_element_user(CONDITIONS_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "conditions" element
     */
    public void setConditions(ConditionsDocument.Conditions conditions)
    {
        // The short value 1 selects the XMLBeans single-element setter mode. The content of the
        // given object is copied into the element at index 0, which is created first if it is
        // missing, so the caller's object is not attached to the tree.
        generatedSetterHelperImpl(conditions, CONDITIONS_QNAME, 0,
                (short) 1);
    }

    /**
     * Appends and returns a new empty "conditions" element
     */
    public ConditionsDocument.Conditions addNewConditions()
    {
        // The lock and orphan check follow the same order as in the getter, because
        // add_element_user changes the shared tree.
        synchronized (monitor())
        {
            check_orphaned();
            ConditionsDocument.Conditions target = null;
            // A new child is always appended and nothing is replaced. If a root element already
            // exists, a second one is added, and getConditions still returns the first.
            target = (ConditionsDocument.Conditions) get_store()
                    .add_element_user(CONDITIONS_QNAME);
            return target;
        }
    }

    /**
     * An XML conditions(@http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1)
     * type.
     */
    public static class ConditionsImpl extends OpenAttributeTypeImpl
            implements ConditionsDocument.Conditions
    {
        private static final long serialVersionUID = 1L;

        /**
         * Like the outer class, this constructor keeps nothing of its own; every child below is
         * reached through the store of the element this object wraps.
         */
        public ConditionsImpl(SchemaType sType)
        {
            super(sType);
        }

        /**
         * The variable slot matches only this exact name in the expressions namespace; unlike the
         * literal, branch, operator and method slots below, it has no set of alternative names.
         */
        private static final QName VARIABLE_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");

        /**
         * Gets the "variable" element
         */
        public VariableDocument.Variable getVariable()
        {
            synchronized (monitor())
            {
                check_orphaned();
                VariableDocument.Variable target = null;
                // The cast holds because the store builds the child from the schema type bound to
                // this name; a null result means no variable child exists.
                target = (VariableDocument.Variable) get_store()
                        .find_element_user(VARIABLE_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "variable" element
         */
        public boolean isSetVariable()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Any count above zero gives true, so a second variable element appended with
                // addNewVariable still reports as set, and only the first is visible through
                // getVariable.
                return get_store().count_elements(VARIABLE_QNAME) != 0;
            }
        }

        /**
         * Sets the "variable" element
         */
        public void setVariable(VariableDocument.Variable variable)
        {
            // As in setConditions, the value is copied into the first variable child, which is
            // created first if absent; passing a detached Variable is the usual way to fill this
            // slot.
            generatedSetterHelperImpl(variable, VARIABLE_QNAME, 0,
                    (short) 1);
        }

        /**
         * Appends and returns a new empty "variable" element
         */
        public VariableDocument.Variable addNewVariable()
        {
            synchronized (monitor())
            {
                check_orphaned();
                VariableDocument.Variable target = null;
                // This always appends and never replaces, so calling it twice leaves two variable
                // children in the tree.
                target = (VariableDocument.Variable) get_store()
                        .add_element_user(VARIABLE_QNAME);
                return target;
            }
        }

        /**
         * Unsets the "variable" element
         */
        public void unsetVariable()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Only the first matching child, index 0, is removed; any later duplicate appended
                // through addNewVariable stays and becomes the new first.
                get_store().remove_element(VARIABLE_QNAME, 0);
            }
        }

        /**
         * The local name carries a hyphen, matching the schema element, while the Java accessors
         * use camel case.
         */
        private static final QName VARIABLE_BINDING_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable-binding");

        /**
         * Gets the "variable-binding" element
         */
        public VariableBindingDocument.VariableBinding getVariableBinding()
        {
            synchronized (monitor())
            {
                check_orphaned();
                VariableBindingDocument.VariableBinding target = null;
                // A null from the store, meaning no variable-binding child, is returned as is.
                target = (VariableBindingDocument.VariableBinding) get_store()
                        .find_element_user(VARIABLE_BINDING_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }

        /**
         * True if has "variable-binding" element
         */
        public boolean isSetVariableBinding()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The test counts only the exact variable-binding name, so it ignores all other
                // children.
                return get_store().count_elements(VARIABLE_BINDING_QNAME) != 0;
            }
        }

        /**
         * Sets the "variable-binding" element
         */
        public void setVariableBinding(VariableBindingDocument.VariableBinding variableBinding)
        {
            // The same single-element copy as in setVariable, keyed to the variable-binding name.
            generatedSetterHelperImpl(variableBinding, VARIABLE_BINDING_QNAME, 0,
                    (short) 1);
        }

        /**
         * Appends and returns a new empty "variable-binding" element
         */
        public VariableBindingDocument.VariableBinding addNewVariableBinding()
        {
            synchronized (monitor())
            {
                check_orphaned();
                VariableBindingDocument.VariableBinding target = null;
                // A new variable-binding element is appended after any existing ones, never in
                // place of them.
                target = (VariableBindingDocument.VariableBinding) get_store()
                        .add_element_user(VARIABLE_BINDING_QNAME);
                return target;
            }
        }

        /**
         * Unsets the "variable-binding" element
         */
        public void unsetVariableBinding()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes just the first variable-binding child found.
                get_store().remove_element(VARIABLE_BINDING_QNAME, 0);
            }
        }

        /**
         * This head name is used only when a literal element must be created; lookups, counts and
         * removal use the set below.
         */
        private static final QName LITERAL_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal");
        /**
         * These ten names are all accepted as the literal slot: the head "literal", eight typed
         * literals from the 1.0.1 literal namespace, and a "literal" from the rules extensions
         * namespace. For example, a document holding a literal/1.0.1 "integer" element satisfies
         * getLiteral and isSetLiteral even though no element is named "literal".
         */
        private static final QNameSet LITERAL_QNAME_SET = QNameSet.forArray(
                new QName[] {new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal"),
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
         * Gets the "literal" element
         */
        public XmlObject getLiteral()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlObject target = null;
                // The first child whose name is any member of the set is returned. The return type
                // is plain XmlObject because the members need not share a more specific bound
                // type.
                target = (XmlObject) get_store().find_element_user(LITERAL_QNAME_SET, 0);
                if (target == null)
                {
                  return null;
                }
                return target;
            }
        }

        /**
         * True if has "literal" element
         */
        public boolean isSetLiteral()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Any one of the ten accepted names counts, so true does not say which kind of
                // literal is present.
                return get_store().count_elements(LITERAL_QNAME_SET) != 0;
            }
        }

        /**
         * Sets the "literal" element
         */
        public void setLiteral(XmlObject literal)
        {
            // This slot is not handled by generatedSetterHelperImpl; it is written by hand because
            // lookup must use the name set while creation uses the single head name.
            synchronized (monitor())
            {
                check_orphaned();
                XmlObject target = null;
                // Looking up by the set first lets an existing typed literal be overwritten in
                // place, so its element name is kept. For example, if the first match is a
                // "string" element, the new value goes into that "string" element and no "literal"
                // element is added.
                target = (XmlObject) get_store().find_element_user(LITERAL_QNAME_SET, 0);
                if (target == null)
                {
                  // A plain "literal" element is created only when no name from the set matched,
                  // which keeps at most one literal child coming from this setter.
                  target = (XmlObject) get_store().add_element_user(LITERAL_QNAME);
                }
                // set copies the content of the argument into the tree node; the argument stays
                // outside the tree, and later changes to it do not reach the document.
                target.set(literal);
            }
        }

        /**
         * Appends and returns a new empty "literal" element
         */
        public XmlObject addNewLiteral()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlObject target = null;
                // New literals are always named with the head name, never with a typed member
                // name; this does not check for an existing literal, so a second one can be
                // appended.
                target = (XmlObject) get_store().add_element_user(LITERAL_QNAME);
                return target;
            }
        }

        /**
         * Unsets the "literal" element
         */
        public void unsetLiteral()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removal matches the whole set, so the first literal of any accepted kind is
                // removed, typed or not.
                get_store().remove_element(LITERAL_QNAME_SET, 0);
            }
        }

        /**
         * This is the creation name for the branch slot, used by setBranch when nothing matches
         * and by addNewBranch.
         */
        private static final QName BRANCH_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch");
        /**
         * Two names count as a branch: "branch" itself and "if", both in the expressions
         * namespace.
         */
        private static final QNameSet BRANCH_QNAME_SET = QNameSet.forArray(
            new QName[] {new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch"),
        		new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "if")
        	});

        /**
         * Gets the "branch" element
         */
        public Branch getBranch()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Branch target = null;
                // The cast to Branch relies on both "branch" and "if" being bound to types that
                // implement Branch; a name added to this set without such a type would make this
                // line throw ClassCastException.
                target = (Branch) get_store().find_element_user(BRANCH_QNAME_SET, 0);
                if (target == null)
                {
                  return null;
                }
                return target;
            }
        }

        /**
         * True if has "branch" element
         */
        public boolean isSetBranch()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // An "if" element alone makes this true.
                return get_store().count_elements(BRANCH_QNAME_SET) != 0;
            }
        }

        /**
         * Sets the "branch" element
         */
        public void setBranch(Branch branch)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Branch target = null;
                // An existing "if" element is found here and overwritten in place, keeping its
                // "if" name; a "branch" element is created only when neither name is present.
                target = (Branch) get_store().find_element_user(BRANCH_QNAME_SET, 0);
                if (target == null)
                {
                  target = (Branch) get_store().add_element_user(BRANCH_QNAME);
                }
                // The content of the given Branch is copied into the chosen node, so the caller
                // keeps its own unattached object.
                target.set(branch);
            }
        }

        /**
         * Appends and returns a new empty "branch" element
         */
        public Branch addNewBranch()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Branch target = null;
                // This appends a new "branch" element even when an "if" or "branch" is already
                // present.
                target = (Branch) get_store().add_element_user(BRANCH_QNAME);
                return target;
            }
        }

        /**
         * Unsets the "branch" element
         */
        public void unsetBranch()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The first child named either "branch" or "if" is removed.
                get_store().remove_element(BRANCH_QNAME_SET, 0);
            }
        }

        /**
         * The head name "operator" is also one of the twelve members of the set below, so an
         * element created by this class is always found again by the getter.
         */
        private static final QName OPERATOR_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "operator");
        /**
         * The twelve accepted operator names are comparisons, the logical connectives and, or,
         * not, multi-and and multi-or, and the head "operator", all in one namespace. For example,
         * an "equal-to" child fills this slot, and getOperator returns it typed as Operator.
         */
        private static final QNameSet OPERATOR_QNAME_SET = QNameSet.forArray(
            new QName[] {new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "equal-to"),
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
         * Gets the "operator" element
         */
        public Operator getOperator()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Operator target = null;
                // The first child with any of the twelve names wins, in document order; the cast
                // needs each one to be bound to an Operator type.
                target = (Operator) get_store().find_element_user(OPERATOR_QNAME_SET, 0);
                if (target == null)
                {
                  return null;
                }
                return target;
            }
        }

        /**
         * True if has "operator" element
         */
        public boolean isSetOperator()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // A child with any operator name counts, so this cannot tell "and" from "or".
                return get_store().count_elements(OPERATOR_QNAME_SET) != 0;
            }
        }

        /**
         * Sets the "operator" element
         */
        public void setOperator(Operator operator)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Operator target = null;
                // Replacement keeps the element name of the operator already present; for example,
                // setting a value while a "less-than" child exists writes into that "less-than"
                // child.
                target = (Operator) get_store().find_element_user(OPERATOR_QNAME_SET, 0);
                if (target == null)
                {
                  // Only when no operator of any name exists is a generic "operator" element
                  // created to hold the value.
                  target = (Operator) get_store().add_element_user(OPERATOR_QNAME);
                }
                // Copies the argument's content into the located or new node.
                target.set(operator);
            }
        }

        /**
         * Appends and returns a new empty "operator" element
         */
        public Operator addNewOperator()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Operator target = null;
                // Always appends a generic "operator" element, whatever operators are already
                // present.
                target = (Operator) get_store().add_element_user(OPERATOR_QNAME);
                return target;
            }
        }

        /**
         * Unsets the "operator" element
         */
        public void unsetOperator()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The first operator of any accepted name is removed.
                get_store().remove_element(OPERATOR_QNAME_SET, 0);
            }
        }

        /**
         * As with the operator slot, this head name "method" also appears in the set below, so the
         * setter's fallback element is matched by later lookups.
         */
        private static final QName METHOD_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method");
        /**
         * The accepted method names come from several namespaces: string functions, math
         * functions, collection functions, rule extensions and the generic method forms in the
         * expressions namespace. "contains" appears twice, in the string and the collection
         * namespaces; since a QName pairs namespace and local name, these are two separate
         * entries.
         */
        private static final QNameSet METHOD_QNAME_SET = QNameSet.forArray(
            new QName[] {new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "contains"),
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
         * Gets the "method" element
         */
        public Method getMethod()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Method target = null;
                // The first child whose name is in the set is returned, whatever its namespace; a
                // "sqrt" from the math namespace and a "trim" from the string namespace both fill
                // this slot.
                target = (Method) get_store().find_element_user(METHOD_QNAME_SET, 0);
                if (target == null)
                {
                  return null;
                }
                return target;
            }
        }

        /**
         * True if has "method" element
         */
        public boolean isSetMethod()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True as soon as any listed function element is present, whatever its kind.
                return get_store().count_elements(METHOD_QNAME_SET) != 0;
            }
        }

        /**
         * Sets the "method" element
         */
        public void setMethod(Method method)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Method target = null;
                // An existing specific method element, such as a "concat", is overwritten in place
                // and keeps its name; the content of the new value lands inside that element.
                target = (Method) get_store().find_element_user(METHOD_QNAME_SET, 0);
                if (target == null)
                {
                  // A generic "method" element is created only when no listed name is present.
                  target = (Method) get_store().add_element_user(METHOD_QNAME);
                }
                // The content of the argument is copied into the tree node, not attached by
                // reference.
                target.set(method);
            }
        }

        /**
         * Appends and returns a new empty "method" element
         */
        public Method addNewMethod()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Method target = null;
                // This always appends a generic "method" element, even when a method child already
                // exists.
                target = (Method) get_store().add_element_user(METHOD_QNAME);
                return target;
            }
        }

        /**
         * Unsets the "method" element
         */
        public void unsetMethod()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // The first child matching any name in the method set is removed; any later
                // duplicates stay.
                get_store().remove_element(METHOD_QNAME_SET, 0);
            }
        }
    }
}
