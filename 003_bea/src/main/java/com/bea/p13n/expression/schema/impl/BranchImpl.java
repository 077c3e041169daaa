package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Branch;
import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.Operator;
import com.bea.p13n.expression.schema.VariableBindingDocument;
import com.bea.p13n.expression.schema.VariableDocument;
import com.bea.p13n.expression.schema.support.impl.OpenAttributeTypeImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.QNameSet;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/**
 *  Implementation of an expressions:branch
 */
public class BranchImpl extends OpenAttributeTypeImpl implements Branch {
	/**
	 * Fixed serial version for this serializable XML bean; change it only when the serialized form
	 * is meant to stop matching.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 *
	 * @param sType The supplied type.
	 */
	public BranchImpl(SchemaType sType) {
		// The schema type passed in decides which elements and attributes the underlying store
		// accepts for this branch.
		super(sType);
	}

	/**
	 * Plain name with no substitution set. Variable accessors match only elements named exactly
	 * "variable".
	 */
	private static final QName VARIABLE_QNAME = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"variable");
	/**
	 * Exact name for "variable-binding". There is no set here either, so no other element name
	 * counts toward these indexes.
	 */
	private static final QName VARIABLE_BINDING_QNAME = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"variable-binding");
	/**
	 * Head name of the literal group. New literal elements created by add or insert always get
	 * this name, even though reads accept every name in LITERAL_SET.
	 */
	private static final QName LITERAL_QNAME = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"literal");
	/**
	 * Every element name that counts as a literal: the head "literal", the typed literals in the
	 * literal namespace, and the rules-extension literal. Reads, counts, index lookups and
	 * removals all use this set. For example, a branch holding one "string" and one "integer"
	 * child reports sizeOfLiteralArray() == 2.
	 */
	private static final QNameSet LITERAL_SET = QNameSet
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
	 * Head name used when a new branch element is created.
	 */
	private static final QName BRANCH_QNAME = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"branch");
	/**
	 * "branch" and "if" both count as branches, so an "if" child is returned by getBranchArray and
	 * shares the same index range.
	 */
	private static final QNameSet BRANCH_SET = QNameSet
	.forArray(new QName[] {
			new QName(
					"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
					"branch"),
			new QName(
					"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
					"if") });
	/**
	 * Head name used when a new operator element is created; the comparison and logical names
	 * below count as operators when reading.
	 */
	private static final QName OPERATOR_QNAME = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"operator");
	/**
	 * Operator group members, including the head "operator" itself. Order here has no effect;
	 * elements are matched by name.
	 */
	private static final QNameSet OPERATOR_SET = QNameSet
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
	 * Head name given to method elements created by addNewMethod or insertNewMethod.
	 */
	private static final QName METHOD_QNAME = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"method");
	/**
	 * All element names from the string, math, collection, expression and rules-extension
	 * namespaces that count as a method. Adding a name here makes existing elements with that name
	 * visible to every method accessor and shifts their indexes.
	 */
	private static final QNameSet METHOD_SET = QNameSet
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
	 * Gets array of all "variable" elements
	 *
	 * @return Array of all "variable" elements
	 * @see VariableDocument.Variable
	 */
	public VariableDocument.Variable[] getVariableArray() {
		// Every accessor locks the shared store monitor, then checks for orphaning, so the store
		// is read or changed by one thread at a time for this document.
		synchronized (monitor()) {
			// Stops work on an element that has already been removed from its document; it must
			// come before any store access.
			check_orphaned();
			List targetList = new ArrayList();
			// Matches are collected in document order. If there are none, the result is an empty
			// array, never null.
			get_store().find_all_element_users(VARIABLE_QNAME, targetList);
			VariableDocument.Variable[] result = new VariableDocument.Variable[targetList
			                                                                   .size()];
			// The returned array is a snapshot. Later inserts or removals do not change its
			// length, but its entries are the live element objects.
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "variable" element
	 *
	 * @param i ith "variable" element parameter
	 * @return Ith variable element value
	 * @see VariableDocument.Variable
	 */
	public VariableDocument.Variable getVariableArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			VariableDocument.Variable target = null;
			// The index counts only "variable" children and ignores siblings with other names. For
			// example, with children literal, variable, variable, index 1 is the second variable.
			target = (VariableDocument.Variable) get_store()
			.find_element_user(VARIABLE_QNAME, i);
			// The store returns null for an index outside 0..size-1; this turns that into an
			// exception rather than handing null back to the caller.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "variable" element
	 *
	 * @return number of "variable" element
	 */
	public int sizeOfVariableArray() {
		synchronized (monitor()) {
			check_orphaned();
			// The count uses the same name as the index lookups, so valid indexes run from 0 to
			// this value minus 1.
			return get_store().count_elements(VARIABLE_QNAME);
		}
	}

	/**
	 * Sets entire array of "variable" element
	 *
	 * @param variableArray the new "variable" elements
	 * @see VariableDocument.Variable
	 */
	public void setVariableArray(VariableDocument.Variable[] variableArray) {
		// The whole array is replaced through the helper. Unlike the per-index methods, this call
		// is not wrapped in the monitor block here.
		check_orphaned();
		arraySetterHelper(variableArray, VARIABLE_QNAME);
	}

	/**
	 * Sets ith "variable" element
	 *
	 * @param i ith "variable" element parameter
	 * @param variable The new value to set
	 * @see VariableDocument.Variable
	 */
	public void setVariableArray(int i, VariableDocument.Variable variable) {
		synchronized (monitor()) {
			check_orphaned();
			VariableDocument.Variable target = null;
			// The element must already exist; this setter never creates one. Use addNewVariable or
			// insertNewVariable to grow the list.
			target = (VariableDocument.Variable) get_store()
			.find_element_user(VARIABLE_QNAME, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			// The contents of the argument are copied into the existing element, which keeps its
			// place in the document.
			target.set(variable);
		}
	}

	/**
	 * Inserts and returns a new empty "variable" element
	 *
	 * @param i
	 * @return The new empty value inserted
	 * @see VariableDocument.Variable
	 */
	public VariableDocument.Variable insertNewVariable(int i) {
		synchronized (monitor()) {
			check_orphaned();
			VariableDocument.Variable target = null;
			// Inserts before the current i-th variable; the elements from i onward move up by one.
			target = (VariableDocument.Variable) get_store()
			.insert_element_user(VARIABLE_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "variable"
	 * element
	 *
	 * @return The new empty element added to the end
	 * @see VariableDocument.Variable
	 */
	public VariableDocument.Variable addNewVariable() {
		synchronized (monitor()) {
			check_orphaned();
			VariableDocument.Variable target = null;
			// Appends after the last existing "variable" element.
			target = (VariableDocument.Variable) get_store()
			.add_element_user(VARIABLE_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "variable" element
	 *
	 * @param i ith "variable" element parameter
	 */
	public void removeVariable(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Later variables move down one index, so removing inside a loop that counts upward
			// skips elements.
			get_store().remove_element(VARIABLE_QNAME, i);
		}
	}

	/**
	 * Gets array of all "variable-binding" elements
	 *
	 * @return Array of all "variable-binding" elements
	 * @see VariableBindingDocument.VariableBinding
	 */
	public VariableBindingDocument.VariableBinding[] getVariableBindingArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			// Only exact "variable-binding" names match, in document order.
			get_store().find_all_element_users(VARIABLE_BINDING_QNAME,
					targetList);
			VariableBindingDocument.VariableBinding[] result = new VariableBindingDocument.VariableBinding[targetList
			                                                                                               .size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "variable-binding" element
	 *
	 * @param i ith "variable-binding" element parameter
	 * @return Ith variable-binding element value
	 * @see VariableBindingDocument.VariableBinding
	 */
	public VariableBindingDocument.VariableBinding getVariableBindingArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			VariableBindingDocument.VariableBinding target = null;
			// The index counts only variable-binding children.
			target = (VariableBindingDocument.VariableBinding) get_store()
			.find_element_user(VARIABLE_BINDING_QNAME, i);
			// A null from the store means the index is out of range.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "variable-binding" element
	 *
	 * @return number of "variable-binding" element
	 */
	public int sizeOfVariableBindingArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(VARIABLE_BINDING_QNAME);
		}
	}

	/**
	 * Sets entire array of "variable-binding" element
	 *
	 * @param variableBindingArray
	 * @see VariableBindingDocument.VariableBinding
	 */
	public void setVariableBindingArray(
			VariableBindingDocument.VariableBinding[] variableBindingArray) {
		// Whole-array replacement, also outside the monitor block in this method.
		check_orphaned();
		arraySetterHelper(variableBindingArray, VARIABLE_BINDING_QNAME);
	}

	/**
	 * Sets ith "variable-binding" element
	 *
	 * @param i ith "variable-binding" element parameter
	 * @param variableBinding The new value to set
	 * @see VariableBindingDocument.VariableBinding
	 */
	public void setVariableBindingArray(int i,
			VariableBindingDocument.VariableBinding variableBinding) {
		synchronized (monitor()) {
			check_orphaned();
			VariableBindingDocument.VariableBinding target = null;
			// Existing element only; an out-of-range index throws instead of appending.
			target = (VariableBindingDocument.VariableBinding) get_store()
			.find_element_user(VARIABLE_BINDING_QNAME, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(variableBinding);
		}
	}

	/**
	 * Inserts and returns a new empty "variable-binding" element
	 *
	 * @param i
	 * @return The new empty value inserted
	 * @see VariableBindingDocument.VariableBinding
	 */
	public VariableBindingDocument.VariableBinding insertNewVariableBinding(
			int i) {
		synchronized (monitor()) {
			check_orphaned();
			VariableBindingDocument.VariableBinding target = null;
			// Existing bindings at index i and above shift up by one.
			target = (VariableBindingDocument.VariableBinding) get_store()
			.insert_element_user(VARIABLE_BINDING_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty "variable-binding" element
	 *
	 * @return The new empty element added to the end
	 * @see VariableBindingDocument.VariableBinding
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
	 * Removes the ith "variable-binding" element
	 *
	 * @param i ith "variable-binding" element parameter
	 */
	public void removeVariableBinding(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Bindings after index i shift down by one.
			get_store().remove_element(VARIABLE_BINDING_QNAME, i);
		}
	}

	/**
	 * Gets array of all "literal" elements
	 *
	 * @return Array of all "literal" elements
	 * @see XmlObject
	 */
	public XmlObject[] getLiteralArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			// The whole substitution set is used here, so typed literals such as "integer" or
			// "boolean" are returned as well as plain "literal" elements.
			get_store().find_all_element_users(LITERAL_SET, targetList);
			XmlObject[] result = new XmlObject[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "literal" element
	 *
	 * @param i ith "literal" element parameter
	 * @return Ith literal element value
	 * @see XmlObject
	 */
	public XmlObject getLiteralArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			XmlObject target = null;
			// The index runs over all literal-group members together. For children string,
			// variable, integer, index 1 is the integer.
			target = (XmlObject) get_store().find_element_user(LITERAL_SET, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "literal" element
	 *
	 * @return number of "literal" element
	 */
	public int sizeOfLiteralArray() {
		synchronized (monitor()) {
			check_orphaned();
			// Counts every member of the literal set, which keeps it in step with
			// getLiteralArray(i).
			return get_store().count_elements(LITERAL_SET);
		}
	}

	/**
	 * Sets entire array of "literal" element
	 *
	 * @param literalArray the new "literal" elements
	 * @see XmlObject
	 */
	public void setLiteralArray(XmlObject[] literalArray) {
		check_orphaned();
		// The head name and the set are both passed so that existing group members are matched by
		// the set and new ones are created under the head name.
		arraySetterHelper(literalArray, LITERAL_QNAME, LITERAL_SET);
	}

	/**
	 * Sets ith "literal" element
	 *
	 * @param i ith "literal" element parameter
	 * @param literal The new value to set
	 * @see XmlObject
	 */
	public void setLiteralArray(int i, XmlObject literal) {
		synchronized (monitor()) {
			check_orphaned();
			XmlObject target = null;
			// Looks up the i-th element among all literal-group names.
			target = (XmlObject) get_store()
			.find_element_user(LITERAL_SET, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			// The content is copied into the existing element. The element keeps its position in
			// the document.
			target.set(literal);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "literal"
	 * element
	 *
	 * @param i
	 * @return The new empty value inserted
	 * @see XmlObject
	 */
	public XmlObject insertNewLiteral(int i) {
		synchronized (monitor()) {
			check_orphaned();
			XmlObject target = null;
			// The position is counted within the literal set, but the new element always gets the
			// head name "literal", never a typed name such as "string".
			target = (XmlObject) get_store().insert_element_user(LITERAL_SET,
					LITERAL_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "literal"
	 * element
	 *
	 * @return The new empty element added to the end
	 * @see XmlObject
	 */
	public XmlObject addNewLiteral() {
		synchronized (monitor()) {
			check_orphaned();
			XmlObject target = null;
			// Appends with the head name only. Use insertNewLiteral or setLiteralArray for
			// placement relative to typed literals.
			target = (XmlObject) get_store().add_element_user(LITERAL_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "literal" element
	 *
	 * @param i ith "literal" element parameter
	 */
	public void removeLiteral(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the i-th member of the whole literal group, whatever its element name.
			get_store().remove_element(LITERAL_SET, i);
		}
	}

	/**
	 * Gets array of all "branch" elements
	 *
	 * @return Array of all "branch" elements
	 * @see Branch
	 */
	public Branch[] getBranchArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			// Returns "if" elements as well as "branch" elements.
			get_store().find_all_element_users(BRANCH_SET, targetList);
			Branch[] result = new Branch[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "branch" element
	 *
	 * @param i ith "branch" element parameter
	 * @return Ith branch element value
	 * @see Branch
	 */
	public Branch getBranchArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			Branch target = null;
			// The index is shared by "branch" and "if" children.
			target = (Branch) get_store().find_element_user(BRANCH_SET, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "branch" element
	 *
	 * @return number of "branch" element
	 */
	public int sizeOfBranchArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(BRANCH_SET);
		}
	}

	/**
	 * Sets entire array of "branch" element
	 *
	 * @param branchArray the new "branch" elements
	 * @see Branch
	 */
	public void setBranchArray(Branch[] branchArray) {
		check_orphaned();
		// New entries are written with the "branch" name. Matching existing entries uses the set,
		// which includes "if".
		arraySetterHelper(branchArray, BRANCH_QNAME, BRANCH_SET);
	}

	/**
	 * Sets ith "branch" element
	 *
	 * @param i ith "branch" element parameter
	 * @param branch The new value to set
	 * @see Branch
	 */
	public void setBranchArray(int i, Branch branch) {
		synchronized (monitor()) {
			check_orphaned();
			Branch target = null;
			target = (Branch) get_store().find_element_user(BRANCH_SET, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(branch);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the i "branch" element
	 *
	 * @param i
	 * @return The new empty value inserted
	 * @see Branch
	 */
	public Branch insertNewBranch(int i) {
		synchronized (monitor()) {
			check_orphaned();
			Branch target = null;
			// Positioned within the branch set; the created element is named "branch", never "if".
			target = (Branch) get_store()
			.insert_element_user(BRANCH_SET, BRANCH_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "branch"
	 * element
	 *
	 * @return The new empty element added to the end
	 * @see Branch
	 */
	public Branch addNewBranch() {
		synchronized (monitor()) {
			check_orphaned();
			Branch target = null;
			// Always appends a "branch" element.
			target = (Branch) get_store().add_element_user(BRANCH_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "branch" element
	 *
	 * @param i ith "branch" element parameter
	 */
	public void removeBranch(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// May remove an "if" element when that is the i-th member of the set.
			get_store().remove_element(BRANCH_SET, i);
		}
	}

	/**
	 * Gets array of all "operator" elements
	 *
	 * @return Array of all "operator" elements
	 * @see Operator
	 */
	public Operator[] getOperatorArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			// Includes every comparison and logical name listed in OPERATOR_SET.
			get_store().find_all_element_users(OPERATOR_SET, targetList);
			Operator[] result = new Operator[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "operator" element
	 *
	 * @param i ith "operator" element parameter
	 * @return Ith operator element value
	 * @see Operator
	 */
	public Operator getOperatorArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			Operator target = null;
			// The index counts all operator-group children together, in document order.
			target = (Operator) get_store().find_element_user(OPERATOR_SET, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "operator" element
	 *
	 * @return number of "operator" element
	 */
	public int sizeOfOperatorArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(OPERATOR_SET);
		}
	}

	/**
	 * Sets entire array of "operator" element
	 *
	 * @param operatorArray
	 * @see Operator
	 */
	public void setOperatorArray(Operator[] operatorArray) {
		check_orphaned();
		// Created elements get the head name "operator"; matching existing ones uses the full set.
		arraySetterHelper(operatorArray, OPERATOR_QNAME, OPERATOR_SET);
	}

	/**
	 * Sets ith "operator" element
	 *
	 * @param i ith "operator" element parameter
	 * @param operator The new value to set
	 * @see Operator
	 */
	public void setOperatorArray(int i, Operator operator) {
		synchronized (monitor()) {
			check_orphaned();
			Operator target = null;
			target = (Operator) get_store().find_element_user(OPERATOR_SET, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(operator);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the i "operator"
	 * element
	 *
	 * @param i
	 * @return The new empty value inserted
	 * @see Operator
	 */
	public Operator insertNewOperator(int i) {
		synchronized (monitor()) {
			check_orphaned();
			Operator target = null;
			// Positioned among operator-group members; the new element is always named "operator".
			target = (Operator) get_store().insert_element_user(OPERATOR_SET,
					OPERATOR_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "operator"
	 * element
	 *
	 * @return The new empty element added to the end
	 * @see Operator
	 */
	public Operator addNewOperator() {
		synchronized (monitor()) {
			check_orphaned();
			Operator target = null;
			target = (Operator) get_store().add_element_user(OPERATOR_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "operator" element
	 *
	 * @param i ith "operator" element parameter
	 */
	public void removeOperator(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the i-th operator-group child, whatever its specific name.
			get_store().remove_element(OPERATOR_SET, i);
		}
	}

	/**
	 * Gets array of all "method" elements
	 *
	 * @return Array of all "method" elements
	 * @see Method
	 */
	public Method[] getMethodArray() {
		synchronized (monitor()) {
			check_orphaned();
			List targetList = new ArrayList();
			// Collects every method-group name in document order, across all listed namespaces.
			get_store().find_all_element_users(METHOD_SET, targetList);
			Method[] result = new Method[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "method" element
	 *
	 * @param i ith "method" element parameter
	 * @return Ith method element value
	 * @see Method
	 */
	public Method getMethodArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			Method target = null;
			// The index runs across all method-group children, for example both "sqrt" and
			// "concat".
			target = (Method) get_store().find_element_user(METHOD_SET, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "method" element
	 *
	 * @return number of "method" element
	 */
	public int sizeOfMethodArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(METHOD_SET);
		}
	}

	/**
	 * Sets entire array of "method" element
	 *
	 * @param methodArray
	 * @see Method
	 */
	public void setMethodArray(Method[] methodArray) {
		check_orphaned();
		// New elements are written as "method"; existing ones are matched by the whole set.
		arraySetterHelper(methodArray, METHOD_QNAME, METHOD_SET);
	}

	/**
	 * Sets ith "method" element
	 *
	 * @param i ith "method" element parameter
	 * @param method The new value to set
	 * @see Method
	 */
	public void setMethodArray(int i, Method method) {
		synchronized (monitor()) {
			check_orphaned();
			Method target = null;
			target = (Method) get_store().find_element_user(METHOD_SET, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(method);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the i "method" element
	 *
	 * @param i
	 * @return The new empty value inserted
	 * @see Method
	 */
	public Method insertNewMethod(int i) {
		synchronized (monitor()) {
			check_orphaned();
			Method target = null;
			// Positioned within the method set; the created element is always named "method".
			target = (Method) get_store().insert_element_user(METHOD_SET,
					METHOD_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "method"
	 * element
	 *
	 * @return The new empty element added to the end
	 * @see Method
	 */
	public Method addNewMethod() {
		synchronized (monitor()) {
			check_orphaned();
			Method target = null;
			// Appends a plain "method" element after the existing children.
			target = (Method) get_store().add_element_user(METHOD_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "method" element
	 *
	 * @param i ith "method" element parameter
	 */
	public void removeMethod(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the i-th method-group child; the ones after it shift down by one index.
			get_store().remove_element(METHOD_SET, i);
		}
	}

}
