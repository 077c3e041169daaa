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
public class ApplicationException 
	extends Exception 
	implements MessageCatalogException 
{
	/**
	 * Held here rather than given to the Throwable constructor, so it is reached only through
	 * getEmbeddedException; it is null when no exception was supplied.
	 */
	protected Exception embeddedException = null;
	
	/**
	 * Raw stacks of String whose last pushed entry is the current message. The constructors fill
	 * both together, but addLogMessage or addUserMessage used alone lets their depths differ.
	 */
	protected Stack logMessages = new Stack();
	protected Stack userMessages = new Stack();

	/**
	 * Leaves both stacks empty, so the getters return the fallback text until a message is added.
	 */
	public ApplicationException() {
	}

	/**
	 * Merges two exceptions so that top's messages sit above bottom's; with bottom [a, b] and top
	 * [c], the result is [a, b, c], so c is peeked. Only top's embedded exception is
	 * kept.
	 */
	public ApplicationException(
		ApplicationException topException, ApplicationException bottomException) 
	{
		// bottom first
		logMessages.addAll(0, bottomException.logMessages); 
		// Appending top after bottom puts top's entries after bottom's in iteration
		// order, so peek returns top's last entry.
		logMessages.addAll(topException.logMessages);
		
		// User messages merge in the same bottom-then-top order, so getUserMessage returns top's
		// latest user entry.
		userMessages.addAll(0, bottomException.userMessages);
		userMessages.addAll(topException.userMessages);
		
		embeddedException = topException.embeddedException;
	}

	public ApplicationException(String namespace, String messageKey) {
		// The casts select the Object[] overload, which pushes one log message and one user
		// message and stores a null embedded exception.
		this(namespace, messageKey, (Object [])null, (Exception)null);
	}

	public ApplicationException(
		String namespace, String messageKey, Exception exception) {
		this(namespace, messageKey, (Object [])null, exception);
	}

	/**
	 * Pushes directly instead of delegating, and leaves embeddedException null.
	 */
	public ApplicationException(
		String namespace, String messageKey, Object argument) 
	{
		logMessages.push(MessageCatalog.getLogMessage(
			namespace, messageKey, argument));
		userMessages.push(MessageCatalog.getUserMessage(
			namespace, messageKey, argument));
	}
	
	public ApplicationException(
		String namespace, String messageKey, Object argument, 
		Exception exception) 
	{
		logMessages.push(MessageCatalog.getLogMessage(
			namespace, messageKey, argument));
		userMessages.push(MessageCatalog.getUserMessage(
			namespace, messageKey, argument));
		embeddedException = exception;
	}

	public ApplicationException(
		String namespace, String messageKey, Object [] arguments) 
	{
		this(namespace, messageKey, arguments, (Exception)null);
	}
	
	public ApplicationException(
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
		// Stack.peek throws EmptyStackException when nothing was pushed, as after the no-argument
		// constructor, so that case yields fixed fallback text instead.
		try {
			return (String)logMessages.peek();
		} catch (EmptyStackException e) {
			return "No message available.";
		}
	}

	public Iterator getLogMessages() {
		// Iterates oldest first, so the entry getLogMessage returns comes last. The iterator runs
		// over the live stack, so a push during iteration makes it throw
		// ConcurrentModificationException.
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
	 * Pushes the same key onto both stacks, so the user view and the log view each gain one entry.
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
     * Throwable's own detail message stays null here, so callers and loggers see the top user
     * message instead.
     */
    public String getMessage() {
		return getUserMessage();
	}

    public String getLocalizedMessage() {
		return getUserMessage();
	}

	/**
	 * Produces the runtime class name, then " : ", then the top user message; with no messages,
	 * the fallback text follows the separator.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append(getClass().getName());
		buffer.append(" : ");
		buffer.append(getLocalizedMessage());

		return buffer.toString();
	}
}
