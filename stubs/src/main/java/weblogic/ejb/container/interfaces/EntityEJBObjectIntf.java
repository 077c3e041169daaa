/*
 * Stand-in for the application server's EJB container: marks the client stubs of an entity's bean
 * object.
 */
package weblogic.ejb.container.interfaces;

public interface EntityEJBObjectIntf extends weblogic.ejb20.interfaces.EntityEJBObjectIntf
{
}
