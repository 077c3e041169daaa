/*
 * Stand-in for the application server's dynamic query of an entity home (see QueryHome).
 */
package weblogic.ejb;

public interface Query
{
}
