package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.ExpDocument;

/**
 * An XML document.
 * This class of objects holds the value for the exp element.
 */

public class ExpDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements ExpDocument
{

	private static final long serialVersionUID = 1L;

	public ExpDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName EXP$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "exp");


	/**
	 * Gets the "exp" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator getExp() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// The returned operator is the live stored object; null means no "exp" element is
			// present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(EXP$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "exp" element
	 */
	@Override
	public void setExp(com.bea.p13n.expression.schema.UnaryOperator exp) {
		// Replaces the first "exp" element, or appends one when none exists.
		generatedSetterHelperImpl(exp, EXP$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "exp" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator addNewExp() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// Always appends, even when an "exp" element is already present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(EXP$0);
			return target;
		}
	}
}
