/*
 * Stand-in for the application server's EJB container: marks the client stubs of an entity's bean
 * object.
 */
package weblogic.ejb20.interfaces;

public interface EntityEJBObjectIntf
{
}
