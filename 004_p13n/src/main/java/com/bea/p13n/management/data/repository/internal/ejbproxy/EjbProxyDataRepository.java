/*
 * A data repository that handles a sync request like its parent and then tells the application's
 * other servers to refresh. The notification runs as a ProxyRequest work item on the application's
 * "wm/DataSyncWorkManager", so the request handler returns without waiting for remote calls. That
 * work gathers the deployment targets, expanding clusters into their member servers and skipping
 * this server. It then opens a t3 JNDI context to each server, looks up the refresh proxy home
 * under the application-specific name and calls sendRefresh. The application name, server name and
 * JNDI name are resolved lazily on first use, and errors are logged rather than propagated.
 */
package com.bea.p13n.management.data.repository.internal.ejbproxy;

import com.bea.p13n.i18n.DataSyncLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.SyncRequestMessage;
import com.bea.p13n.management.data.repository.internal.AbstractDataRepository;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;

import commonj.work.Work;
import commonj.work.WorkException;
import commonj.work.WorkManager;

import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import weblogic.application.ApplicationAccess;
import weblogic.jndi.Environment;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

/**
   Notifies remote managed servers of local data synchronization changes.
*/
public class EjbProxyDataRepository extends AbstractDataRepository {
    private static final Debug debug = Debug.getInstance(EjbProxyDataRepository.class);

    /**
       JNDI name the proxy home is expected to be bound to.
    */
    public static final String PROXY_JNDI_NAME =
            "${APPNAME}.BEA_personalization.internalDataRefreshProxy";

    /**
     * initialize replaces this token with the versioned application name; for an application named
     * "shop" the lookup name becomes "shop.BEA_personalization.internalDataRefreshProxy".
     */
    private static final String APPNAME_JNDI_TOKEN = "${APPNAME}";

    private String applicationName;
    private String serverName;
    /**
     * A null value means initialize has not run yet; this field also serves as the guard for
     * applicationName and serverName.
     */
    private String proxyJndiName = null;

    public EjbProxyDataRepository(Map env) throws PersistenceException {
        super(env);
    }

    protected void onSyncRequestMessage(SyncRequestMessage message) throws MessageException {
        debug.out("proxy sync request message");
        // The parent's handling comes first, so if it throws MessageException no remote server is
        // notified.
        super.onSyncRequestMessage(message);

        // notify the remote servers on a separate thread so we can return quickly
        initialize();
        // The names were resolved just above on this thread, before the work is scheduled, because
        // the work's run reads serverName and proxyJndiName.
        ProxyRequest req = new ProxyRequest();
        WorkManager wm = null;
        try {
            // The work manager is looked up on every request; if it is not bound, the failure is
            // logged and no servers are notified, but the sync request itself still completes.
            wm = (WorkManager)JndiHelper.lookupApplicationScope(
                    "wm/DataSyncWorkManager", WorkManager.class);
            wm.schedule(req);
        } catch (IllegalArgumentException we) {
            // the served commonj WorkManager reports work it cannot take this way, not as WorkException
            DataSyncLogger.unableToScheduleWorkForDataSyncWorkManager(we);
        } catch (NamingException e) {
            DataSyncLogger.unableToFindDataSyncWorkManager(e);
        }
    }

    /**
     * Synchronized so that concurrent requests compute the three names once; after that, each call
     * returns immediately.
     */
    private synchronized void initialize() {
        if (proxyJndiName == null) {
            applicationName = ApplicationHelper.getVersionedAppName();
            serverName = ServerConfiguration.getServerName();
            proxyJndiName = StringUtils.replaceGlobal(PROXY_JNDI_NAME, APPNAME_JNDI_TOKEN, applicationName);
        }
    }

    /**
     * A failure while reading the deployment targets is logged, and whatever servers were gathered
     * before the failure are still returned; the set stores repeated entries only once.
     */
    private Iterator getTargetManagedServers() {
        // collect the application's target servers, excluding this one
        Set serverSet = new HashSet();

        try {
            TargetMBean[] targs = ApplicationAccess.getApplicationAccess()
                    .getCurrentApplicationContext()
                    .getAppDeploymentMBean().getTargets();
            for (int i = 0; i < targs.length; i++) {
                addServers(serverSet, targs[i]);
            }
        }
        catch (Exception e) {
            DataSyncLogger.errorFindingTargetServers(applicationName, e);
        }

        debug.out("Targets:", serverSet);
        return serverSet.iterator();
    }

    /**
     * Recurses from a cluster into its member servers and adds a server unless its name equals
     * serverName; a target that is neither a cluster nor a server is ignored. This relies on
     * initialize having set serverName, otherwise the local server would not be excluded.
     */
    private void addServers(final Set serverSet,
                            final TargetMBean target) {
        debug.out("adding target", target);
        if (target instanceof ClusterMBean) {
            debug.out("cluster");
            // get kernel id to get servers
            ServerMBean[] servers = (ServerMBean[])
                    weblogic.security.service.SecurityManager.runAs(
                            getKernelId(),
                            getKernelId(),
                            new PrivilegedAction() {
                                public Object run() {
                                    return ((ClusterMBean)target).getServers();
                                }
                            });
            for (int i = 0; i < servers.length; i++) {
                addServers(serverSet, servers[i]);
            }
        }
        else if (target instanceof ServerMBean && !target.getName().equals(serverName)) {
            serverSet.add(target);
        }
    }

    private Context getInitialContext(ServerMBean server) throws NamingException {
        // use the listen address if set, otherwise the server runtime's URL

        String addr = server.getListenAddress();
        debug.out("Getting context for server ", server.getName());
        debug.out("Listen address is", addr);
        String url;
        if (addr == null) {
            // With no listen address, the t3 URL is taken from the server's runtime MBean, which
            // is looked up through the domain runtime service using the kernel identity.
            ServerRuntimeMBean runtime = getServerRuntime(server);
            if (runtime != null) {
                url = runtime.getURL("t3");
            }
            else {
                // set server to localhost and provide port
                url = "t3://127.0.0.1:" + server.getListenPort();
            }
        }
        else {
            // keep only the part before a slash, or drop a leading slash
            int indexOfSlash = addr.indexOf("/");
            if (indexOfSlash > 0) {
                addr = addr.substring(0, indexOfSlash);
            }
            else if (indexOfSlash == 0) {
                addr = addr.substring(1);
            }
            url = "t3://" + addr + ":" + server.getListenPort();
        }

        debug.out("InitialContext to", url);
        Environment env = new Environment();
        env.setProviderUrl(url);
        // The caller owns the returned context and must close it; ProxyRequest.run does this in
        // its finally block.
        return env.getInitialContext();
    }

    /**
       @param server
       @return whatever getServerRuntime for the domainruntimeservice returns
    */
    private ServerRuntimeMBean getServerRuntime(ServerMBean server) {
        return ServerConfiguration
                .getDomainRuntimeService(getKernelId())
                .lookupServerRuntime(server.getName());
    }

    /**
     * Needs proxyJndiName from initialize; each call narrows the remote home to RefreshProxyHome
     * and creates a new RefreshProxy reference.
     */
    private RefreshProxy getRefreshProxy(Context ctx)
            throws NamingException, CreateException, RemoteException {
        RefreshProxyHome home = (RefreshProxyHome)
                PortableRemoteObject.narrow(
                        ctx.lookup(proxyJndiName), RefreshProxyHome.class);
        return home.create();
    }

    /**
     * The kernel identity is fetched with a privileged action on first use and then cached in a
     * static field that all instances share.
     */
    private static AuthenticatedSubject getKernelId() {
        if (kernelId == null) {
            kernelId = (AuthenticatedSubject) AccessController.doPrivileged(
                    PrivilegedActions.getKernelIdentityAction());
        }
        return kernelId;
    }

    private static AuthenticatedSubject kernelId = null;

    /**
     * A commonj work item: isDaemon returning false marks it as short-lived work, and release is
     * empty, so a request to stop does not interrupt a run in progress.
     */
    private class ProxyRequest implements Work {
        public ProxyRequest() {
        }

        public boolean isDaemon() {
            return false;
        }

        public void release() {
        }

        /**
         * Servers are notified one after another on the work thread; a failure for one server is
         * logged and the loop moves on to the next server.
         */
        public void run() {
            // ask the refresh proxy on each target server to send a refresh
            Iterator iter = getTargetManagedServers();
            while (iter.hasNext()) {
                ServerMBean server = (ServerMBean)iter.next();
                Context ctx=null;
                try {
                    ctx = getInitialContext(server);
                    RefreshProxy proxy = getRefreshProxy(ctx);
                    debug.out("notifying", server);
                    proxy.sendRefresh();
                }
                catch (Exception e) {
                    DataSyncLogger.unableToNotifyRemoteDataSyncServer(e);
                }
                finally {
                    // The context is closed whether or not the notification succeeded, and a close
                    // error is ignored because the outcome has already been decided.
                    if (ctx != null) {
                        try {
                            ctx.close();
                        }
                        catch (NamingException ignore) {
                        }
                    }
                }
            }
        }

    }

}
