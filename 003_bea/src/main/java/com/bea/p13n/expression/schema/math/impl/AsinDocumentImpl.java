package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.AsinDocument;

/**
 * An XML document.
 * This class of objects holds the value for the asin element.
 */

public class AsinDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements AsinDocument
{

	private static final long serialVersionUID = 1L;

	public AsinDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName ASIN$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "asin");


	/**
	 * Gets the "asin" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator getAsin() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// The returned operator is the live stored object; null means no "asin" element is
			// present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(ASIN$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "asin" element
	 */
	@Override
	public void setAsin(com.bea.p13n.expression.schema.UnaryOperator asin) {
		// Replaces the first "asin" element, or appends one when none exists.
		generatedSetterHelperImpl(asin, ASIN$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "asin" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator addNewAsin() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// Always appends, even when an "asin" element is already present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(ASIN$0);
			return target;
		}
	}
}
