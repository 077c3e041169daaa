/*
 * Wraps an XMLBeans document holding one "equal-to" element; the getter and add-new methods lock
 * the object's monitor, check that the node is still attached, then reach the element through the
 * shared store.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.EqualToDocument;
import com.bea.p13n.expression.schema.EqualityOperator;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

public class EqualToDocumentImpl extends OperatorDocumentImpl
		implements EqualToDocument {
	private static final long serialVersionUID = 1L;

	public EqualToDocumentImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Every accessor finds the child element by this namespace-qualified name.
	 */
	private static final QName EQUALTO$0 = new QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"equal-to");

	public EqualityOperator getEqualTo() {
		synchronized (monitor()) {
			check_orphaned();
			EqualityOperator target = null;
			// Index 0 reads only the first matching child; null comes back when none exists.
			target = (EqualityOperator) get_store().find_element_user(EQUALTO$0,
					0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	public void setEqualTo(EqualityOperator equalTo) {
		generatedSetterHelperImpl(equalTo, EQUALTO$0, 0,
				(short) 1);
	}

	public EqualityOperator addNewEqualTo() {
		synchronized (monitor()) {
			check_orphaned();
			EqualityOperator target = null;
			// Creates a new, empty element in the store and returns it for the caller to fill.
			target = (EqualityOperator) get_store().add_element_user(EQUALTO$0);
			return target;
		}
	}
}
