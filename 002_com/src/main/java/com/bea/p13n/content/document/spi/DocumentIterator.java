package com.bea.p13n.content.document.spi;

import java.util.Iterator;

/**
 * Defines an iterator over document provider results that must be closed after use.
 */

public interface DocumentIterator extends Iterator {

	/**
	 * Closes/cleans up any resources used by this iterator.
	 */

	public void close() throws DocumentException;

}
