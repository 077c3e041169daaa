/*
 * Stand-in for the application server's naming service: the initial context factory that the
 * code names. Every context it gives is a view of one in-memory tree in this process, which holds
 * the java:comp/env names and the global names alike, and the server's TransactionManager and
 * UserTransaction under their usual names, and the server's data source under each name the
 * application looks it up by (DataSourceService), and the application's commonj work and timer
 * managers under their java:comp/env names. The first context it gives deploys the EJB homes
 * that the deployment descriptor names (see EJBDeployer). A context whose environment gives a
 * provider URL (t3://HOST:PORT) is one to the server there, in another process (RemoteContext).
 */
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

import weblogic.ejb.container.deployer.EJBDeployer;
import weblogic.jdbc.common.internal.DataSourceService;
import weblogic.jndi.internal.MemoryContext;
import weblogic.jndi.internal.RemoteContext;
import weblogic.timers.commonj.CommonjTimerManager;
import weblogic.transaction.TxHelper;
import weblogic.transaction.internal.UserTransactionImpl;
import weblogic.work.commonj.CommonjWorkManager;

public class WLInitialContextFactory implements InitialContextFactory
{
    private static final MemoryContext ROOT = new MemoryContext(null);

    static {
        // what the objects it hands out are narrowed by
        weblogic.iiop.PortableRemoteObjectDelegateImpl.register();
        try {
            ROOT.createSubcontext("java:comp").createSubcontext("env");
            TransactionManager tm = TxHelper.getTransactionManager();
            UserTransaction ut = new UserTransactionImpl();
            ROOT.bind("javax.transaction.TransactionManager", tm);
            ROOT.bind("java:comp/TransactionManager", tm);
            ROOT.bind("javax.transaction.UserTransaction", ut);
            ROOT.bind("java:comp/UserTransaction", ut);
            DataSourceService.bind(ROOT);
            // the application's commonj work and timer managers (its resource references)
            ROOT.bind("java:comp/env/wm/JobWorkManager", new CommonjWorkManager("JobWorkManager"));
            ROOT.bind("java:comp/env/timer/P13nJobTimer", new CommonjTimerManager("P13nJobTimer"));
            ROOT.bind("java:comp/env/wm/PortalWorkManager", new CommonjWorkManager("PortalWorkManager"));
            ROOT.bind("java:comp/env/timer/PortalTimer", new CommonjTimerManager("PortalTimer"));
            ROOT.bind("java:comp/env/wm/DataSyncWorkManager", new CommonjWorkManager("DataSyncWorkManager"));
        } catch (NamingException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * @return the root of the naming tree, for the server's own bindings
     */
    public static MemoryContext getRootContext()
    {
        return ROOT;
    }

    public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException
    {
        Object url = environment == null ? null : environment.get(Context.PROVIDER_URL);
        if (url != null)
            return RemoteContext.connect(url.toString(), environment);
        EJBDeployer.ensureDeployed();
        return ROOT.withEnvironment(environment);
    }
}
