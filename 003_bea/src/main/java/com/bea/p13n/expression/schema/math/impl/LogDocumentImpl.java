package com.bea.p13n.expression.schema.math.impl;

import com.bea.p13n.expression.schema.math.LogDocument;

/**
 * An XML document.
 * This class of objects holds the value for the log element.
 */

public class LogDocumentImpl extends com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements LogDocument
{

	private static final long serialVersionUID = 1L;

	public LogDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName LOG$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1", "log");


	/**
	 * Gets the "log" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator getLog() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// The returned operator is the live stored object; null means no "log" element is
			// present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().find_element_user(LOG$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "log" element
	 */
	@Override
	public void setLog(com.bea.p13n.expression.schema.UnaryOperator log) {
		// Replaces the first "log" element, or appends one when none exists.
		generatedSetterHelperImpl(log, LOG$0, 0, (short) 1);
	}

	/**
	 * Appends and returns a new empty "log" element
	 */
	@Override
	public com.bea.p13n.expression.schema.UnaryOperator addNewLog() {
		synchronized (monitor()) {
			check_orphaned();
			com.bea.p13n.expression.schema.UnaryOperator target = null;
			// Always appends, even when a "log" element is already present.
			target = (com.bea.p13n.expression.schema.UnaryOperator)get_store().add_element_user(LOG$0);
			return target;
		}
	}
}
