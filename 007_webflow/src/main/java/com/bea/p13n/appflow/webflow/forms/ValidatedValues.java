/*
 * Per-field store keyed by field name, holding a status, a value and a message for each field. It
 * also keeps a running count of invalid fields and gives access to the request it was built from.
 * The validators here write all three per-field entries.
 */
package com.bea.p13n.appflow.webflow.forms;

import javax.servlet.http.HttpServletRequest;

public interface ValidatedValues {

	public String getStatus(String key);
	public void setStatus(String key, String status);

	public Object getValue (String key);
	public String getValueAsString(String key);
	public void setValue(String key, Object value);

	public String getMessage(String key);
	public void setMessage(String key, String message);

	public int getInvalidFieldCount();
	public void setInvalidFieldCount(int num);
	public void incInvalidFieldCount();

	public javax.servlet.http.HttpServletRequest getHttpServletRequest();

}
