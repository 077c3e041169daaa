package com.bea.p13n.management.data.common.internal;

import com.bea.p13n.management.data.common.Logger;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** WebLogic-specific Logger implementation backed by weblogic.logging.NonCatalogLogger.
 * It should never be directly instantiated by the external user.
 */
public class WlsLoggerImpl
extends LoggerImpl
{
	private Object nonCatalogLogger = null;
	private Method errorMethod = null;
	private Method debugMethod = null;
	private Method infoMethod = null;
	private Method warningMethod = null;
	private Method errorMethodThrowable = null;
	private Method debugMethodThrowable = null;
	private Method infoMethodThrowable = null;
	private Method warningMethodThrowable = null;

	/**
	 * This subsystem name is passed to the NonCatalogLogger constructor.
	 */
	private static final String SUBSYSTEM_NAME = "Data Synchronization";

	private static final Debug debug = Debug.getInstance(WlsLoggerImpl.class);

	public WlsLoggerImpl() throws
		ClassNotFoundException, InstantiationException,
		NoSuchMethodException, IllegalAccessException,
		InvocationTargetException
	{
		super();

		// Every failure is caught here, so construction succeeds even when the method fields stay
		// null; later invoke calls on them fail inside logMessage's catch, which prints to stderr.
		try {
			// The logger is loaded by reflection so that this class compiles and loads without
			// WebLogic classes on the classpath.
			Class nonCatalogLoggerClass = Class.forName("weblogic.logging.NonCatalogLogger");
			Class stringSig[] = { String.class };
			Class stringThrowableSig[] = { String.class, Throwable.class };

			Constructor ctor = nonCatalogLoggerClass.getConstructor(stringSig);
			String [] args = { SUBSYSTEM_NAME };
			nonCatalogLogger = ctor.newInstance(args);

			errorMethod = nonCatalogLoggerClass.getMethod("error", stringSig);
			errorMethodThrowable = nonCatalogLoggerClass.getMethod("error", stringThrowableSig);

			debugMethod = nonCatalogLoggerClass.getMethod("debug", stringSig);
			debugMethodThrowable = nonCatalogLoggerClass.getMethod("debug", stringThrowableSig);

			infoMethod = nonCatalogLoggerClass.getMethod("info", stringSig);
			infoMethodThrowable = nonCatalogLoggerClass.getMethod("info", stringThrowableSig);

			warningMethod = nonCatalogLoggerClass.getMethod("warning", stringSig);
			warningMethodThrowable = nonCatalogLoggerClass.getMethod("warning", stringThrowableSig);
		}
		catch (Exception e) {
			System.err.println("Caught an exception creating the Data Synchronization logger: "+e);
			e.printStackTrace();
		}
	}

	/** Output the message + optional stack trace using a weblogic.logging.NonCatalogLogger instance.
	 * @param severityLevel the severity level of the message
	 * @param client the client object (generating message).
	 * @param message the message.
	 * @param ex associated exception.
	 */
	protected void logMessage(
		int severityLevel,
		Class client,
		String message,
		Throwable ex)
	{
		// Testing debug.ON first avoids the debug call when debugging is off.
		if (debug.ON) debug.here();

		try {
			// Levels outside ERROR to DEBUG match no case, so nothing is logged for them.
			switch (severityLevel) {
				case Logger.ERROR:
					logError(client, message, ex); break;
				case Logger.WARNING:
					logWarning(client, message, ex); break;
				case Logger.COMMENT:
					logComment(client, message, ex); break;
				case Logger.DEBUG:
					logDebug(client, message, ex); break;
			}
		}
		catch (Exception e) {
			// If the WebLogic call fails, the message and any exception are still written to
			// stderr so they are not lost.
			System.err.println("Failed to log message. Failing with exception:"+e);
			e.printStackTrace();

			System.err.println("Original message: "+severityLevel+" : "+client+" : "+message);

			if (ex != null) ex.printStackTrace();
		}
	}

	/** Log an error message.
	 * @param message the message for the log.
	 * @param ex an optional exception passed on to the logger (or null).
	 * @throws IllegalAccessException if unexpectedly cannot access the
	 *		NonCatalogLogger.error() method.
	 * @throws InvocationTargetException if an exception is thrown from
	 *		the NonCatalogLogger.error() method.
	 */
	protected void logError(Object client, String message, Throwable ex)
	throws IllegalAccessException, InvocationTargetException {
			if (debug.ON) {
				debug.out("log error: "+message);
				debug.here();
			}
			if (ex != null) {
				// invoke's varargs form passes message and ex as the (String, Throwable)
				// arguments.
				errorMethodThrowable.invoke(nonCatalogLogger, message, ex);
			}
			else {
				errorMethod.invoke(nonCatalogLogger, message);
			}
			if (debug.ON) debug.here();
	}

	/** Log a warning message.
	 * @param message the message for the warning.
	 * @param ex an optional exception passed on to the logger (or null).
	 * @throws IllegalAccessException if unexpectedly cannot access the
	 *		NonCatalogLogger.warning() method.
	 * @throws InvocationTargetException if an exception is thrown from
	 *		the NonCatalogLogger.warning() method.
	 */
	protected void logWarning(Object client, String message, Throwable ex)
	throws IllegalAccessException, InvocationTargetException {
			if (debug.ON) {
				debug.out("log warning: "+message);
			}
			if (ex != null) {
				warningMethodThrowable.invoke(nonCatalogLogger, message, ex);
			}
			else {
				warningMethod.invoke(nonCatalogLogger, message);
			}
	}

	/** Log a debug message.
	 * @param message the message for the log.
	 * @param ex an optional exception passed on to the logger (or null).
	 * @throws IllegalAccessException if unexpectedly cannot access the
	 *		NonCatalogLogger.debug() method.
	 * @throws InvocationTargetException if an exception is thrown from
	 *		the NonCatalogLogger.debug() method.
	 */
	protected void logDebug(Object client, String message, Throwable ex)
	throws IllegalAccessException, InvocationTargetException {
			if (debug.ON) {
				debug.out("log debug: "+message);
			}
			if (ex != null) {
				debugMethodThrowable.invoke(nonCatalogLogger, message, ex);
			}
			else {
				debugMethod.invoke(nonCatalogLogger, message);
			}
	}

	/** Log a comment message at info level.
	 * @param message the message for the log.
	 * @param ex an optional exception passed on to the logger (or null).
	 * @throws IllegalAccessException if unexpectedly cannot access the
	 *		NonCatalogLogger.info() method.
	 * @throws InvocationTargetException if an exception is thrown from
	 *		the NonCatalogLogger.info() method.
	 */
	protected void logComment(Object client, String message, Throwable ex)
	throws IllegalAccessException, InvocationTargetException {
			if (debug.ON) {
				debug.out("log comment: "+message);
			}
			if (ex != null) {
				infoMethodThrowable.invoke(nonCatalogLogger, message, ex);
			}
			else {
				infoMethod.invoke(nonCatalogLogger, message);
			}
	}
}
