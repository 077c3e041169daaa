/*
 * Stand-in for the application server's EJB container (EJB 2.0 glue): the bean object of a
 * stateless session bean, which the generated *_EOImpl classes extend.
 */
package weblogic.ejb20.internal;

public abstract class StatelessEJBObject extends BaseEJBObject
{
}
