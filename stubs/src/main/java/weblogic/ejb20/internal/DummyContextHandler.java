/*
 * Stand-in for the application server's EJB container (EJB 2.0 glue): the context handler the
 * glue passes first, carrying no arguments. The stand-in's checks need none, so it never asks
 * for a real one.
 */
package weblogic.ejb20.internal;

public final class DummyContextHandler extends weblogic.ejb.container.internal.EJBContextHandler
{
    public static final DummyContextHandler THE_ONE = new DummyContextHandler();

    private DummyContextHandler()
    {
        super(null, new Object[0]);
    }
}
