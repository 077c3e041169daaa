/*
 * Stand-in for the application server's EJB container: the handler of the query cache that CMP
 * glue can fill when it loads related beans. The stand-in keeps no query cache.
 */
package weblogic.ejb.container.internal;

public class QueryCachingHandler
{
}
