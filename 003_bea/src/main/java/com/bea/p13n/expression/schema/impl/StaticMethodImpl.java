/*
 * Holds a static method call as up to three child elements, type alias, name and arguments, kept
 * in the XMLBeans store. The string properties come in two forms: plain getters and setters work
 * on the text value, while the x-prefixed ones work on the typed XML object. Setters update the
 * first existing child or create it when missing, so repeated calls overwrite rather than add.
 * Arguments is optional and has isSet and unset alongside get and set.
 */
package com.bea.p13n.expression.schema.impl;

import com.bea.p13n.expression.schema.MethodArgumentList;
import com.bea.p13n.expression.schema.MethodIdentifier;
import com.bea.p13n.expression.schema.TypeAliasDocument;

/**
 * An XML staticMethod(@http://www.bea.com/servers/p13n/xsd/expression/
 * expressions/2.1.1). This is a complex type.
 */
public class StaticMethodImpl extends
		com.bea.p13n.expression.schema.impl.MethodImpl implements
		com.bea.p13n.expression.schema.StaticMethod {
	private static final long serialVersionUID = 1L;

	public StaticMethodImpl(org.apache.xmlbeans.SchemaType sType) {
		super(sType);
	}

	/**
	 * Each of these names is looked up at index 0, so only the first child with that name is ever
	 * read or written here.
	 */
	private static final javax.xml.namespace.QName TYPEALIAS$0 = new javax.xml.namespace.QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"type-alias");
	private static final javax.xml.namespace.QName NAME$2 = new javax.xml.namespace.QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"name");
	private static final javax.xml.namespace.QName ARGUMENTS$4 = new javax.xml.namespace.QName(
			"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1",
			"arguments");

	/**
	 * Returns the text of the first type-alias child, or null when there is none, so null means
	 * the element is absent.
	 */
	@Override
	public String getTypeAlias() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) this.get_store()
					.find_element_user(
							StaticMethodImpl.TYPEALIAS$0, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Returns the typed type-alias object itself, or null when absent, so callers can inspect or
	 * edit it without going through strings.
	 */
	@Override
	public TypeAliasDocument.TypeAlias xgetTypeAlias() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			TypeAliasDocument.TypeAlias target = null;
			target = (TypeAliasDocument.TypeAlias) this
					.get_store()
					.find_element_user(
							StaticMethodImpl.TYPEALIAS$0, 0);
			return target;
		}
	}

	/**
	 * Creates the type-alias child on first use, so calling this before any type alias exists adds
	 * one instead of failing.
	 */
	@Override
	public void setTypeAlias(String typeAlias) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) this.get_store()
					.find_element_user(
							StaticMethodImpl.TYPEALIAS$0, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) this.get_store()
						.add_element_user(StaticMethodImpl.TYPEALIAS$0);
			}
			target.setStringValue(typeAlias);
		}
	}

	/**
	 * Copies the given typed value into the first type-alias child, creating that child first when
	 * needed.
	 */
	@Override
	public void xsetTypeAlias(TypeAliasDocument.TypeAlias typeAlias) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			TypeAliasDocument.TypeAlias target = null;
			target = (TypeAliasDocument.TypeAlias) this
					.get_store()
					.find_element_user(
							StaticMethodImpl.TYPEALIAS$0, 0);
			if (target == null) {
				target = (TypeAliasDocument.TypeAlias) this
						.get_store()
						.add_element_user(
								StaticMethodImpl.TYPEALIAS$0);
			}
			target.set(typeAlias);
		}
	}

	/**
	 * Uses the same lookup as getTypeAlias but for the name child; null means no name element
	 * exists.
	 */
	@Override
	public String getName() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) this.get_store()
					.find_element_user(
							StaticMethodImpl.NAME$2, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Returns the name as a MethodIdentifier object, or null when the name child is absent.
	 */
	@Override
	public MethodIdentifier xgetName() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			MethodIdentifier target = null;
			target = (MethodIdentifier) this.get_store()
					.find_element_user(
							StaticMethodImpl.NAME$2, 0);
			return target;
		}
	}

	/**
	 * Creates the name child on first use and then replaces its text, so a second call overwrites
	 * the first value.
	 */
	@Override
	public void setName(String name) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) this.get_store()
					.find_element_user(
							StaticMethodImpl.NAME$2, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) this.get_store()
						.add_element_user(StaticMethodImpl.NAME$2);
			}
			target.setStringValue(name);
		}
	}

	/**
	 * Copies the given identifier into the first name child, adding the child first when it is
	 * missing.
	 */
	@Override
	public void xsetName(MethodIdentifier name) {
		synchronized (this.monitor()) {
			this.check_orphaned();
			MethodIdentifier target = null;
			target = (MethodIdentifier) this.get_store()
					.find_element_user(
							StaticMethodImpl.NAME$2, 0);
			if (target == null) {
				target = (MethodIdentifier) this.get_store()
						.add_element_user(StaticMethodImpl.NAME$2);
			}
			target.set(name);
		}
	}

	/**
	 * Returns the first arguments child, or null when it is absent; isSetArguments gives the same
	 * answer as a boolean.
	 */
	@Override
	public MethodArgumentList getArguments() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			MethodArgumentList target = null;
			target = (MethodArgumentList) this.get_store()
					.find_element_user(
							StaticMethodImpl.ARGUMENTS$4, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * True when at least one arguments child exists, because count_elements counts every child
	 * with that name.
	 */
	@Override
	public boolean isSetArguments() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			return this.get_store().count_elements(
					StaticMethodImpl.ARGUMENTS$4) != 0;
		}
	}

	/**
	 * Writes the given argument list into index 0 through the shared setter helper.
	 */
	@Override
	public void setArguments(MethodArgumentList arguments) {
		this.generatedSetterHelperImpl(arguments,
				StaticMethodImpl.ARGUMENTS$4, 0,
				(short) 1);
	}

	/**
	 * Appends a new empty arguments element. If one already exists a second is added, and
	 * getArguments keeps returning the first.
	 */
	@Override
	public MethodArgumentList addNewArguments() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			MethodArgumentList target = null;
			target = (MethodArgumentList) this.get_store().add_element_user(
					StaticMethodImpl.ARGUMENTS$4);
			return target;
		}
	}

	/**
	 * Removes the arguments child at index 0, which makes isSetArguments false when it was the
	 * only one.
	 */
	@Override
	public void unsetArguments() {
		synchronized (this.monitor()) {
			this.check_orphaned();
			this.get_store().remove_element(
					StaticMethodImpl.ARGUMENTS$4, 0);
		}
	}
}
