/*
 * Stand-in for the application server's EJB container: the home of a session bean whose
 * descriptor entry names no generated glue (see ProxyHome). A create method makes a new bean,
 * hands it its SessionContext and runs the matching ejbCreate; the bean object it returns forwards
 * each business call to that bean, one call at a time, and remove runs ejbRemove.
 */
package weblogic.ejb.container.internal;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ProxySessionHome extends ProxyHome
{
    private final boolean stateless;

    public ProxySessionHome(String ejbName, Class homeInterface, Class remoteInterface, Class beanClass,
                            boolean stateless)
    {
        super(ejbName, homeInterface, remoteInterface, beanClass);
        this.stateless = stateless;
    }

    protected Object homeMethod(Method method, Object[] args) throws Throwable
    {
        if (!method.getName().startsWith("create"))
            throw new RemoteException("The session bean " + ejbName + " has no home method " + method.getName());
        Method ejbCreate = beanMethod("ejb", method);
        SessionBean bean = (SessionBean) beanClass.getDeclaredConstructor().newInstance();
        final EJBObject eo = newEJBObject(bean);
        bean.setSessionContext((SessionContext) context(SessionContext.class, () -> eo, () -> {
            throw new IllegalStateException("A session bean has no primary key");
        }));
        call(ejbCreate, bean, args);
        return eo;
    }

    protected Object businessMethod(Object bean, Method method, Object[] args) throws Throwable
    {
        Method target = beanMethod("", method);
        synchronized (bean) {
            return call(target, bean, args);
        }
    }

    protected void removeObject(Object bean) throws Exception
    {
        synchronized (bean) {
            ((SessionBean) bean).ejbRemove();
        }
    }

    protected void removeByKey(Object primaryKey) throws RemoveException
    {
        throw new RemoveException("A session bean has no primary key");
    }

    protected Object primaryKey(Object bean) throws RemoteException
    {
        throw new RemoteException("A session bean has no primary key");
    }

    /**
     * Two bean objects of a stateless session bean's home are identical; those of a stateful one
     * only when they stand for the same bean.
     */
    protected boolean isIdentical(Object bean, Object other)
    {
        return stateless || bean == other;
    }

    protected boolean isSession()
    {
        return true;
    }

    protected boolean isStateless()
    {
        return stateless;
    }
}
