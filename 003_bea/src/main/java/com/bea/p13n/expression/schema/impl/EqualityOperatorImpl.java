/*
 * Exposes the child elements of an equality operator node in an XML expression tree as typed Java
 * arrays, backed by the XMLBeans store that holds the parsed document. Six child groups are
 * handled: variables, variable bindings, literals, branches, operators and methods. Each group
 * gets the same eight accessors: read all, read one by index, count, replace all, replace one,
 * insert, append and remove. Every accessor first calls check_orphaned, and most run while holding
 * the shared monitor so that reads and edits of one document are serialized. Groups that allow
 * substitute element names are matched by a name set when reading, and use a single base name when
 * new elements are created.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.EqualityOperator;
import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;

/**
 * Adds the child-element accessors to OperatorImpl; all element data lives in the XMLBeans store
 * reached through get_store(), not in fields of this class.
 */
public class EqualityOperatorImpl extends OperatorImpl implements EqualityOperator
{

    private static final long serialVersionUID = 1L;

    /**
     * Only forwards the schema type to OperatorImpl; this class keeps no instance state of its own
     * beyond what the superclass holds.
     */
    public EqualityOperatorImpl(SchemaType sType)
    {
        super(sType );
    }

    /**
     * Variables and variable bindings each match one exact element name, so the same QName serves
     * for lookup, counting, insertion and removal of that group.
     */
    private static final QName VARIABLE$0 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","variable");
    private static final QName VARIABLEBINDING$2 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","variable-binding");
    /**
     * Base literal name, used when a new literal element must be created; reading uses the wider
     * set below instead.
     */
    private static final QName LITERAL$4 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","literal");
    /**
     * Every element name accepted as a literal: the base literal, the typed literals (string,
     * integer, character and so on) and an extension literal. Counting and indexing run across all
     * of them in document order, so a node holding one string and one integer literal reports two
     * literals, and index 1 is the integer.
     */
    private static final QNameSet LITERAL$5 =
            QNameSet.forArray(
                    new QName[]
                            { new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","literal"),
                                    new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1","string"),
                                    new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1","integer"),
                                    new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1","character"),
                                    new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1","float"),
                                    new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1","decimal"),
                                    new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1","double"),
                                    new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1","long"),
                                    new QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1","boolean"),
                                    new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","literal") } );

    /**
     * Branch lookups accept both the plain branch element and the if element, and both are counted
     * in one index sequence.
     */
    private static final QName BRANCH$6 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","branch");
    private static final QNameSet BRANCH$7 =
            QNameSet.forArray( new QName[]
            { new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","branch"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","if") } );

    /**
     * Operator lookups accept the generic operator element plus each comparison and logical
     * operator, including equal-to itself, so nested equality nodes appear in this group. New
     * operators are created under the generic name.
     */
    private static final QName OPERATOR$8 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","operator");
    private static final QNameSet OPERATOR$9 =
            QNameSet.forArray( new QName[]
            { new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","equal-to"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","less-than-or-equal-to"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","less-than"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","multi-or"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","not"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","and"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","operator"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","greater-than-or-equal-to"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","greater-than"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","not-equal-to"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","or"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","multi-and") } );

    /**
     * Method lookups accept the generic method, static and instance method elements, and the
     * string, math, collection and extension functions listed. They all share one index sequence,
     * while new methods are created under the generic method name.
     */
    private static final QName METHOD$10 = new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","method");
    private static final QNameSet METHOD$11 =
            QNameSet.forArray( new QName[]
            { new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","contains"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","to-radians"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","to-degrees"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","static-method"),
                    new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","get-property"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","new-instance"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","log"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","rint"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","exp"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","equals-ignore-case"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","maximum"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","compare-to-ignore-case"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","floor"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","substring"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","tan"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1","contains-all"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","pow"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","atan"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","method"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","like"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","cos"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","round"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","ieee-remainder"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","abs"),
                    new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","shopping-cart-get-total"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","char-at"),
                    new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","get-role"),
                    new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","get-event-type"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","sqrt"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","multiply"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","divide"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","starts-with"),
                    new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","shopping-cart-get-product-item-category-quantity"),
                    new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","add-content-selector-object"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1","contains"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","subtract"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","length"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","sin"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","trim"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1","instance-method"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","to-upper-case"),
                    new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","shopping-cart-get-product-item-quantity"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","ceil"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","minimum"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","asin"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","concat"),
                    new QName("http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1","get-classification"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","add"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","to-lower-case"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","atan2"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","ends-with"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","random-number"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1","replace"),
                    new QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1","acos") } );


    /**
     * Collects every variable child in document order and copies the list into a typed array. With
     * no variables, the result is a zero-length array rather than null. The array length is fixed
     * at call time, but its elements are the live objects in the document.
     */
    public VariableDocument.Variable[] getVariableArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(VARIABLE$0, targetList);
            VariableDocument.Variable[] result = new VariableDocument.Variable[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }


    /**
     * The store returns null when there is no variable at position i. That null becomes an
     * IndexOutOfBoundsException, so any negative index or an index of sizeOfVariableArray() or
     * more fails here.
     */
    public VariableDocument.Variable getVariableArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            VariableDocument.Variable target = null;
            target = (VariableDocument.Variable)get_store().find_element_user(VARIABLE$0, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }


    /**
     * Gives the bound for the indexed accessors; valid indices run from 0 to this count minus one.
     */
    public int sizeOfVariableArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(VARIABLE$0);
        }
    }



    /**
     * arraySetterHelper brings the number of variable elements to the array length and copies each
     * entry in. check_orphaned runs first, so a detached object fails before anything changes.
     */
    public void setVariableArray(VariableDocument.Variable[] variableArray)
    {
        check_orphaned();
        arraySetterHelper(variableArray, VARIABLE$0);
    }


    /**
     * Copies the content of the given variable into the existing element at i. The element keeps
     * its place, and the argument itself is not attached to this document. An out-of-range index
     * throws, and no element is created.
     */
    public void setVariableArray(int i, VariableDocument.Variable variable)
    {
        synchronized (monitor())
        {
            check_orphaned();
            VariableDocument.Variable target = null;
            target = (VariableDocument.Variable)get_store().find_element_user(VARIABLE$0, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(variable);
        }
    }


    /**
     * Creates an empty variable at position i and shifts the existing ones up by one. With two
     * variables, insertNewVariable(0) makes the new element index 0, and the old first variable
     * becomes index 1. The returned object is the live element for the caller to fill in.
     */
    public VariableDocument.Variable insertNewVariable(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            VariableDocument.Variable target = null;
            target = (VariableDocument.Variable)get_store().insert_element_user(VARIABLE$0, i);
            return target;
        }
    }



    /**
     * Appends an empty variable after the last existing one and returns it for the caller to fill
     * in.
     */
    public VariableDocument.Variable addNewVariable()
    {
        synchronized (monitor())
        {
            check_orphaned();
            VariableDocument.Variable target = null;
            target = (VariableDocument.Variable)get_store().add_element_user(VARIABLE$0);
            return target;
        }
    }


    /**
     * Deletes the i-th variable, and every later variable moves down one index. Indices read
     * before this call may point at a different element afterwards.
     */
    public void removeVariable(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(VARIABLE$0, i);
        }
    }


    /**
     * Same pattern as the variable getter, matching only the variable-binding name. It gives an
     * empty array when there are no bindings.
     */
    public VariableBindingDocument.VariableBinding[] getVariableBindingArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(VARIABLEBINDING$2, targetList);
            VariableBindingDocument.VariableBinding[] result = new VariableBindingDocument.VariableBinding[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }


    /**
     * A null from the store means no binding at i, reported as IndexOutOfBoundsException.
     */
    public VariableBindingDocument.VariableBinding getVariableBindingArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            VariableBindingDocument.VariableBinding target = null;
            target = (VariableBindingDocument.VariableBinding)get_store().find_element_user(VARIABLEBINDING$2, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }


    /**
     * Count of binding children; valid indices are 0 up to this value minus one.
     */
    public int sizeOfVariableBindingArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(VARIABLEBINDING$2);
        }
    }



    /**
     * Resizes the run of binding elements to the array length and copies each value in, after
     * checking that this object is still attached.
     */
    public void setVariableBindingArray(VariableBindingDocument.VariableBinding[] variableBindingArray)
    {
        check_orphaned();
        arraySetterHelper(variableBindingArray, VARIABLEBINDING$2);
    }


    /**
     * Overwrites the content of the binding at i with a copy of the argument's value. A missing
     * index throws before any change.
     */
    public void setVariableBindingArray(int i, VariableBindingDocument.VariableBinding variableBinding)
    {
        synchronized (monitor())
        {
            check_orphaned();
            VariableBindingDocument.VariableBinding target = null;
            target = (VariableBindingDocument.VariableBinding)get_store().find_element_user(VARIABLEBINDING$2, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(variableBinding);
        }
    }


    /**
     * New empty binding at position i; bindings at i and above move up one place.
     */
    public VariableBindingDocument.VariableBinding insertNewVariableBinding(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            VariableBindingDocument.VariableBinding target = null;
            target = (VariableBindingDocument.VariableBinding)get_store().insert_element_user(VARIABLEBINDING$2, i);
            return target;
        }
    }



    /**
     * Appends an empty binding at the end of the binding group.
     */
    public VariableBindingDocument.VariableBinding addNewVariableBinding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            VariableBindingDocument.VariableBinding target = null;
            target = (VariableBindingDocument.VariableBinding)get_store().add_element_user(VARIABLEBINDING$2);
            return target;
        }
    }


    /**
     * Removes the i-th binding; later bindings shift down by one.
     */
    public void removeVariableBinding(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(VARIABLEBINDING$2, i);
        }
    }


    /**
     * Matches through the literal name set, so typed and extension literals are returned together
     * with base literals, as plain XmlObject in document order.
     */
    public org.apache.xmlbeans.XmlObject[] getLiteralArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(LITERAL$5, targetList);
            org.apache.xmlbeans.XmlObject[] result = new org.apache.xmlbeans.XmlObject[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }


    /**
     * Position i counts across every literal kind in the set. A null from the store for a missing
     * position becomes IndexOutOfBoundsException.
     */
    public org.apache.xmlbeans.XmlObject getLiteralArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(LITERAL$5, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }


    /**
     * Counts children whose name is in the literal set, so typed literals are included.
     */
    public int sizeOfLiteralArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(LITERAL$5);
        }
    }



    /**
     * Passes both the base name and the name set. Existing children matching any literal name can
     * be reused, while any extra element needed is created under the base literal name.
     */
    public void setLiteralArray(org.apache.xmlbeans.XmlObject[] literalArray)
    {
        check_orphaned();
        arraySetterHelper(literalArray, LITERAL$4, LITERAL$5);
    }


    /**
     * Replaces the value of whatever literal element sits at i, whatever its kind. The element
     * name itself stays as it was.
     */
    public void setLiteralArray(int i, org.apache.xmlbeans.XmlObject literal)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            target = (org.apache.xmlbeans.XmlObject)get_store().find_element_user(LITERAL$5, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(literal);
        }
    }


    /**
     * The position is counted over all literal kinds, but the new element gets the base literal
     * name. With a string literal then an integer literal, insertNewLiteral(1) puts a base literal
     * between them.
     */
    public org.apache.xmlbeans.XmlObject insertNewLiteral(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            target = (org.apache.xmlbeans.XmlObject)get_store().insert_element_user(LITERAL$5, LITERAL$4, i);
            return target;
        }
    }



    /**
     * Appends using the base literal name only, so the new child is never one of the typed literal
     * elements.
     */
    public org.apache.xmlbeans.XmlObject addNewLiteral()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlObject target = null;
            target = (org.apache.xmlbeans.XmlObject)get_store().add_element_user(LITERAL$4);
            return target;
        }
    }


    /**
     * Removes the i-th child among all literal kinds, so index 0 may remove a typed literal rather
     * than a base literal.
     */
    public void removeLiteral(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(LITERAL$5, i);
        }
    }


    /**
     * Uses the branch name set, so if elements come back as Branch objects alongside plain
     * branches.
     */
    public Branch[] getBranchArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(BRANCH$7, targetList);
            Branch[] result = new Branch[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }


    /**
     * The index covers branch and if elements together; a missing position throws
     * IndexOutOfBoundsException.
     */
    public Branch getBranchArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            target = (Branch)get_store().find_element_user(BRANCH$7, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }


    /**
     * Counts branch and if children together.
     */
    public int sizeOfBranchArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(BRANCH$7);
        }
    }



    /**
     * Children matching either branch name can be reused, and new ones are created as plain branch
     * elements.
     */
    public void setBranchArray(Branch[] branchArray)
    {
        check_orphaned();
        arraySetterHelper(branchArray, BRANCH$6, BRANCH$7);
    }


    /**
     * Copies the argument's content into the existing branch or if element at i; its element name
     * is kept.
     */
    public void setBranchArray(int i, Branch branch)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            target = (Branch)get_store().find_element_user(BRANCH$7, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(branch);
        }
    }


    /**
     * Position i is counted over branch and if elements, and the inserted element is always a
     * plain branch.
     */
    public Branch insertNewBranch(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            target = (Branch)get_store().insert_element_user(BRANCH$7, BRANCH$6, i);
            return target;
        }
    }



    /**
     * Appends a plain branch element, never an if element.
     */
    public Branch addNewBranch()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Branch target = null;
            target = (Branch)get_store().add_element_user(BRANCH$6);
            return target;
        }
    }


    /**
     * Removes the i-th element among branches and if elements combined.
     */
    public void removeBranch(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(BRANCH$7, i);
        }
    }


    /**
     * Returns each child whose name is in the operator set, typed as Operator. This includes
     * nested equal-to, and, not and the other listed operators, in document order.
     */
    public Operator[] getOperatorArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(OPERATOR$9, targetList);
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }


    /**
     * Index i counts every operator kind together; no element at that position raises
     * IndexOutOfBoundsException.
     */
    public Operator getOperatorArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user(OPERATOR$9, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }


    /**
     * Total of all operator-kind children, which is the upper bound for the indexed accessors.
     */
    public int sizeOfOperatorArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(OPERATOR$9);
        }
    }



    /**
     * Matches existing children through the operator set and names any newly needed element with
     * the generic operator name.
     */
    public void setOperatorArray(Operator[] operatorArray)
    {
        check_orphaned();
        arraySetterHelper(operatorArray, OPERATOR$8, OPERATOR$9);
    }


    /**
     * Copies the argument into the operator element at i, whichever operator kind it is, keeping
     * that element's name.
     */
    public void setOperatorArray(int i, Operator operator)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user(OPERATOR$9, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(operator);
        }
    }


    /**
     * Inserts a generic operator element at position i, counted across all operator kinds; later
     * operators move up one.
     */
    public Operator insertNewOperator(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().insert_element_user(OPERATOR$9, OPERATOR$8, i);
            return target;
        }
    }



    /**
     * Appends a generic operator element; a specific kind such as equal-to cannot be chosen here.
     */
    public Operator addNewOperator()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().add_element_user(OPERATOR$8);
            return target;
        }
    }


    /**
     * Removes the i-th operator of any kind; later operators shift down.
     */
    public void removeOperator(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(OPERATOR$9, i);
        }
    }


    /**
     * Gathers every child named in the method set (string, math, collection, extension and generic
     * method elements) as Method objects, in document order.
     */
    public Method[] getMethodArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(METHOD$11, targetList);
            Method[] result = new Method[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }


    /**
     * Position i runs over all method kinds together; a null from the store for a missing position
     * becomes IndexOutOfBoundsException.
     */
    public Method getMethodArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Method target = null;
            target = (Method)get_store().find_element_user(METHOD$11, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }


    /**
     * Counts children of every method kind in the set.
     */
    public int sizeOfMethodArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(METHOD$11);
        }
    }



    /**
     * Reuses existing method-kind children by the name set and creates any extra element under the
     * generic method name.
     */
    public void setMethodArray(Method[] methodArray)
    {
        check_orphaned();
        arraySetterHelper(methodArray, METHOD$10, METHOD$11);
    }


    /**
     * Copies the argument's content into the method element at i without renaming that element.
     */
    public void setMethodArray(int i, Method method)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Method target = null;
            target = (Method)get_store().find_element_user(METHOD$11, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(method);
        }
    }


    /**
     * Inserts a generic method element at position i, counted across all method kinds.
     */
    public Method insertNewMethod(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Method target = null;
            target = (Method)get_store().insert_element_user(METHOD$11, METHOD$10, i);
            return target;
        }
    }



    /**
     * Appends a generic method element at the end of the method group.
     */
    public Method addNewMethod()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Method target = null;
            target = (Method)get_store().add_element_user(METHOD$10);
            return target;
        }
    }


    /**
     * Removes the i-th method of any kind, so indices read before the call may shift afterwards.
     */
    public void removeMethod(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(METHOD$11, i);
        }
    }
}
