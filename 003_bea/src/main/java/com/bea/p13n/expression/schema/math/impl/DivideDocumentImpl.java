package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.DivideDocument;

/**
 * An XML document.
 * This class of objects holds the value for the divide element.
 */

public class DivideDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements DivideDocument
{

	private static final long serialVersionUID = 1L;

	public DivideDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName DIVIDE$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "divide");


	/**
	 * Gets the "divide" element
	 */
	@Override
	public com.bea.p13n.expression.schema.BinaryOperator getDivide() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.BinaryOperator target = null;
			// Returns the live stored two-operand operator for the first "divide" element, or null
			// when there is none.
			target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().find_element_user(DIVIDE$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "divide" element
	 */
	@Override
	public void setDivide(com.bea.p13n.expression.schema.BinaryOperator divide) {
		// Replaces the first "divide" element, or appends one when none exists, so calling it
		// twice keeps a single element.
		generatedSetterHelperImpl(divide, DIVIDE$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "divide" element
	 */
	@Override
	public com.bea.p13n.expression.schema.BinaryOperator addNewDivide() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.BinaryOperator target = null;
			// Always appends a new element, so calling this after setDivide can leave two "divide"
			// elements.
			target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().add_element_user(DIVIDE$0);
			return target;
		}
	}
}
