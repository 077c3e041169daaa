/*
 * Stand-in for the application server's EJB container: the persistence of an entity bean with
 * container-managed persistence, which its generated CMP class works through.
 */
package weblogic.ejb.container.persistence.spi;

public interface PersistenceManager
{
    ClassLoader getClassLoader();
}
