/*
 * Gives typed access to the child elements of an XML expression node whose schema type is a unary
 * operator, keeping every child in the XMLBeans store rather than in Java fields. Children fall
 * into six groups (variables, variable bindings, literals, branches, operators and methods), and
 * each group gets the same operations: read all, read one by index, count, replace all, replace
 * one, insert, append and remove. Each operation reaches the shared store through get_store() and
 * first calls check_orphaned(). Every operation except the whole-array setters does its work while
 * holding the document monitor. Literals, branches, operators and methods are matched against a
 * set of accepted element names, so their indexes run across all those names in document order,
 * while newly created elements always get a single default name.
 */
package com.bea.p13n.expression.schema.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.XmlObject;

/**
 * Adds no state of its own; each accessor reads or writes the underlying XML store, so two
 * instances over the same node see each other's changes at once.
 */
public class UnaryOperatorImpl extends MultiArgOperatorImpl implements com.bea.p13n.expression.schema.UnaryOperator
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type passed in is handed straight to the superclass, which binds this object to
     * its place in the XMLBeans type system.
     */
    public UnaryOperatorImpl(final org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }

    
    /**
     * Exact element name for variable children; because it is a single QName rather than a set,
     * only elements with precisely this namespace and local name are counted or returned.
     */
    private static final QName VARIABLE$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");
    /**
     * Exact element name for variable-binding children; as with variables, no alternative names
     * are accepted when searching.
     */
    private static final QName VARIABLE_BINDING$2
            = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable-binding");
    /**
     * Default name given to literal elements created by addNewLiteral, insertNewLiteral and the
     * whole-array setter; it is also a member of the matching set below.
     */
    private static final QName LITERAL$4 =
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal");
    /**
     * Every element name accepted as a literal when reading, counting, replacing or removing,
     * spread over three namespaces; for example a child named string in the literal namespace
     * counts as a literal just as the default literal element does.
     */
    private static final QNameSet LITERAL$5 = QNameSet.forArray(new QName[]{ new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "string"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "integer"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "character"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "float"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "decimal"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "double"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "long"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "boolean"), new QName(
            "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "literal") });
    /**
     * Default name given to newly created branch elements.
     */
    private static final QName BRANCH$6 =
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch");
    /**
     * Names accepted as branches: the default branch element and the if element, so an if child is
     * found, counted and indexed as a branch.
     */
    private static final QNameSet BRANCH$7 = QNameSet.forArray(new QName[]{ new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "if") });
    /**
     * Default name given to newly created operator elements.
     */
    private static final QName OPERATOR$8 =
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "operator");
    /**
     * Names accepted as operators, covering comparisons, logical connectives and the generic
     * operator element; for children equal-to, variable, and in that order, sizeOfOperatorArray
     * returns 2 and getOperatorArray(1) returns the and element, since the variable is skipped.
     */
    private static final QNameSet OPERATOR$9 = QNameSet.forArray(new QName[]{ new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "equal-to"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "less-than-or-equal-to"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "less-than"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "multi-or"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "not"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "and"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "operator"), new QName(
            "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "greater-than-or-equal-to"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "greater-than"), new QName(
                    "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "not-equal-to"), new QName(
                    "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "or"), new QName(
                    "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "multi-and") });
    /**
     * Default name given to newly created method elements.
     */
    private static final QName METHOD$10 =
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method");
    /**
     * Names accepted as methods, drawn from the string, math, collection, rule-extension and
     * expression namespaces; any child named by one of them is indexed as a method, whatever its
     * namespace.
     */
    private static final QNameSet METHOD$11 = QNameSet.forArray(new QName[]{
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
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
                      "shopping-cart-get-product-item-category-quantity"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-content-selector-object"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1", "contains"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "subtract"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "length"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "sin"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "trim"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "instance-method"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "to-upper-case"),
            new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
                      "shopping-cart-get-product-item-quantity"),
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
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "acos") });


    /**
     * Returns every variable child in document order as a fresh array; an empty array, never null,
     * when there are none.
     */
    public com.bea.p13n.expression.schema.VariableDocument.Variable[] getVariableArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            final java.util.List targetList = new java.util.ArrayList();
            // The store fills the list with matching children, leaving children of other groups
            // out of it.
            get_store().find_all_element_users(VARIABLE$0, targetList);
            // Sized from the list so toArray fills this array exactly instead of allocating
            // another one.
            final com.bea.p13n.expression.schema.VariableDocument.Variable[] result =
                    new com.bea.p13n.expression.schema.VariableDocument.Variable[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    

    /**
     * Index i counts only variable children, so i = 0 is the first variable even if other elements
     * come before it.
     */
    public com.bea.p13n.expression.schema.VariableDocument.Variable getVariableArray(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
            target = (com.bea.p13n.expression.schema.VariableDocument.Variable)
                get_store().find_element_user(VARIABLE$0, i);
            // The store returns null for an index past the last match, and that is turned into the
            // standard out-of-range exception here.
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    

    /**
     * The count matches the length of the array from getVariableArray as long as nothing changes
     * the node in between.
     */
    public int sizeOfVariableArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            return get_store().count_elements(VARIABLE$0);
        }
    }
    

    /**
     * Replaces all variable children with copies of the given array's contents through the
     * superclass helper, which adds or removes elements so the count ends equal to the array
     * length.
     */
    public void setVariableArray(final com.bea.p13n.expression.schema.VariableDocument.Variable[] variableArray)
    {
        check_orphaned();
        arraySetterHelper(variableArray, VARIABLE$0);
    }
    

    /**
     * Overwrites the contents of the existing i-th variable in place; it never appends, so i must
     * be below sizeOfVariableArray().
     */
    public void setVariableArray(final int i,
								 final com.bea.p13n.expression.schema.VariableDocument.Variable variable)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
            target = (com.bea.p13n.expression.schema.VariableDocument.Variable)
                get_store().find_element_user(VARIABLE$0, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            // set copies the argument's value into the element already in the tree, so the
            // caller's object stays separate from this document.
            target.set(variable);
        }
    }
    

    /**
     * Creates an empty variable element and places it at position i among the variables, shifting
     * later variables up by one; the returned object is live and can be filled in afterwards.
     */
    public com.bea.p13n.expression.schema.VariableDocument.Variable insertNewVariable(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
            target = (com.bea.p13n.expression.schema.VariableDocument.Variable)
                get_store().insert_element_user(VARIABLE$0, i);
            return target;
        }
    }
    

    /**
     * Appends an empty variable after the existing variables and returns it for the caller to
     * populate.
     */
    public com.bea.p13n.expression.schema.VariableDocument.Variable addNewVariable()
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableDocument.Variable target = null;
            target = (com.bea.p13n.expression.schema.VariableDocument.Variable)
                get_store().add_element_user(VARIABLE$0);
            return target;
        }
    }
    

    /**
     * Deletes the i-th variable; later variables move down one index, so removing in a loop with
     * increasing indexes skips elements.
     */
    public void removeVariable(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            get_store().remove_element(VARIABLE$0, i);
        }
    }
    

    /**
     * Returns every variable-binding child in document order; the array is built from a list the
     * same way as for variables.
     */
    public com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding[] getVariableBindingArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            final java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(VARIABLE_BINDING$2, targetList);
            final com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding[] result =
                    new com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    

    /**
     * Index i counts variable-binding children only; a missing index ends in
     * IndexOutOfBoundsException rather than a null result.
     */
    public com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding getVariableBindingArray(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding target = null;
            target = (com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding)
                get_store().find_element_user(VARIABLE_BINDING$2, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    

    /**
     * Counts only elements named exactly like variable-binding.
     */
    public int sizeOfVariableBindingArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            return get_store().count_elements(VARIABLE_BINDING$2);
        }
    }
    

    /**
     * Replaces the whole group of variable bindings with the array's contents through the
     * superclass helper.
     */
    public void setVariableBindingArray(final com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding[] variableBindingArray)
    {
        check_orphaned();
        arraySetterHelper(variableBindingArray, VARIABLE_BINDING$2);
    }
    

    /**
     * Copies the given binding's value into the existing i-th binding; there must already be a
     * binding at index i.
     */
    public void setVariableBindingArray(final int i,
										final com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding variableBinding)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding target = null;
            target = (com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding)
                get_store().find_element_user(VARIABLE_BINDING$2, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(variableBinding);
        }
    }
    

    /**
     * Inserts a new, empty variable binding at position i among the bindings and returns it.
     */
    public com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding insertNewVariableBinding(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding target = null;
            target = (com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding)
                get_store().insert_element_user(VARIABLE_BINDING$2, i);
            return target;
        }
    }
    

    /**
     * Appends a new, empty variable binding after any existing ones.
     */
    public com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding addNewVariableBinding()
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding target = null;
            target = (com.bea.p13n.expression.schema.VariableBindingDocument.VariableBinding)
                get_store().add_element_user(VARIABLE_BINDING$2);
            return target;
        }
    }

    /**
     * Removes the i-th variable binding, shifting later bindings down by one index.
     */
    public void removeVariableBinding(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            get_store().remove_element(VARIABLE_BINDING$2, i);
        }
    }
    

    /**
     * Collects children matching any literal name, so the result can mix literals from different
     * namespaces; elements are typed only as XmlObject because they may belong to different schema
     * types.
     */
    public XmlObject[] getLiteralArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            final java.util.List targetList = new java.util.ArrayList();
            // Searches with the name set, not the default name, so substituted literal elements
            // are included.
            get_store().find_all_element_users(LITERAL$5, targetList);
            final XmlObject[] result = new XmlObject[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    

    /**
     * Index i runs over all accepted literal names together; with children string then integer,
     * index 1 is the integer element.
     */
    public XmlObject getLiteralArray(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            XmlObject target = null;
            target = (XmlObject)
                get_store().find_element_user(LITERAL$5, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    

    /**
     * Counts every child whose name is in the literal set, not only those using the default name.
     */
    public int sizeOfLiteralArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            return get_store().count_elements(LITERAL$5);
        }
    }
    

    /**
     * Uses the form of the helper that takes both the default name and the accepted set, so
     * existing literals under any accepted name are counted when the array replaces the group.
     */
    public void setLiteralArray(final XmlObject[] literalArray)
    {
        check_orphaned();
        // New elements that the helper must create get the default literal name; existing ones are
        // matched through the set.
        arraySetterHelper(literalArray, LITERAL$4, LITERAL$5);
    }
    

    /**
     * Copies the argument into the existing i-th literal; the element keeps its current name even
     * if the argument came from a different literal type.
     */
    public void setLiteralArray(final int i,
								final XmlObject literal)
    {
        synchronized(monitor())
        {
            check_orphaned();
            XmlObject target = null;
            target = (XmlObject)
                get_store().find_element_user(LITERAL$5, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(literal);
        }
    }
    

    /**
     * Inserts a new literal at position i among all accepted literals, with the default literal
     * name.
     */
    public XmlObject insertNewLiteral(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            XmlObject target = null;
            // The set finds the existing literal that the new one goes before; the single name is
            // the one the new element receives.
            target = (XmlObject)
                get_store().insert_element_user(LITERAL$5, LITERAL$4, i);
            return target;
        }
    }
    

    /**
     * Appends a new literal under the default name; the returned element is empty until the caller
     * fills it.
     */
    public XmlObject addNewLiteral()
    {
        synchronized(monitor())
        {
            check_orphaned();
            XmlObject target = null;
            // Only the default name is needed here, since appending does not have to find an
            // existing member of the set.
            target = (XmlObject)
                get_store().add_element_user(LITERAL$4);
            return target;
        }
    }
    

    /**
     * Removes the i-th child whose name is in the literal set, counting the same way as
     * getLiteralArray(i).
     */
    public void removeLiteral(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            get_store().remove_element(LITERAL$5, i);
        }
    }
    

    /**
     * Returns all children named branch or if, in document order, as Branch objects.
     */
    public com.bea.p13n.expression.schema.Branch[] getBranchArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            final java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(BRANCH$7, targetList);
            final com.bea.p13n.expression.schema.Branch[] result = new com.bea.p13n.expression.schema.Branch[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    

    /**
     * Index i counts branch and if elements together; an index past the last one throws
     * IndexOutOfBoundsException.
     */
    public com.bea.p13n.expression.schema.Branch getBranchArray(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Branch target = null;
            target = (com.bea.p13n.expression.schema.Branch)
                get_store().find_element_user(BRANCH$7, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    

    /**
     * Counts both branch and if elements.
     */
    public int sizeOfBranchArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            return get_store().count_elements(BRANCH$7);
        }
    }
    

    /**
     * Replaces every branch-group child with the array's contents; the helper matches existing
     * ones through the set and names new ones with the default branch name.
     */
    public void setBranchArray(final com.bea.p13n.expression.schema.Branch[] branchArray)
    {
        check_orphaned();
        arraySetterHelper(branchArray, BRANCH$6, BRANCH$7);
    }
    

    /**
     * Copies the given branch into the existing i-th member of the branch group, keeping that
     * element's current name.
     */
    public void setBranchArray(final int i,
							   final com.bea.p13n.expression.schema.Branch branch)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Branch target = null;
            target = (com.bea.p13n.expression.schema.Branch)
                get_store().find_element_user(BRANCH$7, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(branch);
        }
    }
    

    /**
     * Inserts a new branch element at position i among the branch group and returns it.
     */
    public com.bea.p13n.expression.schema.Branch insertNewBranch(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Branch target = null;
            // The set locates the position; the default name is what the new element is called, so
            // inserting never produces an if element.
            target = (com.bea.p13n.expression.schema.Branch)
                get_store().insert_element_user(BRANCH$7, BRANCH$6, i);
            return target;
        }
    }
    

    /**
     * Appends a new element under the default branch name.
     */
    public com.bea.p13n.expression.schema.Branch addNewBranch()
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Branch target = null;
            target = (com.bea.p13n.expression.schema.Branch)
                get_store().add_element_user(BRANCH$6);
            return target;
        }
    }
    

    /**
     * Removes the i-th branch-group child, counting branch and if elements together.
     */
    public void removeBranch(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            get_store().remove_element(BRANCH$7, i);
        }
    }
    

    /**
     * Returns all children whose names are in the operator set, such as not, and or equal-to, in
     * document order.
     */
    public com.bea.p13n.expression.schema.Operator[] getOperatorArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            final java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(OPERATOR$9, targetList);
            final com.bea.p13n.expression.schema.Operator[] result = new com.bea.p13n.expression.schema.Operator[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    

    /**
     * Index i counts every kind of operator together, so the i-th operator may be of any accepted
     * name.
     */
    public com.bea.p13n.expression.schema.Operator getOperatorArray(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Operator target = null;
            target = (com.bea.p13n.expression.schema.Operator)
                get_store().find_element_user(OPERATOR$9, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    

    /**
     * Counts every child whose name is in the operator set.
     */
    public int sizeOfOperatorArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            return get_store().count_elements(OPERATOR$9);
        }
    }
    

    /**
     * Replaces the whole operator group; existing elements are matched through the set and new
     * ones created under the default operator name.
     */
    public void setOperatorArray(final com.bea.p13n.expression.schema.Operator[] operatorArray)
    {
        check_orphaned();
        arraySetterHelper(operatorArray, OPERATOR$8, OPERATOR$9);
    }
    

    /**
     * Copies the given operator's value into the existing i-th operator; that element keeps its
     * own name.
     */
    public void setOperatorArray(final int i,
								 final com.bea.p13n.expression.schema.Operator operator)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Operator target = null;
            target = (com.bea.p13n.expression.schema.Operator)
                get_store().find_element_user(OPERATOR$9, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(operator);
        }
    }
    

    /**
     * Inserts a new operator at position i among all operators; with operators equal-to and and,
     * inserting at 1 places the new element between them.
     */
    public com.bea.p13n.expression.schema.Operator insertNewOperator(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Operator target = null;
            target = (com.bea.p13n.expression.schema.Operator)
                get_store().insert_element_user(OPERATOR$9, OPERATOR$8, i);
            return target;
        }
    }
    

    /**
     * Appends a new element under the default operator name.
     */
    public com.bea.p13n.expression.schema.Operator addNewOperator()
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Operator target = null;
            target = (com.bea.p13n.expression.schema.Operator)
                get_store().add_element_user(OPERATOR$8);
            return target;
        }
    }
    

    /**
     * Removes the i-th operator, counting all accepted operator names together.
     */
    public void removeOperator(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            get_store().remove_element(OPERATOR$9, i);
        }
    }
    

    /**
     * Returns every child whose name is in the method set, whatever its namespace, in document
     * order.
     */
    public com.bea.p13n.expression.schema.Method[] getMethodArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            final java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(METHOD$11, targetList);
            final com.bea.p13n.expression.schema.Method[] result =
                    new com.bea.p13n.expression.schema.Method[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    

    /**
     * Index i counts all accepted method names together; an index with no matching child throws
     * IndexOutOfBoundsException.
     */
    public com.bea.p13n.expression.schema.Method getMethodArray(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Method target = null;
            target = (com.bea.p13n.expression.schema.Method)
                get_store().find_element_user(METHOD$11, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    

    /**
     * Counts every child whose name is in the method set.
     */
    public int sizeOfMethodArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            return get_store().count_elements(METHOD$11);
        }
    }
    

    /**
     * Replaces the whole method group, creating any new elements under the default method name.
     */
    public void setMethodArray(final com.bea.p13n.expression.schema.Method[] methodArray)
    {
        check_orphaned();
        arraySetterHelper(methodArray, METHOD$10, METHOD$11);
    }
    

    /**
     * Copies the given method's value into the existing i-th method; the element keeps its current
     * name.
     */
    public void setMethodArray(final int i,
							   final com.bea.p13n.expression.schema.Method method)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Method target = null;
            target = (com.bea.p13n.expression.schema.Method)
                get_store().find_element_user(METHOD$11, i);
            if (target == null)
            {
              throw new IndexOutOfBoundsException();
            }
            target.set(method);
        }
    }
    

    /**
     * Inserts a new method element at position i among all methods, named with the default method
     * name.
     */
    public com.bea.p13n.expression.schema.Method insertNewMethod(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Method target = null;
            target = (com.bea.p13n.expression.schema.Method)
                get_store().insert_element_user(METHOD$11, METHOD$10, i);
            return target;
        }
    }
    

    /**
     * Appends a new element under the default method name and returns it empty.
     */
    public com.bea.p13n.expression.schema.Method addNewMethod()
    {
        synchronized(monitor())
        {
            check_orphaned();
            com.bea.p13n.expression.schema.Method target = null;
            target = (com.bea.p13n.expression.schema.Method)
                get_store().add_element_user(METHOD$10);
            return target;
        }
    }
    

    /**
     * Removes the i-th method child; later methods shift down one index.
     */
    public void removeMethod(final int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            get_store().remove_element(METHOD$11, i);
        }
    }
}
