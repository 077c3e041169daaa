/*
 * Stand-in for the application server's EJB container (EJB 2.0 glue): the home of a stateless
 * session bean, which the generated *_HomeImpl classes extend.
 */
package weblogic.ejb20.internal;

public abstract class StatelessEJBHome extends weblogic.ejb.container.internal.StatelessEJBHome
{
    protected StatelessEJBHome(Class ejbObjectClass)
    {
        super(ejbObjectClass);
    }
}
