/*
 * Stand-in for the application server's EJB container: the home of an entity bean with
 * container-managed persistence. Instances of the generated CMP class wait in a pool with their
 * EntityContext and persistence; a call on an entity's bean object takes one, gives it the
 * entity's primary key, activates and loads it, and after the call stores and passivates it and
 * puts it back (so every call sees the database as it is). A bean whose call ends with a system
 * exception is dropped without being stored.
 */
package weblogic.ejb.container.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import weblogic.ejb.container.cmp.rdbms.RDBMSPersistenceManager;
import weblogic.ejb.container.interfaces.CachingManager;
import weblogic.ejb.container.persistence.spi.CMPBean;
import weblogic.ejb.container.persistence.spi.RSInfo;
import weblogic.ejb20.interfaces.WLEnterpriseBean;

public abstract class EntityEJBHome extends BaseEJBHome implements CachingManager
{
    private final Deque<WLEnterpriseBean> pool = new ArrayDeque<WLEnterpriseBean>();
    private RDBMSPersistenceManager persistenceManager;
    private Class primaryKeyClass;

    protected EntityEJBHome(Class ejbObjectClass)
    {
        super(ejbObjectClass);
    }

    /**
     * Gives the home the persistence of its bean: called by the deployer with deploy.
     *
     * @param dataSourceName the name of the bean's data source in the naming tree
     */
    public void setPersistence(Class primaryKeyClass, String dataSourceName)
    {
        this.primaryKeyClass = primaryKeyClass;
        this.persistenceManager = new RDBMSPersistenceManager(this, dataSourceName);
    }

    public Class getPrimaryKeyClass()
    {
        return primaryKeyClass;
    }

    /**
     * @return an instance with its context and persistence that stands for no entity
     */
    private WLEnterpriseBean pooledBean()
    {
        synchronized (pool) {
            if (!pool.isEmpty())
                return pool.pop();
        }
        WLEnterpriseBean bean = newBeanInstance();
        EntityEJBContextImpl context = new EntityEJBContextImpl(this);
        bean.__WL_setEJBContext(context);
        try {
            ((EntityBean) bean).setEntityContext(context);
        } catch (RemoteException e) {
            throw new EJBException(e);
        }
        ((CMPBean) bean).__WL_setup(new HashMap(), persistenceManager);
        return bean;
    }

    private void pool(WLEnterpriseBean bean)
    {
        context(bean).setPrimaryKey(null);
        synchronized (pool) {
            pool.push(bean);
        }
    }

    private static EntityEJBContextImpl context(WLEnterpriseBean bean)
    {
        return (EntityEJBContextImpl) bean.__WL_getEJBContext();
    }

    /**
     * @return the bean object that stands for the entity with the key
     */
    public EJBObject ejbObjectFor(Object primaryKey)
    {
        EntityEJBObject_Activatable eo = (EntityEJBObject_Activatable) newEJBObject();
        eo.setPrimaryKey(primaryKey);
        return eo;
    }

    /**
     * Creates an entity: ejbCreate on an instance gives its key, ejbPostCreate follows with the same
     * arguments (the CMP class writes the row there).
     */
    public EJBObject create(MethodDescriptor md, Method ejbCreate, Method ejbPostCreate, Object[] args)
        throws Exception
    {
        WLEnterpriseBean bean = pooledBean();
        Object primaryKey = invoke(ejbCreate, bean, args);
        context(bean).setPrimaryKey(primaryKey);
        invoke(ejbPostCreate, bean, args);
        EJBObject eo = ejbObjectFor(primaryKey);
        passivate(bean);
        return eo;
    }

    /**
     * Finds an entity by its key through the bean's ejbFindByPrimaryKey, run by an instance that
     * stands for no entity.
     */
    public EJBObject findByPrimaryKey(MethodDescriptor md, Object primaryKey) throws Exception
    {
        WLEnterpriseBean bean = pooledBean();
        Method finder = null;
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals("ejbFindByPrimaryKey") && m.getParameterCount() == 1)
                finder = m;
        }
        if (finder == null)
            throw new FinderException("The bean " + getEjbName() + " has no ejbFindByPrimaryKey");
        Object found = invoke(finder, bean, new Object[] {primaryKey});
        pool(bean);
        return (EJBObject) found;
    }

    /**
     * @return a new instance for the entity with the key, loaded from the row of a finder's result
     */
    public EntityBean loadBean(Object primaryKey, RSInfo rsInfo) throws Exception
    {
        WLEnterpriseBean bean = pooledBean();
        context(bean).setPrimaryKey(primaryKey);
        ((CMPBean) bean).__WL_loadGroupByIndex(rsInfo.getGroupIndex(), rsInfo.getRS(),
                                               Integer.valueOf(rsInfo.getOffset()), primaryKey, (EntityBean) bean);
        return (EntityBean) bean;
    }

    /**
     * Removes the entity with the key: ejbRemove on an instance activated for it.
     */
    public void remove(MethodDescriptor md, Object primaryKey) throws RemoteException, RemoveException
    {
        WLEnterpriseBean bean = activate(primaryKey);
        try {
            ((EntityBean) bean).ejbRemove();
        } catch (RemoveException e) {
            passivate(bean);
            throw e;
        }
        pool(bean);
    }

    /**
     * @return an instance activated and loaded for the entity with the key
     */
    private WLEnterpriseBean activate(Object primaryKey) throws RemoteException
    {
        WLEnterpriseBean bean = pooledBean();
        context(bean).setPrimaryKey(primaryKey);
        ((EntityBean) bean).ejbActivate();
        ((EntityBean) bean).ejbLoad();
        return bean;
    }

    private void passivate(WLEnterpriseBean bean) throws RemoteException
    {
        ((EntityBean) bean).ejbPassivate();
        pool(bean);
    }

    protected WLEnterpriseBean getBean(BaseEJBObject eo)
    {
        try {
            return activate(((EntityEJBObject_Activatable) eo).primaryKey());
        } catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    /**
     * Stores the instance's changes and puts it back.
     */
    protected void releaseBean(BaseEJBObject eo, WLEnterpriseBean bean)
    {
        try {
            ((EntityBean) bean).ejbStore();
            passivate(bean);
        } catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    protected void discardBean(BaseEJBObject eo, WLEnterpriseBean bean)
    {
    }

    public EJBObject allocateEJBObject(Object primaryKey) throws RemoteException
    {
        return ejbObjectFor(primaryKey);
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Exception
    {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception)
                throw (Exception) cause;
            throw (Error) cause;
        }
    }

    protected boolean isSession()
    {
        return false;
    }

    protected boolean isStateless()
    {
        return false;
    }
}
