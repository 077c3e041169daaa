package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.AddDocument;

/**
 * An XML document.
 * This class of objects holds the value for the add element.
 */

public class AddDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements AddDocument
{

	private static final long serialVersionUID = 1L;

	public AddDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName ADD$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "add");


	/**
	 * Gets the "add" element
	 */
	@Override
	public com.bea.p13n.expression.schema.BinaryOperator getAdd() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.BinaryOperator target = null;
			// Returns the live stored operator for the first "add" element, or null when there is
			// none.
			target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().find_element_user(ADD$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "add" element
	 */
	@Override
	public void setAdd(com.bea.p13n.expression.schema.BinaryOperator add) {
		// Replaces the first "add" element, or appends one when none exists, so calling it twice
		// keeps a single element.
		generatedSetterHelperImpl(add, ADD$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "add" element
	 */
	@Override
	public com.bea.p13n.expression.schema.BinaryOperator addNewAdd() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.BinaryOperator target = null;
			// Always appends a new element, so calling this after setAdd can leave two "add"
			// elements.
			target = (com.bea.p13n.expression.schema.BinaryOperator)get_store().add_element_user(ADD$0);
			return target;
		}
	}
}
