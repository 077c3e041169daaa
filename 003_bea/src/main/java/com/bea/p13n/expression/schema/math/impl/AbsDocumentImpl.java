package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.AbsDocument;

/**
 * An XML document.
 * This class of objects holds the value for the abs element.
 */

public class AbsDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements AbsDocument
{

	private static final long serialVersionUID = 1L;

	public AbsDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName ABS$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "abs");


	/**
	 * Gets the "abs" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator getAbs() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// Index 0 selects the first "abs" element; the returned operator is the live stored
			// object, so edits to it change this document.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(ABS$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "abs" element
	 */
	@Override
	public void setAbs(com.bea.p13n.expression.schema.UnaryOperator abs) {
		// Index 0 with the add flag 1 replaces the first "abs" element, or appends one when none
		// exists.
		generatedSetterHelperImpl(abs, ABS$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "abs" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator addNewAbs() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// Always appends a new element, even if an "abs" element is already present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(ABS$0);
			return target;
		}
	}
}
