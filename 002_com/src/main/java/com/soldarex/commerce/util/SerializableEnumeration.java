/*
 * Enumerates a collection while staying serializable. Only the collection is written out. The
 * transient iterator is rebuilt on first use, both after construction and after deserialization.
 */
package com.soldarex.commerce.util;

import java.io.Externalizable;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

	/**
	* Wraps any Collection that implements Serializable or Externalizable <br/>
	* so that the enumeration itself can be serialized
	*/
	public class SerializableEnumeration implements Enumeration, Serializable {

		protected Collection c;
		protected transient Iterator i = null;

		public SerializableEnumeration(Collection c) {
			// A null collection becomes an empty list, so hasMoreElements returns false at once. A
			// collection that is neither Serializable nor Externalizable is rejected here with
			// IllegalArgumentException.
			if (c == null) {
				c = Collections.EMPTY_LIST;
			} else if (!(c instanceof java.io.Serializable) && !(c instanceof java.io.Externalizable)) {
				throw new IllegalArgumentException("Collection " + c.getClass().getName() +
										   " is not Serializable nor Externalizable");
			}
			this.c = c;
		}

		public boolean hasMoreElements() {
			// Lazy creation lets either method be called first. After deserialization the field is
			// null, so iteration starts again from the first element.
			if (this.i == null) {
				this.i = this.c.iterator();
			}
			return this.i.hasNext();
		}

		public Object nextElement() {
			if (this.i == null) {
				this.i = this.c.iterator();
			}
			return this.i.next();
		}

	}
