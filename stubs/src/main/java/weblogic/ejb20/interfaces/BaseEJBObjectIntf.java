/*
 * Stand-in for the application server's EJB container: marks the client stubs of a bean object.
 */
package weblogic.ejb20.interfaces;

public interface BaseEJBObjectIntf
{
}
