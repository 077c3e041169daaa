/*
 * Stand-in for the application server's class loader of a web application. The host (Jetty) loads
 * the web application's classes through it, so while the server runs the application's code (a
 * request, a listener) the thread's context class loader is the server's, as
 * ClickThroughEventFilter checks. The host puts it on the web application before the start:
 * src/main/jetty/context.xml for mvn jetty:run, RunningWebApp in the tests.
 */
package weblogic.servlet.internal;

import java.io.IOException;

public class WebAppClassLoader extends org.eclipse.jetty.webapp.WebAppClassLoader
{
    public WebAppClassLoader(Context context) throws IOException
    {
        super(context);
    }
}
