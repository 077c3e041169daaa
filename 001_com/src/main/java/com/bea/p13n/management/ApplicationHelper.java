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
	 *         (with its version, if it is versioned), or null outside an
	 *         application
	 */
	public static String getApplicationName() {
		return ApplicationAccess.getApplicationAccess().getCurrentApplicationName();
	}

	/**
	 * @return the name of the current application with its version (such as
	 *         "portalApp#1.0"), or its plain name if it is not versioned
	 */
	public static String getVersionedAppName() {
		return getApplicationName();
	}

	/**
	 * @return the name of the current application without its version
	 */
	public static String getNonVersionedAppName() {
		ApplicationContextInternal app = getCurrentApplication();
		return app == null ? null : app.getApplicationName();
	}

	/**
	 * @return the class loader of the current application, or the context
	 *         class loader outside an application
	 */
	public static ClassLoader getApplicationClassLoader() {
		ApplicationContextInternal app = getCurrentApplication();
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
		Map webApps = getApplication().getWebApps();
		for (Iterator it = webApps.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue() == servletContext)
				return (String) e.getKey();
		}
		return servletContext.getServletContextName();
	}

	/**
	 * @return the name of the web application that serves the request
	 */
	public static String getWebAppName(HttpServletRequest request) {
		String path = request.getContextPath();
		return path == null || path.length() <= 1 ? "ROOT" : path.substring(1);
	}

	/**
	 * @return the servlet context of the web application that serves the
	 *         request
	 */
	public static ServletContext getServletContext(HttpServletRequest request) {
		ServletContext context = (ServletContext) getApplication().getWebApps().get(getWebAppName(request));
		if (context == null) {
			HttpSession session = request.getSession(false);
			if (session != null)
				context = session.getServletContext();
		}
		return context;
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
		return (String[]) app.getWebApps().keySet().toArray(new String[0]);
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
		return new File(getRootDirectory(), name.startsWith("/") ? name.substring(1) : name);
	}

	/**
	 * @return true if the application is deployed from a directory, not an
	 *         archive
	 */
	public static boolean isExplodedEar() {
		File root = getApplication().getApplicationFileManager().getOutputPath();
		return root != null && root.isDirectory();
	}

	/**
	 * @return true if the application holds the file or directory (a name
	 *         ending with "/")
	 */
	public static boolean resourceExists(String name) {
		File file = getFile(name);
		return name.endsWith("/") ? file.isDirectory() : file.exists();
	}

	/**
	 * @return the contents of a file of the application
	 */
	public static InputStream getResourceAsStream(String name) throws IOException {
		return new FileInputStream(getFile(name));
	}

	/**
	 * @return the time a file of the application was last modified, in
	 *         milliseconds, or 0 if it does not exist
	 */
	public static long getTimeStamp(String name) {
		return getFile(name).lastModified();
	}

	/**
	 * @return the names of all files under the directory, each starting with
	 *         the directory's name (such as "data/a/b.xml" for "data")
	 */
	public static String[] getRecusiveFileNameList(String dir) {
		List files = new ArrayList();
		if (dir.endsWith("/"))
			dir = dir.substring(0, dir.length() - 1);
		addFileNames(getFile(dir), dir, files);
		return (String[]) files.toArray(new String[files.size()]);
	}

	private static void addFileNames(File dir, String name, List files) {
		String[] names = dir.list();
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
