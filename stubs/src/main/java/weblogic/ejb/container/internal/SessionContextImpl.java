/*
 * Stand-in for the application server's EJB container: the SessionContext a session bean gets.
 * Beans run without a caller's sign-in and under container-managed transactions that the
 * stand-in does not open, so the caller is the anonymous user and only the rollback mark is kept.
 */
package weblogic.ejb.container.internal;

import java.security.Identity;
import java.security.Principal;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.SessionContext;
import javax.ejb.TimerService;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;
import javax.xml.rpc.handler.MessageContext;

@SuppressWarnings("deprecation")
public class SessionContextImpl implements SessionContext
{
    /** The name of the caller that has not signed in. */
    public static final String ANONYMOUS = "<anonymous>";

    private final BaseEJBHome home;
    private final Map<String, Object> contextData = new HashMap<String, Object>();
    private boolean rollbackOnly;

    public SessionContextImpl(BaseEJBHome home)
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

    public EJBObject getEJBObject()
    {
        return home.newEJBObject();
    }

    public EJBLocalObject getEJBLocalObject()
    {
        throw new IllegalStateException("The bean " + home.getEjbName() + " has no local view");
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

    public MessageContext getMessageContext()
    {
        throw new IllegalStateException("The bean was not called as a web service");
    }

    public <T> T getBusinessObject(Class<T> businessInterface)
    {
        throw new IllegalStateException("An EJB 2 bean has no business interface view");
    }

    public Class getInvokedBusinessInterface()
    {
        throw new IllegalStateException("An EJB 2 bean has no business interface view");
    }

    public boolean wasCancelCalled()
    {
        return false;
    }
}
