/*
 * Stand-in for the application server's controls framework: makes controls as the framework
 * does.
 *
 * A control interface X is made through its implementation class XImpl: the framework
 * instantiates it, gives each ControlContext field the control's context and each field whose
 * type is a control interface a control of its own, made the same way, then fires the context's
 * onCreate event (the method context_onCreate of the implementation, if it has one).
 *
 * A control interface that extends weblogic.jws.control.SessionEJBControl, an EJB home and the
 * EJB's remote interface (XEJBControl) is made as a proxy: calls to methods of the home go to the
 * home, every other call goes to a bean that the home creates (create()) at the first such call.
 * The server took the home's name from the control's annotations; this stand-in looks the home up
 * as java:comp/env/ejb/X, the name under which the application names the EJB, in the server's
 * naming context.
 */
package com.bea.control;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.jndi.WLInitialContextFactory;
import weblogic.jws.control.Control;
import weblogic.jws.control.SessionEJBControl;

public final class ControlFactoryGlobals
{
    /** The naming prefix under which an EJB control looks its home up. */
    public static final String EJB_PREFIX = "java:comp/env/ejb/";

    private ControlFactoryGlobals()
    {
    }

    /**
     * @return a new context, holding no attributes yet
     */
    public static ControlContext newControlContext()
    {
        return new ControlContext();
    }

    /**
     * @return the factory of the factory interface: each call of its create() makes a new control
     *         of the interface create() returns, with the given context
     */
    public static <F extends ControlFactory> F getFactory(Class<F> factoryInterface, final ControlContext context)
    {
        InvocationHandler handler = new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                if (method.getDeclaringClass() == Object.class)
                    return objectMethod(proxy, method, args, "control factory");
                if (!method.getName().equals("create") || method.getParameterTypes().length != 0)
                    throw new UnsupportedOperationException(method.toString());
                return newControl(method.getReturnType(), context);
            }
        };
        return factoryInterface.cast(Proxy.newProxyInstance(factoryInterface.getClassLoader(),
                                                            new Class[] { factoryInterface }, handler));
    }

    /**
     * Makes a control.
     *
     * @param controlClass the control interface, or its implementation class
     * @param context the control's context
     */
    public static Object newControl(Class controlClass, ControlContext context)
    {
        if (controlClass.isInterface() && SessionEJBControl.class.isAssignableFrom(controlClass))
            return newEJBControl(controlClass);
        Class implClass = controlClass;
        try {
            if (controlClass.isInterface())
                implClass = Class.forName(controlClass.getName() + "Impl", true, controlClass.getClassLoader());
            Constructor constructor = implClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object control = constructor.newInstance();
            for (Class c = implClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()))
                        continue;
                    Class type = field.getType();
                    if (type == ControlContext.class) {
                        field.setAccessible(true);
                        field.set(control, context);
                    } else if (type.isInterface() && Control.class.isAssignableFrom(type)) {
                        field.setAccessible(true);
                        field.set(control, newControl(type, newControlContext()));
                    }
                }
            }
            Method onCreate = null;
            for (Class c = implClass; onCreate == null && c != null; c = c.getSuperclass()) {
                try {
                    onCreate = c.getDeclaredMethod("context_onCreate");
                } catch (NoSuchMethodException e) {
                    // none in this class
                }
            }
            if (onCreate != null) {
                onCreate.setAccessible(true);
                onCreate.invoke(control);
            }
            return control;
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            if (t instanceof Error)
                throw (Error) t;
            throw new ControlException("Cannot create control " + controlClass.getName() + ": " + t, t);
        } catch (ReflectiveOperationException e) {
            throw new ControlException("Cannot create control " + controlClass.getName() + ": " + e, e);
        }
    }

    private static Object newEJBControl(final Class controlInterface)
    {
        String name = controlInterface.getSimpleName();
        if (name.endsWith("EJBControl"))
            name = name.substring(0, name.length() - "EJBControl".length());
        final String jndiName = EJB_PREFIX + name;
        InvocationHandler handler = new InvocationHandler() {
            private EJBHome home;
            private Object bean;

            public synchronized Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
                if (method.getDeclaringClass() == Object.class)
                    return objectMethod(proxy, method, args, controlInterface.getName() + "[" + jndiName + "]");
                try {
                    if (home == null)
                        home = lookupHome(controlInterface, jndiName);
                    if (EJBHome.class.isAssignableFrom(method.getDeclaringClass()))
                        return method.invoke(home, args);
                    if (bean == null)
                        bean = createBean(home, homeInterface(controlInterface), jndiName);
                    return method.invoke(bean, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
        return Proxy.newProxyInstance(controlInterface.getClassLoader(), new Class[] { controlInterface }, handler);
    }

    private static Object createBean(EJBHome home, Class homeInterface, String jndiName)
    {
        try {
            return homeInterface.getMethod("create").invoke(home);
        } catch (InvocationTargetException e) {
            throw new ControlException("Cannot create the bean of " + jndiName + ": " + e.getCause(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new ControlException("Cannot create the bean of " + jndiName + ": " + e, e);
        }
    }

    private static EJBHome lookupHome(Class controlInterface, String jndiName)
    {
        Object home;
        try {
            Hashtable<String, String> env = new Hashtable<String, String>();
            env.put(Context.INITIAL_CONTEXT_FACTORY, WLInitialContextFactory.class.getName());
            home = new InitialContext(env).lookup(jndiName);
        } catch (NamingException e) {
            throw new ControlException("Cannot look up the EJB home " + jndiName + " of " + controlInterface.getName()
                                       + ": " + e, e);
        }
        Class homeInterface = homeInterface(controlInterface);
        if (!homeInterface.isInstance(home))
            throw new ControlException(jndiName + " is bound to " + (home == null ? "null" : home.getClass().getName())
                                       + ", not to a " + homeInterface.getName());
        return (EJBHome) home;
    }

    private static Class homeInterface(Class controlInterface)
    {
        for (Class c : controlInterface.getInterfaces()) {
            if (EJBHome.class.isAssignableFrom(c))
                return c;
        }
        throw new ControlException(controlInterface.getName() + " extends no EJB home interface");
    }

    private static Object objectMethod(Object proxy, Method method, Object[] args, String description)
    {
        if (method.getName().equals("equals"))
            return proxy == args[0];
        if (method.getName().equals("hashCode"))
            return System.identityHashCode(proxy);
        return description;
    }
}
