package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.CeilDocument;

/**
 * An XML document.
 * This class of objects holds the value for the ceil element.
 */

public class CeilDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements CeilDocument
{

	private static final long serialVersionUID = 1L;

	public CeilDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName CEIL$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "ceil");


	/**
	 * Gets the "ceil" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator getCeil() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// The returned operator is the live stored object; null means no "ceil" element is
			// present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(CEIL$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "ceil" element
	 */
	@Override
	public void setCeil(com.bea.p13n.expression.schema.UnaryOperator ceil) {
		// Replaces the first "ceil" element, or appends one when none exists.
		generatedSetterHelperImpl(ceil, CEIL$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "ceil" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator addNewCeil() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// Always appends, even when a "ceil" element is already present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(CEIL$0);
			return target;
		}
	}
}
