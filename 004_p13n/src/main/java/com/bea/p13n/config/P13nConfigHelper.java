package com.bea.p13n.config;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.Descriptor;
import weblogic.descriptor.DescriptorBean;

/**
 * Gives access to the personalization configuration of the current application, the descriptor
 * <code>META-INF/p13n-config.xml</code> that the application's class loader finds. Each part of the
 * configuration is an element of the root element:
 * <pre>
 * &lt;p13n-config&gt;
 *   &lt;event-service&gt;
 *     &lt;listeners&gt;class name&lt;/listeners&gt; ...
 *     &lt;asynchronous-listeners&gt;class name&lt;/asynchronous-listeners&gt; ...
 *   &lt;/event-service&gt;
 *   &lt;behavior-tracking&gt;
 *     &lt;persisted-event-types&gt;event type&lt;/persisted-event-types&gt; ...
 *     &lt;max-buffer-size&gt;100&lt;/max-buffer-size&gt;
 *     &lt;sweep-interval&gt;10&lt;/sweep-interval&gt;
 *     &lt;sweep-max-time&gt;120&lt;/sweep-max-time&gt;
 *     &lt;data-source-jndi-name&gt;p13n.trackingDataSource&lt;/data-source-jndi-name&gt;
 *     &lt;persistence-classname&gt;class name&lt;/persistence-classname&gt;
 *   &lt;/behavior-tracking&gt;
 *   &lt;attribute-loader&gt;
 *     &lt;request-loaders&gt;class name&lt;/request-loaders&gt; ...
 *     &lt;session-loaders&gt;class name&lt;/session-loaders&gt; ...
 *   &lt;/attribute-loader&gt;
 * &lt;/p13n-config&gt;
 * </pre>
 * A getter returns null when the application has no such descriptor or the descriptor has no such
 * part. The descriptor is read once per application class loader.
 */
public class P13nConfigHelper
{
    private static final Debug debug = Debug.getInstance(P13nConfigHelper.class);

    /**
     * The resource that holds the configuration.
     */
    public static final String CONFIG_RESOURCE = "META-INF/p13n-config.xml";

    /**
     * The map holds class loaders weakly, so an application's loader and its parsed root can be
     * collected once it is gone. A null value is stored too, so a missing or unreadable descriptor
     * is not looked up again.
     */
    private static final Map<ClassLoader, Element> configs = new WeakHashMap<ClassLoader, Element>();

    private P13nConfigHelper()
    {
    }

    public static EventServiceBean getEventService()
    {
        Element e = getConfigElement("event-service");
        // Each call wraps the cached element in a new bean; the element itself is shared.
        return e == null ? null : new ConfigBean(e);
    }

    public static BehaviorTrackingBean getBehaviorTracking()
    {
        Element e = getConfigElement("behavior-tracking");
        return e == null ? null : new ConfigBean(e);
    }

    public static AttributeLoaderBean getAttributeLoader()
    {
        Element e = getConfigElement("attribute-loader");
        return e == null ? null : new ConfigBean(e);
    }

    /**
     * Matches on local name only, so any namespace is accepted, and only the first matching child
     * is used.
     */
    private static Element getConfigElement(String name)
    {
        Element root = getConfig();
        if (root == null)
            return null;
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && name.equals(localName((Element) n)))
                return (Element) n;
        }
        return null;
    }

    /**
     * Synchronized because WeakHashMap is not thread-safe, and so that each loader's descriptor is
     * parsed once.
     */
    private static synchronized Element getConfig()
    {
        ClassLoader cl = ApplicationHelper.getApplicationClassLoader();
        // With no application loader available, this class's own loader is searched instead.
        if (cl == null)
            cl = P13nConfigHelper.class.getClassLoader();
        // containsKey rather than a null test, because null is a cached result.
        if (configs.containsKey(cl))
            return configs.get(cl);

        Element root = null;
        InputStream in = cl.getResourceAsStream(CONFIG_RESOURCE);
        if (in != null)
        {
            try
            {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                DocumentBuilder builder = factory.newDocumentBuilder();
                // never load external entities
                builder.setEntityResolver(new EntityResolver() {
                    public InputSource resolveEntity(String publicId, String systemId)
                    {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document doc = builder.parse(in);
                root = doc.getDocumentElement();
            }
            catch (Exception e)
            {
                // The failure is only logged; null is then cached, and every getter returns null
                // for this loader.
                debug.out("Cannot read " + CONFIG_RESOURCE, e);
            }
            finally
            {
                try { in.close(); } catch (Exception ignore) { }
            }
        }
        else if (debug.ON)
        {
            debug.out("No " + CONFIG_RESOURCE + " found by " + cl);
        }
        configs.put(cl, root);
        return root;
    }

    private static String localName(Element e)
    {
        // getLocalName is null for nodes built without namespace support; the tag name is used
        // then.
        return e.getLocalName() != null ? e.getLocalName() : e.getTagName();
    }

    /**
     * One part of the configuration, read from its element.
     */
    private static class ConfigBean
        implements EventServiceBean, BehaviorTrackingBean, AttributeLoaderBean, DescriptorBean
    {
        private final Element element;
        private final Descriptor descriptor = new Descriptor();
        private final List<BeanUpdateListener> listeners = new CopyOnWriteArrayList<BeanUpdateListener>();

        ConfigBean(Element element)
        {
            this.element = element;
        }

        private String[] getStrings(String name)
        {
            // Values come in document order with surrounding whitespace trimmed; when nothing
            // matches the result is an empty array, not null.
            List<String> values = new ArrayList<String>();
            for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (n instanceof Element && name.equals(localName((Element) n)))
                    values.add(n.getTextContent().trim());
            }
            return values.toArray(new String[values.size()]);
        }

        private String getString(String name)
        {
            String[] values = getStrings(name);
            // The first occurrence wins; later duplicates are ignored.
            return values.length == 0 ? null : values[0];
        }

        private int getInt(String name, int defaultValue)
        {
            String value = getString(name);
            // Missing or empty text gives the default: an empty max-buffer-size gives 100.
            // Non-numeric text throws NumberFormatException on every call.
            return value == null || value.length() == 0 ? defaultValue : Integer.parseInt(value);
        }

        public String[] getListeners()
        {
            return getStrings("listeners");
        }

        public String[] getAsynchronousListeners()
        {
            return getStrings("asynchronous-listeners");
        }

        public String[] getPersistedEventTypes()
        {
            return getStrings("persisted-event-types");
        }

        public int getMaxBufferSize()
        {
            return getInt("max-buffer-size", 100);
        }

        public int getSweepMaxTime()
        {
            return getInt("sweep-max-time", 120);
        }

        public int getSweepInterval()
        {
            return getInt("sweep-interval", 10);
        }

        public String getDataSourceJndiName()
        {
            String name = getString("data-source-jndi-name");
            // The default applies only when the element is absent; an empty element gives an empty
            // name.
            return name == null ? "p13n.trackingDataSource" : name;
        }

        public String getPersistenceClassname()
        {
            return getString("persistence-classname");
        }

        public String[] getRequestLoaders()
        {
            return getStrings("request-loaders");
        }

        public String[] getSessionLoaders()
        {
            return getStrings("session-loaders");
        }

        public Descriptor getDescriptor()
        {
            return descriptor;
        }

        public DescriptorBean getParentBean()
        {
            // Each part hangs directly under the root, so it has no parent bean.
            return null;
        }

        public void addBeanUpdateListener(BeanUpdateListener listener)
        {
            listeners.add(listener);
        }

        public void removeBeanUpdateListener(BeanUpdateListener listener)
        {
            listeners.remove(listener);
        }

        public String toString()
        {
            return localName(element);
        }
    }
}
