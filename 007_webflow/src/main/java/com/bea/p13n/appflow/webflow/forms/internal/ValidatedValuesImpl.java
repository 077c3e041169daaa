/*
 * Holds per-field validation results for one HTTP request: statuses, values, messages and a count
 * of invalid fields. Each is kept both in a field and as a request attribute, so the constructor
 * picks up what an earlier instance built on the same request already stored, and every setter
 * writes its map or count back to the request. Getters return defaults instead of null where
 * nothing was set.
 */
package com.bea.p13n.appflow.webflow.forms.internal;

import com.bea.p13n.appflow.webflow.forms.ValidatedValues;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ValidatedValuesImpl
	implements ValidatedValues
{
	public ValidatedValuesImpl(HttpServletRequest _req)
	{
        req = _req;
        // Any of these attributes may be absent, which leaves the field null until the first
        // matching setter creates it.
        statuses = (Map) req.getAttribute("p13n_wf_validateFieldStatuses");
        values = (Map) req.getAttribute("p13n_wf_validateFieldValues");
        messages = (Map) req.getAttribute("p13n_wf_validateFieldMessages");
        invalidFieldCount = (Integer) req.getAttribute("p13n_wf_invalidFieldCount");
	}
	
    /**
     * A field with no recorded status reads as "unspecified", never null.
     */
    public String getStatus(String name)
    {
        String result = null;

        if (statuses != null)
            result = (String) statuses.get(name);
        
        if (result == null)
            result = "unspecified";

        return result;
    }

	public void setStatus(String name, String value)
	{
        if (statuses == null)
            statuses = new HashMap();

        statuses.put(name, value);

        // Storing the attribute matters when the map was just created; for an existing map it puts
        // the same object back.
        req.setAttribute("p13n_wf_validateFieldStatuses", statuses);
	}
    
	public Object getValue(String name)
	{
        Object result = null;

        if (values != null)
            result = values.get(name);

        return result;
	}

	/**
	 * Returns "" for an unset or null value and otherwise the value's toString, so a list stored
	 * by validateMultiple comes back as the list's text form.
	 */
	public String getValueAsString(String name)
	{
        Object result = null;

        if (values != null)
            result = values.get(name);
        
        if (result == null)
            result = "";

        return result.toString();
	}

    public void setValue(String name, Object value)
    {
        if (values == null)
            values = new HashMap();

        values.put(name, value);

        req.setAttribute("p13n_wf_validateFieldValues", values);
	}

    public String getMessage(String name)
    {
        String result = null;

        if (messages != null)
            result = (String) messages.get(name);

        if (result == null)
            result = "";

        return result;
    }

    public void setMessage(String name, String value)
    {
        if (messages == null)
            messages = new HashMap();

        messages.put(name, value);

        req.setAttribute("p13n_wf_validateFieldMessages", messages);
	}
	
	public int getInvalidFieldCount()
	{
        // Returns 0 when no count has been stored yet
        int result = 0;

        if (invalidFieldCount != null)
            result = invalidFieldCount;

        return result;
	}

	public void setInvalidFieldCount(int count)
	{
        invalidFieldCount = null;
        invalidFieldCount = new Integer(count);
        req.setAttribute("p13n_wf_invalidFieldCount", invalidFieldCount);
	}
	
	/**
	 * Read, add one, write back: with no stored count the first call stores 1, and
	 * setInvalidFieldCount also puts the new Integer on the request.
	 */
	public void incInvalidFieldCount()
	{
        int result = getInvalidFieldCount();
        result++;
        setInvalidFieldCount(result);
	}

    public HttpServletRequest getHttpServletRequest()
    {
        return req;
    }
	
	protected Map statuses;
    protected Map values;
    protected Map messages;
    protected HttpServletRequest req;
    protected Integer invalidFieldCount;
}
