package com.bea.p13n.content.document.spi;

import java.util.Collection;
import java.util.List;

/**
 * Defines property schemas available in the content system.
 * This includes semantic and format information for definitions.
 */

public interface DocumentSchemaDef {

	// ----------------------------------------------------------------------------------
	// Constants
	// ----------------------------------------------------------------------------------

	public static final int BOOLEAN = 0;
	/**
	 * Type codes returned by getAttributeType; the values form one numbered range starting at
	 * BOOLEAN.
	 */
	public static final int INTEGER = 1;
	public static final int FLOAT = 2;
	public static final int TEXT = 3;
	public static final int DATETIME = 4;
	/**
	 * Only this type has a list of built-in values through getAttributePossibleValues.
	 */
	public static final int USER_DEFINED = 5;


	/**
	 * Get the name of this property set/category
	 */
	public String getName() throws DocumentException;

	/**
	 * Get the description of the property aggregate
	 */
	public String getDescription() throws DocumentException;


	/**
	 * Return the names of the document properties in this category
	 */
	public Collection getAttributeNames() throws DocumentException;

	/**
	 * Return the type of the property specified in this category
	 */
	public int getAttributeType(String tokName) throws DocumentException;

	/**
	 * Return the default value (if any) for this property
	 */
	public Object getAttributeDefaultValue(String tokName) throws DocumentException;

	/**
	 * Return the human-readable description of the property
	 */
	public String getAttributeDescription(String tokName) throws DocumentException;

	/**
	 * Returns true if the property defined can have multiple values
	 */
	public boolean isAttributeMultiValued(String tokName) throws DocumentException;

	/**
	 * Returns the list of built in values for the property.  Only valid for USER_DEFINED type
	 */
	public List getAttributePossibleValues(String tokName) throws DocumentException;

	/**
	 * Use this method to do business logic on properties defined in this aggregate
	 * Returns true if valid otherwise return false
	 */
	public boolean validateAttribute(String tokName, Object obj) throws DocumentException;

}
