/*
 * Stand-in for the application server's EJB container: the EntityContext an entity bean gets. It
 * carries the primary key of the entity the instance stands for at the moment.
 */
package weblogic.ejb.container.internal;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EntityContext;

public class EntityEJBContextImpl extends EJBContextImpl implements EntityContext
{
    private Object primaryKey;

    public EntityEJBContextImpl(EntityEJBHome home)
    {
        super(home);
    }

    void setPrimaryKey(Object primaryKey)
    {
        this.primaryKey = primaryKey;
    }

    public Object getPrimaryKey()
    {
        return primaryKey;
    }

    public Object __WL_getPrimaryKey()
    {
        return primaryKey;
    }

    public EJBObject getEJBObject()
    {
        if (primaryKey == null)
            throw new IllegalStateException("The bean instance stands for no entity");
        return ((EntityEJBHome) home).ejbObjectFor(primaryKey);
    }

    public EJBLocalObject getEJBLocalObject()
    {
        throw new IllegalStateException("The bean " + home.getEjbName() + " has no local view");
    }
}
