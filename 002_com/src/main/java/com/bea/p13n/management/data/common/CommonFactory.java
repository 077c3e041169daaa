package com.bea.p13n.management.data.common;

import com.bea.p13n.management.data.common.internal.LoggerImpl;
import com.bea.p13n.management.data.common.internal.WlsLoggerImpl;
import com.bea.p13n.util.debug.Debug;

public abstract class CommonFactory {
    private static Logger logger = null;

    public static final String LOGGER_CLASS_PROPERTY = "datasync.logger";

    private static final Debug debug = Debug.getInstance(CommonFactory.class);

    /** Create a logger.
     * First look for a logger specifed by the logger class property.
     * If one is not found, then look for a WebLogic logger.
     * If one is not found, then use a default logger (writes to stderr).
     * @return the logger.
     */
    public static Logger createLogger() {
        debug.here();
        // Once a logger is built it is kept for the life of the class, so later property changes
        // have no effect.
        if (logger != null) {
            debug.out("logger classname: "+logger.getClass());
            return logger;
        }

        // Check for the creation of a specific logger.
        String loggerClassName = System.getProperty(LOGGER_CLASS_PROPERTY);
        if (loggerClassName != null) {
            try {
                // The named class needs a public no-arg constructor and must implement Logger; any
                // failure is only printed, and the WebLogic logger is tried next.
                logger = (Logger)Class.forName(loggerClassName).newInstance();
            }
            catch (Exception ex) {
                System.err.println("Failed to create logger: "+loggerClassName);
            }
        }

        // Create a WLS logger if this system is in that environment.
        if (logger == null) {
            try {
                logger = new WlsLoggerImpl();
                // The WebLogic logger starts at DEBUG, so every level passes the global check.
                logger.setLevel(Logger.DEBUG);
            }
            catch (Exception ex) {
                debug.out("caught an exception creating a WLS logger object", ex);
                // Falls back to the stderr logger when the WebLogic logger cannot be built.
                logger = new LoggerImpl();
            }
        }

        debug.out("Using a logger of class: "+logger.getClass());

        return logger;
    }
}
