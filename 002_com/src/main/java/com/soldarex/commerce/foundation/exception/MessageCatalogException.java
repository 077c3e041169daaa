/*
 * Contract shared by the catalog-backed exceptions: each keeps separate log and user message
 * sequences built from namespace/key lookups, exposes the current entry and an iterator over all
 * of them, and may wrap another exception.
 */
package com.soldarex.commerce.foundation.exception;

import java.util.Iterator;

public interface MessageCatalogException {
	public Exception getEmbeddedException();
	
	public String getLogMessage();
	public Iterator getLogMessages();
	
	public String getUserMessage();
	public Iterator getUserMessages();
	
	public void addLogMessage(String namespace, String messageKey);
	public void addLogMessage(String namespace, String messageKey, Object argument);
	public void addLogMessage(String namespace, String messageKey, Object [] arguments);
	
	public void addUserMessage(String namespace, String messageKey);
	public void addUserMessage(String namespace, String messageKey, Object argument);
	public void addUserMessage(String namespace, String messageKey, Object [] arguments);
	
	/**
	 * Adds to both the user and the log sequence at once, unlike the separate addUserMessage and
	 * addLogMessage methods.
	 */
	public void addMessage(String namespace, String messageKey);
	public void addMessage(String namespace, String messageKey, Object argument);
	public void addMessage(String namespace, String messageKey, Object [] arguments);
}
