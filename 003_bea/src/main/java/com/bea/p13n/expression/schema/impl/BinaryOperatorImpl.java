/*
 * Gives typed access to the child elements of a binary-operator expression kept in an Apache
 * XmlBeans store: variables, variable bindings, literals, branches, nested operators and method
 * calls. Each child kind has the same family of accessors: read all, read one, count, replace all,
 * replace one, insert, append and remove. Every accessor first calls check_orphaned and then works
 * on the shared store returned by get_store(). Lookups, counts, replace-one and remove match a
 * kind by a set of element names, so substitute elements are found beside the head element, while
 * append always writes the head name. Every accessor except the whole-array setters runs inside
 * synchronized(monitor()).
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.BinaryOperator;
import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/**
 * Holds no instance fields. All child data lives in the store reached through get_store(), and the
 * SchemaType given to the constructor is passed straight to MultiArgOperatorImpl.
 */
public class BinaryOperatorImpl extends MultiArgOperatorImpl implements BinaryOperator {

    private static final long serialVersionUID = 1L;

    public BinaryOperatorImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Variable and variable-binding children each match by one element name, so the same QName is
     * used for finding, counting, inserting and appending them.
     */
    private static final QName VARIABLE$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");
    private static final QName VARIABLEBINDING$2 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable-binding");
    /**
     * LITERAL$4 is the only name new literals are created under, while the LITERAL$6 set decides
     * what counts as a literal when reading. For example, children named literal, string and
     * integer (the last two from the literal namespace) give sizeOfLiteralArray() == 3.
     */
    private static final QName LITERAL$4 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal");
    private static final QNameSet LITERAL$6 = QNameSet.forArray(new QName[] {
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
     * Same pairing of head name and matching set for branches: an if child is found and returned
     * as a Branch just like a branch child, but new children are always written as branch.
     */
    private static final QName BRANCH$8 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch");
    private static final QNameSet BRANCH$10 = QNameSet.forArray(new QName[] {
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "if")
    });
    /**
     * OPERATOR$12 is written on append and insert, while OPERATOR$14 matches on reads. Comparison
     * and logical children such as equal-to, not and multi-and are therefore all returned as
     * Operator, alongside plain operator children.
     */
    private static final QName OPERATOR$12 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "operator");
    private static final QNameSet OPERATOR$14 = QNameSet.forArray(new QName[] {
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
     * METHOD$16 names appended or inserted method children, and METHOD$18 matches on reads.
     * Children named after the string, math, collection and extension functions listed here are
     * all returned as Method, alongside the generic method, static-method and instance-method
     * elements.
     */
    private static final QName METHOD$16 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method");
    private static final QNameSet METHOD$18 = QNameSet.forArray(new QName[] {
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
     * Collects every variable child in document order into a fresh list and copies it into a new
     * typed array. With no variable children the result is an empty array, not null, and resizing
     * the returned array never adds or removes children.
     */
    public VariableDocument.Variable[] getVariableArray() {
        // The lock from monitor() is held across the orphan check and the store call, so the
        // children cannot change between those steps on another thread holding the same lock.
        synchronized (monitor()) {
            // Throws if this object has been disconnected from its document, before the store is
            // touched at all.
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(VARIABLE$0, targetList);
            VariableDocument.Variable[] result = new VariableDocument.Variable[targetList.size()];
            // The array is pre-sized to the list size, so toArray fills it in place and the same
            // result instance is returned.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * i is zero-based and counts only variable children in document order. The store returns null
     * for an index outside 0..size-1, which is turned into IndexOutOfBoundsException instead of a
     * null return.
     */
    public VariableDocument.Variable getVariableArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().find_element_user(VARIABLE$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return (VariableDocument.Variable) target;
        }
    }

    /**
     * Counts the current variable children at call time. The value can differ from an earlier
     * getVariableArray() length if children were added or removed in between.
     */
    public int sizeOfVariableArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(VARIABLE$0);
        }
    }

    /**
     * Replaces the whole sequence of variable children with the given array through the inherited
     * arraySetterHelper. The orphan check runs first, so a disconnected object is rejected before
     * anything changes.
     */
    public void setVariableArray(VariableDocument.Variable[] variableArray) {
        check_orphaned();
        arraySetterHelper(variableArray, VARIABLE$0);
    }

    /**
     * Looks up the existing i-th variable and overwrites its content through XmlObject.set, which
     * copies from the argument. The element keeps its position, and a missing index throws before
     * anything is written.
     */
    public void setVariableArray(int i, VariableDocument.Variable variable) {
        synchronized (monitor()) {
            check_orphaned();
            VariableDocument.Variable target = null;
            target = (VariableDocument.Variable) get_store().find_element_user(VARIABLE$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(variable);
        }
    }

    /**
     * Creates an empty variable so that it becomes the i-th variable and later ones shift up by
     * one. For example, insertNewVariable(0) on children v1, v2 gives new, v1, v2, and the new
     * element is returned for the caller to fill in.
     */
    public VariableDocument.Variable insertNewVariable(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().insert_element_user(VARIABLE$0, i);
            return (VariableDocument.Variable) target;
        }
    }

    /**
     * Appends an empty variable child and returns it. The usual way to build content is to call
     * this and then set fields on the returned object.
     */
    public VariableDocument.Variable addNewVariable() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().add_element_user(VARIABLE$0);
            return (VariableDocument.Variable) target;
        }
    }

    /**
     * Deletes the i-th variable and shifts later ones down, so removing several by index works
     * safely only when going from the highest index to the lowest.
     */
    public void removeVariable(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(VARIABLE$0, i);
        }
    }

    /**
     * Returns every variable-binding child in document order as a new array, which is empty rather
     * than null when there are none.
     */
    public VariableBindingDocument.VariableBinding[] getVariableBindingArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(VARIABLEBINDING$2, targetList);
            VariableBindingDocument.VariableBinding[] result = new VariableBindingDocument.VariableBinding[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * The index counts only variable-binding children. An absent element yields
     * IndexOutOfBoundsException rather than null.
     */
    public VariableBindingDocument.VariableBinding getVariableBindingArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().find_element_user(VARIABLEBINDING$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return (VariableBindingDocument.VariableBinding) target;
        }
    }

    /**
     * Number of variable-binding children, matched by the single VARIABLEBINDING$2 name.
     */
    public int sizeOfVariableBindingArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(VARIABLEBINDING$2);
        }
    }

    /**
     * Replaces all variable-binding children at once via arraySetterHelper, after the orphan
     * check.
     */
    public void setVariableBindingArray(VariableBindingDocument.VariableBinding[] variableBindingArray) {
        check_orphaned();
        arraySetterHelper(variableBindingArray, VARIABLEBINDING$2);
    }

    /**
     * Copies the given binding's content into the existing i-th binding. The index must already
     * exist, because this method never creates an element.
     */
    public void setVariableBindingArray(int i, VariableBindingDocument.VariableBinding variableBinding) {
        synchronized (monitor()) {
            check_orphaned();
            VariableBindingDocument.VariableBinding target = null;
            target = (VariableBindingDocument.VariableBinding) get_store().find_element_user(VARIABLEBINDING$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(variableBinding);
        }
    }

    /**
     * Inserts an empty binding at position i among the bindings, pushing the old i-th one and
     * those after it one place later.
     */
    public VariableBindingDocument.VariableBinding insertNewVariableBinding(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().insert_element_user(VARIABLEBINDING$2, i);
            return (VariableBindingDocument.VariableBinding) target;
        }
    }

    /**
     * Appends a new empty binding and returns it to be filled in.
     */
    public VariableBindingDocument.VariableBinding addNewVariableBinding() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().add_element_user(VARIABLEBINDING$2);
            return (VariableBindingDocument.VariableBinding) target;
        }
    }

    /**
     * Removes the i-th binding. Indexes of later bindings drop by one afterwards.
     */
    public void removeVariableBinding(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(VARIABLEBINDING$2, i);
        }
    }

    /**
     * Matches by the LITERAL$6 set, so typed literals and plain literal elements come back
     * together in document order. The result is typed only as XmlObject, and callers must check
     * the actual type before casting.
     */
    public XmlObject[] getLiteralArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(LITERAL$6, targetList);
            XmlObject[] result = new XmlObject[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * i indexes across all literal-set members together. With children string, literal, integer,
     * index 2 returns the integer element.
     */
    public XmlObject getLiteralArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().find_element_user(LITERAL$6, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return (XmlObject) target;
        }
    }

    /**
     * Counts every child whose name is in LITERAL$6, not just those named literal.
     */
    public int sizeOfLiteralArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(LITERAL$6);
        }
    }

    /**
     * Passes both the head name and the set, so existing literals under any member name take part
     * in the replacement and any extra entries are created under LITERAL$4.
     */
    public void setLiteralArray(XmlObject[] literalArray) {
        check_orphaned();
        arraySetterHelper(literalArray, LITERAL$4, LITERAL$6);
    }

    /**
     * Finds the target through the set, so index 1 on children literal, boolean overwrites the
     * boolean element's content. The element keeps its own name and only its content is copied in.
     */
    public void setLiteralArray(int i, XmlObject literal) {
        synchronized (monitor()) {
            check_orphaned();
            XmlObject target = null;
            target = (XmlObject) get_store().find_element_user(LITERAL$6, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(literal);
        }
    }

    /**
     * The set fixes the position and LITERAL$4 names the new element. With children string,
     * boolean, insertNewLiteral(1) yields string, literal, boolean.
     */
    public XmlObject insertNewLiteral(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().insert_element_user(LITERAL$6, LITERAL$4, i);
            return (XmlObject) target;
        }
    }

    /**
     * Always appends under the head name LITERAL$4, never under a typed member of the set.
     */
    public XmlObject addNewLiteral() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().add_element_user(LITERAL$4);
            return (XmlObject) target;
        }
    }

    /**
     * Removes the i-th child counted over the whole literal set, whichever member name it has.
     */
    public void removeLiteral(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(LITERAL$6, i);
        }
    }

    /**
     * Both branch and if children are returned here, in document order, as Branch objects in a new
     * array.
     */
    public Branch[] getBranchArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(BRANCH$10, targetList);
            Branch[] result = new Branch[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Counts branch and if children together. With children if, branch, index 0 returns the if
     * element.
     */
    public Branch getBranchArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().find_element_user(BRANCH$10, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return (Branch) target;
        }
    }

    /**
     * Sum of branch and if children, since both names are members of BRANCH$10.
     */
    public int sizeOfBranchArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(BRANCH$10);
        }
    }

    /**
     * Replaces the branch sequence. Existing children matched by BRANCH$10 are covered, and new
     * ones are written as BRANCH$8.
     */
    public void setBranchArray(Branch[] branchArray) {
        check_orphaned();
        arraySetterHelper(branchArray, BRANCH$8, BRANCH$10);
    }

    /**
     * Overwrites the content of the i-th branch-or-if child found through the set. Its element
     * name stays as it was.
     */
    public void setBranchArray(int i, Branch branch) {
        synchronized (monitor()) {
            check_orphaned();
            Branch target = null;
            target = (Branch) get_store().find_element_user(BRANCH$10, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(branch);
        }
    }

    /**
     * Positions by the set but creates a branch element. With children if, branch,
     * insertNewBranch(1) gives if, branch (new), branch.
     */
    public Branch insertNewBranch(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().insert_element_user(BRANCH$10, BRANCH$8, i);
            return (Branch) target;
        }
    }

    /**
     * Appends a plain branch child. An if element is never created by this method.
     */
    public Branch addNewBranch() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().add_element_user(BRANCH$8);
            return (Branch) target;
        }
    }

    /**
     * Removes the i-th child counted over branch and if together.
     */
    public void removeBranch(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(BRANCH$10, i);
        }
    }

    /**
     * Every child named in OPERATOR$14 is returned, so nested comparisons and logical operators
     * appear together in document order.
     */
    public Operator[] getOperatorArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(OPERATOR$14, targetList);
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * The index spans all operator names. With children and, less-than, index 1 returns the
     * less-than element.
     */
    public Operator getOperatorArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().find_element_user(OPERATOR$14, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return (Operator) target;
        }
    }

    /**
     * Counts nested operator children of every name in OPERATOR$14.
     */
    public int sizeOfOperatorArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(OPERATOR$14);
        }
    }

    /**
     * Replaces the nested operators. Matching uses OPERATOR$14, and newly created children take
     * the OPERATOR$12 name.
     */
    public void setOperatorArray(Operator[] operatorArray) {
        check_orphaned();
        arraySetterHelper(operatorArray, OPERATOR$12, OPERATOR$14);
    }

    /**
     * Copies the argument's content into the existing i-th operator child, which keeps its element
     * name, for example equal-to.
     */
    public void setOperatorArray(int i, Operator operator) {
        synchronized (monitor()) {
            check_orphaned();
            Operator target = null;
            target = (Operator) get_store().find_element_user(OPERATOR$14, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(operator);
        }
    }

    /**
     * Creates a new operator element placed as the i-th child counted over the whole operator set.
     */
    public Operator insertNewOperator(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().insert_element_user(OPERATOR$14, OPERATOR$12, i);
            return (Operator) target;
        }
    }

    /**
     * Appends under OPERATOR$12 only. To obtain a specific operator such as and, a caller cannot
     * rely on this method alone.
     */
    public Operator addNewOperator() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().add_element_user(OPERATOR$12);
            return (Operator) target;
        }
    }

    /**
     * Removes the i-th nested operator counted over the whole set. The index of every later
     * operator drops by one.
     */
    public void removeOperator(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(OPERATOR$14, i);
        }
    }

    /**
     * Returns every method-like child, meaning any name in METHOD$18, as Method in document order.
     * An element with none of those names is not included.
     */
    public Method[] getMethodArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(METHOD$18, targetList);
            Method[] result = new Method[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * The index counts across every name in METHOD$18. With children add, method, index 1 returns
     * the generic method element.
     */
    public Method getMethodArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().find_element_user(METHOD$18, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return (Method) target;
        }
    }

    /**
     * Counts all children whose names appear in METHOD$18.
     */
    public int sizeOfMethodArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(METHOD$18);
        }
    }

    /**
     * Replaces the method children. Existing ones are matched by METHOD$18, and extra ones are
     * created as METHOD$16 elements.
     */
    public void setMethodArray(Method[] methodArray) {
        check_orphaned();
        arraySetterHelper(methodArray, METHOD$16, METHOD$18);
    }

    /**
     * Looks the target up through METHOD$18 and copies the argument's content into it, leaving the
     * element's name, for example sqrt, unchanged.
     */
    public void setMethodArray(int i, Method method) {
        synchronized (monitor()) {
            check_orphaned();
            Method target = null;
            target = (Method) get_store().find_element_user(METHOD$18, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(method);
        }
    }

    /**
     * Uses the set for positioning and METHOD$16 for the new element. With children add, concat,
     * insertNewMethod(0) puts a method element before add.
     */
    public Method insertNewMethod(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().insert_element_user(METHOD$18, METHOD$16, i);
            return (Method) target;
        }
    }

    /**
     * Appends a generic method child under METHOD$16 and returns it for the caller to configure.
     */
    public Method addNewMethod() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.impl.values.TypeStoreUser target = null;
            target = (org.apache.xmlbeans.impl.values.TypeStoreUser) get_store().add_element_user(METHOD$16);
            return (Method) target;
        }
    }

    /**
     * Removes the i-th method-like child, counted over all names in METHOD$18. Later indexes shift
     * down by one.
     */
    public void removeMethod(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(METHOD$18, i);
        }
    }
}
