package com.bea.p13n.content.document.spi;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * Defines a Document's metadata record
 */
public interface DocumentMetadataDef {

	/**
	 * Get a property from the document.  Property must be a schema'd property.
	 * @param tokName the property name
	 * @return Object the document property value or null if not defined
	 */
	public Object getAttribute(String tokName) throws DocumentException;

	/** Get the list of property names defined for this document.
	 * @return Collection of the string names
	 */
	public Collection getAttributeNames() throws DocumentException;


	/**
	 * Get the unique identifier for the document
	 * @return String ID
	 */
	public String getID() throws DocumentException;


	/**
	 * Get the name of the document as it appears in the content system.
	 * This will usually look like a file path under unix or other systems.
	 * @return String
	 */
	public String getName() throws DocumentException;


	/**
	 * Get the version of the document typically representing modification attempts.
	 * @return int version
	 */
	public int getVersion() throws DocumentException;


	/**
	 * Get the ID of the user/object instance that has locked this document
	 * @return String user name
	 */
	public String getLockedBy() throws DocumentException;


	/**
	 * Get the size of the document's contents.  -1 if undetermined
	 * @return long size
	 */
	public long getSize() throws DocumentException;


	/**
	 * Get the original author of the document
	 * @return String author
	 */
	public String getAuthor() throws DocumentException;


	/**
	 * Get the creation date of the document.
	 * @return Timestamp
	 */
	public Timestamp getCreationDate() throws DocumentException;


	/**
	 * Get the ID of the user/object instance that last modified this document
	 * @return String user name
	 */
	public String getLastModifiedBy() throws DocumentException;


	/**
	 * Get the last modified date of the document.
	 * @return Timestamp
	 */
	public Timestamp getLastModifiedDate() throws DocumentException;


	/**
	 * Get the description for this document
	 * @return String description
	 */
	public String getDescription() throws DocumentException;


	/**
	 * Get the unbounded comments connected to the document
	 * @return String comments
	 */
	public String getComments() throws DocumentException;

	/**
	 * Return the IANA MIME Type associated with the document.
	 */
	public String getMimeType() throws DocumentException;
}
