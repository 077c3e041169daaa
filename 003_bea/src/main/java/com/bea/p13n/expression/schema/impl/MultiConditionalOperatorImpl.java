/*
 * Gives typed Java access to a multi-conditional operator element of an XML expression schema,
 * held in an XMLBeans backing store. The element has six repeating child groups: variables,
 * variable bindings, literals, branches, operators and methods. Most accessors lock the object's
 * monitor, call check_orphaned, then read or edit the store through get_store(), so every change
 * goes straight into the underlying XML. Variables and variable bindings are matched by one exact
 * element name. The other four groups are matched by a set of names: reads, counts, indexed
 * lookups and removals see any name in the set, while new elements get the group's single QName.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.MultiConditionalOperator;
import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;

/**
 * Inherits monitor(), check_orphaned(), get_store() and arraySetterHelper from its superclass
 * chain. Each public method here works on one child group only, and its index counts positions
 * inside that group, not among all children.
 */
public class MultiConditionalOperatorImpl extends OperatorImpl implements
		MultiConditionalOperator {
	private static final long serialVersionUID = 1L;

	/**
	 * The schema type is passed up unchanged, so the store created by the superclass follows that
	 * type's content model.
	 */
	public MultiConditionalOperatorImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Used both to find and to create variable children, since this group has one name and no set.
	 */
	private static final QName VARIABLE_QNAME = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"variable");

	/**
	 * Like VARIABLE_QNAME, this one name serves all lookups and inserts of variable bindings.
	 */
	private static final QName VARIABLE_BINDING_QNAME = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"variable-binding");

	/**
	 * Name given to literal children made by addNewLiteral and insertNewLiteral, and the default
	 * name for setLiteralArray. It is also one member of LITERAL_QNAME_SET, so elements created
	 * under it are counted and found by the literal readers.
	 */
	private static final QName LITERAL_QNAME = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"literal");

	/**
	 * Every element name accepted as a literal, drawn from three namespaces. A child named string,
	 * integer, boolean and so on is counted by sizeOfLiteralArray and returned by getLiteralArray
	 * alongside plain literal children.
	 */
	private static final QNameSet LITERAL_QNAME_SET = QNameSet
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
	 * Default name for branch children created by addNewBranch, insertNewBranch and
	 * setBranchArray.
	 */
	private static final QName BRANCH_QNAME = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"branch");

	/**
	 * A child named either branch or if counts as a branch, so a document holding one of each
	 * gives sizeOfBranchArray() == 2.
	 */
	private static final QNameSet BRANCH_QNAME_SET = QNameSet
			.forArray(new QName[] {
					new QName(
							"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
							"branch"),
					new QName(
							"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
							"if") });
	/**
	 * Default name for operator children created by this class. It is also in OPERATOR_QNAME_SET,
	 * so new elements are seen by the operator readers.
	 */
	private static final QName OPERATOR_QNAME = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"operator");

	/**
	 * Names read as operators: the generic operator name plus the comparison and logical variants.
	 * Children with any of these names share one index sequence in document order.
	 */
	private static final QNameSet OPERATOR_QNAME_SET = QNameSet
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
	 * Default name used when a method child is created here. Specific method names such as add or
	 * trim are only matched when reading, never produced by addNewMethod.
	 */
	private static final QName METHOD_QNAME = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"method");

	/**
	 * Element names accepted as methods: generic, static and instance method calls plus string,
	 * math, collection and rule-extension functions. Membership here decides what getMethodArray
	 * and sizeOfMethodArray see.
	 */
	private static final QNameSet METHOD_QNAME_SET = QNameSet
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
					new QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"acos") });

	/**
	 * Collects every variable child in document order into a new array on each call. An
	 * element-free operator yields a zero-length array, not null.
	 */
	public VariableDocument.Variable[] getVariableArray() {
		// Holding the monitor keeps the store from changing between collecting the list and
		// copying it into the array.
		synchronized (monitor()) {
			// Runs before any store access so that a detached object fails early instead of
			// reading a store it no longer belongs to.
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			get_store().find_all_element_users(VARIABLE_QNAME, targetList);

			VariableDocument.Variable[] result = new VariableDocument.Variable[targetList
					.size()];

			// The array is sized exactly to the list, so toArray fills it in place and returns the
			// same array.
			targetList.toArray(result);

			return result;
		}
	}

	/**
	 * Returns the i-th variable child, counting only variable elements. With two variables
	 * present, i = 2 finds nothing and ends in IndexOutOfBoundsException.
	 */
	public VariableDocument.Variable getVariableArray(int i) {
		synchronized (monitor()) {
			check_orphaned();

			VariableDocument.Variable target = null;

			// find_element_user returns null for an index past the end, and the check below turns
			// that null into the exception.
			target = (VariableDocument.Variable) get_store()
					.find_element_user(VARIABLE_QNAME, i);

			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			return target;
		}
	}

	/**
	 * Counts only elements with the exact variable name. This is the upper bound, exclusive, for
	 * the indexed accessors.
	 */
	public int sizeOfVariableArray() {
		synchronized (monitor()) {
			check_orphaned();

			return get_store().count_elements(VARIABLE_QNAME);
		}
	}

	/**
	 * Replaces the whole variable group with the given array. Only check_orphaned runs before the
	 * helper, which receives just the single QName because this group has no name set.
	 */
	public void setVariableArray(VariableDocument.Variable[] variableArray) {
		check_orphaned();

		arraySetterHelper(variableArray, VARIABLE_QNAME);
	}

	/**
	 * Overwrites the variable at position i in place. It never appends, so i must already be below
	 * sizeOfVariableArray().
	 */
	public void setVariableArray(int i, VariableDocument.Variable variable) {

		synchronized (monitor()) {
			check_orphaned();

			VariableDocument.Variable target = null;

			target = (VariableDocument.Variable) get_store()
					.find_element_user(VARIABLE_QNAME, i);

			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			// Copies the argument's contents into the existing element. The element keeps its
			// position in the parent and stays the object held by the store.
			target.set(variable);
		}
	}

	/**
	 * Creates an empty variable element and places it before the variable now at position i,
	 * shifting that one and later ones up by one.
	 */
	public VariableDocument.Variable insertNewVariable(int i) {

		synchronized (monitor()) {
			check_orphaned();

			VariableDocument.Variable target = null;

			target = (VariableDocument.Variable) get_store()
					.insert_element_user(VARIABLE_QNAME, i);

			return target;
		}
	}

	/**
	 * Appends an empty variable element after the existing variables and returns it ready to be
	 * filled in.
	 */
	public VariableDocument.Variable addNewVariable() {

		synchronized (monitor()) {
			check_orphaned();

			VariableDocument.Variable target = null;

			target = (VariableDocument.Variable) get_store()
					.add_element_user(VARIABLE_QNAME);

			return target;
		}
	}

	/**
	 * Removes the i-th variable, so later variables move down one index. Indexes held from earlier
	 * reads become stale after this call.
	 */
	public void removeVariable(int i) {

		synchronized (monitor()) {
			check_orphaned();

			get_store().remove_element(VARIABLE_QNAME, i);
		}
	}

	/**
	 * Same pattern as getVariableArray but over variable-binding children. It returns a new
	 * zero-length array when there are none.
	 */
	public VariableBindingDocument.VariableBinding[] getVariableBindingArray() {
		synchronized (monitor()) {
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			get_store().find_all_element_users(VARIABLE_BINDING_QNAME,
					targetList);

			VariableBindingDocument.VariableBinding[] result = new VariableBindingDocument.VariableBinding[targetList
					.size()];

			targetList.toArray(result);

			return result;
		}
	}

	/**
	 * Index lookup limited to variable bindings. A missing position ends in
	 * IndexOutOfBoundsException rather than a null return.
	 */
	public VariableBindingDocument.VariableBinding getVariableBindingArray(
			int i) {
		synchronized (monitor()) {
			check_orphaned();

			VariableBindingDocument.VariableBinding target = null;

			target = (VariableBindingDocument.VariableBinding) get_store()
					.find_element_user(VARIABLE_BINDING_QNAME, i);

			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			return target;
		}
	}

	/**
	 * Gives the number of variable-binding children, the exclusive bound for the indexed methods
	 * of this group.
	 */
	public int sizeOfVariableBindingArray() {
		synchronized (monitor()) {
			check_orphaned();

			return get_store().count_elements(VARIABLE_BINDING_QNAME);
		}
	}

	/**
	 * Replaces all variable bindings at once. As with variables, one QName is enough because no
	 * other names belong to this group.
	 */
	public void setVariableBindingArray(
			VariableBindingDocument.VariableBinding[] variableBindingArray) {
		check_orphaned();

		arraySetterHelper(variableBindingArray, VARIABLE_BINDING_QNAME);
	}

	/**
	 * Overwrites the contents of the existing binding at position i. An index at or past the count
	 * throws instead of appending.
	 */
	public void setVariableBindingArray(
			int i,
			VariableBindingDocument.VariableBinding variableBinding) {

		synchronized (monitor()) {
			check_orphaned();

			VariableBindingDocument.VariableBinding target = null;

			target = (VariableBindingDocument.VariableBinding) get_store()
					.find_element_user(VARIABLE_BINDING_QNAME, i);

			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			target.set(variableBinding);
		}
	}

	/**
	 * Inserts an empty variable binding before the current i-th binding and returns it.
	 */
	public VariableBindingDocument.VariableBinding insertNewVariableBinding(
			int i) {

		synchronized (monitor()) {
			check_orphaned();

			VariableBindingDocument.VariableBinding target = null;

			target = (VariableBindingDocument.VariableBinding) get_store()
					.insert_element_user(VARIABLE_BINDING_QNAME, i);

			return target;
		}
	}

	/**
	 * Appends an empty variable binding and returns it for the caller to populate.
	 */
	public VariableBindingDocument.VariableBinding addNewVariableBinding() {

		synchronized (monitor()) {
			check_orphaned();

			VariableBindingDocument.VariableBinding target = null;

			target = (VariableBindingDocument.VariableBinding) get_store()
					.add_element_user(VARIABLE_BINDING_QNAME);

			return target;
		}
	}

	/**
	 * Deletes the i-th variable binding. Bindings after it shift down by one.
	 */
	public void removeVariableBinding(int i) {

		synchronized (monitor()) {
			check_orphaned();

			get_store().remove_element(VARIABLE_BINDING_QNAME, i);
		}
	}

	/**
	 * Returns every child whose name is in LITERAL_QNAME_SET, typed only as XmlObject because the
	 * names map to different literal kinds. For the children literal, variable, string, integer,
	 * the result holds three elements: literal, string and integer.
	 */
	public org.apache.xmlbeans.XmlObject[] getLiteralArray() {
		synchronized (monitor()) {
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			// Matches against the name set, so specific literal elements are returned along with
			// generic ones, in document order.
			get_store().find_all_element_users(LITERAL_QNAME_SET, targetList);

			org.apache.xmlbeans.XmlObject[] result = new org.apache.xmlbeans.XmlObject[targetList
					.size()];

			targetList.toArray(result);

			return result;
		}
	}

	/**
	 * Indexes across all literal names together. Using the example above, getLiteralArray(1) is
	 * the string element and getLiteralArray(3) throws.
	 */
	public org.apache.xmlbeans.XmlObject getLiteralArray(int i) {
		synchronized (monitor()) {
			check_orphaned();

			org.apache.xmlbeans.XmlObject target = null;

			target = (org.apache.xmlbeans.XmlObject) get_store()
					.find_element_user(LITERAL_QNAME_SET, i);

			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			return target;
		}
	}

	/**
	 * Counts every child whose name is in the literal set, not only those named literal.
	 */
	public int sizeOfLiteralArray() {
		synchronized (monitor()) {
			check_orphaned();

			return get_store().count_elements(LITERAL_QNAME_SET);
		}
	}

	/**
	 * Replaces the literal group. It passes both the default name and the full set, so existing
	 * children under any literal name are taken into account while new elements get LITERAL_QNAME.
	 */
	public void setLiteralArray(org.apache.xmlbeans.XmlObject[] literalArray) {
		check_orphaned();

		arraySetterHelper(literalArray, LITERAL_QNAME, LITERAL_QNAME_SET);
	}

	/**
	 * Copies new contents into the literal found at position i. Its element name, say integer, is
	 * kept because only the contents are set.
	 */
	public void setLiteralArray(int i, org.apache.xmlbeans.XmlObject literal) {

		synchronized (monitor()) {
			check_orphaned();

			org.apache.xmlbeans.XmlObject target = null;

			target = (org.apache.xmlbeans.XmlObject) get_store()
					.find_element_user(LITERAL_QNAME_SET, i);

			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			target.set(literal);
		}
	}

	/**
	 * Inserts an element named literal before the i-th member of the literal set. The set is
	 * needed to find that position among mixed names.
	 */
	public org.apache.xmlbeans.XmlObject insertNewLiteral(int i) {

		synchronized (monitor()) {
			check_orphaned();

			org.apache.xmlbeans.XmlObject target = null;

			// The name set locates the insertion point and LITERAL_QNAME names the new element.
			target = (org.apache.xmlbeans.XmlObject) get_store()
					.insert_element_user(LITERAL_QNAME_SET, LITERAL_QNAME, i);

			return target;
		}
	}

	/**
	 * Always creates an element with the generic literal name. To read it back, index
	 * sizeOfLiteralArray() - 1 before this call points to it afterwards.
	 */
	public org.apache.xmlbeans.XmlObject addNewLiteral() {

		synchronized (monitor()) {
			check_orphaned();

			org.apache.xmlbeans.XmlObject target = null;

			// Only the single name is given, because appending needs no position lookup among the
			// set.
			target = (org.apache.xmlbeans.XmlObject) get_store()
					.add_element_user(LITERAL_QNAME);

			return target;
		}
	}

	/**
	 * Removes the i-th literal counted across the whole name set, so a string or boolean literal
	 * can be removed by this method too.
	 */
	public void removeLiteral(int i) {

		synchronized (monitor()) {
			check_orphaned();

			// The set here matches the readers, so the index has the same meaning as in
			// getLiteralArray(int).
			get_store().remove_element(LITERAL_QNAME_SET, i);
		}
	}

	/**
	 * Returns branch and if children together as Branch objects, in document order.
	 */
	public Branch[] getBranchArray() {
		synchronized (monitor()) {
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			get_store().find_all_element_users(BRANCH_QNAME_SET, targetList);

			Branch[] result = new Branch[targetList.size()];

			targetList.toArray(result);

			return result;
		}
	}

	/**
	 * Indexed read across both branch names. A document with branch then if gives the if element
	 * at i = 1.
	 */
	public Branch getBranchArray(int i) {
		synchronized (monitor()) {
			check_orphaned();

			Branch target = null;

			target = (Branch) get_store().find_element_user(BRANCH_QNAME_SET,
					i);

			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			return target;
		}
	}

	public int sizeOfBranchArray() {
		synchronized (monitor()) {
			check_orphaned();

			return get_store().count_elements(BRANCH_QNAME_SET);
		}
	}

	/**
	 * Replaces all branches. Both the default name and the set are passed, as with literals.
	 */
	public void setBranchArray(Branch[] branchArray) {
		check_orphaned();

		// Children named if are matched through BRANCH_QNAME_SET, while any element this call adds
		// is named branch.
		arraySetterHelper(branchArray, BRANCH_QNAME, BRANCH_QNAME_SET);
	}

	public void setBranchArray(int i, Branch branch) {

		synchronized (monitor()) {
			check_orphaned();

			Branch target = null;

			target = (Branch) get_store().find_element_user(BRANCH_QNAME_SET,
					i);

			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			target.set(branch);
		}
	}

	/**
	 * Inserts an element named branch before the current i-th branch or if child and returns it.
	 */
	public Branch insertNewBranch(int i) {

		synchronized (monitor()) {
			check_orphaned();

			Branch target = null;

			target = (Branch) get_store().insert_element_user(BRANCH_QNAME_SET,
					BRANCH_QNAME, i);

			return target;
		}
	}

	/**
	 * Appends a child named branch, never if.
	 */
	public Branch addNewBranch() {

		synchronized (monitor()) {
			check_orphaned();

			Branch target = null;

			target = (Branch) get_store().add_element_user(BRANCH_QNAME);

			return target;
		}
	}

	/**
	 * Removes the i-th child among branch and if elements together.
	 */
	public void removeBranch(int i) {

		synchronized (monitor()) {
			check_orphaned();

			get_store().remove_element(BRANCH_QNAME_SET, i);
		}
	}

	/**
	 * Collects every child whose name is in the operator set, including and, or, not and the
	 * comparison names, as Operator objects.
	 */
	public Operator[] getOperatorArray() {
		synchronized (monitor()) {
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			get_store().find_all_element_users(OPERATOR_QNAME_SET, targetList);

			Operator[] result = new Operator[targetList.size()];

			targetList.toArray(result);

			return result;
		}
	}

	/**
	 * Looks up position i among all operator-named children. Past the end it throws
	 * IndexOutOfBoundsException.
	 */
	public Operator getOperatorArray(int i) {
		synchronized (monitor()) {
			check_orphaned();

			Operator target = null;

			target = (Operator) get_store().find_element_user(
					OPERATOR_QNAME_SET, i);

			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			return target;
		}
	}

	public int sizeOfOperatorArray() {
		synchronized (monitor()) {
			check_orphaned();

			return get_store().count_elements(OPERATOR_QNAME_SET);
		}
	}

	/**
	 * Replaces the operator group. New elements get the generic operator name, and existing ones
	 * are matched by the whole set.
	 */
	public void setOperatorArray(Operator[] operatorArray) {
		check_orphaned();

		arraySetterHelper(operatorArray, OPERATOR_QNAME, OPERATOR_QNAME_SET);
	}

	public void setOperatorArray(int i, Operator operator) {

		synchronized (monitor()) {
			check_orphaned();

			Operator target = null;

			target = (Operator) get_store().find_element_user(
					OPERATOR_QNAME_SET, i);

			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			target.set(operator);
		}
	}

	/**
	 * Inserts a generic operator element before the i-th member of the operator set.
	 */
	public Operator insertNewOperator(int i) {

		synchronized (monitor()) {
			check_orphaned();

			Operator target = null;

			target = (Operator) get_store().insert_element_user(
					OPERATOR_QNAME_SET, OPERATOR_QNAME, i);

			return target;
		}
	}

	/**
	 * Appends an element with the generic operator name. A specific name such as and is not
	 * produced here.
	 */
	public Operator addNewOperator() {

		synchronized (monitor()) {
			check_orphaned();

			Operator target = null;

			target = (Operator) get_store().add_element_user(OPERATOR_QNAME);

			return target;
		}
	}

	public void removeOperator(int i) {

		synchronized (monitor()) {
			check_orphaned();

			get_store().remove_element(OPERATOR_QNAME_SET, i);
		}
	}

	/**
	 * Returns every child matched by METHOD_QNAME_SET as Method objects, so math, string,
	 * collection and extension calls all appear in one array.
	 */
	public Method[] getMethodArray() {
		synchronized (monitor()) {
			check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			get_store().find_all_element_users(METHOD_QNAME_SET, targetList);

			Method[] result = new Method[targetList.size()];

			targetList.toArray(result);

			return result;
		}
	}

	/**
	 * Indexes across the whole method name set. A missing position throws rather than returning
	 * null.
	 */
	public Method getMethodArray(int i) {
		synchronized (monitor()) {
			check_orphaned();

			Method target = null;

			target = (Method) get_store().find_element_user(METHOD_QNAME_SET, i);

			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			return target;
		}
	}

	public int sizeOfMethodArray() {
		synchronized (monitor()) {
			check_orphaned();

			return get_store().count_elements(METHOD_QNAME_SET);
		}
	}

	/**
	 * Replaces the method group, using METHOD_QNAME for new elements and the set to match existing
	 * ones.
	 */
	public void setMethodArray(Method[] methodArray) {
		check_orphaned();

		arraySetterHelper(methodArray, METHOD_QNAME, METHOD_QNAME_SET);
	}

	public void setMethodArray(int i, Method method) {

		synchronized (monitor()) {
			check_orphaned();

			Method target = null;

			target = (Method) get_store().find_element_user(METHOD_QNAME_SET, i);

			if (target == null) {
				throw new IndexOutOfBoundsException();
			}

			target.set(method);
		}
	}

	/**
	 * Inserts a generic method element before the current i-th member of the method set and
	 * returns it.
	 */
	public Method insertNewMethod(int i) {

		synchronized (monitor()) {
			check_orphaned();

			Method target = null;

			target = (Method) get_store().insert_element_user(METHOD_QNAME_SET,
					METHOD_QNAME, i);

			return target;
		}
	}

	/**
	 * Appends an element with the generic method name. Specific function names are only ever read
	 * through the set.
	 */
	public Method addNewMethod() {

		synchronized (monitor()) {
			check_orphaned();

			Method target = null;

			target = (Method) get_store().add_element_user(METHOD_QNAME);

			return target;
		}
	}

	/**
	 * Removes the i-th method-set child. Later method children shift down by one index.
	 */
	public void removeMethod(int i) {

		synchronized (monitor()) {
			check_orphaned();

			get_store().remove_element(METHOD_QNAME_SET, i);
		}
	}
}
