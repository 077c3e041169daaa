/*
 * Binds a negate operator node of the expression schema to its XMLBeans store and exposes six
 * optional child slots: variable, variable-binding, literal, branch, operator and method. Every
 * accessor takes the store's monitor and calls check_orphaned before reading or changing children,
 * so the object must still be attached to its document. The variable and variable-binding slots
 * match one exact element name. The other four slots match a QNameSet that includes substitute
 * names, so a child named equal-to, for example, counts as the operator. Lookups and removals act
 * on the first matching child, and newly created children get the slot's base element name.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.NegateOperator;
import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;

/**
 * An XML negate operator type.
 *
 * This is a complex type.
 */
public class NegateOperatorImpl extends OperatorImpl implements NegateOperator
{
    private static final long serialVersionUID = 1L;

    public NegateOperatorImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Exact name for the variable child, so its accessors match only this name and no substitutes.
     */
    private static final QName VARIABLE_NAME =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");
    /**
     * Also a single exact name, so a child with any other name is invisible to the
     * variable-binding accessors.
     */
    private static final QName VARIABLEBINDING_NAME =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable-binding");
    /**
     * Name given to a literal child only when setLiteral or addNewLiteral must create one; reads
     * and removals use LITERAL_SET instead.
     */
    private static final QName LITERAL_NAME =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal");
    /**
     * Every element name accepted in the literal slot: the base literal, typed literals such as
     * string, integer and boolean from a separate literal namespace, and a literal from the
     * rules-extensions namespace. The get, isSet, set and unset calls for literal match any of
     * these names.
     */
    private static final QNameSet LITERAL_SET =
        QNameSet.forArray(new QName[]{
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
     * Name used when a branch child has to be created.
     */
    private static final QName BRANCH_NAME =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch");
    /**
     * The branch slot accepts either branch or if, so getBranch returns an existing if element
     * too.
     */
    private static final QNameSet BRANCH_SET =
        QNameSet.forArray(new QName[]{
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "if")
        });
    /**
     * Name given to a newly created operator child; it is the generic operator name, not one of
     * the specific comparisons.
     */
    private static final QName OPERATOR_NAME =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "operator");
    /**
     * Names that fill the operator slot: the comparisons, and, or, not, multi-and, multi-or and
     * the generic operator. Because a QNameSet is a set, the order of these entries has no effect
     * on matching.
     */
    private static final QNameSet OPERATOR_SET =
        QNameSet.forArray(new QName[]{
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
     * Name used when a method child has to be created.
     */
    private static final QName METHOD_NAME =
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method");
    /**
     * Names accepted in the method slot: generic, static and instance method calls, new-instance,
     * and many named functions from the string, math, collection and rules-extensions namespaces.
     * A child with a name outside this set is not returned by getMethod and is not removed by
     * unsetMethod.
     */
    private static final QNameSet METHOD_SET =
        QNameSet.forArray(new QName[]{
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
     * Gets the "variable" element
     */
    @Override
    public VariableDocument.Variable getVariable()
    {
        synchronized (monitor())
        {
            check_orphaned();
            VariableDocument.Variable target = null;
            // Returns the first variable child, or null when none exists.
            target = (VariableDocument.Variable) get_store().find_element_user(VARIABLE_NAME, 0);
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
    @Override
    public boolean isSetVariable()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts matches instead of fetching one, so the result is true whenever at least one
            // variable child exists, even if several were added.
            return get_store().count_elements(VARIABLE_NAME) != 0;
        }
    }

    /**
     * Sets the "variable" element
     */
    @Override
    public void setVariable(VariableDocument.Variable variable)
    {
        // The singleton helper writes into the variable at index 0 and creates it first if absent,
        // so repeated calls replace the content rather than add elements.
        generatedSetterHelperImpl(variable, VARIABLE_NAME, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "variable" element
     */
    @Override
    public VariableDocument.Variable addNewVariable()
    {
        synchronized (monitor())
        {
            check_orphaned();
            VariableDocument.Variable target = null;
            // Appends unconditionally: with a variable already present this creates a second one,
            // and getVariable keeps returning the first.
            target = (VariableDocument.Variable) get_store().add_element_user(VARIABLE_NAME);
            return target;
        }
    }

    /**
     * Unsets the "variable" element
     */
    @Override
    public void unsetVariable()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only index 0. With two variable children, one remains and isSetVariable
            // stays true.
            get_store().remove_element(VARIABLE_NAME, 0);
        }
    }

    /**
     * Gets the "variable-binding" element
     */
    @Override
    public VariableBindingDocument.VariableBinding getVariableBinding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            VariableBindingDocument.VariableBinding target = null;
            // First variable-binding child, or null if there is none.
            target = (VariableBindingDocument.VariableBinding) get_store().find_element_user(VARIABLEBINDING_NAME, 0);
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
    @Override
    public boolean isSetVariableBinding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True for one or more variable-binding children.
            return get_store().count_elements(VARIABLEBINDING_NAME) != 0;
        }
    }

    /**
     * Sets the "variable-binding" element
     */
    @Override
    public void setVariableBinding(VariableBindingDocument.VariableBinding variableBinding)
    {
        // Same singleton behaviour as setVariable: the child at index 0 is reused or created.
        generatedSetterHelperImpl(variableBinding, VARIABLEBINDING_NAME, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }

    /**
     * Appends and returns a new empty "variable-binding" element
     */
    @Override
    public VariableBindingDocument.VariableBinding addNewVariableBinding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            VariableBindingDocument.VariableBinding target = null;
            // Adds another variable-binding child even if one exists, and the getter still sees
            // only the first.
            target = (VariableBindingDocument.VariableBinding) get_store().add_element_user(VARIABLEBINDING_NAME);
            return target;
        }
    }

    /**
     * Unsets the "variable-binding" element
     */
    @Override
    public void unsetVariableBinding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first variable-binding child.
            get_store().remove_element(VARIABLEBINDING_NAME, 0);
        }
    }

    /**
     * Gets the "literal" element
     */
    @Override
    public org.apache.xmlbeans.XmlObject getLiteral()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // Matches any name in LITERAL_SET, so a typed literal such as an integer element comes
            // back as a plain XmlObject, and the caller has to inspect its concrete type.
            target = (org.apache.xmlbeans.XmlObject) get_store().find_element_user(LITERAL_SET, 0);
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
    @Override
    public boolean isSetLiteral()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True if a child with any accepted literal name is present, whichever namespace it
            // comes from.
            return get_store().count_elements(LITERAL_SET) != 0;
        }
    }

    /**
     * Sets the "literal" element
     */
    @Override
    public void setLiteral(org.apache.xmlbeans.XmlObject literal)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // The slot is looked up by the whole set first, so an existing typed literal is
            // overwritten in place instead of gaining a sibling.
            target = (org.apache.xmlbeans.XmlObject) get_store().find_element_user(LITERAL_SET, 0);
            if (target == null)
            {
                // A new child is created only when no literal of any accepted name exists, and it
                // gets the base literal name.
                target = (org.apache.xmlbeans.XmlObject) get_store().add_element_user(LITERAL_NAME);
            }
            // set copies the argument's content into the stored element, which keeps its own name.
            // For example, an existing string literal stays a string element after setLiteral.
            target.set(literal);
        }
    }

    /**
     * Appends and returns a new empty "literal" element
     */
    @Override
    public org.apache.xmlbeans.XmlObject addNewLiteral()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            // Always appends under the base literal name, whatever literals are already present.
            target = (org.apache.xmlbeans.XmlObject) get_store().add_element_user(LITERAL_NAME);
            return target;
        }
    }

    /**
     * Unsets the "literal" element
     */
    @Override
    public void unsetLiteral()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first child matching any literal name, which may be a typed literal
            // rather than the base one.
            get_store().remove_element(LITERAL_SET, 0);
        }
    }

    /**
     * Gets the "branch" element
     */
    @Override
    public Branch getBranch()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            // Returns the first branch or if child. If the document holds only an if element, that
            // element is returned as the Branch.
            target = (Branch) get_store().find_element_user(BRANCH_SET, 0);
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
    @Override
    public boolean isSetBranch()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True if either a branch or an if child exists.
            return get_store().count_elements(BRANCH_SET) != 0;
        }
    }

    /**
     * Sets the "branch" element
     */
    @Override
    public void setBranch(Branch branch)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            // An existing if element satisfies this lookup, so setBranch overwrites its content
            // and adds no branch element.
            target = (Branch) get_store().find_element_user(BRANCH_SET, 0);
            if (target == null)
            {
                // Only with neither branch nor if present is a new branch element created.
                target = (Branch) get_store().add_element_user(BRANCH_NAME);
            }
            target.set(branch);
        }
    }

    /**
     * Appends and returns a new empty "branch" element
     */
    @Override
    public Branch addNewBranch()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            // Appends a branch element even when a branch or if already exists; the getter then
            // returns whichever comes first.
            target = (Branch) get_store().add_element_user(BRANCH_NAME);
            return target;
        }
    }

    /**
     * Unsets the "branch" element
     */
    @Override
    public void unsetBranch()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first branch or if child, so a lone if element is deleted by this call.
            get_store().remove_element(BRANCH_SET, 0);
        }
    }

    /**
     * Gets the "operator" element
     */
    @Override
    public Operator getOperator()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Operator target = null;
            // Returns the first child whose name is in OPERATOR_SET. For example, with an and
            // child followed by an equal-to child, the and element comes back.
            target = (Operator) get_store().find_element_user(OPERATOR_SET, 0);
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
    @Override
    public boolean isSetOperator()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True if any comparison, logical or generic operator child is present.
            return get_store().count_elements(OPERATOR_SET) != 0;
        }
    }

    /**
     * Sets the "operator" element
     */
    @Override
    public void setOperator(Operator operator)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Operator target = null;
            // Reuses the first operator-set child of any name, so the value is written into, say,
            // an existing not element rather than into a new generic operator.
            target = (Operator) get_store().find_element_user(OPERATOR_SET, 0);
            if (target == null)
            {
                // Only when no operator child of any kind exists is one created, under the generic
                // operator name.
                target = (Operator) get_store().add_element_user(OPERATOR_NAME);
            }
            target.set(operator);
        }
    }

    /**
     * Appends and returns a new empty "operator" element
     */
    @Override
    public Operator addNewOperator()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Operator target = null;
            // Always appends a generic operator element, regardless of which operators are already
            // present.
            target = (Operator) get_store().add_element_user(OPERATOR_NAME);
            return target;
        }
    }

    /**
     * Unsets the "operator" element
     */
    @Override
    public void unsetOperator()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first operator-set child; any later operator children stay in
            // place.
            get_store().remove_element(OPERATOR_SET, 0);
        }
    }

    /**
     * Gets the "method" element
     */
    @Override
    public Method getMethod()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Method target = null;
            // Returns the first child named in METHOD_SET, so a math function such as sqrt or a
            // string function such as trim is returned as the Method.
            target = (Method) get_store().find_element_user(METHOD_SET, 0);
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
    @Override
    public boolean isSetMethod()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True if a child with any of the accepted method names is present.
            return get_store().count_elements(METHOD_SET) != 0;
        }
    }

    /**
     * Sets the "method" element
     */
    @Override
    public void setMethod(Method method)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Method target = null;
            // Reuses the first method-set child of any name, so an existing concat element
            // receives the new content and keeps its name.
            target = (Method) get_store().find_element_user(METHOD_SET, 0);
            if (target == null)
            {
                // Created under the generic method name only when no accepted method child exists.
                target = (Method) get_store().add_element_user(METHOD_NAME);
            }
            target.set(method);
        }
    }

    /**
     * Appends and returns a new empty "method" element
     */
    @Override
    public Method addNewMethod()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Method target = null;
            // Always appends a generic method element, even if a method child already exists.
            target = (Method) get_store().add_element_user(METHOD_NAME);
            return target;
        }
    }

    /**
     * Unsets the "method" element
     */
    @Override
    public void unsetMethod()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first child matching any method name.
            get_store().remove_element(METHOD_SET, 0);
        }
    }
}
