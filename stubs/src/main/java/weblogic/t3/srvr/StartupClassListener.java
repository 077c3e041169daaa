/*
 * Stand-in for the application server's startup classes: when the server starts (web.xml names
 * this listener after the EJB deployer's), it runs each startup class that the server's
 * configuration, startup-classes.properties on the class path, names: NAME.class is the class (a
 * weblogic.common.T3StartupDef), NAME.arguments its arguments (name=value, separated by commas).
 * The classes run once, in the order of their names; one that fails is logged and the start goes
 * on.
 */
package weblogic.t3.srvr;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import weblogic.common.T3StartupDef;

public class StartupClassListener implements ServletContextListener
{
    /** The server's configuration of its startup classes, on the class path. */
    public static final String CONFIGURATION = "startup-classes.properties";

    private static final Logger LOG = Logger.getLogger("weblogic.t3.srvr");

    public void contextInitialized(ServletContextEvent event)
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Properties config = new Properties();
        try (InputStream in = loader.getResourceAsStream(CONFIGURATION)) {
            if (in != null)
                config.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + CONFIGURATION, e);
        }
        for (String key : new TreeSet<String>(config.stringPropertyNames())) {
            if (!key.endsWith(".class"))
                continue;
            String name = key.substring(0, key.length() - ".class".length());
            Hashtable<String, String> args = new Hashtable<String, String>();
            for (String arg : config.getProperty(name + ".arguments", "").split(",")) {
                int eq = arg.indexOf('=');
                if (eq > 0)
                    args.put(arg.substring(0, eq).trim(), arg.substring(eq + 1).trim());
            }
            try {
                T3StartupDef startup = (T3StartupDef) Class.forName(config.getProperty(key).trim(), true, loader)
                    .getDeclaredConstructor().newInstance();
                // the stand-in has no services to hand
                startup.setServices(null);
                LOG.fine("Startup class " + name + ": " + startup.startup(name, args));
            } catch (Exception e) {
                LOG.log(Level.WARNING, "Startup class " + name + " failed: " + e, e);
            }
        }
    }

    public void contextDestroyed(ServletContextEvent event)
    {
    }
}
