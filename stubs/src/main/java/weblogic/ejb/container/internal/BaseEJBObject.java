/*
 * Stand-in for the application server's EJB container: what every generated bean object
 * (*_EOImpl) inherits. preInvoke takes the bean instance that serves a call from the home;
 * postInvoke gives it back and passes the bean's exception on to the glue, which hands the
 * caller the ones its method declares.
 */
package weblogic.ejb.container.internal;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

public abstract class BaseEJBObject implements EJBObject
{
    private BaseEJBHome ejbHome;

    /** Binds the object to its home; called by the home that made it. */
    void setEJBHome(BaseEJBHome home)
    {
        this.ejbHome = home;
    }

    protected BaseEJBHome getBaseEJBHome()
    {
        return ejbHome;
    }

    /*
     * Each method of javax.ejb.EJBObject does its work in the form that takes the method's
     * descriptor, which the generated objects call; the plain form, for the objects that do not
     * define it, hands on to that.
     */

    public EJBHome getEJBHome(MethodDescriptor md) throws RemoteException
    {
        return ejbHome;
    }

    public EJBHome getEJBHome() throws RemoteException
    {
        return getEJBHome((MethodDescriptor) null);
    }

    public Handle getHandle(MethodDescriptor md) throws RemoteException
    {
        return new HandleImpl(this);
    }

    public Handle getHandle() throws RemoteException
    {
        return getHandle((MethodDescriptor) null);
    }

    public Object getPrimaryKey(MethodDescriptor md) throws RemoteException
    {
        throw new RemoteException("A session bean has no primary key");
    }

    public Object getPrimaryKey() throws RemoteException
    {
        return getPrimaryKey((MethodDescriptor) null);
    }

    /**
     * Objects of one stateless home are all identical; others only to themselves.
     */
    public boolean isIdentical(MethodDescriptor md, EJBObject other) throws RemoteException
    {
        if (other == this)
            return true;
        return ejbHome.isStateless() && other instanceof BaseEJBObject
            && ((BaseEJBObject) other).ejbHome == ejbHome;
    }

    public boolean isIdentical(EJBObject other) throws RemoteException
    {
        return isIdentical((MethodDescriptor) null, other);
    }

    /**
     * Removes the session object: it holds no bean instance of its own, so nothing is left to do.
     */
    public void remove(MethodDescriptor md) throws RemoteException, RemoveException
    {
    }

    /**
     * The descriptor form of remove does nothing in this stub, so the object goes on serving calls
     * afterwards; in an EJB container, later calls on a removed stateful session object throw
     * NoSuchObjectException.
     */
    public void remove() throws RemoteException, RemoveException
    {
        remove((MethodDescriptor) null);
    }

    /**
     * Starts a call: takes the bean instance that serves it.
     */
    public InvocationWrapper preInvoke(MethodDescriptor md, EJBContextHandler handler)
    {
        if (ejbHome == null || !ejbHome.isDeployed())
            throw new EJBException("The bean object's home is not deployed: " + md);
        return newInvocationWrapper(ejbHome.getBean(this), md, handler);
    }

    protected InvocationWrapper newInvocationWrapper(WLEnterpriseBean bean, MethodDescriptor md,
                                                     EJBContextHandler handler)
    {
        return new InvocationWrapper(bean, md, handler);
    }

    /**
     * Ends a call: gives the bean instance back (or drops it after a system exception) and throws
     * what the bean threw. An Error reaches the caller inside a RemoteException.
     */
    public void postInvoke(InvocationWrapper iw, Throwable thrown) throws Exception
    {
        WLEnterpriseBean bean = (WLEnterpriseBean) iw.getBean();
        if (thrown == null || isApplicationException(thrown))
            ejbHome.releaseBean(this, bean);
        else
            ejbHome.discardBean(this, bean);
        if (thrown == null)
            return;
        if (thrown instanceof Exception)
            throw (Exception) thrown;
        throw newSystemException("Error in " + iw.getMethodDescriptor(), thrown);
    }

    /**
     * @return the exception a caller of this view gets for an error of the bean
     */
    protected Exception newSystemException(String message, Throwable thrown)
    {
        return new RemoteException(message, thrown);
    }

    /**
     * @return whether the bean threw one of its own checked exceptions, after which it stays in
     *         service
     */
    protected static boolean isApplicationException(Throwable thrown)
    {
        return thrown instanceof Exception && !(thrown instanceof RuntimeException)
            && !(thrown instanceof RemoteException);
    }

    /**
     * Decides whether to run the call again in a new transaction: the stand-in never does.
     */
    public boolean postInvokeTxRetry(InvocationWrapper iw, Throwable thrown) throws Exception
    {
        return false;
    }

    /**
     * Ends a call after the last try: as postInvoke.
     */
    public void postInvokeCleanup(InvocationWrapper iw, Throwable thrown) throws Exception
    {
        postInvoke(iw, thrown);
    }

    /**
     * The object is taken out of service: nothing is held for it.
     */
    public void operationsComplete()
    {
    }
}
