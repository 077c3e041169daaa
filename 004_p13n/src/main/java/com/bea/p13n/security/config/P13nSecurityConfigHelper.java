package com.bea.p13n.security.config;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.security.internal.AtnSecurityProviderConfig;
import com.bea.p13n.security.internal.RoleSecurityProviderConfig;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.Descriptor;
import weblogic.descriptor.DescriptorBean;

/**
 * Gives access to the security configuration of the current application, the descriptor
 * <code>META-INF/p13n-security-config.xml</code> that the application's class loader finds:
 * <pre>
 * &lt;p13n-security-config&gt;
 *   &lt;atn-hierarchy&gt;
 *     &lt;atn-providers&gt;provider name&lt;/atn-providers&gt; ...
 *     &lt;bootstrap-mode&gt;Automatic&lt;/bootstrap-mode&gt;
 *     &lt;max-tree-size&gt;10000&lt;/max-tree-size&gt;
 *     &lt;ttl&gt;3600&lt;/ttl&gt;
 *     &lt;sweep-interval&gt;600&lt;/sweep-interval&gt;
 *     &lt;locale-language&gt;en&lt;/locale-language&gt;
 *     &lt;locale-country&gt;US&lt;/locale-country&gt;
 *     &lt;locale-variant&gt;&lt;/locale-variant&gt;
 *   &lt;/atn-hierarchy&gt;
 *   &lt;atn-security-provider&gt;
 *     &lt;name&gt;provider name, or AllAtnProviders&lt;/name&gt;
 *     &lt;predicate-text-input-enabled&gt;false&lt;/predicate-text-input-enabled&gt;
 *     &lt;user-create-roles&gt;role&lt;/user-create-roles&gt; ... (likewise user-read-roles,
 *     user-update-roles, user-delete-roles and group-...-roles)
 *     &lt;reserved-users&gt;name&lt;/reserved-users&gt; ... (likewise protected-users,
 *     reserved-groups, protected-groups)
 *   &lt;/atn-security-provider&gt;
 *   &lt;role-security-provider&gt;
 *     &lt;name&gt;provider name, or AllRoleProviders&lt;/name&gt;
 *     &lt;role-predicate-text-input-enabled&gt;false&lt;/role-predicate-text-input-enabled&gt;
 *   &lt;/role-security-provider&gt;
 * &lt;/p13n-security-config&gt;
 * </pre>
 * A getter returns null when the application has no such descriptor or the descriptor has no such
 * part. The descriptor is read once per application class loader.
 */
public class P13nSecurityConfigHelper
{
    private static final Debug debug = Debug.getInstance(P13nSecurityConfigHelper.class);

    public static final String CONFIG_RESOURCE = "META-INF/p13n-security-config.xml";

    /**
     * Keyed weakly by class loader, so an entry can go once its loader is unreachable. A null
     * value records that the loader has no descriptor.
     */
    private static final Map<ClassLoader, Element> configs = new WeakHashMap<ClassLoader, Element>();

    private P13nSecurityConfigHelper()
    {
    }

    /**
     * Each call returns a new bean over the shared parsed element. Its getters read the element
     * every time; no value is copied out.
     */
    public static AtnHierarchyBean getAtnHierarchy()
    {
        Element e = getChild(getConfig(), "atn-hierarchy");
        return e == null ? null : new AtnHierarchyBeanImpl(e);
    }

    /**
     * Returns the settings of the named authentication provider, or null if none are configured.
     */
    public static AtnSecurityProviderConfig lookupAtnSecurityProvider(String name)
    {
        // The first atn-security-provider whose trimmed name child equals name wins. A null name
        // always gives null.
        Element e = getNamedChild(getConfig(), "atn-security-provider", name);
        return e == null ? null : new AtnSecurityProviderConfigImpl(e);
    }

    /**
     * Returns the settings of the named role mapping provider, or null if none are configured.
     */
    public static RoleSecurityProviderConfig lookupRoleSecurityProvider(String name)
    {
        final Element e = getNamedChild(getConfig(), "role-security-provider", name);
        if (e == null)
            return null;
        // Reads the element on each call. Only the text true, in any case, enables the flag; a
        // missing element gives false.
        return new RoleSecurityProviderConfig() {
            public boolean getRolePredicateTextInputEnabled()
            {
                return Boolean.valueOf(getText(e, "role-predicate-text-input-enabled")).booleanValue();
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls for one loader parse the descriptor only once.
     * Falls back to this class's own loader when no application loader is current.
     */
    private static synchronized Element getConfig()
    {
        ClassLoader cl = ApplicationHelper.getApplicationClassLoader();
        if (cl == null)
            cl = P13nSecurityConfigHelper.class.getClassLoader();
        // Uses containsKey rather than a null check, because an absent descriptor is cached as
        // null and must not be looked up again.
        if (configs.containsKey(cl))
            return configs.get(cl);
        Element root = null;
        InputStream in = cl.getResourceAsStream(CONFIG_RESOURCE);
        if (in != null)
        {
            try
            {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // With namespace awareness, elements carry local names, so a prefixed or
                // namespaced element still matches the plain names used below.
                factory.setNamespaceAware(true);
                javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
                // never load external entities
                builder.setEntityResolver(new EntityResolver() {
                    public InputSource resolveEntity(String publicId, String systemId)
                    {
                        // Any DTD or external entity resolves to empty text, so parsing reads
                        // nothing beyond the resource itself.
                        return new InputSource(new StringReader(""));
                    }
                });
                root = builder.parse(in).getDocumentElement();
            }
            catch (Exception e)
            {
                debug.out("Cannot read " + CONFIG_RESOURCE, e);
                // A descriptor that exists but cannot be parsed is an error, not an absent
                // configuration. Nothing is cached, so the next call reads it again.
                throw new IllegalStateException("Cannot read " + CONFIG_RESOURCE, e);
            }
            finally
            {
                try { in.close(); } catch (Exception ignore) { }
            }
        }
        configs.put(cl, root);
        return root;
    }

    private static String localName(Node n)
    {
        // Nodes from a parser that is not namespace aware have no local name, so the node name is
        // used instead.
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static Element getChild(Element parent, String name)
    {
        if (parent == null)
            return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            // Only the first matching direct child is returned; later children of the same name
            // are ignored.
            if (n instanceof Element && name.equals(localName(n)))
                return (Element) n;
        }
        return null;
    }

    private static Element getNamedChild(Element parent, String element, String name)
    {
        if (parent == null || name == null)
            return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && element.equals(localName(n))
                && name.equals(getText((Element) n, "name")))
                return (Element) n;
        }
        return null;
    }

    private static String getText(Element parent, String name)
    {
        Element e = getChild(parent, name);
        // Takes the text of all descendants, trimmed; an empty element gives an empty string, not
        // null.
        return e == null ? null : e.getTextContent().trim();
    }

    /**
     * The texts of all the children of that name, or null if there are none.
     */
    private static String[] getTexts(Element parent, String name)
    {
        List<String> values = new ArrayList<String>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && name.equals(localName(n)))
                values.add(n.getTextContent().trim());
        }
        // Returns null rather than an empty array, so getRoles can tell absent from listed. An
        // empty element still counts as one blank entry.
        return values.isEmpty() ? null : values.toArray(new String[values.size()]);
    }

    private static class AtnSecurityProviderConfigImpl implements AtnSecurityProviderConfig
    {
        private final Element element;

        AtnSecurityProviderConfigImpl(Element element)
        {
            this.element = element;
        }

        /**
         * With no user-read-roles element, the defaults apply. Two such elements give both texts
         * in document order and replace the defaults entirely.
         */
        private String[] getRoles(String name, String[] defaultRoles)
        {
            String[] roles = getTexts(element, name);
            return roles == null ? defaultRoles : roles;
        }

        public boolean getPredicateTextInputEnabled()
        {
            return Boolean.valueOf(getText(element, "predicate-text-input-enabled")).booleanValue();
        }

        public String[] getGroupCreateRoles()
        {
            return getRoles("group-create-roles", DEFAULT_GROUP_CREATE_ROLES);
        }

        public String[] getGroupReadRoles()
        {
            return getRoles("group-read-roles", DEFAULT_GROUP_READ_ROLES);
        }

        public String[] getGroupUpdateRoles()
        {
            return getRoles("group-update-roles", DEFAULT_GROUP_UPDATE_ROLES);
        }

        public String[] getGroupDeleteRoles()
        {
            return getRoles("group-delete-roles", DEFAULT_GROUP_DELETE_ROLES);
        }

        public String[] getUserCreateRoles()
        {
            return getRoles("user-create-roles", DEFAULT_USER_CREATE_ROLES);
        }

        public String[] getUserReadRoles()
        {
            return getRoles("user-read-roles", DEFAULT_USER_READ_ROLES);
        }

        public String[] getUserUpdateRoles()
        {
            return getRoles("user-update-roles", DEFAULT_USER_UPDATE_ROLES);
        }

        public String[] getUserDeleteRoles()
        {
            return getRoles("user-delete-roles", DEFAULT_USER_DELETE_ROLES);
        }

        /**
         * These lists have no defaults: without entries they are null.
         */
        public String[] getReservedUsers()
        {
            return getTexts(element, "reserved-users");
        }

        public String[] getProtectedUsers()
        {
            return getTexts(element, "protected-users");
        }

        public String[] getReservedGroups()
        {
            return getTexts(element, "reserved-groups");
        }

        public String[] getProtectedGroups()
        {
            return getTexts(element, "protected-groups");
        }
    }

    private static class AtnHierarchyBeanImpl implements AtnHierarchyBean, DescriptorBean
    {
        private final Element element;
        private final Descriptor descriptor = new Descriptor();
        private final List<BeanUpdateListener> listeners = new CopyOnWriteArrayList<BeanUpdateListener>();

        AtnHierarchyBeanImpl(Element element)
        {
            this.element = element;
        }

        private String getString(String name)
        {
            Element e = getChild(element, name);
            return e == null ? null : e.getTextContent().trim();
        }

        private int getInt(String name, int defaultValue)
        {
            String value = getString(name);
            // Empty or missing text gives the default; any other non-numeric text throws
            // NumberFormatException. Example: a ttl of " 120 " gives 120, and an empty ttl gives
            // 3600.
            return value == null || value.length() == 0 ? defaultValue : Integer.parseInt(value);
        }

        public Set<String> getAtnProviders()
        {
            // A linked set keeps document order and drops repeated names. The result is empty,
            // never null, when none are listed.
            Set<String> names = new LinkedHashSet<String>();
            for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (n instanceof Element && "atn-providers".equals(localName(n)))
                    names.add(n.getTextContent().trim());
            }
            return names;
        }

        public String getBootstrapMode()
        {
            String mode = getString("bootstrap-mode");
            // Without the element the mode is Manual, so the trees are built on demand.
            return mode == null ? "Manual" : mode;
        }

        public int getMaxTreeSize()
        {
            return getInt("max-tree-size", 10000);
        }

        public int getTtl()
        {
            return getInt("ttl", 3600);
        }

        public int getSweepInterval()
        {
            return getInt("sweep-interval", 600);
        }

        public String getLocaleLanguage()
        {
            return getString("locale-language");
        }

        public String getLocaleCountry()
        {
            return getString("locale-country");
        }

        public String getLocaleVariant()
        {
            return getString("locale-variant");
        }

        public Descriptor getDescriptor()
        {
            return descriptor;
        }

        public DescriptorBean getParentBean()
        {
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
    }
}
