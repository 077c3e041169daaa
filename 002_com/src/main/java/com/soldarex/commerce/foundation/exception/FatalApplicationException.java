/*
 * Unchecked counterpart of ApplicationException: since it extends RuntimeException, it can be
 * thrown without a throws clause. It keeps two parallel stacks of catalog-resolved text, one for
 * logs and one for users, plus an optional wrapped exception. Constructors and add methods push
 * strings looked up through MessageCatalog, and the getters report the most recent entry.
 * getMessage, getLocalizedMessage and toString all show the top user message.
 */
package com.soldarex.commerce.foundation.exception;

import com.soldarex.commerce.util.MessageCatalog;

import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Stack;

/**
 * This exception is used by commerce.foundation code to indicate an errro in
 * processing which is related to the application
 * logic.
 */
public class FatalApplicationException 
	extends RuntimeException 
	implements MessageCatalogException 
{
	/**
	 * Held here rather than passed to RuntimeException as a cause, so it is reached through
	 * getEmbeddedException; it is null when none was given.
	 */
	protected Exception embeddedException = null;
	
	/**
	 * Raw String stacks whose last push is the current message. The constructors and addMessage
	 * grow both together, while the single-stack add methods grow only one.
	 */
	protected Stack logMessages = new Stack();
	protected Stack userMessages = new Stack();

	/**
	 * Both stacks start empty, so both getters fall back to the fixed text.
	 */
	public FatalApplicationException() {
	}

	/**
	 * Merges two exceptions with top's messages last in iteration order; bottom [a, b] plus top
	 * [c] gives [a, b, c]. Only top's embedded exception survives.
	 */
	public FatalApplicationException(
		FatalApplicationException topException, FatalApplicationException bottomException) 
	{
		// bottom first
		logMessages.addAll(0, bottomException.logMessages); 
		// Appending top after bottom places top's entries after bottom's, so peek
		// returns top's last entry.
		logMessages.addAll(topException.logMessages);
		
		// User stacks merge bottom first as well, so top's latest user entry becomes the peek
		// result.
		userMessages.addAll(0, bottomException.userMessages);
		userMessages.addAll(topException.userMessages);
		
		embeddedException = topException.embeddedException;
	}

	public FatalApplicationException(String namespace, String messageKey) {
		// The casts route to the Object[] constructor with no arguments and no embedded exception.
		this(namespace, messageKey, (Object [])null, (Exception)null);
	}

	public FatalApplicationException(
		String namespace, String messageKey, Exception exception) {
		this(namespace, messageKey, (Object [])null, exception);
	}

	/**
	 * Does not delegate, so embeddedException keeps its null initial value.
	 */
	public FatalApplicationException(
		String namespace, String messageKey, Object argument) 
	{
		logMessages.push(MessageCatalog.getLogMessage(
			namespace, messageKey, argument));
		userMessages.push(MessageCatalog.getUserMessage(
			namespace, messageKey, argument));
	}
	
	public FatalApplicationException(
		String namespace, String messageKey, Object argument, 
		Exception exception) 
	{
		logMessages.push(MessageCatalog.getLogMessage(
			namespace, messageKey, argument));
		userMessages.push(MessageCatalog.getUserMessage(
			namespace, messageKey, argument));
		embeddedException = exception;
	}

	public FatalApplicationException(
		String namespace, String messageKey, Object [] arguments) 
	{
		this(namespace, messageKey, arguments, (Exception)null);
	}
	
	public FatalApplicationException(
		String namespace, String messageKey, Object [] arguments, 
		Exception exception) 
	{
		logMessages.push(MessageCatalog.getLogMessage(
			namespace, messageKey, arguments));
		userMessages.push(MessageCatalog.getUserMessage(
			namespace, messageKey, arguments));
		embeddedException = exception;
	}

	public Exception getEmbeddedException() {
		return embeddedException;
	}
	
	public String getLogMessage() {
		try {
			// An empty stack makes peek throw EmptyStackException, and that case returns fallback
			// text instead.
			return (String)logMessages.peek();
		} catch (EmptyStackException e) {
			return "No message available.";
		}
	}

	public Iterator getLogMessages() {
		// Oldest entries come first, and the peeked entry comes last. A push during iteration
		// makes this live iterator throw ConcurrentModificationException.
		return logMessages.iterator();
	}

	public void addLogMessage(String namespace, String messageKey) {
		logMessages.push(MessageCatalog.getLogMessage(namespace, messageKey));
	}
	
	public void addLogMessage(
		String namespace, String messageKey, Object argument) 
	{
		logMessages.push(
			MessageCatalog.getLogMessage(namespace, messageKey, argument));
	}
	
	public void addLogMessage(
		String namespace, String messageKey, Object [] arguments) 
	{
		logMessages.push(
			MessageCatalog.getLogMessage(namespace, messageKey, arguments));
	}

	public String getUserMessage() {
		try {
			return (String)userMessages.peek();
		} catch (EmptyStackException e) {
			return "No message available.";
		}
	}
	
	public Iterator getUserMessages() {
		return userMessages.iterator();
	}

	public void addUserMessage(String namespace, String messageKey) {
		userMessages.push(MessageCatalog.getUserMessage(namespace, messageKey));
	}

	public void addUserMessage(
		String namespace, String messageKey, Object argument) 
	{
		userMessages.push(
			MessageCatalog.getUserMessage(namespace, messageKey, argument));
	}

	public void addUserMessage(
		String namespace, String messageKey, Object [] arguments) 
	{
		userMessages.push(MessageCatalog.getUserMessage(
			namespace, messageKey, arguments));
	}

	/**
	 * Adds one entry to each stack, so the user and log views stay the same depth.
	 */
	public void addMessage(String namespace, String messageKey) {
		addUserMessage(namespace, messageKey);
		addLogMessage(namespace, messageKey);
	}

	public void addMessage(
		String namespace, String messageKey, Object argument) 
	{
		addUserMessage(namespace, messageKey, argument);
		addLogMessage(namespace, messageKey, argument);
	}

	public void addMessage(
		String namespace, String messageKey, Object [] arguments) 
	{
		addUserMessage(namespace, messageKey, arguments);
		addLogMessage(namespace, messageKey, arguments);
	}
	
    /**
     * The detail message passed to RuntimeException is null, so this substitutes the top user
     * message.
     */
    public String getMessage() {
		return getUserMessage();
	}

    public String getLocalizedMessage() {
		return getUserMessage();
	}

	/**
	 * Joins the runtime class name, " : ", and the top user message, or the fallback text when no
	 * message exists.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append(getClass().getName());
		buffer.append(" : ");
		buffer.append(getLocalizedMessage());

		return buffer.toString();
	}
}
