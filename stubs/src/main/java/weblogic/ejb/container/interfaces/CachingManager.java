/*
 * Stand-in for the application server's EJB container: the manager that keeps an entity bean's
 * instances, which its cache keys name.
 */
package weblogic.ejb.container.interfaces;

public interface CachingManager
{
}
