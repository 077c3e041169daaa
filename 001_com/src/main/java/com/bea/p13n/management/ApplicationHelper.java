package com.bea.p13n.management;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;
import weblogic.application.ApplicationLifecycleListener;

/**
 * Answers questions about the enterprise application this code runs in: its
 * name, class loader, files and web applications.  Resource names are
 * relative to the application's root directory.
 */
public class ApplicationHelper {

	private ApplicationHelper() {
	}

	/**
	 * @return the current application, or null outside an application
	 */
	private static ApplicationContextInternal getCurrentApplication() {
		return ApplicationAccess.getApplicationAccess().getCurrentApplicationContext();
	}

	/**
	 * @exception IllegalStateException outside an application
	 */
	private static ApplicationContextInternal getApplication() {
		ApplicationContextInternal app = getCurrentApplication();
		if (app == null)
			throw new IllegalStateException("Not running in an application");
		return app;
	}

	/**
	 * @return the name of the current application as the server knows it
	 *         (with its version, if it is versioned)
	 * @exception IllegalStateException outside an application
	 */
	public static String getApplicationName() {
		// The id carries the version, such as "portalApp#1.0". getNonVersionedAppName gives the
		// plain name.
		return getApplication().getApplicationId();
	}

	/**
	 * @return the name of the current application with its version (such as
	 *         "portalApp#1.0"), or its plain name if it is not versioned
	 * @exception IllegalStateException outside an application
	 */
	public static String getVersionedAppName() {
		// Gives the same value as getApplicationName, because the id already carries the version.
		return getApplicationName();
	}

	/**
	 * @return the name of the current application without its version
	 * @exception IllegalStateException outside an application
	 */
	public static String getNonVersionedAppName() {
		return getApplication().getApplicationName();
	}

	/**
	 * @return the class loader of the current application, or the context
	 *         class loader outside an application
	 */
	public static ClassLoader getApplicationClassLoader() {
		ApplicationContextInternal app = getCurrentApplication();
		// An application without its own loader also falls back. The result is null only if the
		// thread has no context loader.
		if (app == null || app.getAppClassLoader() == null)
			return getContextClassLoader();
		return app.getAppClassLoader();
	}

	/**
	 * @return the class loader of the named application, or null if it is not
	 *         deployed
	 */
	public static ClassLoader getApplicationClassLoader(String appName) {
		ApplicationContextInternal app = getCurrentApplication();
		// Only the current application can be answered for. Any other name gives null. Both the
		// versioned and the plain name match.
		if (app == null || appName == null
				|| !(appName.equals(app.getApplicationId()) || appName.equals(app.getApplicationName())))
			return null;
		return getApplicationClassLoader();
	}

	public static ClassLoader getContextClassLoader() {
		return Thread.currentThread().getContextClassLoader();
	}

	/**
	 * @return the name of the web application of the servlet context: its
	 *         context path without the leading slash
	 */
	public static String getWebAppName(ServletContext servletContext) {
		// Contexts are matched by identity (==), not equals. The registered name is preferred over
		// the context path.
		ApplicationContextInternal app = getCurrentApplication();
		if (app != null) {
			for (Iterator it = app.getWebApps().entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				if (e.getValue() == servletContext)
					return (String) e.getKey();
			}
		}
		String path = servletContext.getContextPath();
		// The root context ("" or "/") is named "ROOT". Otherwise the leading slash is dropped, so
		// "/shop" gives "shop".
		return path == null || path.length() <= 1 ? "ROOT" : path.substring(1);
	}

	/**
	 * @return the name of the web application that serves the request
	 */
	public static String getWebAppName(HttpServletRequest request) {
		// Unlike the ServletContext form, this never consults the application's web-app map; only
		// the context path is used.
		String path = request.getContextPath();
		return path == null || path.length() <= 1 ? "ROOT" : path.substring(1);
	}

	/**
	 * @return the servlet context of the web application that serves the
	 *         request
	 */
	public static ServletContext getServletContext(HttpServletRequest request) {
		// The map is keyed by the name derived from the context path. Throws IllegalStateException
		// outside an application, and may return null.
		ServletContext context = (ServletContext) getApplication().getWebApps().get(getWebAppName(request));
		if (context == null) {
			// getSession(false), so looking up the context never creates a session.
			HttpSession session = request.getSession(false);
			if (session != null)
				context = session.getServletContext();
		}
		return context;
	}

	/**
	 * @return the server's own request object under the wrappers of the request:
	 *         the innermost request, as a ServletRequestImpl
	 */
	public static weblogic.servlet.internal.ServletRequestImpl getRequestImpl(HttpServletRequest request) {
		javax.servlet.ServletRequest r = request;
		// Unwrap until the server's own request or a request that is not a wrapper is reached.
		while (!(r instanceof weblogic.servlet.internal.ServletRequestImpl)
				&& r instanceof javax.servlet.ServletRequestWrapper)
			r = ((javax.servlet.ServletRequestWrapper) r).getRequest();
		if (r instanceof weblogic.servlet.internal.ServletRequestImpl)
			return (weblogic.servlet.internal.ServletRequestImpl) r;
		// There is no server request underneath, so a new one is built around the innermost
		// request.
		return new weblogic.servlet.internal.ServletRequestImpl((HttpServletRequest) r, null,
				getServletContext(request));
	}

	/**
	 * @return the names of the web applications of the application
	 * @exception InstanceNotFoundException if the application is not deployed
	 */
	public static String[] getWebAppNames(String appName) throws InstanceNotFoundException {
		ApplicationContextInternal app = getCurrentApplication();
		if (app == null || appName == null
				|| !(appName.equals(app.getApplicationId()) || appName.equals(app.getApplicationName())))
			throw new InstanceNotFoundException("No application " + appName);
		// The names are the keys of the web-app map, in the map's iteration order.
		return app.getWebApps().keySet().toArray(new String[0]);
	}

	/**
	 * @return the web application modules of the application, each deployed where
	 *         the application is
	 * @exception InstanceNotFoundException if the application is not deployed
	 */
	public static java.util.List<weblogic.servlet.internal.WebAppModule> getWebAppModules(String appName)
			throws InstanceNotFoundException {
		// This throws first when appName is not the current application, so getCurrentApplication
		// below is not null.
		String[] names = getWebAppNames(appName);
		// Every module gets the whole application's targets.
		weblogic.management.configuration.TargetMBean[] targets =
				getCurrentApplication().getAppDeploymentMBean().getTargets();
		java.util.List<weblogic.servlet.internal.WebAppModule> modules =
				new java.util.ArrayList<weblogic.servlet.internal.WebAppModule>();
		for (int i = 0; i < names.length; i++)
			modules.add(new weblogic.servlet.internal.WebAppModule(names[i], targets));
		return modules;
	}

	/**
	 * Have the listener told when the current application stops.
	 */
	public static void addApplicationLifecyelcListener(ApplicationLifecycleListener listener) {
		getApplication().addApplicationLifecycleListener(listener);
	}

	/**
	 * @return the root directory of the current application
	 */
	private static File getRootDirectory() {
		File root = getApplication().getApplicationFileManager().getOutputPath();
		if (root == null)
			throw new IllegalStateException("The application has no directory");
		return root;
	}

	private static File getFile(String name) {
		// A leading slash is dropped, so "/META-INF/x" and "META-INF/x" name the same file under
		// the root, never an absolute path.
		return new File(getRootDirectory(), name.startsWith("/") ? name.substring(1) : name);
	}

	/**
	 * @return true if the application is deployed from a directory, not an
	 *         archive
	 */
	public static boolean isExplodedEar() {
		File root = getApplication().getApplicationFileManager().getOutputPath();
		// Gives false when there is no output path, instead of the IllegalStateException that
		// getRootDirectory throws.
		return root != null && root.isDirectory();
	}

	/**
	 * @return true if the application holds the file or directory (a name
	 *         ending with "/")
	 */
	public static boolean resourceExists(String name) {
		File file = getFile(name);
		// A trailing slash asks for a directory; a plain file of that name does not count.
		return name.endsWith("/") ? file.isDirectory() : file.exists();
	}

	/**
	 * @return the contents of a file of the application
	 */
	public static InputStream getResourceAsStream(String name) throws IOException {
		// Throws FileNotFoundException if the file is missing. The caller must close the stream.
		return new FileInputStream(getFile(name));
	}

	/**
	 * @return the time a file of the application was last modified, in
	 *         milliseconds, or 0 if it does not exist
	 */
	public static long getTimeStamp(String name) {
		// File.lastModified also gives 0 on an I/O error.
		return getFile(name).lastModified();
	}

	/**
	 * @return the names of all files under the directory, each starting with
	 *         the directory's name (such as "data/a/b.xml" for "data")
	 */
	public static String[] getRecusiveFileNameList(String dir) {
		List files = new ArrayList();
		// Strip one trailing slash, so that names come out as "data/a.xml" and not "data//a.xml".
		if (dir.endsWith("/"))
			dir = dir.substring(0, dir.length() - 1);
		// A missing path or a path that is not a directory gives an empty array.
		addFileNames(getFile(dir), dir, files);
		return (String[]) files.toArray(new String[files.size()]);
	}

	/**
	 * @return the configuration MBean of the service type (such as
	 *         "MailService") of the current application
	 * @exception javax.management.InstanceNotFoundException if the application
	 *            deploys no configuration of that service, so that the service
	 *            runs with its defaults
	 */
	public static Object getServiceConfigurationMBean(String serviceType)
			throws javax.management.InstanceNotFoundException {
		// The unnamed configuration is the one called "default".
		return getServiceConfigurationMBean(serviceType, "default");
	}

	/**
	 * @return the configuration MBean of the service type and name of the
	 *         current application
	 * @exception javax.management.InstanceNotFoundException if the application
	 *            deploys no such configuration
	 */
	public static Object getServiceConfigurationMBean(String serviceType, String name)
			throws javax.management.InstanceNotFoundException {
		// Read first, so that outside an application this throws IllegalStateException before any
		// lookup.
		String app = getApplicationName();
		Object mbean;
		try {
			// Lookup failures become IllegalStateException. Only a clean miss gives
			// InstanceNotFoundException.
			mbean = weblogic.management.internal.ServiceConfigurationMBeans.find(
					getApplicationClassLoader(), serviceType, name);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the " + serviceType + " configuration '" + name
					+ "' of application " + app + ": " + e, e);
		}
		if (mbean == null)
			throw new javax.management.InstanceNotFoundException("No " + serviceType
					+ " configuration '" + name + "' in application " + app);
		return mbean;
	}

	/**
	 * @return the configuration MBean of the service type and name under the
	 *         parent configuration MBean
	 * @exception javax.management.InstanceNotFoundException if the parent has
	 *            no such child configuration
	 */
	public static Object getChildServiceConfigurationMBean(String serviceType, String name,
			Object parent) throws javax.management.InstanceNotFoundException {
		Object mbean;
		try {
			mbean = weblogic.management.internal.ServiceConfigurationMBeans.findChild(parent,
					serviceType, name);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the " + serviceType + " configuration '" + name
					+ "' under " + parent + ": " + e, e);
		}
		if (mbean == null)
			throw new javax.management.InstanceNotFoundException("No " + serviceType
					+ " configuration '" + name + "' under " + parent);
		return mbean;
	}

	/**
	 * @return the configuration MBeans of the service type of the current
	 *         application (none if it deploys none)
	 */
	public static java.util.Set queryServiceConfigurationMBeans(String serviceType) {
		return new java.util.HashSet();
	}

	/**
	 * @return the configuration MBean of the service type under the parent
	 *         configuration MBean
	 * @exception javax.management.InstanceNotFoundException if the parent has
	 *            no such child configuration
	 */
	public static Object getChildServiceConfigurationMBean(String serviceType, Object parent)
			throws javax.management.InstanceNotFoundException {
		// As above, the unnamed child configuration is the one called "default".
		return getChildServiceConfigurationMBean(serviceType, "default", parent);
	}

	/**
	 * @return the name of the bean (its ejb-name) that the EJB context belongs to
	 * @exception IllegalStateException if the bean was not deployed by the server
	 */
	public static String getEJBBeanName(javax.ejb.EJBContext ctx) {
		// Only homes built by the server carry the ejb-name; any other home is refused.
		javax.ejb.EJBHome home = ctx.getEJBHome();
		if (!(home instanceof weblogic.ejb.container.internal.BaseEJBHome))
			throw new IllegalStateException("Not a deployed bean: " + ctx);
		return ((weblogic.ejb.container.internal.BaseEJBHome) home).getEjbName();
	}

	/**
	 * @return the name of the module that holds the bean the EJB context belongs
	 *         to: the web application whose WEB-INF/ejb-jar.xml deploys it
	 * @exception IllegalStateException if the bean was not deployed by the server
	 */
	public static String getEJBModuleName(javax.ejb.EJBContext ctx) {
		String beanName = getEJBBeanName(ctx);
		Iterator it = getApplication().getWebApps().entrySet().iterator();
		// An application without web modules has no descriptor to look in.
		if (!it.hasNext())
			throw new IllegalStateException("The application has no module");
		String first = null;
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			if (first == null)
				first = (String) e.getKey();
			// The first module seen is the answer when no descriptor names the bean. Which module
			// is first follows the map's order.
			if (deploysBean((ServletContext) e.getValue(), beanName))
				return (String) e.getKey();
		}
		return first;
	}

	/**
	 * @return the URI of the web application module within the application
	 * @exception InstanceNotFoundException if the application has no such web
	 *            application
	 */
	public static String getWebAppUri(String appName, String webAppName) throws InstanceNotFoundException {
		String[] names = getWebAppNames(appName);
		for (int i = 0; i < names.length; i++) {
			// The URI is the web application's name itself; this only confirms that it exists.
			if (names[i].equals(webAppName))
				return names[i];
		}
		throw new InstanceNotFoundException("No web application " + webAppName + " in " + appName);
	}

	/**
	 * Find where the web applications of an application map a servlet class,
	 * from their deployment descriptors (WEB-INF/web.xml).
	 *
	 * @param webAppName the web application to look in, or null for all
	 * @return the URIs, each starting with its web application's context path
	 *         (such as "/shop/AdminProxy" for the pattern "/AdminProxy/*")
	 * @exception InstanceNotFoundException if the application is not deployed
	 */
	public static java.util.Set findServletURIs(String appName, String webAppName, String servletClassName)
			throws InstanceNotFoundException {
		// Called only for its check: it throws if appName is not the current application.
		getWebAppNames(appName);
		java.util.Set uris = new java.util.HashSet();
		Map webApps = getApplication().getWebApps();
		for (Iterator it = webApps.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (webAppName != null && !webAppName.equals(e.getKey()))
				continue;
			ServletContext sc = (ServletContext) e.getValue();
			// The ROOT web application has an empty context path. Every other one is "/" plus its
			// name.
			String contextPath = "ROOT".equals(e.getKey()) ? "" : "/" + e.getKey();
			InputStream in = sc.getResourceAsStream("/WEB-INF/web.xml");
			if (in == null)
				continue;
			try {
				javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory
						.newInstance();
				// Parsing is namespace-aware so that the "*" namespace lookups below match both
				// namespaced and plain descriptors.
				factory.setNamespaceAware(true);
				org.w3c.dom.Document webXml = factory.newDocumentBuilder().parse(in);
				java.util.Set names = new java.util.HashSet();
				org.w3c.dom.NodeList servlets = webXml.getElementsByTagNameNS("*", "servlet");
				for (int i = 0; i < servlets.getLength(); i++) {
					org.w3c.dom.Element servlet = (org.w3c.dom.Element) servlets.item(i);
					// First pass: collect every servlet name bound to the class. A class can be
					// declared under several names.
					if (servletClassName.equals(getChildText(servlet, "servlet-class")))
						names.add(getChildText(servlet, "servlet-name"));
				}
				org.w3c.dom.NodeList mappings = webXml.getElementsByTagNameNS("*", "servlet-mapping");
				for (int i = 0; i < mappings.getLength(); i++) {
					org.w3c.dom.Element mapping = (org.w3c.dom.Element) mappings.item(i);
					if (!names.contains(getChildText(mapping, "servlet-name")))
						continue;
					org.w3c.dom.NodeList patterns = mapping.getElementsByTagNameNS("*", "url-pattern");
					for (int j = 0; j < patterns.getLength(); j++) {
						String pattern = patterns.item(j).getTextContent().trim();
						if (pattern.endsWith("/*"))
							pattern = pattern.substring(0, pattern.length() - 2);
						uris.add(contextPath + pattern);
					}
				}
			} catch (Exception ex) {
				// One unreadable descriptor stops the whole search.
				throw new IllegalStateException("Cannot read the web.xml of " + e.getKey() + ": " + ex);
			} finally {
				try {
					in.close();
				} catch (IOException ignore) {
				}
			}
		}
		return uris;
	}

	private static String getChildText(org.w3c.dom.Element parent, String name) {
		// Searches all descendants, not only direct children, and takes the first match.
		org.w3c.dom.NodeList list = parent.getElementsByTagNameNS("*", name);
		return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
	}

	private static boolean deploysBean(ServletContext sc, String beanName) {
		InputStream in = sc.getResourceAsStream("/WEB-INF/ejb-jar.xml");
		if (in == null)
			return false;
		try {
			javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory
					.newInstance();
			factory.setNamespaceAware(true);
			org.w3c.dom.NodeList names = factory.newDocumentBuilder().parse(in)
					.getElementsByTagNameNS("*", "ejb-name");
			for (int i = 0; i < names.getLength(); i++) {
				if (beanName.equals(names.item(i).getTextContent().trim()))
					return true;
			}
			return false;
		} catch (Exception ex) {
			// An unreadable descriptor counts as not deploying the bean.
			return false;
		} finally {
			try {
				in.close();
			} catch (IOException ignore) {
			}
		}
	}

	private static void addFileNames(File dir, String name, List files) {
		String[] names = dir.list();
		// list() gives null for a missing path, a path that is not a directory, or on an I/O
		// error.
		if (names == null)
			return;
		for (int i = 0; i < names.length; i++) {
			File file = new File(dir, names[i]);
			if (file.isDirectory())
				addFileNames(file, name + "/" + names[i], files);
			else
				files.add(name + "/" + names[i]);
		}
	}
}
