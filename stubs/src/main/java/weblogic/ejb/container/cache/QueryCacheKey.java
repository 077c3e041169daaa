/*
 * Stand-in for the application server's EJB container: the key of a cached query result. The
 * stand-in keeps no query cache.
 */
package weblogic.ejb.container.cache;

public class QueryCacheKey
{
}
