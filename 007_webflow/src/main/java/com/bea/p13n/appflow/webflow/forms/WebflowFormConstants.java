/*
 * Shared names and status strings. The property names label where field statuses, values, messages
 * and the invalid-field count are kept. The status strings are what validators record per field;
 * the validators here write only valid or invalid.
 */
package com.bea.p13n.appflow.webflow.forms;

public interface WebflowFormConstants {
	/******** Constants shared among validators ********/
	public static final String STATUSES_PROPERTY_NAME = "p13n_wf_validateFieldStatuses";
	public static final String VALUES_PROPERTY_NAME = "p13n_wf_validateFieldValues";
	public static final String MESSAGES_PROPERTY_NAME = "p13n_wf_validateFieldMessages";
	public static final String INVALID_FIELD_COUNT_PROPERTY_NAME = "p13n_wf_invalidFieldCount";
	/**
	 * ValidateParameter stores this for every rejected field and for every password field.
	 */
	public static final String EMPTY_STRING = "";
	public static final String STATUS_VALID = "valid";
	public static final String STATUS_INVALID = "invalid";
	public static final String STATUS_UNSPECIFIED = "unspecified";

}
