/*
 * Stand-in for the application server's EJB container: the bean object of an entity, which the
 * generated *_EOImpl classes of entity beans extend. It stands for the entity with its primary
 * key; each call activates an instance of the bean for it (see EntityEJBHome).
 */
package weblogic.ejb.container.internal;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.RemoveException;

public abstract class EntityEJBObject_Activatable extends BaseEJBObject
{
    private Object primaryKey;

    void setPrimaryKey(Object primaryKey)
    {
        this.primaryKey = primaryKey;
    }

    Object primaryKey()
    {
        return primaryKey;
    }

    public Object getPrimaryKey(MethodDescriptor md) throws RemoteException
    {
        return primaryKey;
    }

    /**
     * Objects of one home are identical when their primary keys are equal.
     */
    public boolean isIdentical(MethodDescriptor md, EJBObject other) throws RemoteException
    {
        return other instanceof EntityEJBObject_Activatable
            && ((BaseEJBObject) other).getBaseEJBHome() == getBaseEJBHome()
            && primaryKey.equals(((EntityEJBObject_Activatable) other).primaryKey);
    }

    /**
     * Removes the entity.
     */
    public void remove(MethodDescriptor md) throws RemoteException, RemoveException
    {
        ((EntityEJBHome) getBaseEJBHome()).remove((MethodDescriptor) null, primaryKey);
    }
}
