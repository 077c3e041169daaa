package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.AtanDocument;

/**
 * An XML document.
 * This class of objects holds the value for the atan element.
 */

public class AtanDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements AtanDocument
{

	private static final long serialVersionUID = 1L;

	public AtanDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName ATAN$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "atan");


	/**
	 * Gets the "atan" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator getAtan() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// The returned operator is the live stored object; null means no "atan" element is
			// present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(ATAN$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "atan" element
	 */
	@Override
	public void setAtan(com.bea.p13n.expression.schema.UnaryOperator atan) {
		// Replaces the first "atan" element, or appends one when none exists.
		generatedSetterHelperImpl(atan, ATAN$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "atan" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator addNewAtan() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// Always appends, even when an "atan" element is already present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(ATAN$0);
			return target;
		}
	}
}
