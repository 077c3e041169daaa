/*
 * Stand-in for the application server's EJB container: what the context of every bean gives.
 * The caller is the user of the subject that the calling thread runs as (weblogic.security.Security),
 * the anonymous user when none; beans run under container-managed transactions that the stand-in
 * does not open, so only the rollback mark is kept.
 */
package weblogic.ejb.container.internal;

import java.security.Identity;
import java.security.Principal;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBContext;
import javax.ejb.EJBLocalHome;
import javax.ejb.TimerService;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;

import weblogic.security.Security;
import weblogic.security.SubjectUtils;

@SuppressWarnings("deprecation")
public abstract class EJBContextImpl implements EJBContext
{
    /** The name of the caller that has not signed in. */
    public static final String ANONYMOUS = "<anonymous>";

    protected final BaseEJBHome home;
    private final Map<String, Object> contextData = new HashMap<String, Object>();
    private boolean rollbackOnly;

    protected EJBContextImpl(BaseEJBHome home)
    {
        this.home = home;
    }

    public EJBHome getEJBHome()
    {
        return home;
    }

    public EJBLocalHome getEJBLocalHome()
    {
        throw new IllegalStateException("The bean " + home.getEjbName() + " has no local home");
    }

    public Properties getEnvironment()
    {
        return new Properties();
    }

    public Identity getCallerIdentity()
    {
        throw new UnsupportedOperationException("getCallerIdentity");
    }

    public Principal getCallerPrincipal()
    {
        Principal user = SubjectUtils.getUserPrincipal(Security.getCurrentSubject());
        if (user != null)
            return user;
        return new Principal() {
            public String getName()
            {
                return ANONYMOUS;
            }

            public String toString()
            {
                return ANONYMOUS;
            }
        };
    }

    public boolean isCallerInRole(Identity role)
    {
        return false;
    }

    /**
     * In this stub, every role test gives false whatever the caller's subject holds; a container
     * answers from the bean's security roles.
     */
    public boolean isCallerInRole(String roleName)
    {
        return false;
    }

    public UserTransaction getUserTransaction()
    {
        throw new IllegalStateException("The bean " + home.getEjbName() + " uses container-managed transactions");
    }

    public void setRollbackOnly()
    {
        rollbackOnly = true;
    }

    public boolean getRollbackOnly()
    {
        return rollbackOnly;
    }

    public TimerService getTimerService()
    {
        throw new IllegalStateException("No timer service");
    }

    /**
     * Looks the name up in the bean's environment (java:comp/env).
     */
    public Object lookup(String name)
    {
        try {
            return new InitialContext().lookup(name.startsWith("java:") ? name : "java:comp/env/" + name);
        } catch (NamingException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    public Map<String, Object> getContextData()
    {
        return contextData;
    }
}
