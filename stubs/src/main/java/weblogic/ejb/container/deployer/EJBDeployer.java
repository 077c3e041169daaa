/*
 * Stand-in for the application server's EJB deployer. It reads the application's ejb-jar.xml
 * and, for each session and entity bean, makes its generated home (*_HomeImpl), puts it into
 * service with the generated bean class (*_Impl, or *__WebLogic_CMP_RDBMS for an entity with
 * container-managed persistence) and binds it in the naming tree under the names the descriptor
 * gives; each bean's env-entry values are bound under java:comp/env. An entity's data source is
 * its resource-ref of type javax.sql.DataSource.
 *
 * Besides the standard elements, each bean in the descriptor names the generated home class
 * (home-impl-class) and its names (jndi-name, one element a name). A bean whose entry names no
 * home-impl-class has no generated glue: the container serves its home and bean objects itself
 * (ProxySessionHome, ProxyEntityHome, the latter with its table's name in table-name and the
 * queries of its finders). In a name,
 * ${APPNAME} stands for the application's name: that of the current application
 * (ApplicationAccess) when the descriptor is deployed, else the descriptor's display-name.
 */
package weblogic.ejb.container.deployer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import weblogic.application.ApplicationAccess;
import weblogic.ejb.container.cmp.rdbms.ProxyEntityHome;
import weblogic.ejb.container.internal.BaseEJBHome;
import weblogic.ejb.container.internal.EntityEJBHome;
import weblogic.ejb.container.internal.ProxySessionHome;
import weblogic.jndi.WLInitialContextFactory;
import weblogic.jndi.internal.MemoryContext;

public final class EJBDeployer
{
    /** Where the web application keeps the descriptor. */
    public static final String DESCRIPTOR = "WEB-INF/ejb-jar.xml";

    /** The token in a name that stands for the application's name. */
    public static final String APPNAME_TOKEN = "${APPNAME}";

    private static final Logger LOG = Logger.getLogger("weblogic.ejb");

    private static boolean deployed;
    private static String applicationName;
    private static final List<String> deployedBeans = new ArrayList<String>();

    private EJBDeployer()
    {
    }

    /**
     * Deploys the descriptor found in the usual places, once: on the class path as
     * WEB-INF/ejb-jar.xml or META-INF/ejb-jar.xml, else src/main/webapp/WEB-INF/ejb-jar.xml
     * under the working directory.
     */
    public static synchronized void ensureDeployed()
    {
        if (deployed)
            return;
        ClassLoader loader = loader();
        URL url = loader.getResource(DESCRIPTOR);
        if (url == null)
            url = loader.getResource("META-INF/ejb-jar.xml");
        if (url == null) {
            File file = new File("src/main/webapp/" + DESCRIPTOR);
            try {
                if (file.isFile())
                    url = file.toURI().toURL();
            } catch (java.net.MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        if (url == null) {
            LOG.warning("No " + DESCRIPTOR + " found: no EJB is deployed");
            deployed = true;
            return;
        }
        deploy(url);
    }

    /**
     * Deploys the descriptor at the URL unless a descriptor was deployed already: how the web
     * application's start hands over its own WEB-INF/ejb-jar.xml.
     */
    public static synchronized void deployOnce(URL descriptor)
    {
        if (!deployed)
            deploy(descriptor);
    }

    /**
     * Deploys every bean of the descriptor. A bean whose classes cannot be loaded is left out
     * with a warning; the others are deployed.
     */
    public static synchronized void deploy(URL descriptor)
    {
        deployed = true;
        Document doc;
        try (InputStream in = descriptor.openStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            doc = factory.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + descriptor, e);
        }
        Element root = doc.getDocumentElement();
        applicationName = ApplicationAccess.getApplicationAccess().getCurrentApplicationName();
        if (applicationName == null)
            applicationName = text(root, "display-name");
        MemoryContext naming = WLInitialContextFactory.getRootContext();
        for (Element beans : children(root, "enterprise-beans")) {
            List<Element> all = children(beans, "session");
            all.addAll(children(beans, "entity"));
            for (Element bean : all) {
                try {
                    deployBean(bean, naming);
                } catch (ClassNotFoundException | Error e) {
                    LOG.warning("EJB " + text(bean, "ejb-name") + " is not deployed: " + e);
                } catch (Exception e) {
                    LOG.log(Level.WARNING, "EJB " + text(bean, "ejb-name") + " is not deployed: " + e, e);
                }
            }
        }
    }

    private static void deployBean(Element bean, MemoryContext naming) throws Exception
    {
        String ejbName = text(bean, "ejb-name");
        ClassLoader loader = loader();
        Class homeInterface = Class.forName(text(bean, "home"), false, loader);
        Class remoteInterface = Class.forName(text(bean, "remote"), false, loader);
        String homeImplName = text(bean, "home-impl-class");
        boolean cmp = "entity".equals(bean.getTagName()) && "Container".equals(text(bean, "persistence-type"));
        Object home;
        if (homeImplName == null) {
            home = proxyHome(bean, ejbName, homeInterface, remoteInterface, cmp, loader);
        } else {
            String glue = homeImplName.replaceFirst("_HomeImpl$", "");
            Class beanImplClass = Class.forName(glue + (cmp ? "__WebLogic_CMP_RDBMS" : "_Impl"), true, loader);
            Class homeImplClass = Class.forName(homeImplName, true, loader);
            BaseEJBHome glueHome = (BaseEJBHome) homeImplClass.getDeclaredConstructor().newInstance();
            if (glueHome instanceof EntityEJBHome)
                ((EntityEJBHome) glueHome).setPersistence(Class.forName(text(bean, "prim-key-class"), false, loader),
                                                          dataSourceName(bean));
            glueHome.deploy(ejbName, beanImplClass, homeInterface, remoteInterface,
                            "Bean".equals(text(bean, "transaction-type")));
            home = glueHome;
        }
        for (Element entry : children(bean, "env-entry"))
            naming.rebind("java:comp/env/" + text(entry, "env-entry-name"),
                           envEntryValue(text(entry, "env-entry-type"), text(entry, "env-entry-value")));
        for (Element name : children(bean, "jndi-name"))
            naming.rebind(name.getTextContent().trim().replace(APPNAME_TOKEN, applicationName), home);
        deployedBeans.add(ejbName);
        LOG.fine("EJB " + ejbName + " deployed");
    }

    /**
     * @return the home of a bean whose entry names no generated glue, served by the container over
     *         the bean class (ejb-class): a session bean's, or a CMP entity bean's with its CMP
     *         fields (cmp-field), key (primkey-field), table (table-name) and finder queries
     *         (query)
     */
    private static Object proxyHome(Element bean, String ejbName, Class homeInterface, Class remoteInterface,
                                    boolean cmp, ClassLoader loader) throws Exception
    {
        Class beanClass = Class.forName(text(bean, "ejb-class"), true, loader);
        if ("session".equals(bean.getTagName()))
            return new ProxySessionHome(ejbName, homeInterface, remoteInterface, beanClass,
                                        "Stateless".equals(text(bean, "session-type"))).getHome();
        if (!cmp)
            throw new IllegalArgumentException("The entity " + ejbName + " with bean-managed persistence names no home-impl-class");
        List<String> fields = new ArrayList<String>();
        for (Element field : children(bean, "cmp-field"))
            fields.add(text(field, "field-name"));
        Map<String, String> queries = new HashMap<String, String>();
        for (Element query : children(bean, "query")) {
            Element method = children(query, "query-method").get(0);
            List<String> params = new ArrayList<String>();
            for (Element list : children(method, "method-params"))
                for (Element param : children(list, "method-param"))
                    params.add(param.getTextContent().trim());
            queries.put(text(method, "method-name") + "(" + String.join(",", params) + ")", text(query, "ejb-ql"));
        }
        return new ProxyEntityHome(ejbName, homeInterface, remoteInterface, beanClass, text(bean, "table-name"),
                                   fields, text(bean, "primkey-field"), dataSourceName(bean), queries).getHome();
    }

    /**
     * @return the name of the bean's data source: its resource-ref of type javax.sql.DataSource
     */
    private static String dataSourceName(Element bean)
    {
        for (Element ref : children(bean, "resource-ref")) {
            if ("javax.sql.DataSource".equals(text(ref, "res-type")))
                return text(ref, "res-ref-name");
        }
        throw new IllegalArgumentException("The entity " + text(bean, "ejb-name") + " names no data source");
    }

    /**
     * @return the value of an env-entry as its declared type
     */
    private static Object envEntryValue(String type, String value)
    {
        if (type == null || type.equals("java.lang.String"))
            return value;
        if (type.equals("java.lang.Boolean"))
            return Boolean.valueOf(value);
        if (type.equals("java.lang.Integer"))
            return Integer.valueOf(value);
        if (type.equals("java.lang.Long"))
            return Long.valueOf(value);
        if (type.equals("java.lang.Short"))
            return Short.valueOf(value);
        if (type.equals("java.lang.Byte"))
            return Byte.valueOf(value);
        if (type.equals("java.lang.Double"))
            return Double.valueOf(value);
        if (type.equals("java.lang.Float"))
            return Float.valueOf(value);
        if (type.equals("java.lang.Character"))
            return Character.valueOf(value.charAt(0));
        throw new IllegalArgumentException("Unknown env-entry-type " + type);
    }

    /**
     * @return the application's name that ${APPNAME} stands for in the names
     */
    public static synchronized String getApplicationName()
    {
        return applicationName;
    }

    /**
     * @return the names of the beans deployed
     */
    public static synchronized List<String> getDeployedBeans()
    {
        return new ArrayList<String>(deployedBeans);
    }

    private static ClassLoader loader()
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : EJBDeployer.class.getClassLoader();
    }

    private static List<Element> children(Element parent, String tag)
    {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(((Element) n).getTagName()))
                list.add((Element) n);
        }
        return list;
    }

    private static String text(Element parent, String tag)
    {
        List<Element> list = children(parent, tag);
        return list.isEmpty() ? null : list.get(0).getTextContent().trim();
    }
}
