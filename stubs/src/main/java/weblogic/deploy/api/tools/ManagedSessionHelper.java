// Stand-in for the application server's deployment tools: a deployment session on the running
// application, through which its descriptors are edited and the edits saved and applied. The
// session opens the application's configuration modules: the descriptors that
// META-INF/config-modules.properties on the application's class path names (URI=bean interface),
// one under META-INF/ being the application's own (on its class path), one under WEB-INF/ each
// web application's. Its deployable object has the application's descriptor root and a WAR
// object for each web application (whose URI is the web application's name); the
// configuration's root for a module gives the module's configuration modules as editable
// descriptor beans (ElementBean), its secondary descriptors. saveAndUpdate writes each changed
// descriptor back to the file the application reads it from; the update is then complete. The
// stand-in server deploys without deployment plans.
package weblogic.deploy.api.tools;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.deploy.api.model.WebLogicDeployableObject;
import weblogic.deploy.api.model.WebLogicJ2eeApplicationObject;
import weblogic.deploy.api.spi.WebLogicDConfigBean;
import weblogic.deploy.api.spi.WebLogicDConfigBeanRoot;
import weblogic.deploy.api.spi.WebLogicDeploymentConfiguration;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.ElementBean;
import weblogic.management.configuration.AppDeploymentMBean;

public class ManagedSessionHelper {
  /** Names the application's configuration modules, on its class path. */
  public static final String CONFIG_MODULES = "META-INF/config-modules.properties";

  private final String applicationName;
  private final SessionHelper helper;
  /** The configuration modules of each module, by the module's descriptor root. */
  private final Map<DDBeanRoot, List<DescriptorBean>> modules = new LinkedHashMap<DDBeanRoot, List<DescriptorBean>>();
  /** The file of each configuration module opened. */
  private final Map<DescriptorBean, URL> files = new LinkedHashMap<DescriptorBean, URL>();

  public ManagedSessionHelper(AppDeploymentMBean deployment) throws ConfigurationException {
    ApplicationContextInternal app = ApplicationAccess.getApplicationAccess().getCurrentApplicationContext();
    if (deployment == null || app == null || !deployment.getName().equals(app.getApplicationId()))
      throw new ConfigurationException("No deployment session for "
          + (deployment == null ? "no application" : deployment.getName()) + ": not the running application");
    applicationName = app.getApplicationId();
    ClassLoader loader = app.getAppClassLoader();
    Properties declared = new Properties();
    try (InputStream in = loader.getResourceAsStream(CONFIG_MODULES)) {
      if (in != null)
        declared.load(in);
      DDBeanRoot appRoot = proxy(DDBeanRoot.class, null);
      List<DescriptorBean> appModules = new ArrayList<DescriptorBean>();
      modules.put(appRoot, appModules);
      List<DeployableObject> wars = new ArrayList<DeployableObject>();
      for (String uri : declared.stringPropertyNames()) {
        if (uri.startsWith("META-INF/"))
          open(loader.getResource(uri), Class.forName(declared.getProperty(uri).trim(), false, loader), appModules);
      }
      for (Map.Entry<String, ServletContext> web : app.getWebApps().entrySet()) {
        final DDBeanRoot warRoot = proxy(DDBeanRoot.class, null);
        List<DescriptorBean> warModules = new ArrayList<DescriptorBean>();
        modules.put(warRoot, warModules);
        for (String uri : declared.stringPropertyNames()) {
          if (uri.startsWith("WEB-INF/"))
            open(web.getValue().getResource("/" + uri), Class.forName(declared.getProperty(uri).trim(), false, loader), warModules);
        }
        final String warUri = web.getKey();
        wars.add(proxy(WebLogicDeployableObject.class, (p, m, a) ->
            m.getName().equals("getUri") ? warUri : m.getName().equals("getDDBeanRoot") ? warRoot : unsupported(m)));
      }
      final DeployableObject[] warArray = wars.toArray(new DeployableObject[wars.size()]);
      final WebLogicJ2eeApplicationObject application = proxy(WebLogicJ2eeApplicationObject.class, (p, m, a) ->
          m.getName().equals("getDDBeanRoot") ? appRoot
          : m.getName().equals("getDeployableObjects") ? (a[0] == ModuleType.WAR ? warArray : new DeployableObject[0])
          : unsupported(m));
      final WebLogicDeploymentConfiguration configuration = proxy(WebLogicDeploymentConfiguration.class, (p, m, a) ->
          m.getName().equals("getDConfigBeanRoot") ? configRoot(modules.get(a[0])) : unsupported(m));
      helper = new SessionHelper() {
        public DeployableObject getDeployableObject() {
          return application;
        }

        public WebLogicDeploymentConfiguration getConfiguration() {
          return configuration;
        }
      };
    } catch (Exception e) {
      throw (ConfigurationException) new ConfigurationException("No deployment session for " + applicationName
          + ": " + e).initCause(e);
    }
  }

  /** Opens the descriptor at the URL, if there is one, as an editable bean of the type. */
  private void open(URL url, Class type, List<DescriptorBean> into) throws Exception {
    if (url == null)
      return;
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    factory.setExpandEntityReferences(false);
    DescriptorBean bean;
    try (InputStream in = url.openStream()) {
      bean = ElementBean.newRootBean(type, factory.newDocumentBuilder().parse(in).getDocumentElement());
    }
    into.add(bean);
    files.put(bean, url);
  }

  /** @return the root of a module's configuration, whose secondary descriptors are its modules */
  private static WebLogicDConfigBeanRoot configRoot(List<DescriptorBean> beans) {
    final List<DConfigBean> secondary = new ArrayList<DConfigBean>();
    for (final DescriptorBean bean : beans)
      secondary.add(proxy(WebLogicDConfigBean.class, (p, m, a) ->
          m.getName().equals("getDescriptorBean") ? bean : unsupported(m)));
    return proxy(WebLogicDConfigBeanRoot.class, (p, m, a) -> m.getName().equals("getSecondaryDescriptors")
        ? secondary.toArray(new DConfigBean[secondary.size()]) : unsupported(m));
  }

  public SessionHelper getHelper() {
    return helper;
  }

  /**
   * Writes each changed configuration module back to its file.
   *
   * @return the update's progress: completed
   */
  public ProgressObject saveAndUpdate() throws ConfigurationException {
    for (Map.Entry<DescriptorBean, URL> file : files.entrySet()) {
      if (!ElementBean.isModified(file.getKey()))
        continue;
      try {
        DOMSource source = new DOMSource(ElementBean.getElement(file.getKey()).getOwnerDocument());
        TransformerFactory.newInstance().newTransformer().transform(source,
            new StreamResult(new File(file.getValue().toURI())));
      } catch (Exception e) {
        throw (ConfigurationException) new ConfigurationException("Cannot save " + file.getValue() + ": " + e).initCause(e);
      }
    }
    final DeploymentStatus status = proxy(DeploymentStatus.class, (p, m, a) ->
        m.getName().equals("getState") ? StateType.COMPLETED
        : m.getName().equals("getMessage") ? "update of " + applicationName + ": completed"
        : m.getName().equals("isFailed") || m.getName().equals("isRunning") ? Boolean.FALSE
        : m.getName().equals("isCompleted") ? Boolean.TRUE : unsupported(m));
    return proxy(ProgressObject.class, (p, m, a) -> m.getName().equals("getDeploymentStatus") ? status : unsupported(m));
  }

  public void close() {
  }

  /**
   * @return an object of the interface whose methods the handler answers (an identity for null)
   */
  private static <T> T proxy(final Class<T> type, final InvocationHandler answers) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
      if (m.getDeclaringClass() == Object.class)
        return m.getName().equals("equals") ? Boolean.valueOf(p == a[0])
            : m.getName().equals("hashCode") ? Integer.valueOf(System.identityHashCode(p)) : type.getSimpleName();
      if (m.isDefault())
        return InvocationHandler.invokeDefault(p, m, a);
      return answers == null ? unsupported(m) : answers.invoke(p, m, a);
    }));
  }

  private static Object unsupported(java.lang.reflect.Method method) {
    throw new UnsupportedOperationException(method.getDeclaringClass().getName() + "." + method.getName());
  }
}
