package com.bea.p13n.content.document.spi;

import java.io.InputStream;

/**
 * Interface that defines a binary object (document) and 
 * supports a byte array and input stream of the contents.
 * Optimizations may be made for streaming blobs or object 
 * types and not creating a potentially large byte array. 
 */

public interface DocumentDef {

	/** 
	 * Get the raw bytes of this object.
	 *
	 * @throws DocumentException 
	 * @return byte[] binary representation of the document
	 */
    public byte[] getBytes() throws DocumentException;

	/** 
	 * Get a stream used to read the document's contents
	 *
	 * @throws DocumentException 
	 * @return InputStream stream to document contents
	 */
    public InputStream openStream() throws DocumentException;
}
