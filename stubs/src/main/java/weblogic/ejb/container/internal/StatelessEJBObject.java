/*
 * Stand-in for the application server's EJB container: the bean object of a stateless session
 * bean, which the generated *_EOImpl classes extend.
 */
package weblogic.ejb.container.internal;

public abstract class StatelessEJBObject extends BaseEJBObject
{
}
