package com.bea.p13n.content.document.spi;

import com.bea.p13n.content.expression.Search;

import java.sql.Timestamp;
import java.util.Map;
import java.util.Properties;

/**
 * Defines a source of documents, their metadata and schemas.
 */

public interface DocumentProvider {



	/**
	 * These level values match the ones used by java.sql.Connection, so a JDBC level can be passed
	 * along unchanged.
	 */
	public static final int TRANSACTION_NONE = 0;
	public static final int TRANSACTION_READ_UNCOMMITTED = 1;
	public static final int TRANSACTION_READ_COMMITTED = 2;
	public static final int TRANSACTION_REPEATABLE_READ = 4;
	public static final int TRANSACTION_SERIALIZABLE = 8;


	/**
	 * Initialize this provider with setup properties for this implementation
	 */
	public void init(Properties props) throws DocumentException;

	/**
	 * Reset the state of the provider and repop any schemas that are stored internally
	 */
	public void reset() throws DocumentException;

	/**
	 * Close connections (if needed), etc.
	 */
	public void close() throws DocumentException;


	/**
	 * Takes and returns one of the TRANSACTION_ constants above.
	 */
	public int getTransactionIsolation() throws DocumentException;
	public void setTransactionIsolation(int level) throws DocumentException;


	/**
	 * Return an iterator over the ID strings of each found document reference.
	 */
	public DocumentIterator findDocumentIds(Search search) throws DocumentException;

	/**
	 * Return an iterator over the documents found by the search expression
	 */
	public DocumentIterator findDocuments(Search search) throws DocumentException;

	/**
	 * Return the metadata for the document with the supplied ID.
	 */
	public DocumentMetadataDef getDocumentMetadata(String id) throws DocumentException;

	/**
	 * Return the document with the supplied ID.
	 */
	public DocumentDef getDocument(String id) throws DocumentException;

	/**
	 * Return the last modification date for the document with the supplied path/ID.
	 * If the document doesn't exist, null is returned.
	 */
	public Timestamp getDocumentModifiedDate(String id) throws DocumentException;


	/**
	 * Return an iterator over the metadata found by the search expression
	 */
	public DocumentIterator findDocumentMetadata(Search search) throws DocumentException;

	/**
	 * Important to note that this provider may have a different schema than Profile!
	 */
	public DocumentIterator getSchemaNames() throws DocumentException;

	/**
	 * Important to note that this provider may have a different schema than Profile!
	 */
	public DocumentSchemaDef getSchema(String schemaname) throws DocumentException;

	/**
	 * Important to note that this provider may have a different schema than Profile!
	 */
	public Map getSchemas() throws DocumentException;


}
