/*
 * Stand-in for the application server's EJB container (EJB 2.0 glue): thrown by preInvoke when
 * the container needs the call's arguments, upon which the glue calls again with a real handler.
 */
package weblogic.ejb20.internal;

public class NeedRealContextHandlerError extends Error
{
    private static final long serialVersionUID = 1L;

    public NeedRealContextHandlerError()
    {
    }
}
