package com.bea.p13n.property.webservice.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.property.webservice.PropertySetWebService;
import com.bea.p13n.property.webservice.PropertySetWebServiceHome;

import weblogic.jndi.WLInitialContextFactory;

/**
 * The EJB path: the home deployed from ejb-jar.xml is looked up through the naming context,
 * create() gives a bean object, and its business methods run the bean through the generated
 * glue; the bean asks the property set manager it looks up in java:comp/env.
 */
public class PropertySetWebServiceTest
{
    private static final String PSM = "java:comp/env/ejb/PropertySetManager";
    private static final RemoteException NO_SUCH_TYPE = new RemoteException("no such type");

    /** The generated glue that ejb-jar.xml names; the deployer loads it by name. */
    static final Class[] GLUE = {PropertySetWebService_n3jnk0_HomeImpl.class, PropertySetWebService_n3jnk0_Impl.class};

    private Object deployedManager;

    private static Context naming() throws NamingException
    {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, WLInitialContextFactory.class.getName());
        return new InitialContext(env);
    }

    @Before
    public void bindManager() throws Exception
    {
        Context ctx = naming();
        try {
            deployedManager = ctx.lookup(PSM);
        } catch (NamingException e) {
            deployedManager = null;
        }
        InvocationHandler manager = (proxy, method, args) -> {
            if (!method.getName().equals("getPropertySetNames"))
                throw new UnsupportedOperationException(method.getName());
            if ("unknown".equals(args[0]))
                throw NO_SUCH_TYPE;
            return new String[] {args[0] + "/english", args[0] + "/metric"};
        };
        InvocationHandler home = (proxy, method, args) -> Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] {PropertySetManager.class}, manager);
        ctx.rebind(PSM, Proxy.newProxyInstance(getClass().getClassLoader(),
                                               new Class[] {PropertySetManagerHome.class}, home));
    }

    @After
    public void restoreManager() throws Exception
    {
        if (deployedManager != null)
            naming().rebind(PSM, deployedManager);
        else
            naming().unbind(PSM);
    }

    @Test
    public void beanRunsThroughItsGlueAndPassesItsDeclaredException() throws Exception
    {
        PropertySetWebServiceHome home =
            (PropertySetWebServiceHome) naming().lookup("java:comp/env/ejb/PropertySetWebService");
        PropertySetWebService service = home.create();
        assertArrayEquals(new String[] {"units/english", "units/metric"}, service.getPropertySetNames("units"));
        try {
            service.getPropertySetNames("unknown");
            fail("the manager's RemoteException must reach the caller");
        } catch (RemoteException e) {
            assertSame(NO_SUCH_TYPE, e);
        }
    }
}
