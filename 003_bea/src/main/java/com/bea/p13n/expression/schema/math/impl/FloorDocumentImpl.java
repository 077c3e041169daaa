package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.FloorDocument;

/**
 * An XML document.
 * This class of objects holds the value for the floor element.
 */

public class FloorDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements FloorDocument
{

	private static final long serialVersionUID = 1L;

	public FloorDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName FLOOR$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "floor");


	/**
	 * Gets the "floor" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator getFloor() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// Returns the live stored operator for the first "floor" element; null means no such
			// element is present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(FLOOR$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "floor" element
	 */
	@Override
	public void setFloor(com.bea.p13n.expression.schema.UnaryOperator floor) {
		// Replaces the first "floor" element, or appends one when none exists.
		generatedSetterHelperImpl(floor, FLOOR$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "floor" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator addNewFloor() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// Always appends, even when a "floor" element is already present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(FLOOR$0);
			return target;
		}
	}
}
