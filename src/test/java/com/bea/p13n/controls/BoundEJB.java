package com.bea.p13n.controls;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.jndi.WLInitialContextFactory;

/**
 * A session EJB of a test, bound in the naming tree where the application names the EJB
 * (java:comp/env/ejb/NAME) in place of the deployed one, whose bean refuses to run without a
 * licence; restore() puts the deployed home back.
 */
public class BoundEJB
{
    private final String name;
    private final Object deployed;

    private BoundEJB(String name, Object deployed)
    {
        this.name = name;
        this.deployed = deployed;
    }

    private static Context naming() throws NamingException
    {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, WLInitialContextFactory.class.getName());
        return new InitialContext(env);
    }

    /**
     * Binds a home whose create() gives a bean of the remote interface; the handler runs its
     * business methods.
     */
    public static BoundEJB bind(String ejbName, Class home, Class remote, InvocationHandler bean) throws NamingException
    {
        return bindName("java:comp/env/ejb/" + ejbName, home, remote, bean);
    }

    /** As bind, under a name of the naming tree (such as an EJB's global name). */
    public static BoundEJB bindName(String name, Class home, Class remote, InvocationHandler bean) throws NamingException
    {
        Context ctx = naming();
        Object deployed;
        try {
            deployed = ctx.lookup(name);
        } catch (NamingException e) {
            deployed = null;
        }
        ClassLoader loader = BoundEJB.class.getClassLoader();
        final Object remoteObject = Proxy.newProxyInstance(loader, new Class[] {remote}, bean);
        Object homeObject = Proxy.newProxyInstance(loader, new Class[] {home}, (proxy, method, args) -> {
            if (!method.getName().equals("create"))
                throw new UnsupportedOperationException(method.getName());
            return remoteObject;
        });
        ctx.rebind(name, homeObject);
        return new BoundEJB(name, deployed);
    }

    public void restore() throws NamingException
    {
        if (deployed != null)
            naming().rebind(name, deployed);
        else
            naming().unbind(name);
    }
}
