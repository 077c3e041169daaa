package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.AcosDocument;

/**
 * An XML document.
 * This class of objects holds the value for the acos element.
 */

public class AcosDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements AcosDocument
{

	private static final long serialVersionUID = 1L;

	public AcosDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName ACOS$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "acos");


	/**
	 * Gets the "acos" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator getAcos() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// The returned operator is the live stored object; null means no "acos" element is
			// present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(ACOS$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "acos" element
	 */
	@Override
	public void setAcos(com.bea.p13n.expression.schema.UnaryOperator acos) {
		// Replaces the first "acos" element, or appends one when none exists.
		generatedSetterHelperImpl(acos, ACOS$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "acos" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator addNewAcos() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// Always appends, even when an "acos" element is already present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(ACOS$0);
			return target;
		}
	}
}
