/*
 * Represents a relational-operator XML element on top of the Apache XMLBeans store and exposes
 * three independent repeating child lists: variable, literal and method elements. Each accessor
 * takes the object's monitor, checks that the object is still attached, and then reads or edits
 * the store by element name. The lists are therefore views of the live XML, not copies held in
 * fields. Variables are matched by one name. Literals and methods are matched by a set of accepted
 * names, as for a substitution group, and new literal or method elements are always created under
 * the group's head name. An index always counts within one list only and skips children that
 * belong to the other lists.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.Method;
import com.bea.p13n.expression.schema.VariableDocument;

import org.apache.xmlbeans.XmlObject;

/**
 * An XML relationalOperator(@http://www.bea.com/servers/p13n/xsd/expression
 * /expressions/2.1.1). This is a complex type.
 */
public class RelationalOperatorImpl extends
		com.bea.p13n.expression.schema.impl.OperatorImpl implements
		com.bea.p13n.expression.schema.RelationalOperator {
	private static final long serialVersionUID = 1L;

	/**
	 * The schema type is passed straight to the superclass; this class adds no state beyond the
	 * static name constants.
	 */
	public RelationalOperatorImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	/**
	 * The only name matched for the variable list, used both to look up variables and to name
	 * newly created ones.
	 */
	private static final javax.xml.namespace.QName VARIABLE$0 = new javax.xml.namespace.QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"variable");
	/**
	 * Head name given to newly created literal elements. Lookups use LITERAL$3 instead, so typed
	 * literals are also found.
	 */
	private static final javax.xml.namespace.QName LITERAL$2 = new javax.xml.namespace.QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"literal");
	/**
	 * Every name accepted as a literal: the head name, the typed literals of the literal
	 * namespace, and a literal from the extensions namespace. A child with any of these names
	 * counts toward the literal list, so an integer literal and a string literal share one index
	 * sequence.
	 */
	private static final org.apache.xmlbeans.QNameSet LITERAL$3 = org.apache.xmlbeans.QNameSet
			.forArray(new javax.xml.namespace.QName[] {
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
							"literal"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
							"string"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
							"integer"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
							"character"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
							"float"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
							"decimal"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
							"double"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
							"long"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1",
							"boolean"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
							"literal"), });
	/**
	 * Head name given to method elements created by addNewMethod, insertNewMethod and
	 * setMethodArray.
	 */
	private static final javax.xml.namespace.QName METHOD$4 = new javax.xml.namespace.QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"method");
	/**
	 * Every name accepted as a method: the head name, string, math, collection and extension
	 * functions, and the static, instance and new-instance forms. Names compare on namespace and
	 * local part together, so the two contains entries, from the string and collection namespaces,
	 * are distinct members.
	 */
	private static final org.apache.xmlbeans.QNameSet METHOD$5 = org.apache.xmlbeans.QNameSet
			.forArray(new javax.xml.namespace.QName[] {
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"contains"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"to-radians"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"to-degrees"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
							"static-method"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
							"get-property"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
							"new-instance"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"log"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"rint"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"exp"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"equals-ignore-case"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"maximum"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"compare-to-ignore-case"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"floor"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"substring"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"tan"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1",
							"contains-all"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"pow"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"atan"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
							"method"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"like"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"cos"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"round"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"ieee-remainder"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"abs"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
							"shopping-cart-get-total"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"char-at"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
							"get-role"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
							"get-event-type"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"sqrt"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"multiply"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"divide"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"starts-with"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
							"shopping-cart-get-product-item-category-quantity"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
							"add-content-selector-object"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1",
							"contains"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"subtract"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"length"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"sin"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"trim"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
							"instance-method"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"to-upper-case"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
							"shopping-cart-get-product-item-quantity"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"ceil"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"minimum"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"asin"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"concat"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1",
							"get-classification"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"add"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"to-lower-case"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"atan2"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"ends-with"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"random-number"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1",
							"replace"),
					new javax.xml.namespace.QName(
							"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1",
							"acos"), });

	/**
	 * Returns every variable child in document order as a new array. The array's length is fixed
	 * when it is built, but each element is the child object from the store, so edits through it
	 * change the document.
	 */
	@Override
	public VariableDocument.Variable[] getVariableArray() {
		// Every accessor locks the same monitor, so edits made through this object cannot
		// interleave with this read.
		synchronized (this.monitor()) {
			// check_orphaned fails when this object has been removed from its document, before any
			// store access is attempted.
			this.check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			// Fills the list with matching children in document order; an element with no
			// variables gives a zero-length array.
			this.get_store().find_all_element_users(
					RelationalOperatorImpl.VARIABLE$0, targetList);
			VariableDocument.Variable[] result = new VariableDocument.Variable[targetList
					.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Index i counts only variable children. With children variable, literal, variable, index 1 is
	 * the second variable, not the literal.
	 */
	@Override
	public VariableDocument.Variable getVariableArray(int i) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			VariableDocument.Variable target = null;
			target = (VariableDocument.Variable) this.get_store()
					.find_element_user(
							RelationalOperatorImpl.VARIABLE$0, i);
			// A null from the store means there is no variable at position i, and it is reported
			// as IndexOutOfBoundsException.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Counts only variable children, so valid indices for the indexed accessors run from 0 to this
	 * value minus one.
	 */
	@Override
	public int sizeOfVariableArray() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			return this.get_store().count_elements(
					RelationalOperatorImpl.VARIABLE$0);
		}
	}

	/**
	 * Replaces the whole variable list with the given array, using VARIABLE$0 both to find
	 * existing children and to name any that are added.
	 */
	@Override
	public void setVariableArray(VariableDocument.Variable[] variableArray) {
		this.check_orphaned();
		this.arraySetterHelper(variableArray,
				RelationalOperatorImpl.VARIABLE$0);
	}

	/**
	 * Overwrites the content of the existing variable at i with the given value. It never appends,
	 * so i must be below sizeOfVariableArray.
	 */
	@Override
	public void setVariableArray(int i, VariableDocument.Variable variable) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			VariableDocument.Variable target = null;
			target = (VariableDocument.Variable) this.get_store()
					.find_element_user(
							RelationalOperatorImpl.VARIABLE$0, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(variable);
		}
	}

	/**
	 * Creates an empty variable before the current variable at i and returns it for the caller to
	 * fill; later variables shift up one index.
	 */
	@Override
	public VariableDocument.Variable insertNewVariable(int i) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			VariableDocument.Variable target = null;
			target = (VariableDocument.Variable) this.get_store()
					.insert_element_user(
							RelationalOperatorImpl.VARIABLE$0, i);
			return target;
		}
	}

	/**
	 * Appends an empty variable after the last existing one and returns it for the caller to fill
	 * in.
	 */
	@Override
	public VariableDocument.Variable addNewVariable() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			VariableDocument.Variable target = null;
			target = (VariableDocument.Variable) this.get_store()
					.add_element_user(RelationalOperatorImpl.VARIABLE$0);
			return target;
		}
	}

	/**
	 * Deletes the variable at i, and later variables move down one index. Removing by ascending
	 * index in a loop therefore skips every other element.
	 */
	@Override
	public void removeVariable(int i) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			this.get_store().remove_element(
					RelationalOperatorImpl.VARIABLE$0, i);
		}
	}

	/**
	 * Collects children whose name is in LITERAL$3, so the result mixes head and typed literals in
	 * document order. With children string literal, variable, integer literal, the array has
	 * length 2.
	 */
	@Override
	public XmlObject[] getLiteralArray() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			this.get_store().find_all_element_users(
					RelationalOperatorImpl.LITERAL$3, targetList);
			XmlObject[] result = new XmlObject[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * With children string literal, method, integer literal, index 1 returns the integer literal,
	 * because the method child is not in LITERAL$3 and is skipped.
	 */
	@Override
	public XmlObject getLiteralArray(int i) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			XmlObject target = null;
			target = (XmlObject) this.get_store()
					.find_element_user(
							RelationalOperatorImpl.LITERAL$3, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Counts every child matched by LITERAL$3, so typed literals count as well as elements named
	 * by LITERAL$2.
	 */
	@Override
	public int sizeOfLiteralArray() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			return this.get_store().count_elements(
					RelationalOperatorImpl.LITERAL$3);
		}
	}

	/**
	 * Passes the head name, which names any added elements, and the name set, which finds the
	 * existing literals being replaced.
	 */
	@Override
	public void setLiteralArray(XmlObject[] literalArray) {
		this.check_orphaned();
		this.arraySetterHelper(literalArray,
				RelationalOperatorImpl.LITERAL$2,
				RelationalOperatorImpl.LITERAL$3);
	}

	/**
	 * Overwrites the content of the literal at i in place and throws IndexOutOfBoundsException
	 * when fewer than i+1 literals exist.
	 */
	@Override
	public void setLiteralArray(int i, XmlObject literal) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			XmlObject target = null;
			target = (XmlObject) this.get_store()
					.find_element_user(
							RelationalOperatorImpl.LITERAL$3, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(literal);
		}
	}

	/**
	 * Inserts an element named LITERAL$2 before the i-th child matched by LITERAL$3. The position
	 * is counted among literals only, while the new element always takes the head name.
	 */
	@Override
	public XmlObject insertNewLiteral(int i) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			XmlObject target = null;
			target = (XmlObject) this.get_store()
					.insert_element_user(
							RelationalOperatorImpl.LITERAL$3,
							RelationalOperatorImpl.LITERAL$2, i);
			return target;
		}
	}

	/**
	 * Appends a new element that always carries the head name LITERAL$2, never a typed literal
	 * name.
	 */
	@Override
	public XmlObject addNewLiteral() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			XmlObject target = null;
			target = (XmlObject) this.get_store().add_element_user(
					RelationalOperatorImpl.LITERAL$2);
			return target;
		}
	}

	/**
	 * The index is counted among LITERAL$3 matches, so this removes the i-th literal of any type.
	 */
	@Override
	public void removeLiteral(int i) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			this.get_store().remove_element(
					RelationalOperatorImpl.LITERAL$3, i);
		}
	}

	/**
	 * Follows the same pattern as getLiteralArray but matches METHOD$5, so math, string,
	 * collection and extension calls all land in one list.
	 */
	@Override
	public Method[] getMethodArray() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			java.util.List targetList = new java.util.ArrayList();
			this.get_store().find_all_element_users(
					RelationalOperatorImpl.METHOD$5, targetList);
			Method[] result = new Method[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Index counts only children in METHOD$5. With children variable, static-method, literal, abs,
	 * index 1 is the abs element.
	 */
	@Override
	public Method getMethodArray(int i) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			Method target = null;
			target = (Method) this.get_store().find_element_user(
					RelationalOperatorImpl.METHOD$5, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Counts children of every method name in METHOD$5, not just those named METHOD$4.
	 */
	@Override
	public int sizeOfMethodArray() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			return this.get_store().count_elements(
					RelationalOperatorImpl.METHOD$5);
		}
	}

	/**
	 * Finds the existing methods through METHOD$5 and names any added ones METHOD$4.
	 */
	@Override
	public void setMethodArray(Method[] methodArray) {
		this.check_orphaned();
		this.arraySetterHelper(methodArray, RelationalOperatorImpl.METHOD$4,
				RelationalOperatorImpl.METHOD$5);
	}

	/**
	 * Replaces the content of the i-th method in place and throws IndexOutOfBoundsException when
	 * no such method exists.
	 */
	@Override
	public void setMethodArray(int i, Method method) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			Method target = null;
			target = (Method) this.get_store().find_element_user(
					RelationalOperatorImpl.METHOD$5, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(method);
		}
	}

	/**
	 * Places a new element named METHOD$4 before the i-th method found through METHOD$5, so
	 * getMethodArray(i) then returns it.
	 */
	@Override
	public Method insertNewMethod(int i) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			Method target = null;
			target = (Method) this.get_store().insert_element_user(
					RelationalOperatorImpl.METHOD$5,
					RelationalOperatorImpl.METHOD$4, i);
			return target;
		}
	}

	/**
	 * Appends a new element under METHOD$4 after all existing children and returns it for the
	 * caller to fill.
	 */
	@Override
	public Method addNewMethod() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			Method target = null;
			target = (Method) this.get_store().add_element_user(
					RelationalOperatorImpl.METHOD$4);
			return target;
		}
	}

	/**
	 * Removes the i-th child matched by METHOD$5, whatever its actual element name.
	 */
	@Override
	public void removeMethod(int i) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			this.get_store().remove_element(
					RelationalOperatorImpl.METHOD$5, i);
		}
	}
}
