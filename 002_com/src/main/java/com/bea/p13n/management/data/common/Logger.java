package com.bea.p13n.management.data.common;

/** Logger interface.
 * <p>
 * This is a simple interface that allows compatibility with the API's needs
 * regardless of how the logging gets implemented in the final system.
 * It is capable of an unordered streaming of messages with no language
 * translation support.
 * <p>
 * This class is based on the following use cases:
 * <ul>
 * <li> configure logging during deployment time to allow for either an
 *		"always enabled" log (for business logic messages) or a
 *		class/logger-based log level. (i.e., "log all debug messages
 *		for the database object layer")
 * <li> runtime information requests to enable/disable the log messages
 * <li> be deployable on either WebLogic servers or non-WebLogic systems,
 * 		even if the system is unable to provide a local log.
 * <li> be shipped as part of the APIs that is consistent across all
 *		platforms.
 * </ul>
 */
public interface Logger {
	// ======================================================================
	// Severity levels
	// We sort these levels in descending order of severity. The order will
	// allow us to use plain ints instead of requiring a Severity class.

	// notify immediately.
	public static final int ERROR = 1;
	// should fix.
	public static final int WARNING = 2;
	// basic comments.
	public static final int COMMENT = 3;
	// most detailed. (i.e., trivial)
	public static final int DEBUG = 4;

	// ======================================================================
	// Default suppression level.

	public static final int OFF = 0;

	// Unimplemented. See setLevel().
	public static final boolean enabled = true;

	// =====================================================================
	// Logging methods.

	/** Log a message without an exception.
	 * This will log the message keyed off of Object "client".
	 * @param severityLevel the severity level of the message.
	 * @param client the client object (generating message).
	 * @param message the message.
	 */
	void log(int severityLevel, Object client, String message);

	/** Log a message w/ clients and optional exception stack traces.
	 * This will log the message keyed off of Object "client".
	 * @param severityLevel the severity level of the message.
	 * @param client the client object (generating message).
	 * @param message the message.
	 * @param ex associated exception (or null).
	 */
	void log(
		int severityLevel, Object client, String message, Throwable ex);

	/** Log a message without an exception.
	 * This will log the message keyed off of Class "client".
	 * @param severityLevel the severity level of the message.
	 * @param clientClass the client class (generating message).
	 * @param message the message.
	 */
	void log(int severityLevel, Class clientClass, String message);

	/** Log a message w/ clients and optional exception stack traces.
	 * This will log the message keyed off of Class "client".
	 * @param severityLevel the severity level of the message.
	 * @param clientClass the client class (generating message).
	 * @param message the message.
	 * @param ex associated exception (or null).
	 */
	void log(
		int severityLevel, Class clientClass, String message, Throwable ex);

	// =====================================================================
	// Support and management methods.

	/** Set the log suppression level of a client's logger.
	 * @param clientClass the class associated with the messages.
	 * @param severityLevel the minimum severity level at which to
	 *		 record messages. ERROR (or less) is the minimum
	 *		,i.e., most serious level of error messages.
	 */
	void setLevel(Class clientClass, int severityLevel);

	/** Set the minimum log suppression level.
	 * This sets the level up to which messages from any client class
	 * are recorded. A client-specific setting may allow more verbose
	 * messages for that client.
	 * @param severityLevel the minimum severity level at which to
	 *		 record messages. ERROR is the minimum (level of messages allowed.
	 */
	void setLevel(int severityLevel);
}
