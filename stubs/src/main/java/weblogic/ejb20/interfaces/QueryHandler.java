/*
 * Stand-in for the application server's EJB container: the query side of an entity home's client
 * stub (see weblogic.ejb.QueryHome).
 */
package weblogic.ejb20.interfaces;

public interface QueryHandler
{
}
