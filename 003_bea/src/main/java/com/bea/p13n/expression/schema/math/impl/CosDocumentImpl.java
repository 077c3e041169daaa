package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.CosDocument;

/**
 * An XML document.
 * This class of objects holds the value for the cos element.
 */

public class CosDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements CosDocument
{

	private static final long serialVersionUID = 1L;

	public CosDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName COS$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "cos");


	/**
	 * Gets the "cos" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator getCos() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// The returned operator is the live stored object; null means no "cos" element is
			// present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(COS$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "cos" element
	 */
	@Override
	public void setCos(com.bea.p13n.expression.schema.UnaryOperator cos) {
		// Replaces the first "cos" element, or appends one when none exists.
		generatedSetterHelperImpl(cos, COS$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "cos" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator addNewCos() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// Always appends, even when a "cos" element is already present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(COS$0);
			return target;
		}
	}
}
