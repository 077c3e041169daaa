package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.Atan2Document;

/**
 * An XML document.
 * This class of objects holds the value for the atan2 element.
 */

public class Atan2DocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements Atan2Document
{

	private static final long serialVersionUID = 1L;

	public Atan2DocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName ATAN2$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "atan2");


	/**
	 * Gets the "atan2" element
	 */
	@Override
	public com.bea.p13n.expression.schema.BinaryOperator getAtan2() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.BinaryOperator target = null;
			// Returns the live stored two-operand operator for the first "atan2" element, or null
			// when there is none.
			target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().find_element_user(ATAN2$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "atan2" element
	 */
	@Override
	public void setAtan2(com.bea.p13n.expression.schema.BinaryOperator atan2) {
		// Replaces the first "atan2" element, or appends one when none exists, so calling it twice
		// keeps one element.
		generatedSetterHelperImpl(atan2, ATAN2$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "atan2" element
	 */
	@Override
	public com.bea.p13n.expression.schema.BinaryOperator addNewAtan2() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.BinaryOperator target = null;
			// Always appends a new element, even if an "atan2" element is already present.
			target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().add_element_user(ATAN2$0);
			return target;
		}
	}
}
