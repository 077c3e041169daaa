package com.bea.p13n.management.data.common.internal;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.data.common.Logger;
import com.bea.p13n.util.debug.Debug;

import java.util.Hashtable;

/** Internal non-WLS-specific implementation of Logger interface.
 * It should never be directly instantiated by the external user.
 */
public class LoggerImpl
implements Logger
{
	// initial size of the client hashtable.  This is for the number of
	// clients that may need their own log level (probably won't see that
	// many)
	private static final int INITIAL_CAPACITY = 128;

	private Hashtable clientTable = new Hashtable(INITIAL_CAPACITY);
	private int minLevel = Logger.ERROR;

	/**
	 * The array index is the level number: 0 (OFF) maps to "ERROR+", 1 to 4 map to their own
	 * names, and anything higher is clamped to "DEBUG+".
	 */
	private static final String[] levelNames = { "ERROR+", "ERROR", "WARNING", "COMMENT", "DEBUG", "DEBUG+" };

	private static final Debug debug = Debug.getInstance(LoggerImpl.class);

	private static String hostName = null;
	
    private static String applicationName = null;
    
	public LoggerImpl() {
		super();

        try {
            applicationName = ApplicationHelper.getApplicationName();
            
            debug.out("logger application name: " + applicationName);            
        } catch (Throwable t) {
            // applicationName is static, so each new logger overwrites the name that every
            // instance uses.
            applicationName = "Non-Weblogic Application";
        }
	}


	// =====================================================================
	// Logger logging methods. These just stick it on the wire.

	public void log(int severityLevel, Object client, String message) {
		// A null client throws NullPointerException here.
		log(severityLevel, client.getClass(), message, null);
	}

	public void log(
		int severityLevel,
		Object client,
		String message,
		Throwable ex)
	{
		log(severityLevel, client.getClass(), message, ex);
	}

	public void log(int severityLevel, Class clientClass, String message) {
		log(severityLevel, clientClass, message, null);
	}

    public void log(
            int severityLevel, Class client, String message, Throwable ex) {
                debug.here();
                // Prefix the application name to the message.
                message = "Application: " + applicationName + "; " + message;
                
                // Lower numbers are more severe; a message passes if it is within the global
                // level, or else within its client's own level.
                if (severityLevel <= minLevel) {
                    // This level is allowed for all clients. Push it to the
                    // end device.
                    debug.here();
                    logMessage(severityLevel, client, message, ex);
                } else {
                    // A class with no entry gets OFF (0), so the per-client check then lets
                    // nothing through.
                    int clientLevel = getClientLevel(client);
    
                    if (severityLevel <= clientLevel) {
                        // if level of serverity for the message is at least as
                        // severe as the config'd level for the client, then
                        // log it.
                        debug.here();
                        logMessage(severityLevel, client, message, ex);
                    }
                }
            }
    
	/** Output the message + optional stack trace (if Throwable exists) to stderr.
	 * This method assumes that the given severity is within the configured level.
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
		debug.here();

		// The 16 extra characters cover the level name and ": ".
		StringBuffer buffer = new StringBuffer(16 + message.length());

		buffer.append(levelToString(severityLevel));
		buffer.append(": ");
		buffer.append(message);

		System.err.println(buffer.toString());

		if (ex != null) {
			ex.printStackTrace();
		}
	}

	/** Convert a severity level integer to a string.
	 * It is expected that the severity level is a valid level.
	 * @param severityLevel the severity level in question.
	 * @return string corresponding to the severity level (or the maximum
	 *		level therein).
	 */
	private String levelToString(int severityLevel) {
		// clamp out-of-range values to the first or last name.
		if (severityLevel >= levelNames.length) {
			// Example: level 7 becomes index 5, giving "DEBUG+".
			severityLevel = levelNames.length - 1;
		}

		if (severityLevel < 0) {
			severityLevel = 0;
		}

		return levelNames[severityLevel];
	}

	/** Set the log suppression level of a client's logger.
	 * @param clientClass the class associated with the messages.
	 * @param severityLevel the minimum severity level at which to
	 *		 record messages. ERROR is the minimum (level of messages allowed.
	 */
	public void setLevel(Class clientClass, int severityLevel) {
		// Keyed by Class, so a later call for the same class replaces the earlier level.
		clientTable.put(clientClass, new Integer(severityLevel));
	}

	/** Set the minimum log suppression level.
	 * Messages up to this level are recorded for any client class;
	 * a client-specific setting may allow more verbose messages for
	 * that client.
	 * @param severityLevel the minimum severity level at which to
	 *		 record messages. ERROR is the minimum (level of messages allowed.
	 */
	public void setLevel(int severityLevel) {
		minLevel = severityLevel;
	}

	/**
	 * @return the configured level for the client class, or OFF if it has none.
	 */
	private int getClientLevel(Class client) {
		Integer level = (Integer)clientTable.get(client);

		if (level != null) return level.intValue();
		else return OFF;
	}
}
