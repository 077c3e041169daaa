/*
 * Stand-in for the application server's EJB container: the key of an entity instance, its
 * primary key within the manager that keeps it.
 */
package weblogic.ejb.container.cache;

import weblogic.ejb.container.interfaces.CachingManager;

public class CacheKey
{
    private final Object primaryKey;
    private final CachingManager manager;

    public CacheKey(Object primaryKey, CachingManager manager)
    {
        this.primaryKey = primaryKey;
        this.manager = manager;
    }

    public Object getPrimaryKey()
    {
        return primaryKey;
    }

    public CachingManager getCachingManager()
    {
        return manager;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof CacheKey))
            return false;
        CacheKey other = (CacheKey) o;
        return manager == other.manager
            && (primaryKey == null ? other.primaryKey == null : primaryKey.equals(other.primaryKey));
    }

    public int hashCode()
    {
        return (primaryKey == null ? 0 : primaryKey.hashCode()) ^ System.identityHashCode(manager);
    }

    public String toString()
    {
        return "CacheKey(" + primaryKey + ")";
    }
}
