package com.bea.p13n.expression.schema.literal.impl;

import com.bea.p13n.expression.schema.literal.StringDocument;

/**
 * An XML document.
 * This is a document type whose content model is a simple type
 * This class of objects holds the value for the string element.
 */

public class StringDocumentImpl extends com.bea.p13n.expression.schema.impl.LiteralDocumentImpl implements StringDocument
{

	private static final long serialVersionUID = 1L;

	public StringDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName STRING$0 =
		new javax.xml.namespace.QName("http://www.bea.com/servers/p13n/xsd/expression/literal/1.0.1", "string");


	/**
	 * Gets the "string" element
	 */
	@Override
	public java.lang.String getString() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(STRING$0, 0);
			// An absent element reads as null, which differs from an element holding the empty
			// string.
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "string" element
	 */
	@Override
	public org.apache.xmlbeans.XmlString xgetString() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			// Returns the live stored XmlString, or null when the element is absent.
			target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(STRING$0, 0);
			return target;
		}
	}

	/**
	 * Sets the "string" element
	 */
	@Override
	public void setString(java.lang.String string) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(STRING$0, 0);
			// The element is added only when none exists, so the document keeps a single "string"
			// element however often it is set.
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(STRING$0);
			}
			// A null string is passed straight to the store.
			target.setStringValue(string);
		}
	}

	/**
	 * Sets (as xml) the "string" element
	 */
	@Override
	public void xsetString(org.apache.xmlbeans.XmlString string) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(STRING$0, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(STRING$0);
			}
			// Copies the content of the given XmlString into the stored element; later changes to
			// the argument are not seen here.
			target.set(string);
		}
	}
}
