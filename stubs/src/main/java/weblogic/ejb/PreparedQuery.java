/*
 * Stand-in for the application server's prepared dynamic query of an entity home (see QueryHome).
 */
package weblogic.ejb;

public interface PreparedQuery extends Query
{
}
