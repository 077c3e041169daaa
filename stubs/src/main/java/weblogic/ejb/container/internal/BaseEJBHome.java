/*
 * Stand-in for the application server's EJB container: what every generated home (*_HomeImpl)
 * inherits. The deployer hands it its bean at start; it fills the glue's method descriptor
 * fields, makes bean instances through the generated *_Impl class and hands out bean objects.
 */
package weblogic.ejb.container.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.ejb20.interfaces.WLEnterpriseBean;

public abstract class BaseEJBHome implements EJBHome, RemoteHome
{
    private final Class ejbObjectClass;
    private String ejbName;
    private Class beanClass;
    private Class homeInterface;
    private Class remoteInterface;
    private boolean beanManagedTx;
    private boolean deployed;

    /**
     * @param ejbObjectClass the generated bean object class (*_EOImpl) this home hands out
     */
    protected BaseEJBHome(Class ejbObjectClass)
    {
        this.ejbObjectClass = ejbObjectClass;
    }

    /**
     * Puts the home into service: called once by the deployer before the home is bound.
     *
     * @param beanClass the generated bean class (*_Impl) that the home instantiates
     */
    public void deploy(String ejbName, Class beanClass, Class homeInterface, Class remoteInterface,
                       boolean beanManagedTx)
    {
        this.ejbName = ejbName;
        this.beanClass = beanClass;
        this.homeInterface = homeInterface;
        this.remoteInterface = remoteInterface;
        this.beanManagedTx = beanManagedTx;
        fillMethodDescriptors(getClass(), this);
        fillMethodDescriptors(ejbObjectClass, null);
        deployed = true;
    }

    /**
     * Gives each public md_* field of the glue (instance fields of the home, static fields of the
     * bean object class) a descriptor named after the field.
     */
    private static void fillMethodDescriptors(Class glueClass, Object target)
    {
        for (Field field : glueClass.getFields()) {
            if (!MethodDescriptor.class.isAssignableFrom(field.getType())
                || Modifier.isStatic(field.getModifiers()) != (target == null))
                continue;
            try {
                if (field.get(target) == null)
                    field.set(target, field.getType().getConstructor(String.class).newInstance(field.getName()));
            } catch (ReflectiveOperationException e) {
                throw new EJBException("Cannot set " + glueClass.getName() + "." + field.getName(), e);
            }
        }
    }

    public String getEjbName()
    {
        return ejbName;
    }

    public Class getBeanClass()
    {
        return beanClass;
    }

    public Class getHomeInterface()
    {
        return homeInterface;
    }

    public Class getRemoteInterface()
    {
        return remoteInterface;
    }

    /**
     * @return the class of the bean's primary key; none for a session bean
     */
    public Class getPrimaryKeyClass()
    {
        return null;
    }

    public boolean isDeployed()
    {
        return deployed;
    }

    /**
     * @return a new instance of the generated bean class, not yet given its context
     */
    protected WLEnterpriseBean newBeanInstance()
    {
        if (!deployed)
            throw new EJBException("The EJB " + ejbName + " is not deployed");
        try {
            return (WLEnterpriseBean) beanClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // names why: a failed constructor's own error, else the reflection's
            throw new EJBException("Cannot instantiate " + beanClass.getName() + ": "
                                   + (e.getCause() != null ? e.getCause() : e), e);
        }
    }

    /**
     * @return a new bean object of this home, bound to it
     */
    protected BaseEJBObject newEJBObject()
    {
        try {
            BaseEJBObject eo = (BaseEJBObject) ejbObjectClass.getDeclaredConstructor().newInstance();
            eo.setEJBHome(this);
            return eo;
        } catch (ReflectiveOperationException e) {
            throw new EJBException("Cannot instantiate " + ejbObjectClass.getName(), e);
        }
    }

    /** @return the bean instance that serves a call on the bean object */
    protected abstract WLEnterpriseBean getBean(BaseEJBObject eo);

    /** Takes back the bean instance after a call that ended normally or with an application exception. */
    protected abstract void releaseBean(BaseEJBObject eo, WLEnterpriseBean bean);

    /** Drops the bean instance after a call that ended with a system exception. */
    protected abstract void discardBean(BaseEJBObject eo, WLEnterpriseBean bean);

    /*
     * Each method of javax.ejb.EJBHome does its work in the form that takes the method's
     * descriptor, which the generated homes call; the plain form, for the homes that do not define
     * it, hands on to that.
     */

    public EJBMetaData getEJBMetaData(MethodDescriptor md) throws RemoteException
    {
        return new EJBMetaDataImpl(this, isSession(), isStateless());
    }

    public EJBMetaData getEJBMetaData() throws RemoteException
    {
        return getEJBMetaData((MethodDescriptor) null);
    }

    public HomeHandle getHomeHandle(MethodDescriptor md) throws RemoteException
    {
        return new HomeHandleImpl(this);
    }

    public HomeHandle getHomeHandle() throws RemoteException
    {
        return getHomeHandle((MethodDescriptor) null);
    }

    public void remove(MethodDescriptor md, Handle handle) throws RemoteException, RemoveException
    {
        handle.getEJBObject().remove();
    }

    public void remove(Handle handle) throws RemoteException, RemoveException
    {
        remove((MethodDescriptor) null, handle);
    }

    /** Removes the bean object with the primary key. */
    public abstract void remove(MethodDescriptor md, Object primaryKey) throws RemoteException, RemoveException;

    public void remove(Object primaryKey) throws RemoteException, RemoveException
    {
        remove((MethodDescriptor) null, primaryKey);
    }

    protected abstract boolean isSession();

    protected abstract boolean isStateless();

    public EJBObject allocateEJBObject() throws RemoteException
    {
        return newEJBObject();
    }

    public String getIsIdenticalKey()
    {
        return ejbName;
    }

    public boolean usesBeanManagedTx()
    {
        return beanManagedTx;
    }

    public void undeploy()
    {
        deployed = false;
    }

    public String toString()
    {
        return "EJBHome(" + ejbName + ")";
    }
}
