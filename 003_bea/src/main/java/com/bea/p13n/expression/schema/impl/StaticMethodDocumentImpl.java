/*
 * Wraps a document whose root is a single static-method element. A getter, a replacing setter and
 * an appender all address that element by one qualified name, and the getter and appender lock the
 * object's monitor first.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.StaticMethod;

/**
 * A document containing one static-method(@http://www.bea.com/servers/p13n/xsd/expression/
 * expressions/2.1.1) element.
 */
public class StaticMethodDocumentImpl extends
		com.bea.p13n.expression.schema.impl.MethodDocumentImpl implements
		com.bea.p13n.expression.schema.StaticMethodDocument {
	private static final long serialVersionUID = 1L;

	public StaticMethodDocumentImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	private static final javax.xml.namespace.QName STATICMETHOD$0 = new javax.xml.namespace.QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"static-method");

	/**
	 * Returns the first static-method child, or null when the document has none.
	 */
	@Override
	public StaticMethod getStaticMethod() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			StaticMethod target = null;
			target = (StaticMethod) this.get_store().find_element_user(
					StaticMethodDocumentImpl.STATICMETHOD$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Writes the given value into the static-method element at index 0 through the shared setter
	 * helper.
	 */
	@Override
	public void setStaticMethod(StaticMethod staticMethod) {
		this.generatedSetterHelperImpl(staticMethod,
				StaticMethodDocumentImpl.STATICMETHOD$0, 0,
				(short) 1);
	}

	/**
	 * Appends a new empty static-method element on every call, so a second call leaves two;
	 * getStaticMethod only ever sees the first.
	 */
	@Override
	public StaticMethod addNewStaticMethod() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			StaticMethod target = null;
			target = (StaticMethod) this.get_store().add_element_user(
					StaticMethodDocumentImpl.STATICMETHOD$0);
			return target;
		}
	}
}
