/*
 * Stand-in for the application server's EJB container: the bookkeeping that the generated bean
 * subclasses (*_Impl) add to a bean, through which the container reaches it.
 */
package weblogic.ejb.container.interfaces;

public interface WLEnterpriseBean extends weblogic.ejb20.interfaces.WLEnterpriseBean
{
}
