package com.bea.p13n.appflow.webflow.servlets.jsp.taglib;

import com.bea.p13n.appflow.webflow.forms.WebflowFormConstants;

/**
 * <P>WebflowTagConstants defines different constants used by webflow.
 */
public interface WebflowTagConstants extends WebflowFormConstants
{
	/**
	 * String type
	 */
	public static final String STRING_TYPE = "String";

	/**
	 * Name of the 'fieldValue' ValidatedValue property.
	 */
	public static final String FIELD_VALUE = "fieldValue";

	/**
	 * Name of the 'fieldStatus' ValidatedValue property.
	 */
	public static final String STATUS_VALUE = "fieldStatus";

	/**
	 * Name of the 'fieldMessage' ValidatedValue property.
	 */
	public static final String FIELD_MESSAGE = "fieldMessage";

	/**
	 * Name of the 'fieldColor' ValidatedValue property.
	 */
	public static final String FIELD_COLOR = "fieldColor";

	/**
	 * Name of the 'validColor' ValidatedValue property.
	 */
	public static final String VALID_COLOR = "validColor";

	/**
	 * Name of the 'invalidColor' ValidatedValue property.
	 */
	public static final String INVALID_COLOR = "invalidColor";

	/**
	 * Name of the 'unspecifiedColor' ValidatedValue property.
	 */
	public static final String UNSPECIFIED_COLOR = "unspecifiedColor";

	/**
	 * Name of the 'id' tag property.
	 */
	public static final String PROPERTY_ID = "id";

	/**
	 * Name of the 'type' tag property.
	 */
	public static final String PROPERTY_TYPE = "type";
}
