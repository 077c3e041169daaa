/*
 * Pools JDBC connections from a driver loaded according to an MBean's configuration and hands them
 * out through the DataSource interface. start fills the idle list with the initial capacity and
 * clears the shutdown flag. getConnection then takes an idle connection, grows the pool up to the
 * MBean's maximum, or waits on the idle list's monitor, and returns the result wrapped in a
 * PoolConnection. Closing that wrapper, or calling release, moves the raw connection from the
 * allocated list back to the idle list and wakes one waiter. A Listener registered on the MBean at
 * construction starts, shuts down or restarts the pool; reserve, release and closeAll change both
 * lists under the idle list's monitor.
 */
package com.bea.p13n.content.document.internal;

import com.bea.p13n.management.MBeanAccess;
import com.bea.p13n.mbeans.DocumentConnectionPoolMBean;
import com.bea.p13n.mbeans.DocumentConnectionPoolNotification;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.ListenerNotFoundException;
import javax.management.Notification;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.sql.DataSource;

import weblogic.management.WebLogicMBean;
import weblogic.security.acl.PermissionImpl;
import weblogic.security.acl.Security;

/**
 * A pool of document JDBC connections exposed as a DataSource.
 */
public class DocumentConnectionPool implements DataSource
{

    //////////////////////////////////////////////
    // Members
    //////////////////////////////////////////////
    /**
     * Instance debugging <code>Debug</code>
     */
    private static final Debug debug =
            Debug.getInstance(DocumentConnectionPool.class);

    /**
     * Prefix of the permission name checked by reserve and shutdown; the MBean's name is appended,
     * so a pool whose MBean is named X is guarded by com.bea.p13n.content.document.pool.X.
     */
    public static final String ACL_BASE =
            "com.bea.p13n.content.document.pool.";

    /**
     * Whether the pool is shut down
     */
    private boolean isShutdown;

    /**
     * Idle JDBC connections
     */
    private List freeList;
    /**
     * Raw driver connections currently handed out, stored unwrapped. release returns a connection
     * to the idle list only when it is found here; any other connection is closed. The idle list,
     * not this one, is the monitor used when both lists change.
     */
    private List allocatedList;

    /**
     * Default timeout to wait for a connection
     */
    private int defaultWait;

    /**
     * MBean
     */
    private DocumentConnectionPoolMBean mbean;

    /**
     * JDBC Driver
     */
    private Driver driver;

    /**
     * Listener for MBean changes
     */
    private Listener listener = null;

    //////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////
    /**
     * Constructs a new ConnectionPool
     */
    public DocumentConnectionPool(DocumentConnectionPoolMBean mbean,
                                  int initialCap,
                                  int wait)
    {
        this.mbean = mbean;
        defaultWait = wait;
        // The pool starts shut down: no connections are opened here, and reserve returns null
        // until start succeeds.
        isShutdown = true;
        // Both lists are presized to initialCap when it is positive, which with the one-argument
        // constructor is the MBean's maximum capacity; zero or negative falls back to linked
        // lists.
        freeList = (initialCap > 0) ? (List) new ArrayList(initialCap)
                : (List) new LinkedList();
        allocatedList = (initialCap > 0) ? (List) new ArrayList(initialCap)
                : (List) new LinkedList();
        // The wait used by getConnection is taken from the MBean's login timeout, replacing the
        // wait argument assigned above; reserveWithWait treats it as milliseconds.
        defaultWait = mbean.getLoginTimeout();
        // Registering at construction lets a Start notification from the MBean open the pool
        // before anyone calls start.
        addListener();
    }

    public DocumentConnectionPool(DocumentConnectionPoolMBean mbean)
    {
        // Passes the MBean's maximum capacity as the initial list size and 0 as the wait, which
        // the other constructor then replaces with the login timeout.
        this(mbean, mbean.getMaxCapacity(), 0);
    }

    //////////////////////////////////////////////
    // Public
    //////////////////////////////////////////////
    protected void finalize() throws Throwable
    {
        super.finalize();
        try
        {
            // Shuts the pool down and detaches its MBean listener when the pool is collected;
            // anything remove throws is swallowed.
            remove();
        }
        catch (Throwable ignore)
        {
        }
    }

    private void addListener()
    {
        // Cannot have 2 Listeners for same object
        if (listener != null)
        {
            return;
        }

        listener = new Listener(this);
        debug.out(((WebLogicMBean) mbean).getName()
                + ": adding restart listener to"
                + "DocumentConenctionPoolMBean");
        // The listener is passed both as handler and as its own filter, so only notifications
        // whose type matches one of its enabled types reach handleNotification; the empty string
        // is the handback it receives as data.
        MBeanAccess.addNotificationListener(mbean, listener, listener, "");
    }

    private void removeListener()
    {
        if (listener == null)
        {
            return;
        }
        try
        {
            debug.out(((WebLogicMBean) mbean).getName()
                    + ": removing restart listener to "
                    + "DocumentConnectionPoolMBean");
            MBeanAccess.removeNotificationListener(mbean, listener);
            // Clearing the field lets a later addListener register again, and makes
            // handleNotification's identity check ignore a notification still reaching the old
            // listener.
            listener = null;
        }
        catch (ListenerNotFoundException ex)
        {
            // When the MBean does not know the listener, the field stays set, so addListener will
            // not register a new one.
            debug.out(((WebLogicMBean) mbean).getName()
                    + ": listener not found on "
                    + "ApplicationConfigurationMBean while trying to remove");
        }
    }

    // implement DataSource interface
    public Connection getConnection() throws SQLException
    {
        // Null comes back when the pool is shut down, when no idle connection exists and the
        // maximum is reached even after waiting, or when creating a new connection failed; all of
        // these surface as the same SQLException.
        Connection con = reserveWithWait();
        if (con == null)
        {
            throw new SQLException("No connections available");
        }
        return con;
    }

    public Connection getConnection(String username, String password)
            throws SQLException
    {
        // The credentials are ignored; every connection uses the URL and properties configured on
        // the MBean.
        return getConnection();
    }

    public int getLoginTimeout() throws SQLException
    {
        return defaultWait;
    }

    public void setLoginTimeout(int timeout) throws SQLException
    {
        // The value is in the unit reserveWithWait uses, milliseconds; zero or less means a single
        // attempt with no waiting.
        defaultWait = timeout;
    }

    public java.io.PrintWriter getLogWriter()
    {
        // No log writer is kept, and setLogWriter discards its argument.
        return null;
    }

    public void setLogWriter(java.io.PrintWriter out) throws SQLException
    {
    }

    public int getTotalNumConnections()
    {
        // Counts idle plus handed-out raw connections; reserve compares this with the MBean's
        // maximum capacity before opening more.
        return freeList.size() + allocatedList.size();
    }

    public int getNumAvailConnections()
    {
        return freeList.size();
    }

    public boolean isShutdown()
    {
        return isShutdown;
    }

    /**
     * Reserve a Connection and return immediately if none available.
     *
     * @return the JDBC Connection, or null if none available
     */
    private Connection reserve()
    {
        if (isShutdown)
        {
            return null;
        }
        // Checks, through the platform security layer, the reserve permission named ACL_BASE plus
        // this pool's MBean name.
        Security.checkPermission(ACL_BASE + ((WebLogicMBean) mbean).getName(),
                new PermissionImpl("reserve"), '.');
        // reserveWithWait already holds this monitor when it calls in; Java monitors are
        // reentrant, so this does not block.
        synchronized (freeList)
        {
            Connection con = null;
            if (freeList.size() > 0)
            {
                // Idle connections are handed out from the front of the list, while release
                // appends to the back.
                con = (Connection) freeList.remove(0);
            }
            else if (getTotalNumConnections() < mbean.getMaxCapacity())
            {
                try
                {
                    if (debug.ON)
                    {
                        debug.out(((WebLogicMBean) mbean).getName()
                                + ": creating connection");
                    }
                    // The caller's own connection is created first; if it fails, the extra
                    // connections below are skipped and null is returned.
                    con = createConnection();
                    // lets try to open some more as well
                    int capInc = Math.min(mbean.getCapacityIncrement(),
                            mbean.getMaxCapacity() - getTotalNumConnections());
                    // The first connection is not yet in allocatedList, so the remaining room
                    // still counts it. With maximum 10, 8 allocated, none idle and increment 3,
                    // capInc is min(3, 2) = 2. The loop then opens one extra idle connection, and
                    // adding the caller's connection brings the total to exactly 10.
                    int num = 0;
                    // start at 1 since we already opened 1 above
                    for (int i = 1; i < capInc; i++)
                    {
                        // A failed extra connection is only logged; the caller still gets the
                        // first one.
                        try
                        {
                            if (debug.ON)
                            {
                                debug.out(((WebLogicMBean) mbean).getName()
                                        + ": creating additional connection");
                            }
                            freeList.add(createConnection());
                            num++;
                        }
                        catch (SQLException ex)
                        {
                            // ignore this one and keep trying
                            debug.out("Failed to create additional connection:",
                                    ex);
                        }
                    }
                    // Only one waiter is woken even when several extra connections were added; the
                    // others retry when their wait times out or another notify arrives.
                    if (num > 0)
                    {
                        // notify waiters of new connections available
                        freeList.notify();
                    }
                }
                catch (SQLException ex)
                {
                    debug.out("Failed to create connection:", ex);
                }
            }
            if (con == null)
            {
                return null;
            }
			// The raw connection is tracked as allocated, while the caller receives a wrapper
			// whose close hands it back through release.
			allocatedList.add(con);
			return new PoolConnection(con);
        }
    }

    /**
     * Reserve a Connection and wait max set timeout
     *
     * @return the JDBC Connection, or null if none available
     */
    private Connection reserveWithWait()
    {
        if (isShutdown)
        {
            return null;
        }
        // A positive login timeout means waiting up to that many milliseconds; otherwise a single
        // attempt is made, and null comes back at once when nothing is available.
        if (defaultWait > 0)
        {
            return reserveWithWait(defaultWait);
        }
        return reserve();
    }

    /**
     * Reserve a Connection specifying a maximum timeout to wait.
     *
     * @param wait the max amount in milliseconds to wait
     * @return the JDBC Connection, or null if no connection available
     */
    private Connection reserveWithWait(long wait)
    {
        if (isShutdown)
        {
            return null;
        }
        // The monitor is held for the whole loop; wait releases it so release and reserve in other
        // threads can proceed and notify this one.
        synchronized (freeList)
        {
            // i counts completed waits. With a positive wait, the loop tries, waits once for up to
            // wait milliseconds, tries again and gives up. With wait of zero or less, i stays 0
            // and the loop retries every second until a connection appears or the pool shuts down.
            int i = 0;
            for (;;)
            {
                // Rechecked on each pass because closeAll sets the flag without notifying, so a
                // sleeping thread notices shutdown only when its wait ends.
                if (isShutdown)
                {
                    return null;
                }
                Connection con = reserve();
                if (con != null)
                {
                    return con;
                }
                if (i > 0)
                {
                    return null;
                }

                try
                {
                    if (debug.ON)
                    {
                        debug.out(((WebLogicMBean) mbean).getName()
                                + ": waiting ("
                                + String.valueOf(wait > 0 ? wait : 1000)
                                + " ms.) for available connection");
                    }
                    if (wait > 0)
                    {
                        // Returns on notify, on timeout or spuriously. In every case the loop
                        // tries again, so a wake-up that loses the race to another thread still
                        // uses up the single wait.
                        freeList.wait(wait);
                    }
                    else
                    {
                        // just wait a second and try again
                        freeList.wait(1000);
                    }
                }
                catch (InterruptedException ignore)
                {
                }

                /** Only try once **/
                if (wait > 0)
                {
                    i++;
                }
            }
        }
    }

    /**
     *
     * @param con
     * @return the underlying connection
     */
    private Connection unwrap(Connection con)
    {
        // For a pool wrapper, detaches and returns its raw connection, leaving the wrapper closed
        // so further forwarded calls throw; any other connection is returned as is.
        if (con instanceof PoolConnection)
        {
            PoolConnection pcon = (PoolConnection) con;
            con = pcon.con;
            // Clearing the wrapper's field makes a later close or finalize on it do nothing, so
            // the raw connection is not released twice.
            pcon.con = null;
        }
        return con;
    }

    /**
     * Release a JDBC Connection
     *
     * @param con the JDBC Connection to release
     */
    public void release(Connection con)
    {
        // PoolConnection.close passes the raw connection, so unwrap acts only when a caller passes
        // the wrapper itself.
        con = unwrap(con);

        // After shutdown, the connection is closed instead of pooled; this covers wrappers closed
        // after closeAll had already closed their raw connection.
        if (isShutdown)
        {
            JdbcHelper.close(con);
            return;
        }
        synchronized (freeList)
        {
            // Removal relies on the connection's equals; a connection not currently in the
            // allocated list is closed instead of pooled.
            if (!allocatedList.remove(con))
            {
                // not in this pool
                JdbcHelper.close(con);
            }
            else
            {
                freeList.add(con);
                // Wakes one thread waiting in reserveWithWait.
                freeList.notify();
            }
        }
    }

    /**
     * Start the pool, to be called after class instantiation.
     *
     */
    public void start() throws SQLException
    {
        // A second start while running is ignored; no permission is checked here.
        if (!isShutdown)
        {
            if (debug.ON)
            {
                debug.out(((WebLogicMBean) mbean).getName()
                        + ": already started..ignoring");
            }
            return;
        }

        // Opens the initial capacity eagerly into the idle list: 5 opens five connections before
        // any caller asks, and 0 opens none, leaving growth to reserve.
        final int initialCap = mbean.getInitialCapacity();
        if (debug.ON)
        {
            debug.out(((WebLogicMBean) mbean).getName()
                    + ": starting " + initialCap + " initial connections...");
        }
        try
        {
            for (int i = 0; i < initialCap; i++)
            {
                freeList.add(createConnection());
            }
            if (debug.ON)
            {
                debug.out(((WebLogicMBean) mbean).getName()
                        + ": started " + initialCap + " initial connections");
            }
        }
        catch (SQLException ex)
        {
            // If any connection fails, the ones already opened are closed and the pool stays shut
            // down, because closeAll sets the flag and the throw skips the line that clears it.
            closeAll();
            throw ex;
        }
        // Cleared only after every initial connection has opened, so reserve keeps returning null
        // during startup.
        isShutdown = false;
    }

    /**
     *
     * @return the directory for the application
     */
    private File getAppBaseDir()
    {
        // locate the application archive through a resource it contains
        URL url = Thread.currentThread().getContextClassLoader().
                                getResource("com/bea/p13n/content/mime.types");
        if (url == null)
        {
            return null;
        }
        // Prefers the URL path, falling back to its file part.
        String f = url.getPath();
        if (f == null)
        {
            f = url.getFile();
        }
        if (f == null)
        {
            return null;
        }
        // Keeps what precedes the last '!' of the resource's URL. A path of /srv/app.ear!/res
        // keeps /srv/app.ear, and the parent directory (/srv before canonical rewriting) is
        // returned. A resource outside any archive has no '!' and yields null.
        int index = f.lastIndexOf("!");
        if (index < 0)
        {
            return null;
        }
        f = f.substring(0, index);
        File file = new File(f);
        try
        {
            file = file.getCanonicalFile();
        }
        catch (IOException ex)
        {
            debug.out("Failed to get canonical form for the directory " + f + ": " + ex.toString());
            // A path that cannot be made canonical also yields null, which getDriverClassLoader
            // treats as an unknown base directory.
            return null;
        }
        return file.getParentFile();
    }

    /**
     * Builds a class loader for the JDBC driver from the MBean's ClassPath
     * entries; relative entries are resolved against the application base
     * directory.
     *
     * @return classloader to load driver with
     */
    private ClassLoader getDriverClassLoader()
    {

        // The pool's own class loader is the fallback and the parent of any loader built here.
        ClassLoader cl = getClass().getClassLoader();
        String[] cps = mbean.getClassPath();

        if (cps != null && cps.length > 0)
        {

            File base;

            // determine application base directory
            base = getAppBaseDir();

            // Without an existing base directory, relative entries are skipped below, but absolute
            // ones still count.
            if (base == null || !base.exists())
            {
                debug.out(((WebLogicMBean) mbean).getName()
                        + ": unable to determine "
                        + "application base directory.."
                        + "only absolute ClassPath entries "
                        + " will be used");
                base = null;
            }

            List urls = new LinkedList();
            for (int i = 0; i < cps.length; i++)
            {
                try
                {
                    // Absolute entries are used whether or not they exist; relative ones are
                    // resolved against the base and dropped when missing. With base /srv and
                    // entries /opt/d.jar and lib/x.jar, the URLs are /opt/d.jar and, if it exists,
                    // /srv/lib/x.jar.
                    File f = new File(cps[i]);
                    if (!f.isAbsolute())
                    {
                        if (base == null)
                        {
                            continue;
                        }
                        f = new File(base, cps[i]);
                        if (!f.exists())
                        {
                            continue;
                        }
                    }
                    try
                    {
                        // Canonical form is best effort; on failure the file as resolved is used.
                        f = f.getCanonicalFile();
                    }
                    catch (IOException ignore)
                    {
                    }
                    urls.add(f.toURL());
                }
                catch (Exception ex)
                {
                    // An entry that cannot become a URL is logged and skipped without affecting
                    // the others.
                    debug.out(((WebLogicMBean) mbean).getName()
                            + ": invalid ClassPath "
                            + "entry '" + cps[i] + "': "
                            + ex.toString());
                }
            }

            // When no entry remains, no new loader is made.
            if (urls.size() <= 0)
            {
                return cl;
            }

            debug.out(((WebLogicMBean) mbean).getName()
                    + ": Using " + urls + " for ClassPath");
            // URLClassLoader delegates to its parent first, so the listed entries are searched
            // only for classes the pool's own loader cannot find.
            return URLClassLoader.newInstance((URL[]) urls.toArray(new URL[0]), cl);
        }

        return cl;
    }


    /**
     * Our own private creation routine which creates a new JDBC Connection
     * using the driver in the configuration.
     *
     * @return the JDBC Connection
     */
    public Connection createConnection() throws SQLException
    {
        // The driver is created on first use and cached until shutdown.
        Driver driver = null;

        // The driver is created once and cached in the field. shutdown and closeAll clear it, so
        // the first connection after a restart loads the driver class again through a newly built
        // loader.
        if (this.driver == null)
        {
            String clName = mbean.getDriverName();
            
            // With no driver name configured, the document driver class is used.
            if (clName == null)
            {
                clName="com.bea.p13n.content.document.jdbc.Driver";
            }

            ClassLoader loader = getDriverClassLoader();

            try
            {
                // Loads and initialises the class through the built loader and instantiates it
                // with its no-argument constructor. Any failure, including a class that is not a
                // Driver, becomes an SQLException carrying the driver name.
                Class cls = Class.forName(clName, true, loader);
                driver = (Driver) cls.newInstance();
            }
            catch (Exception ex)
            {
                debug.out(((WebLogicMBean) mbean).getName()
                        + ": Error creating driver '"
                        + clName + "': " + ex.toString());
                throw new SQLException("Error creating driver '" + clName + "': " + ex.toString());
            }

            // A document driver is handed the loader that produced it.
            if (driver instanceof com.bea.p13n.content.document.jdbc.Driver)
            {
                ((com.bea.p13n.content.document.jdbc.Driver) driver).setClassLoader(loader);
            }

            // Only a successfully created driver is cached, so a failed load is retried on the
            // next call.
            this.driver = driver;
        }
        else
        {
            driver = this.driver;
        }

        // The MBean's properties are cloned, so changes the driver makes to them do not reach the
        // MBean's own set; with none configured, an empty set is passed.
        Properties p = mbean.getProperties();

        if (p == null)
        {
            p = new Properties();
        }
        else
        {
            p = (Properties) p.clone();
        }

        // Under the JDBC Driver contract, connect returns null when the driver does not accept the
        // URL, and reserve then finds no connection for the caller.
        return driver.connect(mbean.getURL(), p);
    }

    /**
     * Stop the pool
     */
    public void shutdown()
    {
        if (isShutdown)
        {
            if (debug.ON)
            {
                debug.out(((WebLogicMBean) mbean).getName()
                        + ": already shutdown..ignoring");
            }
            return;
        }
        // Requires the shutdown permission for this pool's MBean name, built the same way as
        // reserve's check.
        Security.checkPermission(ACL_BASE + ((WebLogicMBean) mbean).getName(),
                new PermissionImpl("shutdown"), '.');
        // Closes idle and handed-out connections alike. Wrappers still held by callers keep their
        // now closed raw connections; closing one later goes through release, which closes it
        // again since the pool is shut down.
        closeAll();
        driver = null;
        if (debug.ON)
        {
            debug.out(((WebLogicMBean) mbean).getName()
                    + ": shutdown complete");
        }
    }

    public void remove()
    {
        shutdown();
        // After removal, MBean notifications no longer reach this pool, though start can still be
        // called directly.
        removeListener();
    }

    /**
     * close all connections for the given pool
     */
    private void closeAll()
    {
        // Holding the monitor keeps reserve and release from changing the lists while they are
        // closed and cleared.
        synchronized (freeList)
        {
            if (debug.ON)
            {
                debug.out(((WebLogicMBean) mbean).getName()
                        + ": shutting down "
                        + getTotalNumConnections() + " connections");
            }
            // The flag is set first, inside the lock, so a reserveWithWait loop that wakes
            // afterwards returns null instead of reserving.
            isShutdown = true;

            for (Iterator i = freeList.iterator(); i.hasNext(); )
            {
                Connection con = (Connection) i.next();
                try
                {
                    // Close failures are ignored so that one broken connection does not leave the
                    // rest open.
                    con.close();
                }
                catch (Exception ignore)
                {
                }
            }
            freeList.clear();
            for (Iterator i = allocatedList.iterator(); i.hasNext(); )
            {
                Connection con = (Connection) i.next();
                try
                {
                    con.close();
                }
                catch (Exception ignore)
                {
                }
            }
            allocatedList.clear();
            driver = null;
        }
    }

    /**
     * Called to restart this pool by the
     * {@link Listener#handleNotification handleNotification} method.
     */
    public void restart() throws SQLException
    {
        // Holding the monitor across shutdown and start keeps reserve and release waiting until
        // the pool is reopened. If start throws, the pool is left shut down and the exception
        // reaches the caller.
        synchronized (freeList)
        {
            shutdown();
            start();
        }
    }

    //////////////////////////////////////////////
    // Inner Classes
    //////////////////////////////////////////////
    /**
     * <p/>
     * Listens for restart, start and shutdown notifications from the
     * DocumentConnectionPoolMBean and applies them to the pool.
     */
    private static class Listener
            extends NotificationFilterSupport
            implements NotificationListener
    {

        private final DocumentConnectionPool pool;

        Listener(DocumentConnectionPool pool)
        {
            this.pool = pool;
            // NotificationFilterSupport matches enabled types by prefix, so types merely beginning
            // with these strings also pass; handleNotification then compares exactly.
            enableType("Restart");
            enableType("Start");
            enableType("Shutdown");
        }

        /**
         * Called when a notification arrives from the MBean - restarts,
         * starts or shuts down the pool
         *
         * @param n    the Notification
         * @param data the handback object
         */
        public void handleNotification(Notification n, Object data)
        {
            debug.out("Type=" + n.getType() + " class=" + n.getClass().getName());
            debug.out("  data=" + data);
            // Only the listener the pool currently holds acts; one detached by removeListener
            // ignores the notification.
            if (this != pool.listener)
            {
                debug.out("this != listener..ignoring");
                return;
            }
            // Notifications with a matching type but another class are ignored.
            if (n == null || !(n instanceof DocumentConnectionPoolNotification))
            {
                debug.out("Not an ApplicationStateNotification..ignoring");
                return;
            }

            DocumentConnectionPoolNotification cn =
                    (DocumentConnectionPoolNotification) n;
            final String type = ((Notification) cn).getType();

            // Each branch runs on the notifying thread; an SQLException from restart or start is
            // logged, and the pool is left shut down.
            if ("Restart".equals(type))
            {
                try
                {
                    pool.restart();
                }
                catch (SQLException ex)
                {
                    debug.out(((WebLogicMBean) pool.mbean).getName()
                            + ": unable to restart connection "
                            + "pool: ", ex);
                }
            }
            else if ("Start".equals(type))
            {
                try
                {
                    pool.start();
                }
                catch (SQLException ex)
                {
                    debug.out(((WebLogicMBean) pool.mbean).getName()
                            + ": unable to start connection "
                            + "pool: ", ex);
                }
            }
            else if ("Shutdown".equals(type))
            {
                pool.shutdown();
            }
            else
            {
                debug.out("Not a valid DocumentConnectionNotification type..ignoring");
            }
        }
    }

    /**
     * Per-caller handle around a raw pooled connection: a null field marks it closed, and close
     * hands the raw connection back through release instead of closing it.
     */
    private class PoolConnection implements Connection
    {
        private Connection con = null;

        private PoolConnection(Connection con)
        {
            this.con = con;
        }

        // in case the user never closed the connection, return it to the pool
        protected void finalize() throws Throwable
        {
            super.finalize();
            try
            {
                // A wrapper dropped without close returns its connection to the pool when the
                // wrapper is collected, not when the caller stops using it.
                close();
            }
            catch (Throwable ignore)
            {
            }
            con = null;
        }

        //////////////////////////////////////////////
        // Private
        //////////////////////////////////////////////
        private void checkClosed() throws SQLException
        {
            if (con == null)
            {
                // closed connection
                throw new SQLException("Connection is closed");
            }
        }

        public void clearWarnings() throws SQLException
        {
            // Forwarding methods below mostly follow this pattern: fail with "Connection is
            // closed" once the wrapper has been released, otherwise delegate to the raw
            // connection.
            checkClosed();
            con.clearWarnings();
        }

        public void close() throws SQLException
        {
            // A second close does nothing, as does close after unwrap has already taken the raw
            // connection.
            if (con == null)
            {
                // closing twice
                return;
            }
            Connection con = this.con;
            this.con = null; // must do before calling release so that release
            // doesn't call the close method on its own
            release(con);
        }

        public void commit() throws SQLException
        {
            checkClosed();
            con.commit();
        }

        public Statement createStatement() throws SQLException
        {
            checkClosed();
            return con.createStatement();
        }

        public Statement createStatement(int type, int concurrency)
                throws SQLException
        {
            checkClosed();
            return con.createStatement(type, concurrency);
        }

        public boolean getAutoCommit() throws SQLException
        {
            checkClosed();
            return con.getAutoCommit();
        }

        public String getCatalog() throws SQLException
        {
            checkClosed();
            return con.getCatalog();
        }

        public DatabaseMetaData getMetaData() throws SQLException
        {
            checkClosed();
            return con.getMetaData();
        }

        public int getTransactionIsolation() throws SQLException
        {
            checkClosed();
            return con.getTransactionIsolation();
        }

        public Map getTypeMap() throws SQLException
        {
            checkClosed();
            return con.getTypeMap();
        }

        public SQLWarning getWarnings() throws SQLException
        {
            checkClosed();
            return con.getWarnings();
        }

        public boolean isClosed() throws SQLException
        {
            // Reports a released wrapper as closed without touching the raw connection; otherwise
            // asks the driver.
            return con == null ? true : con.isClosed();
        }

        public boolean isReadOnly() throws SQLException
        {
            checkClosed();
            return con.isReadOnly();
        }

        public String nativeSQL(String sql) throws SQLException
        {
            checkClosed();
            return con.nativeSQL(sql);
        }

        public CallableStatement prepareCall(String sql) throws SQLException
        {
            checkClosed();
            return con.prepareCall(sql);
        }

        public CallableStatement prepareCall(String sql, int type,
                                             int concurrency)
                throws SQLException
        {
            checkClosed();
            return con.prepareCall(sql, type, concurrency);
        }

        public PreparedStatement prepareStatement(String sql)
                throws SQLException
        {
            checkClosed();
            return con.prepareStatement(sql);
        }

        public PreparedStatement prepareStatement(String sql, int type,
                                                  int concurrency)
                throws SQLException
        {
            checkClosed();
            return con.prepareStatement(sql, type, concurrency);
        }

        public void rollback() throws SQLException
        {
            checkClosed();
            con.rollback();
        }

        public void setAutoCommit(boolean autoCommit) throws SQLException
        {
            checkClosed();
            con.setAutoCommit(autoCommit);
        }

        public void setCatalog(String catalog) throws SQLException
        {
            checkClosed();
            con.setCatalog(catalog);
        }

        public void setReadOnly(boolean readOnly) throws SQLException
        {
            checkClosed();
            con.setReadOnly(readOnly);
        }

        public void setTransactionIsolation(int level) throws SQLException
        {
            checkClosed();
            con.setTransactionIsolation(level);
        }

        public void setTypeMap(Map map) throws SQLException
        {
            checkClosed();
            con.setTypeMap(map);
        }

        // The calls that later versions of java.sql.Connection added are handed to the pooled
        // connection as they stand.
        public void setHoldability(int h) throws SQLException { checkClosed(); con.setHoldability(h); }
        public int getHoldability() throws SQLException { checkClosed(); return con.getHoldability(); }
        public java.sql.Savepoint setSavepoint() throws SQLException { checkClosed(); return con.setSavepoint(); }
        public java.sql.Savepoint setSavepoint(String name) throws SQLException { checkClosed(); return con.setSavepoint(name); }
        public void rollback(java.sql.Savepoint sp) throws SQLException { checkClosed(); con.rollback(sp); }
        public void releaseSavepoint(java.sql.Savepoint sp) throws SQLException { checkClosed(); con.releaseSavepoint(sp); }
        public Statement createStatement(int t, int c, int h) throws SQLException { checkClosed(); return con.createStatement(t, c, h); }
        public PreparedStatement prepareStatement(String sql, int t, int c, int h) throws SQLException { checkClosed(); return con.prepareStatement(sql, t, c, h); }
        public CallableStatement prepareCall(String sql, int t, int c, int h) throws SQLException { checkClosed(); return con.prepareCall(sql, t, c, h); }
        public PreparedStatement prepareStatement(String sql, int keys) throws SQLException { checkClosed(); return con.prepareStatement(sql, keys); }
        public PreparedStatement prepareStatement(String sql, int[] cols) throws SQLException { checkClosed(); return con.prepareStatement(sql, cols); }
        public PreparedStatement prepareStatement(String sql, String[] cols) throws SQLException { checkClosed(); return con.prepareStatement(sql, cols); }
        public java.sql.Clob createClob() throws SQLException { checkClosed(); return con.createClob(); }
        public java.sql.Blob createBlob() throws SQLException { checkClosed(); return con.createBlob(); }
        public java.sql.NClob createNClob() throws SQLException { checkClosed(); return con.createNClob(); }
        public java.sql.SQLXML createSQLXML() throws SQLException { checkClosed(); return con.createSQLXML(); }
        /**
         * A released wrapper is reported invalid without consulting the driver.
         */
        public boolean isValid(int timeout) throws SQLException { return !isClosed() && con.isValid(timeout); }
        public void setClientInfo(String n, String v) throws java.sql.SQLClientInfoException { con.setClientInfo(n, v); }
        public void setClientInfo(Properties p) throws java.sql.SQLClientInfoException { con.setClientInfo(p); }
        public String getClientInfo(String n) throws SQLException { checkClosed(); return con.getClientInfo(n); }
        public Properties getClientInfo() throws SQLException { checkClosed(); return con.getClientInfo(); }
        public java.sql.Array createArrayOf(String t, Object[] e) throws SQLException { checkClosed(); return con.createArrayOf(t, e); }
        public java.sql.Struct createStruct(String t, Object[] a) throws SQLException { checkClosed(); return con.createStruct(t, a); }
        public void setSchema(String schema) throws SQLException { checkClosed(); con.setSchema(schema); }
        public String getSchema() throws SQLException { checkClosed(); return con.getSchema(); }
        public void abort(java.util.concurrent.Executor e) throws SQLException { con.abort(e); }
        public void setNetworkTimeout(java.util.concurrent.Executor e, int ms) throws SQLException { checkClosed(); con.setNetworkTimeout(e, ms); }
        public int getNetworkTimeout() throws SQLException { checkClosed(); return con.getNetworkTimeout(); }
        /**
         * Unwrapping is answered by the raw connection, so the result comes from the driver's
         * connection rather than from this wrapper.
         */
        public Object unwrap(Class iface) throws SQLException { checkClosed(); return con.unwrap(iface); }
        public boolean isWrapperFor(Class iface) throws SQLException { checkClosed(); return con.isWrapperFor(iface); }
    }

    // The calls that later versions of javax.sql.DataSource added.
    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException
    {
        // No parent logger is available for this data source.
        throw new java.sql.SQLFeatureNotSupportedException();
    }

    public Object unwrap(Class iface) throws SQLException
    {
        // Only the pool itself can be unwrapped; it wraps no other object.
        if (iface.isInstance(this))
            return this;
        throw new SQLException("Not a wrapper for " + iface);
    }

    public boolean isWrapperFor(Class iface)
    {
        return iface.isInstance(this);
    }
}
