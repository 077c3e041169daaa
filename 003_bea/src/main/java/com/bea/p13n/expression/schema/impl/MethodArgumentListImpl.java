/*
 * Gives typed, index-based access to the children of a method-argument list element held in an
 * XMLBeans store, sorted into six kinds: variables, variable bindings, literals, branches,
 * operators and methods. Apart from the whole-array setters, each accessor takes the store's
 * monitor, checks that this object is still attached to its document, then hands the store an
 * element name to match. Variables and variable bindings match one QName each, while the other
 * four kinds match a QNameSet, so any name in the set counts as that kind. Indices count children
 * of one kind only, and new children of a set-matched kind are created under that kind's base
 * name.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.MethodArgumentList;
import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;
import com.bea.p13n.expression.schema.support.impl.OpenAttributeTypeImpl;

import java.util.ArrayList;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/**
 * Kinds may be interleaved in the document, and each kind is read and written on its own; for
 * children variable, string, and, integer, sizeOfLiteralArray is 2 and getLiteralArray(1) is the
 * integer element.
 */
public class MethodArgumentListImpl extends OpenAttributeTypeImpl implements MethodArgumentList {
    private static final long serialVersionUID = 1L;

    /**
     * Passes the schema type to the base class unchanged; this class holds no instance state of
     * its own, only the static names below.
     */
    public MethodArgumentListImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Single-name kind: only elements with exactly this name count as variables, for reads,
     * counts, removal and creation alike.
     */
    private static final QName VARIABLE_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable");
    /**
     * Also a single name, so no substitute element is recognised as a variable binding.
     */
    private static final QName VARIABLEBINDING_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "variable-binding");
    /**
     * Name given to literals created by addNewLiteral and insertNewLiteral; reads, counts and
     * removal match the wider set below instead.
     */
    private static final QName LITERAL_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal");
    /**
     * Ten names that all count as literals: the plain literal element, eight typed literal
     * elements from the literal namespace, and a literal from the rules-extensions namespace. A
     * name added here becomes visible to every literal reader, counter, indexed setter and
     * remover.
     */
    private static final QNameSet LITERAL_QNAME_SET = QNameSet.forArray(new QName[] { new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "literal"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "string"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "integer"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "character"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "float"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "decimal"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "double"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "long"), new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "boolean"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "literal") });
    /**
     * Name given to newly created branches.
     */
    private static final QName BRANCH_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch");
    /**
     * Both branch and if count as branches, so an if element appears in getBranchArray and takes
     * up a branch index.
     */
    private static final QNameSet BRANCH_QNAME_SET = QNameSet.forArray(new QName[] { new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "branch"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "if") });
    /**
     * Name given to new operators; it is also one of the twelve names in the operator set, so
     * created operators are found again by the readers.
     */
    private static final QName OPERATOR_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "operator");
    /**
     * Twelve names that count as operators: the plain operator element together with the
     * comparison elements and the and, or, not, multi-and and multi-or elements.
     */
    private static final QNameSet OPERATOR_QNAME_SET = QNameSet.forArray(new QName[] { new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "equal-to"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "less-than-or-equal-to"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "less-than"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "multi-or"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "not"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "and"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "operator"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "greater-than-or-equal-to"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "greater-than"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "not-equal-to"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "or"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "multi-and") });
    /**
     * Name given to new methods; it is also in the method set below, so created methods are found
     * by the readers.
     */
    private static final QName METHOD_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method");
    /**
     * Names from the string, math, collection, expressions and rules-extensions namespaces that
     * all count as method children; any of them is returned by getMethodArray, counted by
     * sizeOfMethodArray and reachable by index.
     */
    private static final QNameSet METHOD_QNAME_SET = QNameSet.forArray(new QName[] { new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "contains"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "to-radians"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "to-degrees"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "static-method"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-property"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "new-instance"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "log"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "rint"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "exp"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "equals-ignore-case"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "maximum"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "compare-to-ignore-case"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "floor"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "substring"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "tan"), new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1", "contains-all"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "pow"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "atan"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "method"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "like"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "cos"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "round"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "ieee-remainder"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "abs"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-total"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "char-at"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-role"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-event-type"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "sqrt"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "multiply"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "divide"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "starts-with"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-product-item-category-quantity"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "add-content-selector-object"), new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1", "contains"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "subtract"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "length"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "sin"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "trim"), new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1", "instance-method"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "to-upper-case"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "shopping-cart-get-product-item-quantity"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "ceil"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "minimum"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "asin"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "concat"), new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1", "get-classification"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "add"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "to-lower-case"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "atan2"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "ends-with"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "random-number"), new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1", "replace"), new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "acos") });

    /**
     * Returns every variable child in document order in a new array; when there are none the
     * result is an empty array rather than null.
     */
    @Override
    public VariableDocument.Variable[] getVariableArray() {
        // Store access runs under the document's shared monitor so a reader never sees a child
        // list half-changed by another thread using the same document.
        synchronized(this.monitor()) {
            // Fails before touching the store if this object has been detached from its document,
            // rather than reading stale data.
            this.check_orphaned();
            ArrayList targetList = new ArrayList();
            // The store fills a raw list; the typed toArray below depends on every match being a
            // Variable, or it would throw ArrayStoreException.
            this.get_store().find_all_element_users(VARIABLE_QNAME, targetList);
            VariableDocument.Variable[] result = new VariableDocument.Variable[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * The index counts variable children only; the store yields null when there is no i-th match,
     * and that is turned into IndexOutOfBoundsException so callers never get null back.
     */
    @Override
    public VariableDocument.Variable getVariableArray(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            VariableDocument.Variable target = null;
            target = (VariableDocument.Variable)this.get_store().find_element_user(VARIABLE_QNAME, i);
            if(target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Counts only elements named variable; children of other kinds placed between them do not
     * change the result.
     */
    @Override
    public int sizeOfVariableArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            return this.get_store().count_elements(VARIABLE_QNAME);
        }
    }

    /**
     * Delegates to the inherited arraySetterHelper with the single variable name, replacing the
     * variable children with the given array's contents.
     */
    @Override
    public void setVariableArray(VariableDocument.Variable[] variableArray) {
        this.check_orphaned();
        this.arraySetterHelper(variableArray, VARIABLE_QNAME);
    }

    /**
     * Overwrites the contents of the existing i-th variable in place and keeps its position; it
     * cannot append, so with two variables setVariableArray(2, v) throws IndexOutOfBoundsException
     * and addNewVariable is needed instead.
     */
    @Override
    public void setVariableArray(int i, VariableDocument.Variable variable) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            VariableDocument.Variable target = null;
            target = (VariableDocument.Variable)this.get_store().find_element_user(VARIABLE_QNAME, i);
            if(target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set(variable);
            }
        }
    }

    /**
     * Creates an empty variable at position i among variables and returns it for the caller to
     * fill; later variables move up one index.
     */
    @Override
    public VariableDocument.Variable insertNewVariable(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            VariableDocument.Variable target = null;
            target = (VariableDocument.Variable)this.get_store().insert_element_user(VARIABLE_QNAME, i);
            return target;
        }
    }

    /**
     * Creates and returns a new empty variable element without needing an index; content is set
     * through the returned object.
     */
    @Override
    public VariableDocument.Variable addNewVariable() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            VariableDocument.Variable target = null;
            target = (VariableDocument.Variable)this.get_store().add_element_user(VARIABLE_QNAME);
            return target;
        }
    }

    /**
     * Removes the i-th variable; later variables shift down by one, so removing several in a loop
     * needs descending indices.
     */
    @Override
    public void removeVariable(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_element(VARIABLE_QNAME, i);
        }
    }

    /**
     * Same steps as getVariableArray over variable-binding children; an empty result is a
     * zero-length array.
     */
    @Override
    public VariableBindingDocument.VariableBinding[] getVariableBindingArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            ArrayList targetList = new ArrayList();
            this.get_store().find_all_element_users(VARIABLEBINDING_QNAME, targetList);
            VariableBindingDocument.VariableBinding[] result = new VariableBindingDocument.VariableBinding[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * A null from the store means there is no i-th binding and becomes IndexOutOfBoundsException.
     */
    @Override
    public VariableBindingDocument.VariableBinding getVariableBindingArray(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            VariableBindingDocument.VariableBinding target = null;
            target = (VariableBindingDocument.VariableBinding)this.get_store().find_element_user(VARIABLEBINDING_QNAME, i);
            if(target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Counts only elements carrying the variable-binding name.
     */
    @Override
    public int sizeOfVariableBindingArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            return this.get_store().count_elements(VARIABLEBINDING_QNAME);
        }
    }

    /**
     * Replaces all variable-binding children through the inherited helper, keyed by the single
     * binding name.
     */
    @Override
    public void setVariableBindingArray(VariableBindingDocument.VariableBinding[] variableBindingArray) {
        this.check_orphaned();
        this.arraySetterHelper(variableBindingArray, VARIABLEBINDING_QNAME);
    }

    /**
     * Overwrites the binding already at index i; an index equal to the current count throws rather
     * than appending.
     */
    @Override
    public void setVariableBindingArray(int i, VariableBindingDocument.VariableBinding variableBinding) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            VariableBindingDocument.VariableBinding target = null;
            target = (VariableBindingDocument.VariableBinding)this.get_store().find_element_user(VARIABLEBINDING_QNAME, i);
            if(target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set(variableBinding);
            }
        }
    }

    /**
     * Inserts an empty binding at binding position i and returns it for filling.
     */
    @Override
    public VariableBindingDocument.VariableBinding insertNewVariableBinding(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            VariableBindingDocument.VariableBinding target = null;
            target = (VariableBindingDocument.VariableBinding)this.get_store().insert_element_user(VARIABLEBINDING_QNAME, i);
            return target;
        }
    }

    /**
     * Creates a new empty binding without an index and returns it.
     */
    @Override
    public VariableBindingDocument.VariableBinding addNewVariableBinding() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            VariableBindingDocument.VariableBinding target = null;
            target = (VariableBindingDocument.VariableBinding)this.get_store().add_element_user(VARIABLEBINDING_QNAME);
            return target;
        }
    }

    /**
     * Removes the i-th binding; following bindings shift down by one.
     */
    @Override
    public void removeVariableBinding(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_element(VARIABLEBINDING_QNAME, i);
        }
    }

    /**
     * Matches the whole literal set, so string, boolean and plain literal elements all come back
     * together in document order as plain XmlObject values.
     */
    @Override
    public XmlObject[] getLiteralArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            ArrayList targetList = new ArrayList();
            this.get_store().find_all_element_users(LITERAL_QNAME_SET, targetList);
            XmlObject[] result = new XmlObject[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * The index runs across all literal names at once: with children string, variable, integer,
     * getLiteralArray(1) returns the integer element, since the variable is skipped.
     */
    @Override
    public XmlObject getLiteralArray(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            XmlObject target = null;
            target = (XmlObject)this.get_store().find_element_user(LITERAL_QNAME_SET, i);
            if(target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Counts every child whose name is in the literal set, not just plain literal elements.
     */
    @Override
    public int sizeOfLiteralArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            return this.get_store().count_elements(LITERAL_QNAME_SET);
        }
    }

    /**
     * The helper receives the set, to find the existing literals being replaced, and the base
     * name, for any literal it has to create.
     */
    @Override
    public void setLiteralArray(XmlObject[] literalArray) {
        this.check_orphaned();
        this.arraySetterHelper(literalArray, LITERAL_QNAME, LITERAL_QNAME_SET);
    }

    /**
     * Overwrites the contents of whichever literal sits at index i, whatever its element name; no
     * index past the last literal is accepted.
     */
    @Override
    public void setLiteralArray(int i, XmlObject literal) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            XmlObject target = null;
            target = (XmlObject)this.get_store().find_element_user(LITERAL_QNAME_SET, i);
            if(target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set(literal);
            }
        }
    }

    /**
     * Position i is counted across the whole literal set, but the new element always carries the
     * plain literal name, never a typed name such as string.
     */
    @Override
    public XmlObject insertNewLiteral(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            XmlObject target = null;
            target = (XmlObject)this.get_store().insert_element_user(LITERAL_QNAME_SET, LITERAL_QNAME, i);
            return target;
        }
    }

    /**
     * Uses only the base name, so a literal created here is always a plain literal element; a
     * typed literal cannot be created through this class.
     */
    @Override
    public XmlObject addNewLiteral() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            XmlObject target = null;
            target = (XmlObject)this.get_store().add_element_user(LITERAL_QNAME);
            return target;
        }
    }

    /**
     * Removes the i-th child matching any literal name; later literals of every literal name shift
     * down by one.
     */
    @Override
    public void removeLiteral(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_element(LITERAL_QNAME_SET, i);
        }
    }

    /**
     * Matches both names in the branch set, so if elements are returned alongside branch elements
     * in document order.
     */
    @Override
    public Branch[] getBranchArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            ArrayList targetList = new ArrayList();
            this.get_store().find_all_element_users(BRANCH_QNAME_SET, targetList);
            Branch[] result = new Branch[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * The index counts branch and if elements together; a null from the store becomes
     * IndexOutOfBoundsException.
     */
    @Override
    public Branch getBranchArray(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            Branch target = null;
            target = (Branch)this.get_store().find_element_user(BRANCH_QNAME_SET, i);
            if(target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Counts branch and if elements together.
     */
    @Override
    public int sizeOfBranchArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            return this.get_store().count_elements(BRANCH_QNAME_SET);
        }
    }

    /**
     * Replaces children matching the branch set; any branch the helper creates gets the branch
     * name, never if.
     */
    @Override
    public void setBranchArray(Branch[] branchArray) {
        this.check_orphaned();
        this.arraySetterHelper(branchArray, BRANCH_QNAME, BRANCH_QNAME_SET);
    }

    /**
     * Overwrites the branch or if element at index i in place.
     */
    @Override
    public void setBranchArray(int i, Branch branch) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            Branch target = null;
            target = (Branch)this.get_store().find_element_user(BRANCH_QNAME_SET, i);
            if(target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set(branch);
            }
        }
    }

    /**
     * Position i counts both names, but the new element is always named branch.
     */
    @Override
    public Branch insertNewBranch(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            Branch target = null;
            target = (Branch)this.get_store().insert_element_user(BRANCH_QNAME_SET, BRANCH_QNAME, i);
            return target;
        }
    }

    /**
     * Always creates an element named branch, never if.
     */
    @Override
    public Branch addNewBranch() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            Branch target = null;
            target = (Branch)this.get_store().add_element_user(BRANCH_QNAME);
            return target;
        }
    }

    /**
     * Removes the i-th element among branch and if children.
     */
    @Override
    public void removeBranch(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_element(BRANCH_QNAME_SET, i);
        }
    }

    /**
     * Returns every child named in the operator set, so comparison and logical operators arrive
     * mixed in one array, in document order.
     */
    @Override
    public Operator[] getOperatorArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            ArrayList targetList = new ArrayList();
            this.get_store().find_all_element_users(OPERATOR_QNAME_SET, targetList);
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * The index counts across all twelve operator names; for children and, literal, not, index 1
     * is the not element.
     */
    @Override
    public Operator getOperatorArray(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            Operator target = null;
            target = (Operator)this.get_store().find_element_user(OPERATOR_QNAME_SET, i);
            if(target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Counts every child whose name is one of the twelve operator names.
     */
    @Override
    public int sizeOfOperatorArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            return this.get_store().count_elements(OPERATOR_QNAME_SET);
        }
    }

    /**
     * Replaces operator children through the helper, which matches the operator set and names any
     * created element operator.
     */
    @Override
    public void setOperatorArray(Operator[] operatorArray) {
        this.check_orphaned();
        this.arraySetterHelper(operatorArray, OPERATOR_QNAME, OPERATOR_QNAME_SET);
    }

    /**
     * Overwrites the operator at index i whatever its element name, so an equal-to element keeps
     * its position.
     */
    @Override
    public void setOperatorArray(int i, Operator operator) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            Operator target = null;
            target = (Operator)this.get_store().find_element_user(OPERATOR_QNAME_SET, i);
            if(target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set(operator);
            }
        }
    }

    /**
     * Inserts at operator position i an empty element named operator, not any of the specific
     * operator names.
     */
    @Override
    public Operator insertNewOperator(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            Operator target = null;
            target = (Operator)this.get_store().insert_element_user(OPERATOR_QNAME_SET, OPERATOR_QNAME, i);
            return target;
        }
    }

    /**
     * Creates an element named operator; a specific operator such as and cannot be created through
     * this class.
     */
    @Override
    public Operator addNewOperator() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            Operator target = null;
            target = (Operator)this.get_store().add_element_user(OPERATOR_QNAME);
            return target;
        }
    }

    /**
     * Removes the i-th child among all operator names; later operators shift down by one.
     */
    @Override
    public void removeOperator(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_element(OPERATOR_QNAME_SET, i);
        }
    }

    /**
     * Returns every child whose name is in the method set, mixing string, math, collection and
     * extension methods in one array, in document order.
     */
    @Override
    public Method[] getMethodArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            ArrayList targetList = new ArrayList();
            this.get_store().find_all_element_users(METHOD_QNAME_SET, targetList);
            Method[] result = new Method[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * The index counts across every method name together; a null from the store becomes
     * IndexOutOfBoundsException.
     */
    @Override
    public Method getMethodArray(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            Method target = null;
            target = (Method)this.get_store().find_element_user(METHOD_QNAME_SET, i);
            if(target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Counts all children whose names are in the method set.
     */
    @Override
    public int sizeOfMethodArray() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            return this.get_store().count_elements(METHOD_QNAME_SET);
        }
    }

    /**
     * Replaces method children through the helper, matched by the method set, with any new element
     * named method.
     */
    @Override
    public void setMethodArray(Method[] methodArray) {
        this.check_orphaned();
        this.arraySetterHelper(methodArray, METHOD_QNAME, METHOD_QNAME_SET);
    }

    /**
     * Overwrites the contents of the method element at index i in place, whatever its name.
     */
    @Override
    public void setMethodArray(int i, Method method) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            Method target = null;
            target = (Method)this.get_store().find_element_user(METHOD_QNAME_SET, i);
            if(target == null) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set(method);
            }
        }
    }

    /**
     * Position i counts all method names, but the created element is always named method.
     */
    @Override
    public Method insertNewMethod(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            Method target = null;
            target = (Method)this.get_store().insert_element_user(METHOD_QNAME_SET, METHOD_QNAME, i);
            return target;
        }
    }

    /**
     * Always creates an element named method, not one of the specific method names in the set.
     */
    @Override
    public Method addNewMethod() {
        synchronized(this.monitor()) {
            this.check_orphaned();
            Method target = null;
            target = (Method)this.get_store().add_element_user(METHOD_QNAME);
            return target;
        }
    }

    /**
     * Removes the i-th child among all method names; later method children shift down by one.
     */
    @Override
    public void removeMethod(int i) {
        synchronized(this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_element(METHOD_QNAME_SET, i);
        }
    }
}
