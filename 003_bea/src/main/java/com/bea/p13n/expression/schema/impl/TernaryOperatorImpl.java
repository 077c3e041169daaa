/*
 * Gives typed read and write access to the child elements of a ternary-operator XML element held
 * in an XMLBeans store. The children fall into six groups: variable, variable-binding, literal,
 * branch, operator and method. Each group has the same eight accessors: get all, get one, count,
 * replace all, replace one, insert, append and remove. Almost every accessor takes the object's
 * monitor lock, checks that the object is still attached to its document, and then asks
 * get_store() for children matching one QName or a QNameSet. Indexes are positions among the
 * matching children only, in document order, so each group is numbered separately from the others.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.TernaryOperator;
import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/**
 * Adds the six child-element groups on top of what MultiArgOperatorImpl provides. Instances are
 * backed by a node in the XMLBeans store, so every value read or written here lives in the
 * document, not in fields of this object.
 */
public class TernaryOperatorImpl extends MultiArgOperatorImpl implements TernaryOperator {
    private static final long serialVersionUID = 1L;

    /**
     * Passes the schema type to the superclass, which ties this instance to the schema type it
     * represents.
     */
    public TernaryOperatorImpl(SchemaType sType) {
        super(sType);
    }


    /**
     * A single name with no substitution set, so lookups, counts and removals for variables match
     * only elements named exactly "variable" in this namespace.
     */
    private static final QName VARIABLE_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
        "variable");
    /**
     * Also a lone name, so the variable-binding group matches only this exact element name.
     */
    private static final QName VARIABLEBINDING_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
        "variable-binding");
    /**
     * Used only to name literal elements that this class creates. Lookups, counts and removals use
     * LITERAL_QNAMES instead, so existing literals may carry any name in that set.
     */
    private static final QName LITERAL_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
        "literal");

    /**
     * Gets array of all "variable" elements
     */
    public VariableDocument.Variable[] getVariableArray() {
        // The lock is held across the orphan check and the store call, so no other thread using
        // the same lock can change the children between the two steps.
        synchronized (monitor()) {
            // Fails before the store is touched if this object has been disconnected from its
            // document, for example after its own element was removed.
            check_orphaned();

            List targetList = new ArrayList();
            // The store appends every child named "variable" to the list, in document order.
            get_store().find_all_element_users(VARIABLE_QNAME, targetList);

            // The array is sized from the list, so with no variable children the caller gets an
            // empty array, not null.
            final VariableDocument.Variable[] result = new VariableDocument.Variable[targetList
                .size()];
            targetList.toArray(result);

            // The array is a snapshot: later inserts or removals do not change its length. Its
            // entries are the store-backed element objects themselves.
            return result;
        }
    }

    /**
     * Gets ith "variable" element
     */
    public VariableDocument.Variable getVariableArray(int i) {
        synchronized (monitor()) {
            check_orphaned();

            VariableDocument.Variable target = null;

            // The store returns null when no variable child sits at position i. That covers a
            // negative i and any i at or past the count.
            target = (VariableDocument.Variable)get_store().find_element_user(VARIABLE_QNAME, i);

            // Turns the null into IndexOutOfBoundsException. Example: with two variable children,
            // i = 2 finds nothing and throws.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }

            return target;
        }
    }

    /**
     * Returns number of "variable" element
     */
    public int sizeOfVariableArray() {
        synchronized (monitor()) {
            check_orphaned();

            // Counts only children named "variable". Literals, branches and other siblings do not
            // affect this number.
            return get_store().count_elements(VARIABLE_QNAME);
        }
    }

    /**
     * Sets array of all "variable" element
     */
    public void setVariableArray(VariableDocument.Variable[] variableArray) {
        check_orphaned();
        // arraySetterHelper makes the variable children match the array: the array length becomes
        // the new count. Example: with three existing variables and a one-element array, two are
        // dropped and the remaining one takes the array's content.
        arraySetterHelper(variableArray, VARIABLE_QNAME);
    }

    /**
     * Sets ith "variable" element
     */
    public void setVariableArray(int i, VariableDocument.Variable variable) {
        synchronized (monitor()) {
            check_orphaned();

            VariableDocument.Variable target = null;

            // Looks up the existing element first, so this method can only overwrite an existing
            // position and cannot grow the group.
            target = (VariableDocument.Variable)get_store().find_element_user(VARIABLE_QNAME, i);

            if (target == null) {
                throw new IndexOutOfBoundsException();
            }

            // Copies the argument's content into the element found at i. That element keeps its
            // place among its siblings.
            target.set(variable);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "variable" element
     */
    public VariableDocument.Variable insertNewVariable(int i) {
        synchronized (monitor()) {
            check_orphaned();

            VariableDocument.Variable target = null;

            // The new empty element becomes the ith variable and later variables shift up one.
            // Example: with variables a and b, inserting at 1 gives a, new, b.
            target = (VariableDocument.Variable)get_store().insert_element_user(VARIABLE_QNAME, i);

            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "variable" element
     */
    public VariableDocument.Variable addNewVariable() {
        synchronized (monitor()) {
            check_orphaned();

            VariableDocument.Variable target = null;

            // Appends an empty variable element. The caller fills the returned object, which is
            // already part of the document.
            target = (VariableDocument.Variable)get_store().add_element_user(VARIABLE_QNAME);

            return target;
        }
    }

    /**
     * Removes the ith "variable" element
     */
    public void removeVariable(int i) {
        synchronized (monitor()) {
            check_orphaned();

            // Later variables shift down by one after the removal. To remove several by index, go
            // from the highest index down. Example: on a, b, c, removing index 0 and then index 1
            // removes a and c, not a and b.
            get_store().remove_element(VARIABLE_QNAME, i);
        }
    }

    /**
     * Gets array of all "variable-binding" elements
     */
    public VariableBindingDocument.VariableBinding[] getVariableBindingArray() {
        synchronized (monitor()) {
            check_orphaned();

            List targetList = new ArrayList();
            // Same pattern as the variable group, but matches only children with the
            // variable-binding name.
            get_store().find_all_element_users(VARIABLEBINDING_QNAME, targetList);

            // An empty list yields a zero-length array, so callers can loop over the result
            // without a null check.
            final VariableBindingDocument.VariableBinding[] result = new VariableBindingDocument.VariableBinding[targetList
                .size()];
            targetList.toArray(result);

            return result;
        }
    }

    /**
     * Gets ith "variable-binding" element
     */
    public VariableBindingDocument.VariableBinding getVariableBindingArray(int i) {
        synchronized (monitor()) {
            check_orphaned();

            VariableBindingDocument.VariableBinding target = null;

            // Null here means position i has no variable-binding child, whatever other children
            // sit around it.
            target = (VariableBindingDocument.VariableBinding)get_store().find_element_user(VARIABLEBINDING_QNAME,
                i);

            // Index errors surface as IndexOutOfBoundsException rather than as a null return.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }

            return target;
        }
    }

    /**
     * Returns number of "variable-binding" element
     */
    public int sizeOfVariableBindingArray() {
        synchronized (monitor()) {
            check_orphaned();

            // Variable children are not included. Each group keeps its own count and its own index
            // sequence.
            return get_store().count_elements(VARIABLEBINDING_QNAME);
        }
    }

    /**
     * Sets array of all "variable-binding" element
     */
    public void setVariableBindingArray(VariableBindingDocument.VariableBinding[] variableBindingArray) {
        check_orphaned();
        // Replaces the whole variable-binding group; the array length becomes the new count of
        // variable-binding children.
        arraySetterHelper(variableBindingArray, VARIABLEBINDING_QNAME);
    }

    /**
     * Sets ith "variable-binding" element
     */
    public void setVariableBindingArray(int i, VariableBindingDocument.VariableBinding variableBinding) {
        synchronized (monitor()) {
            check_orphaned();

            VariableBindingDocument.VariableBinding target = null;

            target = (VariableBindingDocument.VariableBinding)get_store().find_element_user(VARIABLEBINDING_QNAME,
                i);

            if (target == null) {
                throw new IndexOutOfBoundsException();
            }

            // The argument's content is copied into the existing ith element, so later changes to
            // the argument do not reach the document.
            target.set(variableBinding);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "variable-binding" element
     */
    public VariableBindingDocument.VariableBinding insertNewVariableBinding(int i) {
        synchronized (monitor()) {
            check_orphaned();

            VariableBindingDocument.VariableBinding target = null;

            // Position i is counted among variable-binding children only. Siblings from other
            // groups do not shift the index.
            target = (VariableBindingDocument.VariableBinding)get_store().insert_element_user(VARIABLEBINDING_QNAME,
                i);

            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "variable-binding" element
     */
    public VariableBindingDocument.VariableBinding addNewVariableBinding() {
        synchronized (monitor()) {
            check_orphaned();

            VariableBindingDocument.VariableBinding target = null;

            // The returned element is empty until the caller fills it.
            target = (VariableBindingDocument.VariableBinding)get_store().add_element_user(VARIABLEBINDING_QNAME);

            return target;
        }
    }

    /**
     * Removes the ith "variable-binding" element
     */
    public void removeVariableBinding(int i) {
        synchronized (monitor()) {
            check_orphaned();

            // Removing by index renumbers the later variable-binding children down by one.
            get_store().remove_element(VARIABLEBINDING_QNAME, i);
        }
    }

    /**
     * Any child with one of these ten names counts as a literal. The typed literals from the
     * literal namespace and the literal from the rules-extensions namespace all share one index
     * sequence. Example: children string, variable, integer give literal indexes 0 for string and
     * 1 for integer; the variable is skipped.
     */
    private static final QNameSet LITERAL_QNAMES = QNameSet
        .forArray(new QName[] {
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "literal"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
                "string"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
                "integer"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
                "character"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
                "float"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
                "decimal"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
                "double"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
                "long"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
                "boolean"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
                "literal") });

    /**
     * Gets array of all "literal" elements
     */
    public org.apache.xmlbeans.XmlObject[] getLiteralArray() {
        synchronized (monitor()) {
            check_orphaned();

            List targetList = new ArrayList();
            // Entries are typed only as XmlObject because members of the set have different schema
            // types. Callers must test the type of each entry before casting it.
            get_store().find_all_element_users(LITERAL_QNAMES, targetList);

            final XmlObject[] result = new XmlObject[targetList.size()];
            targetList.toArray(result);

            return result;
        }
    }

    /**
     * Gets ith "literal" element
     */
    public org.apache.xmlbeans.XmlObject getLiteralArray(int i) {
        synchronized (monitor()) {
            check_orphaned();

            XmlObject target = null;

            // Index i counts across every name in LITERAL_QNAMES, so the ith literal may be a
            // string, an integer or any other member.
            target = (XmlObject)get_store().find_element_user(LITERAL_QNAMES, i);

            if (target == null) {
                throw new IndexOutOfBoundsException();
            }

            return target;
        }
    }

    /**
     * Returns number of "literal" element
     */
    public int sizeOfLiteralArray() {
        synchronized (monitor()) {
            check_orphaned();

            // Sums children with any name in the set. For example, one string and two boolean
            // elements give 3.
            return get_store().count_elements(LITERAL_QNAMES);
        }
    }

    /**
     * Sets array of all "literal" element
     */
    public void setLiteralArray(org.apache.xmlbeans.XmlObject[] literalArray) {
        check_orphaned();
        // The set decides which existing children belong to the literal group. Any element the
        // helper must create is named LITERAL_QNAME.
        arraySetterHelper(literalArray, LITERAL_QNAME, LITERAL_QNAMES);
    }

    /**
     * Sets ith "literal" element
     */
    public void setLiteralArray(int i, org.apache.xmlbeans.XmlObject literal) {
        synchronized (monitor()) {
            check_orphaned();

            XmlObject target = null;

            // Finds the target by its position among all literal-set children before copying into
            // it.
            target = (XmlObject)get_store().find_element_user(LITERAL_QNAMES, i);

            if (target == null) {
                throw new IndexOutOfBoundsException();
            }

            target.set(literal);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "literal" element
     */
    public org.apache.xmlbeans.XmlObject insertNewLiteral(int i) {
        synchronized (monitor()) {
            check_orphaned();

            XmlObject target = null;

            // Position i is counted among set members, and the new element is named LITERAL_QNAME.
            // Example: with children string and integer, inserting at 1 gives string, literal,
            // integer.
            target = (XmlObject)get_store().insert_element_user(LITERAL_QNAMES, LITERAL_QNAME, i);

            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "literal" element
     */
    public org.apache.xmlbeans.XmlObject addNewLiteral() {
        synchronized (monitor()) {
            check_orphaned();

            XmlObject target = null;

            // Only the plain "literal" name is used here. Even when the existing literals are
            // typed members such as integer, the appended one is a plain literal.
            target = (XmlObject)get_store().add_element_user(LITERAL_QNAME);

            return target;
        }
    }

    /**
     * Removes the ith "literal" element
     */
    public void removeLiteral(int i) {
        synchronized (monitor()) {
            check_orphaned();

            // The index is counted across the whole literal set, so removing index 0 removes
            // whichever literal member comes first in document order.
            get_store().remove_element(LITERAL_QNAMES, i);
        }
    }

    /**
     * The name given to branch elements created by setBranchArray, insertNewBranch and
     * addNewBranch.
     */
    private static final QName BRANCH_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
        "branch");
    /**
     * Elements named "if" count as branches alongside "branch", so both appear in one index
     * sequence.
     */
    private static final QNameSet BRANCH_QNAMES = QNameSet.forArray(new QName[] {
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
            "branch"),
        new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
            "if") });

    /**
     * Gets array of all "branch" elements
     */
    public Branch[] getBranchArray() {
        synchronized (monitor()) {
            check_orphaned();

            List targetList = new ArrayList();
            // Collects both "branch" and "if" children in document order.
            get_store().find_all_element_users(BRANCH_QNAMES, targetList);

            final Branch[] result = new Branch[targetList.size()];
            targetList.toArray(result);

            return result;
        }
    }

    /**
     * Gets ith "branch" element
     */
    public Branch getBranchArray(int i) {
        synchronized (monitor()) {
            check_orphaned();

            Branch target = null;

            // Example: with children if and branch, index 1 returns the branch element and index 2
            // throws.
            target = (Branch)get_store().find_element_user(BRANCH_QNAMES, i);

            if (target == null) {
                throw new IndexOutOfBoundsException();
            }

            return target;
        }
    }

    /**
     * Returns number of "branch" element
     */
    public int sizeOfBranchArray() {
        synchronized (monitor()) {
            check_orphaned();

            return get_store().count_elements(BRANCH_QNAMES);
        }
    }

    /**
     * Sets array of all "branch" element
     */
    public void setBranchArray(Branch[] branchArray) {
        check_orphaned();
        // Existing "if" and "branch" children are both replaced. Any element that must be added is
        // named "branch".
        arraySetterHelper(branchArray, BRANCH_QNAME, BRANCH_QNAMES);
    }

    /**
     * Sets ith "branch" element
     */
    public void setBranchArray(int i, Branch branch) {
        synchronized (monitor()) {
            check_orphaned();

            Branch target = null;

            target = (Branch)get_store().find_element_user(BRANCH_QNAMES, i);

            if (target == null) {
                throw new IndexOutOfBoundsException();
            }

            target.set(branch);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "branch" element
     */
    public Branch insertNewBranch(int i) {
        synchronized (monitor()) {
            check_orphaned();

            Branch target = null;

            // The new element is named "branch" and is placed at position i among branch-or-if
            // children.
            target = (Branch)get_store().insert_element_user(BRANCH_QNAMES, BRANCH_QNAME, i);

            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "branch" element
     */
    public Branch addNewBranch() {
        synchronized (monitor()) {
            check_orphaned();

            Branch target = null;

            // Always appends an element named "branch", never "if".
            target = (Branch)get_store().add_element_user(BRANCH_QNAME);

            return target;
        }
    }

    /**
     * Removes the ith "branch" element
     */
    public void removeBranch(int i) {
        synchronized (monitor()) {
            check_orphaned();

            // The index counts "if" children too, so removing index 0 may remove an "if" element.
            get_store().remove_element(BRANCH_QNAMES, i);
        }
    }

    /**
     * Head name given to operator elements created by this class. Lookups use OPERATOR_QNAMES.
     */
    private static final QName OPERATOR_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
        "operator");
    /**
     * Twelve names count as operators: the head "operator" plus the comparison and logical
     * elements. All of them share one index and one count.
     */
    private static final QNameSet OPERATOR_QNAMES = QNameSet
        .forArray(new QName[] {
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "equal-to"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "less-than-or-equal-to"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "less-than"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "multi-or"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "not"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "and"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "operator"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "greater-than-or-equal-to"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "greater-than"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "not-equal-to"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "or"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "multi-and") });

    /**
     * Gets array of all "operator" elements
     */
    public Operator[] getOperatorArray() {
        synchronized (monitor()) {
            check_orphaned();

            List targetList = new ArrayList();
            // Gathers comparison, logical and plain operator children together, in document order.
            get_store().find_all_element_users(OPERATOR_QNAMES, targetList);

            final Operator[] result = new Operator[targetList.size()];
            targetList.toArray(result);

            return result;
        }
    }

    /**
     * Gets ith "operator" element
     */
    public Operator getOperatorArray(int i) {
        synchronized (monitor()) {
            check_orphaned();

            Operator target = null;

            // The ith operator is counted across all twelve names. For example, with children and,
            // less-than, index 1 is the less-than element.
            target = (Operator)get_store().find_element_user(OPERATOR_QNAMES, i);

            if (target == null) {
                throw new IndexOutOfBoundsException();
            }

            return target;
        }
    }

    /**
     * Returns number of "operator" element
     */
    public int sizeOfOperatorArray() {
        synchronized (monitor()) {
            check_orphaned();

            // Counts children with any of the twelve operator names.
            return get_store().count_elements(OPERATOR_QNAMES);
        }
    }

    /**
     * Sets array of all "operator" element
     */
    public void setOperatorArray(Operator[] operatorArray) {
        check_orphaned();
        // Every existing child in the operator set takes part in the replacement. New children are
        // named OPERATOR_QNAME.
        arraySetterHelper(operatorArray, OPERATOR_QNAME, OPERATOR_QNAMES);
    }

    /**
     * Sets ith "operator" element
     */
    public void setOperatorArray(int i, Operator operator) {
        synchronized (monitor()) {
            check_orphaned();

            Operator target = null;

            target = (Operator)get_store().find_element_user(OPERATOR_QNAMES, i);

            if (target == null) {
                throw new IndexOutOfBoundsException();
            }

            // Copies into the element already at i, so an element named "and" stays at its
            // position in the sequence.
            target.set(operator);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "operator" element
     */
    public Operator insertNewOperator(int i) {
        synchronized (monitor()) {
            check_orphaned();

            Operator target = null;

            // The new element is named "operator" and placed at position i within the operator
            // set.
            target = (Operator)get_store().insert_element_user(OPERATOR_QNAMES, OPERATOR_QNAME, i);

            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "operator" element
     */
    public Operator addNewOperator() {
        synchronized (monitor()) {
            check_orphaned();

            Operator target = null;

            // The appended element always has the head name "operator".
            target = (Operator)get_store().add_element_user(OPERATOR_QNAME);

            return target;
        }
    }

    /**
     * Removes the ith "operator" element
     */
    public void removeOperator(int i) {
        synchronized (monitor()) {
            check_orphaned();

            // Later operator children shift down by one after the removal.
            get_store().remove_element(OPERATOR_QNAMES, i);
        }
    }

    /**
     * The name given to method elements created by this class.
     */
    private static final QName METHOD_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
        "method");
    /**
     * Names from the string, math, collection, rules-extensions and expressions namespaces all
     * count as methods. "contains" appears in both the string and the collection namespaces; the
     * two QNames differ by namespace, so each counts as a separate member.
     */
    private static final QNameSet METHOD_QNAMES = QNameSet
        .forArray(new QName[] {
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "contains"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "to-radians"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "to-degrees"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "static-method"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
                "get-property"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "new-instance"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "log"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "rint"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "exp"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "equals-ignore-case"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "maximum"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "compare-to-ignore-case"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "floor"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "substring"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "tan"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1",
                "contains-all"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "pow"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "atan"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "method"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "like"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "cos"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "round"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "ieee-remainder"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "abs"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
                "shopping-cart-get-total"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "char-at"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
                "get-role"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
                "get-event-type"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "sqrt"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "multiply"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "divide"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "starts-with"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
                "shopping-cart-get-product-item-category-quantity"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
                "add-content-selector-object"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1",
                "contains"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "subtract"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "length"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "sin"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "trim"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
                "instance-method"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "to-upper-case"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
                "shopping-cart-get-product-item-quantity"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "ceil"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "minimum"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "asin"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "concat"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
                "get-classification"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "add"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "to-lower-case"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "atan2"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "ends-with"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "random-number"),
            new QName(
                "http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
                "replace"),
            new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
                "acos") });

    /**
     * Gets array of all "method" elements
     */
    public Method[] getMethodArray() {
        synchronized (monitor()) {
            check_orphaned();

            List targetList = new ArrayList();
            // Collects children with any name in the method set, in document order.
            get_store().find_all_element_users(METHOD_QNAMES, targetList);

            final Method[] result = new Method[targetList.size()];
            targetList.toArray(result);

            return result;
        }
    }

    /**
     * Gets ith "method" element
     */
    public Method getMethodArray(int i) {
        synchronized (monitor()) {
            check_orphaned();

            Method target = null;

            // Index i runs over every method-set child, whatever its namespace.
            target = (Method)get_store().find_element_user(METHOD_QNAMES, i);

            if (target == null) {
                throw new IndexOutOfBoundsException();
            }

            return target;
        }
    }

    /**
     * Returns number of "method" element
     */
    public int sizeOfMethodArray() {
        synchronized (monitor()) {
            check_orphaned();

            // Counts all method-set members together, for example one sqrt plus one concat gives
            // 2.
            return get_store().count_elements(METHOD_QNAMES);
        }
    }

    /**
     * Sets array of all "method" element
     */
    public void setMethodArray(Method[] methodArray) {
        check_orphaned();
        // The set selects which existing children are replaced. Any element the helper adds is
        // named METHOD_QNAME.
        arraySetterHelper(methodArray, METHOD_QNAME, METHOD_QNAMES);
    }

    /**
     * Sets ith "method" element
     */
    public void setMethodArray(int i, Method method) {
        synchronized (monitor()) {
            check_orphaned();

            Method target = null;

            // An index past the last method-set child yields null, which the next check turns into
            // an exception.
            target = (Method)get_store().find_element_user(METHOD_QNAMES, i);

            if (target == null) {
                throw new IndexOutOfBoundsException();
            }

            target.set(method);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "method" element
     */
    public Method insertNewMethod(int i) {
        synchronized (monitor()) {
            check_orphaned();

            Method target = null;

            // Position i is counted within the method set. The new element is named "method" in
            // the expressions namespace.
            target = (Method)get_store().insert_element_user(METHOD_QNAMES, METHOD_QNAME, i);

            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "method" element
     */
    public Method addNewMethod() {
        synchronized (monitor()) {
            check_orphaned();

            Method target = null;

            // Appends a plain "method" element. Named forms such as sqrt or concat are not created
            // here.
            target = (Method)get_store().add_element_user(METHOD_QNAME);

            return target;
        }
    }

    /**
     * Removes the ith "method" element
     */
    public void removeMethod(int i) {
        synchronized (monitor()) {
            check_orphaned();

            // Later method-set children shift down by one, so remove several from the highest
            // index first.
            get_store().remove_element(METHOD_QNAMES, i);
        }
    }
}
