package com.bea.p13n.management;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.provider.ManagementService;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Answers questions about the server this code runs in and its domain.
 * The answers come from the server's start-up settings (system properties,
 * read through the server's management API for its name, domain and mode):
 * <ul>
 * <li><code>weblogic.Name</code>: the server name (default "AdminServer")</li>
 * <li><code>weblogic.Domain</code>: the domain name (default "mydomain")</li>
 * <li><code>weblogic.management.server</code>: the URL of the admin server;
 * a server started without it is the admin server</li>
 * <li><code>weblogic.ListenAddress</code> and <code>weblogic.ListenPort</code>:
 * where this server listens (default localhost:8080)</li>
 * <li><code>weblogic.ProductionModeEnabled</code>: "true" in production mode</li>
 * </ul>
 */
public class ServerConfiguration {

	public static final String ADMIN_URL_PROPERTY = "weblogic.management.server";
	public static final String LISTEN_ADDRESS_PROPERTY = "weblogic.ListenAddress";
	public static final String LISTEN_PORT_PROPERTY = "weblogic.ListenPort";

	/** Milliseconds to wait for the admin server to accept a connection */
	private static final int ADMIN_CONNECT_TIMEOUT = 2000;

	private ServerConfiguration() {
	}

	public static String getServerName() {
		return ManagementService.getRuntimeAccess(AuthenticatedSubject.ANON).getServerName();
	}

	public static String getDomainName() {
		return ManagementService.getRuntimeAccess(AuthenticatedSubject.ANON).getDomainName();
	}

	/**
	 * @return true if this server is the admin server of its domain
	 */
	public static boolean isAdminServer() {
		// Only the start-up property decides. A server given an admin URL counts as managed, even
		// if that URL points at itself.
		return System.getProperty(ADMIN_URL_PROPERTY) == null;
	}

	public static boolean isProductionMode() {
		return ManagementService.getRuntimeAccess(AuthenticatedSubject.ANON).getDomain().isProductionModeEnabled();
	}

	/**
	 * @return the URL of the admin server: the one the server was started
	 *         with, or this server's own if it is the admin server
	 */
	public static URL getAdminURL() throws MalformedURLException {
		String url = System.getProperty(ADMIN_URL_PROPERTY);
		if (url == null) {
			// With no admin URL this server is the admin server, so its own listen address is
			// used.
			url = "http://" + System.getProperty(LISTEN_ADDRESS_PROPERTY, "localhost") + ":"
					+ System.getProperty(LISTEN_PORT_PROPERTY, "8080");
		} else if (url.indexOf("://") < 0) {
			url = "http://" + url;
		}
		return new URL(url);
	}

	/**
	 * @return true if this is the admin server, or if the admin server accepts
	 *         connections
	 */
	public static boolean isAdminServerRunning() {
		if (isAdminServer())
			return true;
		Socket socket = new Socket();
		try {
			URL url = getAdminURL();
			// URL gives -1 when no port is written. The scheme's default (80 for http) is used
			// then.
			int port = url.getPort() < 0 ? url.getDefaultPort() : url.getPort();
			// Only a TCP connect within two seconds is tried; nothing is sent.
			socket.connect(new InetSocketAddress(url.getHost(), port), ADMIN_CONNECT_TIMEOUT);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException ignore) {
			}
		}
	}

	/**
	 * Security policies are changed through the admin server, so they can be
	 * managed only while it runs.
	 */
	public static boolean canManagePolicies() {
		return isAdminServerRunning();
	}

	/**
	 * @return the configuration of this server's domain, as the server hands it to the given
	 *         (kernel) identity
	 */
	public static DomainMBean getDomain(AuthenticatedSubject kernelId) {
		return ManagementService.getRuntimeAccess(kernelId).getDomain();
	}

	/**
	 * @return the configuration of this server
	 */
	public static ServerMBean getServerMBean() {
		return ManagementService.getRuntimeAccess(AuthenticatedSubject.ANON).getServer();
	}

	/**
	 * @return the running state of this server
	 */
	public static ServerRuntimeMBean getServerRuntime(AuthenticatedSubject kernelId) {
		return ManagementService.getRuntimeAccess(kernelId).getServerRuntime();
	}

	/**
	 * @return the running state of the servers of the domain
	 */
	public static DomainRuntimeServiceMBean getDomainRuntimeService(AuthenticatedSubject kernelId) {
		return ManagementService.getRuntimeAccess(kernelId).getDomainRuntimeService();
	}
}
