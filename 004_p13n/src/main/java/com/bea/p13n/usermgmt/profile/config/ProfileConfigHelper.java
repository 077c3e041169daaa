package com.bea.p13n.usermgmt.profile.config;

import com.bea.p13n.descriptor.module.ConfigModuleFactory;
import com.bea.p13n.entitlements.resource.LeafRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.Descriptor;
import weblogic.descriptor.DescriptorBean;

/**
 * Gives access to the profile configuration of the current application, the descriptor
 * <code>META-INF/p13n-profile-config.xml</code> that the application's class loader finds:
 * <pre>
 * &lt;p13n-profile-config&gt;
 *   &lt;enable-internal-property-store-encryption&gt;false&lt;/enable-internal-property-store-encryption&gt;
 *   &lt;property-adapter&gt;
 *     &lt;name&gt;adapter name&lt;/name&gt;
 *     &lt;property-mapping&gt;propertySet.propertyName&lt;/property-mapping&gt;
 *     &lt;ejb-jndi&gt;JNDI name of the entity property manager&lt;/ejb-jndi&gt;
 *     &lt;is-creator&gt;false&lt;/is-creator&gt;
 *     &lt;is-remover&gt;false&lt;/is-remover&gt;
 *     &lt;adapter-property&gt;&lt;name&gt;...&lt;/name&gt;&lt;value&gt;...&lt;/value&gt;&lt;/adapter-property&gt; ...
 *   &lt;/property-adapter&gt; ...
 * &lt;/p13n-profile-config&gt;
 * </pre>
 * An application without the descriptor has no adapters and no store encryption. The descriptor is
 * read once per application class loader and registered as the application's configuration module
 * (ConfigModuleFactory).
 */
public class ProfileConfigHelper
{
    private static final Debug debug = Debug.getInstance(ProfileConfigHelper.class);

    public static final String CONFIG_RESOURCE = "META-INF/p13n-profile-config.xml";

    /**
     * Keeps one bean per class loader, held weakly. A bean is stored even for a missing or
     * unreadable descriptor, so the resource is read only once.
     */
    private static final Map<ClassLoader, ProfileConfigBean> configs =
        new WeakHashMap<ClassLoader, ProfileConfigBean>();

    private ProfileConfigHelper()
    {
    }

    /**
     * Synchronized so that first calls for one loader build and register a single bean. Only a
     * parsed descriptor is registered; otherwise callers get an empty bean.
     */
    public static synchronized ProfileConfigBean getProfileConfig()
    {
        ClassLoader cl = ApplicationHelper.getApplicationClassLoader();
        if (cl == null)
            cl = ProfileConfigHelper.class.getClassLoader();
        ProfileConfigBean config = configs.get(cl);
        if (config == null)
        {
            Element root = read(cl);
            config = new ProfileConfig(root);
            configs.put(cl, config);
            if (root != null)
                ConfigModuleFactory.register(null, ProfileConfigBean.class, (DescriptorBean) config);
        }
        return config;
    }

    public static PropertyAdapterBean[] getPropertyAdapters()
    {
        return getProfileConfig().getPropertyAdapters();
    }

    /**
     * Returns the settings of the named adapter; empty if there is no such adapter.
     */
    public static Properties getProperties(String adapterName)
    {
        Properties props = new Properties();
        PropertyAdapterBean adapter = getProfileConfig().lookupPropertyAdapter(adapterName);
        if (adapter != null)
        {
            AdapterPropertyBean[] settings = adapter.getAdapterProperties();
            for (int i = 0; i < settings.length; i++)
            {
                // Settings with a null name or value are skipped. A later setting with the same
                // name replaces an earlier one.
                if (settings[i].getName() != null && settings[i].getValue() != null)
                    props.setProperty(settings[i].getName(), settings[i].getValue());
            }
        }
        return props;
    }

    private static Element read(ClassLoader cl)
    {
        InputStream in = cl.getResourceAsStream(CONFIG_RESOURCE);
        if (in == null)
            return null;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // never load external entities
            builder.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    // External entities and DTDs resolve to empty text, so nothing outside the
                    // resource is read.
                    return new InputSource(new StringReader(""));
                }
            });
            return builder.parse(in).getDocumentElement();
        }
        catch (Exception e)
        {
            debug.out("Cannot read " + CONFIG_RESOURCE, e);
            // Unlike the security descriptor, a parse failure here is logged and treated as no
            // descriptor: no adapters and no encryption.
            return null;
        }
        finally
        {
            try { in.close(); } catch (Exception ignore) { }
        }
    }

    private static String localName(Node n)
    {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static List<Element> children(Element parent, String name)
    {
        List<Element> result = new ArrayList<Element>();
        if (parent != null)
        {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (n instanceof Element && name.equals(localName(n)))
                    result.add((Element) n);
            }
        }
        return result;
    }

    private static String text(Element parent, String name)
    {
        List<Element> list = children(parent, name);
        // The first matching child wins. Its descendant text is trimmed, so whitespace around
        // values is ignored.
        return list.isEmpty() ? null : list.get(0).getTextContent().trim();
    }

    private static class ProfileConfig implements ProfileConfigBean, DescriptorBean
    {
        private final Descriptor descriptor = new Descriptor();
        private final boolean encryptAll;
        private final List<PropertyAdapter> adapters = new ArrayList<PropertyAdapter>();

        ProfileConfig(Element root)
        {
            // Boolean.valueOf(null) is false, so only the text true, in any case, enables
            // encryption.
            encryptAll = Boolean.valueOf(text(root, "enable-internal-property-store-encryption")).booleanValue();
            for (Element e : children(root, "property-adapter"))
                adapters.add(new PropertyAdapter(e));
        }

        public Descriptor getDescriptor()
        {
            // The root bean is set on the first request, pointing the descriptor back at this
            // bean.
            if (descriptor.getRootBean() == null)
                descriptor.setRootBean(this);
            return descriptor;
        }

        public DescriptorBean getParentBean()
        {
            return null;
        }

        public void addBeanUpdateListener(BeanUpdateListener listener)
        {
        }

        public void removeBeanUpdateListener(BeanUpdateListener listener)
        {
        }

        public boolean isEnableInternalPropertyStoreEncryption()
        {
            return encryptAll;
        }

        public PropertyAdapterBean[] getPropertyAdapters()
        {
            // Returns a new array on each call; changing its entries does not change the adapters
            // kept here.
            return adapters.toArray(new PropertyAdapterBean[adapters.size()]);
        }

        public PropertyAdapterBean lookupPropertyAdapter(String name)
        {
            for (PropertyAdapter a : adapters)
            {
                // An adapter without a name is never found. With duplicate names, the first in the
                // document wins.
                if (a.getName() != null && a.getName().equals(name))
                    return a;
            }
            return null;
        }
    }

    private static class PropertyAdapter implements PropertyAdapterBean
    {
        private final String name;
        private final String propertyMapping;
        private final String ejbJndi;
        private final boolean creator;
        private final boolean remover;
        private final List<AdapterPropertyBean> properties = new ArrayList<AdapterPropertyBean>();

        PropertyAdapter(Element e)
        {
            name = text(e, "name");
            propertyMapping = text(e, "property-mapping");
            ejbJndi = text(e, "ejb-jndi");
            creator = Boolean.valueOf(text(e, "is-creator")).booleanValue();
            remover = Boolean.valueOf(text(e, "is-remover")).booleanValue();
            // Each adapter-property child becomes a setting, in document order. A missing name or
            // value child leaves that part null.
            for (Element p : children(e, "adapter-property"))
                createAdapterProperty(text(p, "name")).setValue(text(p, "value"));
        }

        public String getName()
        {
            return name;
        }

        public String getPropertyMapping()
        {
            return propertyMapping;
        }

        public String getEjbJndi()
        {
            return ejbJndi;
        }

        public boolean getIsCreator()
        {
            return creator;
        }

        public boolean getIsRemover()
        {
            return remover;
        }

        /**
         * Synchronized with createAdapterProperty, so a copy never sees a half-added list.
         */
        public synchronized AdapterPropertyBean[] getAdapterProperties()
        {
            return properties.toArray(new AdapterPropertyBean[properties.size()]);
        }

        /**
         * Always appends, even when a setting of that name exists; getProperties then keeps the
         * last value.
         */
        public synchronized AdapterPropertyBean createAdapterProperty(final String propertyName)
        {
            AdapterPropertyBean p = new AdapterPropertyBean() {
                private String value;

                public String getName()
                {
                    return propertyName;
                }

                public String getValue()
                {
                    return value;
                }

                public void setValue(String newValue)
                {
                    value = newValue;
                }
            };
            properties.add(p);
            return p;
        }

        /**
         * The adapter stands as the leaf resource "UUP." followed by its name.
         */
        public P13nResource getP13nResource(String applicationName)
        {
            // Example: an adapter named Ldap gives the resource name UUP.Ldap, and a null name
            // gives UUP.null.
            return new LeafRoleResource(applicationName, null, "UUP." + name, null);
        }
    }
}
