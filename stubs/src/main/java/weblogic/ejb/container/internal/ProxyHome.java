/*
 * Stand-in for the application server's EJB container: the home and remote views of a bean whose
 * descriptor entry names no generated glue (no home-impl-class). Where the server's EJB compiler
 * would have generated the home and bean object classes, the container serves both views itself
 * as java.lang.reflect.Proxy instances over the bean class: ProxySessionHome for session beans,
 * ProxyEntityHome for entity beans with container-managed persistence. A bean's application
 * exceptions reach the caller as thrown; a system exception reaches it as a RemoteException.
 */
package weblogic.ejb.container.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.function.Supplier;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.naming.InitialContext;

public abstract class ProxyHome implements InvocationHandler
{
    protected final String ejbName;
    protected final Class homeInterface;
    protected final Class remoteInterface;
    protected final Class beanClass;
    private final EJBHome home;

    protected ProxyHome(String ejbName, Class homeInterface, Class remoteInterface, Class beanClass)
    {
        this.ejbName = ejbName;
        this.homeInterface = homeInterface;
        this.remoteInterface = remoteInterface;
        this.beanClass = beanClass;
        this.home = (EJBHome) Proxy.newProxyInstance(homeInterface.getClassLoader(), new Class[] {homeInterface}, this);
    }

    /** @return the home view that the naming tree binds */
    public EJBHome getHome()
    {
        return home;
    }

    /** Runs a method of the home interface other than those of javax.ejb.EJBHome. */
    protected abstract Object homeMethod(Method method, Object[] args) throws Throwable;

    /** Runs a business method of the bean object with the identity (a bean or a primary key). */
    protected abstract Object businessMethod(Object identity, Method method, Object[] args) throws Throwable;

    /** Removes the bean object with the identity. */
    protected abstract void removeObject(Object identity) throws Exception;

    /** Removes the entity with the primary key (EJBHome.remove). */
    protected abstract void removeByKey(Object primaryKey) throws Exception;

    /** @return the primary key of the bean object with the identity */
    protected abstract Object primaryKey(Object identity) throws RemoteException;

    protected abstract boolean isSession();

    protected boolean isStateless()
    {
        return false;
    }

    /** @return the class of the bean's primary key; none for a session bean */
    protected Class getPrimaryKeyClass()
    {
        return null;
    }

    protected boolean isIdentical(Object identity, Object other)
    {
        return identity.equals(other);
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        Object[] a = args == null ? new Object[0] : args;
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class)
            return name.equals("equals") ? proxy == a[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "EJBHome(" + ejbName + ")";
        try {
            if (name.equals("getEJBMetaData"))
                return metaData();
            if (name.equals("getHomeHandle"))
                return new HomeHandleImpl(home);
            if (name.equals("remove") && a.length == 1 && method.getDeclaringClass() == EJBHome.class) {
                if (a[0] instanceof Handle)
                    ((Handle) a[0]).getEJBObject().remove();
                else
                    removeByKey(a[0]);
                return null;
            }
            return homeMethod(method, a);
        } catch (Exception e) {
            throw declared(method, e);
        }
    }

    /**
     * @return a new bean object (remote view) with the identity: its bean (a session bean) or its
     *         primary key (an entity bean)
     */
    protected EJBObject newEJBObject(Object identity)
    {
        return (EJBObject) Proxy.newProxyInstance(remoteInterface.getClassLoader(), new Class[] {remoteInterface},
                                                  new BeanObject(identity));
    }

    /** The remote view of one bean object. */
    private class BeanObject implements InvocationHandler
    {
        private final Object identity;

        BeanObject(Object identity)
        {
            this.identity = identity;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            Object[] a = args == null ? new Object[0] : args;
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class)
                return name.equals("equals") ? a[0] == proxy || identical(a[0])
                    : name.equals("hashCode") ? identity.hashCode() : "EJBObject(" + ejbName + ", " + identity + ")";
            try {
                if (method.getDeclaringClass() != EJBObject.class)
                    return businessMethod(identity, method, a);
                if (name.equals("getEJBHome"))
                    return home;
                if (name.equals("getHandle"))
                    return new HandleImpl((EJBObject) proxy);
                if (name.equals("getPrimaryKey"))
                    return primaryKey(identity);
                if (name.equals("isIdentical"))
                    return identical(a[0]);
                removeObject(identity);
                return null;
            } catch (Exception e) {
                throw declared(method, e);
            }
        }

        private boolean identical(Object other)
        {
            if (other == null || !Proxy.isProxyClass(other.getClass())
                || !(Proxy.getInvocationHandler(other) instanceof BeanObject))
                return false;
            BeanObject that = (BeanObject) Proxy.getInvocationHandler(other);
            return that.home() == home && isIdentical(identity, that.identity);
        }

        private EJBHome home()
        {
            return home;
        }
    }

    /**
     * @return the bean's context (SessionContext or EntityContext): its home, its bean object and
     *         primary key as the suppliers give them, lookups in the naming tree; the rest of the
     *         context is not served here
     */
    protected Object context(Class type, final Supplier<Object> ejbObject, final Supplier<Object> primaryKey)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
                String name = method.getName();
                if (name.equals("getEJBHome"))
                    return home;
                if (name.equals("getEJBObject"))
                    return ejbObject.get();
                if (name.equals("getPrimaryKey"))
                    return primaryKey.get();
                // This is always false here, and setRollbackOnly is not served; in a container the
                // mark follows the current transaction.
                if (name.equals("getRollbackOnly"))
                    return false;
                // The name goes to the naming tree as given, unlike EJBContext.lookup in a
                // container, which resolves it under java:comp/env as EJBContextImpl does.
                if (name.equals("lookup"))
                    return new InitialContext().lookup((String) args[0]);
                if (name.equals("toString"))
                    return "EJBContext(" + ejbName + ")";
                if (name.equals("equals"))
                    return proxy == args[0];
                if (name.equals("hashCode"))
                    return System.identityHashCode(proxy);
                throw new IllegalStateException("EJBContext." + name + " is not served for the EJB " + ejbName);
            }
        });
    }

    /**
     * @return the exception as the caller of the method gets it: as thrown when the method
     *         declares it (an application exception), else (a system exception) in a RemoteException
     */
    private Exception declared(Method method, Exception e)
    {
        if (!(e instanceof RuntimeException)) {
            for (Class type : method.getExceptionTypes()) {
                if (type.isInstance(e))
                    return e;
            }
        }
        return new RemoteException("EJB " + ejbName + ": " + e, e);
    }

    /**
     * Calls the bean's method: an exception the method throws reaches the caller as thrown.
     */
    protected static Object call(Method method, Object target, Object[] args) throws Throwable
    {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * @return the bean's method that serves the interface's method: the name with the prefix, the
     *         rest capitalized (create, "ejb" gives ejbCreate), with the same parameter types
     */
    protected Method beanMethod(String prefix, Method method) throws NoSuchMethodException
    {
        String name = method.getName();
        if (prefix.length() > 0)
            name = prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        return beanClass.getMethod(name, method.getParameterTypes());
    }

    private EJBMetaData metaData()
    {
        return new EJBMetaData() {
            public EJBHome getEJBHome()
            {
                return home;
            }

            public Class getHomeInterfaceClass()
            {
                return homeInterface;
            }

            public Class getRemoteInterfaceClass()
            {
                return remoteInterface;
            }

            public Class getPrimaryKeyClass()
            {
                return ProxyHome.this.getPrimaryKeyClass();
            }

            public boolean isSession()
            {
                return ProxyHome.this.isSession();
            }

            public boolean isStatelessSession()
            {
                return isStateless();
            }
        };
    }
}
