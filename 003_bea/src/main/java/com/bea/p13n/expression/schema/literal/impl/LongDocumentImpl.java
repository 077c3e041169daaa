package com.bea.p13n.expression.schema.literal.impl;

import com.bea.p13n.expression.schema.literal.LongDocument;

/**
 * An XML document.
 * This is a document type whose content model is a simple type
 * This class of objects holds the value for the long element.
 */

public class LongDocumentImpl extends com.bea.p13n.expression.schema.impl.LiteralDocumentImpl implements LongDocument
{

	private static final long serialVersionUID = 1L;

	public LongDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName LONG$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "long");


	/**
	 * Gets the "long" element
	 */
	@Override
	public long getLong() {
		// Reads and writes go through the store under the shared monitor, so a reader never sees a
		// half-set value.
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(LONG$0, 0);
			// An absent element reads as 0L, so a missing value and an explicit zero look the same
			// here; use xgetLong to tell them apart.
			if (target == null) {
				return 0L;
			}
			return target.getLongValue();
		}
	}

	/**
	 * Gets (as xml) the "long" element
	 */
	@Override
	public org.apache.xmlbeans.XmlLong xgetLong() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlLong target = null;
			// Returns null when the element is absent, unlike getLong, which returns zero.
			target = (org.apache.xmlbeans.XmlLong)get_store().find_element_user(LONG$0, 0);
			return target;
		}
	}

	/**
	 * Sets the "long" element
	 */
	@Override
	public void setLong(long targetLong) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(LONG$0, 0);
			// The element is created on first set, so repeated sets update the single first "long"
			// element instead of appending more.
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(LONG$0);
			}
			target.setLongValue(targetLong);
		}
	}

	/**
	 * Sets (as xml) the "long" element
	 */
	@Override
	public void xsetLong(org.apache.xmlbeans.XmlLong targetLong) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlLong target = null;
			target = (org.apache.xmlbeans.XmlLong)get_store().find_element_user(LONG$0, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlLong)get_store().add_element_user(LONG$0);
			}
			// Copies the value of the given XmlLong into the stored element rather than holding on
			// to the argument.
			target.set(targetLong);
		}
	}
}
