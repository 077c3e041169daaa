/*
 * Stand-in for the application server's configuration MBeans of an application's own services.
 * The application lists them in its descriptor META-INF/application-config.xml, which its class
 * loader finds: each element under the root is one configuration, its tag the service type, its
 * Name attribute its name, its MBeanType attribute the interface it is served as; a getter of the
 * interface (getX, isX) reads attribute X, converted to the getter's type (String, int, long,
 * boolean, String[] separated by commas, Properties as name=value pairs separated by semicolons),
 * or gives null, 0 or false where the attribute is missing. A child configuration (such as a
 * service's listener) is an element of the same form inside its parent's element.
 */
package weblogic.management.internal;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.management.WebLogicMBean;

public final class ServiceConfigurationMBeans
{
    /** The application's descriptor of its service configurations. */
    public static final String DESCRIPTOR = "META-INF/application-config.xml";

    private ServiceConfigurationMBeans()
    {
    }

    /**
     * @return the configuration MBean of the service type and name that the application's
     *         descriptor holds, or null if it holds none
     */
    public static Object find(ClassLoader loader, String serviceType, String name) throws Exception
    {
        InputStream in = loader.getResourceAsStream(DESCRIPTOR);
        if (in == null)
            return null;
        Element root;
        try
        {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
        finally
        {
            in.close();
        }
        return find(root, loader, serviceType, name);
    }

    /**
     * @return the child configuration MBean of the service type and name under the parent
     *         configuration MBean, or null if it has none
     */
    public static Object findChild(Object parent, String serviceType, String name) throws Exception
    {
        if (!Proxy.isProxyClass(parent.getClass())
            || !(Proxy.getInvocationHandler(parent) instanceof Configuration))
            return null;
        Configuration handler = (Configuration) Proxy.getInvocationHandler(parent);
        return find(handler.config, handler.loader, serviceType, name);
    }

    private static Object find(Element parent, ClassLoader loader, String serviceType, String name)
        throws Exception
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && serviceType.equals(((Element) n).getTagName())
                && name.equals(((Element) n).getAttribute("Name")))
            {
                Element config = (Element) n;
                Class type = Class.forName(config.getAttribute("MBeanType"), true, loader);
                return Proxy.newProxyInstance(loader, new Class[] { type, WebLogicMBean.class },
                    new Configuration(config, loader));
            }
        }
        return null;
    }

    /** The configuration MBean of one element of the descriptor. */
    private static class Configuration implements InvocationHandler
    {
        final Element config;
        final ClassLoader loader;

        Configuration(Element config, ClassLoader loader)
        {
            this.config = config;
            this.loader = loader;
        }

        public Object invoke(Object proxy, Method m, Object[] args)
        {
            if (m.getName().equals("equals"))
                return Boolean.valueOf(proxy == args[0]);
            return value(config, m, proxy);
        }
    }

    private static Object value(Element config, Method m, Object proxy)
    {
        String method = m.getName();
        if (method.equals("hashCode"))
            return Integer.valueOf(System.identityHashCode(proxy));
        if (method.equals("toString"))
            return config.getTagName() + "[" + config.getAttribute("Name") + "]";
        String attribute = method.startsWith("is") ? method.substring(2) : method.substring(3);
        String value = config.hasAttribute(attribute) ? config.getAttribute(attribute) : null;
        Class type = m.getReturnType();
        if (type == int.class)
            return Integer.valueOf(value == null ? 0 : Integer.parseInt(value.trim()));
        if (type == long.class)
            return Long.valueOf(value == null ? 0 : Long.parseLong(value.trim()));
        if (type == boolean.class)
            return Boolean.valueOf(value);
        if (value == null)
            return null;
        if (type == String[].class)
            return value.split("\\s*,\\s*");
        if (type == Properties.class)
        {
            Properties p = new Properties();
            for (String pair : value.split(";"))
            {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    p.setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
            return p;
        }
        return value;
    }
}
