package com.bea.p13n.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the messages of one message catalog (the <code>*Logger</code> classes) to the log
 * <code>com.bea.p13n.i18n.&lt;subsystem&gt;</code>: the message id, then the message text
 * formatted with its arguments.  A throwable among the arguments is logged with its stack trace.
 */
public class CatalogLogger
{
    private final Logger logger;

    public CatalogLogger(String subsystem)
    {
        logger = Logger.getLogger("com.bea.p13n.i18n." + subsystem);
    }

    /**
     * Log a message and return its id.
     *
     * @param level the severity of the message
     * @param id the message id
     * @param text the message text, a {@link MessageFormat} pattern
     * @param args the arguments of the message
     */
    public String log(Level level, String id, String text, Object... args)
    {
        // When the level is off, nothing is formatted, but the id is still returned.
        if (logger.isLoggable(level))
        {
            Throwable thrown = null;
            // The scan runs from the end and stops at the first hit, so when there are several
            // throwables the last one is attached.
            for (int i = args.length - 1; i >= 0 && thrown == null; i--)
            {
                if (args[i] instanceof Throwable)
                    thrown = (Throwable) args[i];
            }
            // Id 401000 with argument x gives "<401000> Ad click thru servlet IO error: x". The
            // default locale is read again on every call.
            String message = "<" + id + "> " + CatalogTextFormatter.format(Locale.getDefault(), text, args);
            if (thrown != null)
                logger.log(level, message, thrown);
            else
                logger.log(level, message);
        }
        return id;
    }
}
