package com.bea.p13n.db.internal;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * The log of what the database loader could not load: one line per
 * problem, with its input file and level, in dbloader.discards (or the file
 * the system property dbloader.discards names).
 */
class DiscardsLog
{
    public static final String DISCARDS_PROPERTY = "dbloader.discards";
    public static final String DEFAULT_DISCARDS_FILE = "dbloader.discards";

    private static PrintWriter out = null;

    private DiscardsLog() {}

    /**
     * Opens the file on the first log call only. It is called only from the synchronized log, so
     * the lazy open is guarded by the class lock.
     */
    private static PrintWriter getWriter() throws IOException
    {
        if (out == null) {
            String name = System.getProperty(DISCARDS_PROPERTY, DEFAULT_DISCARDS_FILE);
            // Opens in append mode, so lines from earlier runs are kept.
            out = new PrintWriter(new FileWriter(name, true));
        }
        return out;
    }

    /**
     * Logs a problem with an input file.
     */
    public static synchronized void log(String filename, String message, LogLevel level)
    {
        try {
            PrintWriter w = getWriter();
            w.println(new Date() + " " + level + " " + filename + ": " + message);
            // Flushes each line so entries are already on disk if the process exits without close.
            w.flush();
        }
        catch (IOException ex) {
            // If the log file can't be opened, the line goes to stderr and is not kept.
            System.err.println(level + " " + filename + ": " + message);
        }
    }

    /**
     * Closes the log.
     */
    public static synchronized void close()
    {
        if (out != null) {
            out.close();
            // Clearing the writer lets a later log call reopen the file.
            out = null;
        }
    }
}
