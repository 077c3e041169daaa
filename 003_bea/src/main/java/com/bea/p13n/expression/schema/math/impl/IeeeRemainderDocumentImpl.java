/*
 * Holds one store-backed ieee-remainder element of binary-operator type, read and written under
 * the shared monitor lock; the getter reads the first such element, the setter writes it, and the
 * add method appends one.
 */
package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.IeeeRemainderDocument;

/**
 * An XML document.
 * This class of objects holds the value for the ieee-remainder element.
 */

public class IeeeRemainderDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements IeeeRemainderDocument
{

	private static final long serialVersionUID = 1L;

	public IeeeRemainderDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	/**
	 * Every lookup, insert and set here keys on this qualified name, so its namespace and local
	 * name must match the schema exactly.
	 */
	private static final javax.xml.namespace.QName IEEEREMAINDER$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "ieee-remainder");


	/**
	 * Gets the "ieee-remainder" element
	 */
	@Override
	public com.bea.p13n.expression.schema.BinaryOperator getIeeeRemainder() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.BinaryOperator target = null;
			target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().find_element_user(IEEEREMAINDER$0, 0);
			// An absent element yields null rather than an empty operator.
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "ieee-remainder" element
	 */
	@Override
	public void setIeeeRemainder(com.bea.p13n.expression.schema.BinaryOperator ieeeRemainder) {
		generatedSetterHelperImpl(ieeeRemainder, IEEEREMAINDER$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "ieee-remainder" element
	 */
	@Override
	public com.bea.p13n.expression.schema.BinaryOperator addNewIeeeRemainder() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.BinaryOperator target = null;
			// Each call appends another element, so calling it twice leaves two, and the getter
			// still returns only the first.
			target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().add_element_user(IEEEREMAINDER$0);
			return target;
		}
	}
}
