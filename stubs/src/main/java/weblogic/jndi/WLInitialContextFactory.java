/*
 * Stand-in for the application server's naming service: the initial context factory that the
 * code names. Every context it gives is a view of one in-memory tree in this process, which holds
 * the java:comp/env names and the global names alike. The first context it gives deploys the EJB
 * homes that the deployment descriptor names (see EJBDeployer).
 */
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import weblogic.ejb.container.deployer.EJBDeployer;
import weblogic.jndi.internal.MemoryContext;

public class WLInitialContextFactory implements InitialContextFactory
{
    private static final MemoryContext ROOT = new MemoryContext(null);

    /**
     * @return the root of the naming tree, for the server's own bindings
     */
    public static MemoryContext getRootContext()
    {
        return ROOT;
    }

    public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException
    {
        EJBDeployer.ensureDeployed();
        return ROOT.withEnvironment(environment);
    }
}
