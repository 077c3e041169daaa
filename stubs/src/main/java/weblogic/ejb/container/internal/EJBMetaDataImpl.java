/*
 * Stand-in for the application server's EJB container: the metadata of a deployed bean.
 */
package weblogic.ejb.container.internal;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;

public class EJBMetaDataImpl implements EJBMetaData
{
    private final BaseEJBHome home;
    private final boolean session;
    private final boolean stateless;

    public EJBMetaDataImpl(BaseEJBHome home, boolean session, boolean stateless)
    {
        this.home = home;
        this.session = session;
        this.stateless = stateless;
    }

    public EJBHome getEJBHome()
    {
        return home;
    }

    public Class getHomeInterfaceClass()
    {
        return home.getHomeInterface();
    }

    public Class getRemoteInterfaceClass()
    {
        return home.getRemoteInterface();
    }

    /**
     * @throws IllegalStateException for a session bean, which has no primary key
     */
    public Class getPrimaryKeyClass()
    {
        if (session)
            throw new IllegalStateException("A session bean has no primary key");
        return home.getPrimaryKeyClass();
    }

    public boolean isSession()
    {
        return session;
    }

    public boolean isStatelessSession()
    {
        return session && stateless;
    }
}
