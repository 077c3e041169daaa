/*
 * Stand-in for the application server's EJB container: the home of a stateless session bean.
 * Bean instances wait in a pool; each is made through the generated *_Impl class, given its
 * SessionContext and created with ejbCreate before it serves calls.
 */
package weblogic.ejb.container.internal;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBObject;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public abstract class StatelessEJBHome extends BaseEJBHome
{
    private final Deque<WLEnterpriseBean> pool = new ArrayDeque<WLEnterpriseBean>();

    protected StatelessEJBHome(Class ejbObjectClass)
    {
        super(ejbObjectClass);
    }

    /**
     * Creates a session object. A bean instance is made ready first when none waits, so that a
     * failing ejbCreate reaches the caller here.
     */
    public EJBObject create(MethodDescriptor md) throws CreateException
    {
        boolean none;
        synchronized (pool) {
            none = pool.isEmpty();
        }
        if (none)
            releaseBean(null, newBean());
        return newEJBObject();
    }

    /**
     * @return a new bean instance with its context, after its ejbCreate
     */
    private WLEnterpriseBean newBean() throws CreateException
    {
        WLEnterpriseBean bean = newBeanInstance();
        SessionContextImpl context = new SessionContextImpl(this);
        bean.__WL_setEJBContext(context);
        try {
            ((SessionBean) bean).setSessionContext(context);
            bean.getClass().getMethod("ejbCreate").invoke(bean);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof CreateException)
                throw (CreateException) cause;
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            if (cause instanceof Error)
                throw (Error) cause;
            throw new EJBException((Exception) cause);
        } catch (ReflectiveOperationException | RemoteException e) {
            throw new EJBException(e);
        }
        return bean;
    }

    protected WLEnterpriseBean getBean(BaseEJBObject eo)
    {
        synchronized (pool) {
            if (!pool.isEmpty())
                return pool.pop();
        }
        try {
            return newBean();
        } catch (CreateException e) {
            throw new EJBException(e);
        }
    }

    protected void releaseBean(BaseEJBObject eo, WLEnterpriseBean bean)
    {
        synchronized (pool) {
            pool.push(bean);
        }
    }

    protected void discardBean(BaseEJBObject eo, WLEnterpriseBean bean)
    {
    }

    /**
     * A session object has no primary key to remove it by.
     */
    public void remove(MethodDescriptor md, Object primaryKey) throws RemoteException, RemoveException
    {
        throw new RemoveException("A session bean cannot be removed by primary key");
    }

    public EJBObject allocateEJBObject(Object primaryKey) throws RemoteException
    {
        throw new RemoteException("A session bean has no primary key");
    }

    /**
     * Takes the home out of service and removes the pooled beans.
     */
    public void undeploy()
    {
        super.undeploy();
        synchronized (pool) {
            while (!pool.isEmpty()) {
                try {
                    ((SessionBean) pool.pop()).ejbRemove();
                } catch (Exception ignored) {
                    // the bean goes away all the same
                }
            }
        }
    }

    protected boolean isSession()
    {
        return true;
    }

    protected boolean isStateless()
    {
        return true;
    }
}
