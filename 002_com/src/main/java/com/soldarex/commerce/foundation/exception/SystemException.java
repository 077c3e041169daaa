/*
 * Carries an unchecked EJB exception with two parallel stacks of catalog text, one for logs and
 * one for users, each entry looked up through MessageCatalog from a namespace, a key and optional
 * arguments. Constructors seed each stack with one entry and may wrap a cause, and the add methods
 * push more entries as the exception travels up. The getters read the newest entry, and getMessage
 * and toString show the user side, so the most recently pushed user text is what callers print.
 */
package com.soldarex.commerce.foundation.exception;

import com.soldarex.commerce.util.MessageCatalog;

public class SystemException
	extends javax.ejb.EJBException
	implements MessageCatalogException
{
	// Stack<String>
	protected java.util.Stack logMessages;
	// Stack<String>
	protected java.util.Stack userMessages;

	public SystemException()
	{
		super();
		
		logMessages = new java.util.Stack();
		userMessages = new java.util.Stack();
	}

	public SystemException(SystemException topException, SystemException bottomException)
	{
		// Only the top exception's cause is kept and the bottom exception's cause is not carried
		// over, while both message stacks are merged below.
		super(topException.getEmbeddedException());
		
		logMessages = new java.util.Stack();
		// The top exception's messages are appended after the bottom exception's, so peek
		// returns the top exception's latest message.
		logMessages.addAll(0, bottomException.logMessages);
		logMessages.addAll(topException.logMessages);
		userMessages = new java.util.Stack();
		userMessages.addAll(0, bottomException.userMessages);
		userMessages.addAll(topException.userMessages);
	}

	public SystemException(String namespace, String messageKey)
	{
		// The casts pick the Object[]-and-Exception constructor over the single-Object one,
		// passing on a null args array and a null cause.
		this(namespace, messageKey, (Object[])null, (Exception)null);
	}
	
	public SystemException(String namespace, String messageKey, Exception e)
	{
		this(namespace, messageKey, (Object[])null, e);
	}
	
	public SystemException(String namespace, String messageKey, Object arg)
	{
		// Unlike its sibling that takes a cause, this constructor relies on the implicit
		// no-argument super call, so no cause is attached.
		logMessages = new java.util.Stack();
		logMessages.push(MessageCatalog.getLogMessage(namespace, messageKey, arg));
		userMessages = new java.util.Stack();
		userMessages.push(MessageCatalog.getUserMessage(namespace, messageKey, arg));
	}
	
	public SystemException(String namespace, String messageKey, Object arg, Exception e)
	{
		super(e);
		logMessages = new java.util.Stack();
		logMessages.push(MessageCatalog.getLogMessage(namespace, messageKey, arg));
		userMessages = new java.util.Stack();
		userMessages.push(MessageCatalog.getUserMessage(namespace, messageKey, arg));
	}
	
	public SystemException(String namespace, String messageKey, Object[] args)
	{
		this(namespace, messageKey, args, (Exception)null);
	}
	
	public SystemException(String namespace, String messageKey, Object[] args, Exception e)
	{
		super(e);
		logMessages = new java.util.Stack();
		logMessages.push(MessageCatalog.getLogMessage(namespace, messageKey, args));
		userMessages = new java.util.Stack();
		userMessages.push(MessageCatalog.getUserMessage(namespace, messageKey, args));
	}
	
	public Exception getEmbeddedException()
	{
		return super.getCausedByException();
	}
	
	public String getLogMessage()
	{
		try
		{
			// Returns the newest log entry; a stack left empty by the no-argument constructor
			// yields the fixed fallback text instead of an EmptyStackException.
			return (String)logMessages.peek();
		}
		catch (java.util.EmptyStackException e)
		{
			return "No message available.";
		}
	}
	
	public java.util.Iterator getLogMessages()
	{
		// Stack iterates in push order, so the oldest entry comes first and the one getLogMessage
		// returns comes last.
		return logMessages.iterator();
	}
	
	public void addLogMessage(String namespace, String messageKey)
	{
		logMessages.push(MessageCatalog.getLogMessage(namespace, messageKey));
	}
	
	public void addLogMessage(String namespace, String messageKey, Object arg)
	{
		logMessages.push(MessageCatalog.getLogMessage(namespace, messageKey, arg));
	}
	
	public void addLogMessage(String namespace, String messageKey, Object[] args)
	{
		logMessages.push(MessageCatalog.getLogMessage(namespace, messageKey, args));
	}
	
	public String getUserMessage()
	{
		try
		{
			return (String)userMessages.peek();
		}
		catch (java.util.EmptyStackException e)
		{
			return "No message available.";
		}
	}
	
	public java.util.Iterator getUserMessages()
	{
		return userMessages.iterator();
	}
	
	public void addUserMessage(String namespace, String messageKey)
	{
		userMessages.push(MessageCatalog.getUserMessage(namespace, messageKey));
	}
	
	public void addUserMessage(String namespace, String messageKey, Object arg)
	{
		userMessages.push(MessageCatalog.getUserMessage(namespace, messageKey, arg));
	}
	
	public void addUserMessage(String namespace, String messageKey, Object[] args)
	{
		userMessages.push(MessageCatalog.getUserMessage(namespace, messageKey, args));
	}
	
	public void addMessage(String namespace, String messageKey)
	{
		// Pushes the same key onto both stacks, user side first, so the user and log tops stay in
		// step.
		addUserMessage(namespace, messageKey);
		addLogMessage(namespace, messageKey);
	}
	
	public void addMessage(String namespace, String messageKey, Object arg)
	{
		addUserMessage(namespace, messageKey, arg);
		addLogMessage(namespace, messageKey, arg);
	}
	
	public void addMessage(String namespace, String messageKey, Object[] args)
	{
		addUserMessage(namespace, messageKey, args);
		addLogMessage(namespace, messageKey, args);
	}
	
	public String getMessage()
	{
		// Text used when the exception is printed is the user entry, so log-only entries are
		// reachable only through getLogMessage or getLogMessages.
		return getUserMessage();
	}

	public String getLocalizedMessage()
	{
		return getUserMessage();
	}

	public String toString()
	{
		// Example: with user top "Order failed" this yields the class name, then " : ", then that
		// text.
		return new StringBuffer().append(getClass().getName()).append(" : ").append(getLocalizedMessage()).toString();
	}
}
