/*
 * Stand-in for the application server's editable descriptor beans: a bean of a descriptor bean
 * interface over an element of the descriptor's XML. Its properties are the element's children,
 * named as the server names them (getJobClass: job-class; isEnabled, getEnabled: enabled):
 * getX/isX gives the text of child x as the property's type and setX sets it; getXs gives the
 * beans of the children of the array's type (JobParamBean[]: job-param); createX(name) adds a
 * child x with that name, lookupX(name) finds it and destroyX(bean) removes it. A change marks the
 * descriptor changed (see isModified); listeners of the bean are not told of changes.
 */
package weblogic.descriptor.internal;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.descriptor.Descriptor;
import weblogic.descriptor.DescriptorBean;

public class ElementBean implements InvocationHandler
{
    private final Class type;
    private final Element element;
    private final DescriptorBean parent;
    private final Descriptor descriptor;
    private final boolean[] modified;
    private final DescriptorBean bean;

    private ElementBean(Class type, Element element, DescriptorBean parent, Descriptor descriptor, boolean[] modified)
    {
        this.type = type;
        this.element = element;
        this.parent = parent;
        this.descriptor = descriptor;
        this.modified = modified;
        this.bean = (DescriptorBean) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type, DescriptorBean.class}, this);
    }

    /**
     * @return the root bean of a new descriptor over the element, a bean of the interface
     */
    public static DescriptorBean newRootBean(Class type, Element root)
    {
        Descriptor descriptor = new Descriptor();
        DescriptorBean bean = new ElementBean(type, root, null, descriptor, new boolean[1]).bean;
        descriptor.setRootBean(bean);
        return bean;
    }

    /**
     * @return the element that the bean stands for
     */
    public static Element getElement(DescriptorBean bean)
    {
        return ((ElementBean) Proxy.getInvocationHandler(bean)).element;
    }

    /**
     * @return whether a bean of the root bean's descriptor has been changed
     */
    public static boolean isModified(DescriptorBean rootBean)
    {
        return ((ElementBean) Proxy.getInvocationHandler(rootBean)).modified[0];
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        String name = method.getName();
        Class returnType = method.getReturnType();
        if (method.getDeclaringClass() == Object.class)
            return name.equals("equals") ? Boolean.valueOf(proxy == args[0])
                : name.equals("hashCode") ? Integer.valueOf(System.identityHashCode(proxy)) : type.getName() + " " + element.getTagName();
        if (name.equals("getDescriptor"))
            return descriptor;
        if (name.equals("getParentBean"))
            return parent;
        if (name.endsWith("BeanUpdateListener"))
            return null;
        int argc = args == null ? 0 : args.length;
        if (argc == 0 && returnType.isArray() && name.startsWith("get")) {
            List<Object> beans = new ArrayList<Object>();
            for (Element child : children(elementName(returnType.getComponentType().getSimpleName().replaceFirst("Bean$", ""))))
                beans.add(childBean(returnType.getComponentType(), child));
            return beans.toArray((Object[]) Array.newInstance(returnType.getComponentType(), beans.size()));
        }
        if (argc == 0 && (name.startsWith("get") || name.startsWith("is"))) {
            List<Element> found = children(elementName(name.substring(name.startsWith("is") ? 2 : 3)));
            return value(found.isEmpty() ? null : found.get(0).getTextContent().trim(), returnType);
        }
        if (argc == 1 && name.startsWith("set")) {
            String child = elementName(name.substring(3));
            List<Element> found = children(child);
            Element e = found.isEmpty() ? null : found.get(0);
            if (args[0] == null && e != null)
                element.removeChild(e);
            else if (args[0] != null)
                (e == null ? (Element) element.appendChild(newElement(child)) : e).setTextContent(String.valueOf(args[0]));
            modified[0] = true;
            return null;
        }
        if (argc == 1 && name.startsWith("lookup")) {
            for (Element child : children(elementName(name.substring(6)))) {
                List<Element> key = children(child, "name");
                if (!key.isEmpty() && key.get(0).getTextContent().trim().equals(args[0]))
                    return childBean(returnType, child);
            }
            return null;
        }
        if (argc == 1 && name.startsWith("create")) {
            Element child = (Element) element.appendChild(newElement(elementName(name.substring(6))));
            child.appendChild(newElement("name")).setTextContent((String) args[0]);
            modified[0] = true;
            return childBean(returnType, child);
        }
        if (argc == 1 && name.startsWith("destroy")) {
            element.removeChild(((ElementBean) Proxy.getInvocationHandler(args[0])).element);
            modified[0] = true;
            return null;
        }
        throw new UnsupportedOperationException(type.getName() + "." + name);
    }

    /**
     * @return a bean of the type over the child element, this bean its parent
     */
    private Object childBean(Class beanType, Element child)
    {
        return new ElementBean(beanType, child, bean, descriptor, modified).bean;
    }

    private Element newElement(String localName)
    {
        String prefix = element.getPrefix();
        return element.getOwnerDocument().createElementNS(element.getNamespaceURI(),
                                                          prefix == null ? localName : prefix + ":" + localName);
    }

    private List<Element> children(String localName)
    {
        return children(element, localName);
    }

    private static List<Element> children(Element parent, String localName)
    {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            String childName = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
            if (n instanceof Element && childName.equals(localName))
                list.add((Element) n);
        }
        return list;
    }

    /**
     * @return the element name of a property: JobClass gives job-class
     */
    private static String elementName(String property)
    {
        return property.replaceAll("([a-z0-9])([A-Z])", "$1-$2").toLowerCase();
    }

    /**
     * @return the text as the property's type
     */
    private static Object value(String text, Class type)
    {
        if (type == boolean.class || type == Boolean.class)
            return Boolean.valueOf(text);
        if (type == int.class || type == Integer.class)
            return text == null || text.isEmpty() ? Integer.valueOf(0) : Integer.valueOf(text);
        if (type == long.class || type == Long.class)
            return text == null || text.isEmpty() ? Long.valueOf(0) : Long.valueOf(text);
        return text;
    }
}
