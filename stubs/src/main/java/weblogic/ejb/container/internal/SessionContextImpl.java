/*
 * Stand-in for the application server's EJB container: the SessionContext a session bean gets.
 */
package weblogic.ejb.container.internal;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.SessionContext;
import javax.xml.rpc.handler.MessageContext;

public class SessionContextImpl extends EJBContextImpl implements SessionContext
{
    public SessionContextImpl(BaseEJBHome home)
    {
        super(home);
    }

    public EJBObject getEJBObject()
    {
        return home.newEJBObject();
    }

    public EJBLocalObject getEJBLocalObject()
    {
        throw new IllegalStateException("The bean " + home.getEjbName() + " has no local view");
    }

    public MessageContext getMessageContext()
    {
        throw new IllegalStateException("The bean was not called as a web service");
    }

    public <T> T getBusinessObject(Class<T> businessInterface)
    {
        throw new IllegalStateException("An EJB 2 bean has no business interface view");
    }

    public Class getInvokedBusinessInterface()
    {
        throw new IllegalStateException("An EJB 2 bean has no business interface view");
    }

    /**
     * Always false in this stub, whereas SessionContext throws IllegalStateException outside
     * asynchronous calls.
     */
    public boolean wasCancelCalled()
    {
        return false;
    }
}
