package com.bea.p13n.cache.internal.system;

import com.bea.p13n.cache.IKeySelector;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import weblogic.cluster.ClusterService;
import weblogic.cluster.ClusterServices;
import weblogic.cluster.MulticastSession;

/**
 *
 * This class is used by the cache service implementation to provide hooks to the other services using the cache.
 * The static methods it makes available here provide a convenient method of notifying both a servers' pluggable cache
 * provider and all servers in its entire cluster when a given key must be flushed.
 * <p>Note that none of the methods in this class check for or initiate the use of a <code>UserTransaction</code>.  It is the
 * caller's responsibility to call these methods within the scope of an active transaction, or to initiate a suitable transaction
 * itself if required.</p>
 *
 */

public class SystemCacheManager {

	private static final Debug debug = Debug.getInstance(SystemCacheManager.class);

	/**
	 * Flush the given key from the cache maintained within this application by this server's currently-active <code>CacheProvider</code>.
	 * All servers in this server's cluster will ask <i>their</i> currently-active providers to also flush the
	 * corresponding entry from their caches.
	 * <p><b>This method must be called internally by a service.</b></p>
	 * <p><b>Caution:</b>Note that the <code>cacheKey</code> parameter must be a valid key type for the current cache provider.
	 * However, since this is an internal API, no check is made here.</p>
	 */

	public static void flushAll(String applicationName, String cacheName, Serializable cacheKey) {

		// The local flush runs first. The cluster send follows, and its failures are only logged.
		flushLocal(applicationName, cacheName, cacheKey);
		flushCluster(applicationName, cacheName, cacheKey);
	}

	/**
	 * Same as flushAll, but flushes whatever keys the selector matches, locally and then across
	 * the cluster.
	 */
	public static void flushAllKeys(String applicationName, String cacheName, IKeySelector keySelector){
		flushLocalKeys(applicationName, cacheName, keySelector);
		flushClusterKeys(applicationName, cacheName, keySelector);
	}


	/**
	 * Flush the given key from the cache maintained within this application by this server's currently-active <code>CacheProvider</code>.
	 * Does nothing if the application has no classloader or no cache manager is present on this server.
	 * <p><b>This method must be called internally by a service.</b></p>
	 * <p><b>Caution:</b>Note that the <code>cacheKey</code> parameter must be a valid key type for the current cache provider.
	 * However, since this is an internal API, no check is made here.</p>
	 */

	public static void flushLocal(String applicationName, String cacheName, Serializable cacheKey) {
		// getMethod matches declared parameter types exactly, so these must match
		// CacheManager.flush(String, Serializable).
		Class [] argTypes = {String.class, Serializable.class};
		Serializable argValue = cacheKey;
		String methodName = "flush";
		doFlushLocal(applicationName, cacheName, methodName, argValue, argTypes);
	}


	public static void flushLocalKeys(String applicationName, String cacheName, IKeySelector keySelector){
		// The selector travels as the Serializable argument, which compiles only because
		// IKeySelector is Serializable.
		Class [] argTypes = {String.class, IKeySelector.class};
		Serializable argValue = keySelector;
		String methodName = "flushKeys";
		doFlushLocal(applicationName, cacheName, methodName, argValue, argTypes);
	}

	/**
	 * CacheManager is loaded by name through the application's class loader, so the call reaches
	 * that application's copy of the class. Returns quietly when the application has no loader.
	 */
	private static void doFlushLocal(String applicationName, String cacheName, String methodName, Serializable argValue, Class [] argTypes){
		ClassLoader appCL = ApplicationHelper.getApplicationClassLoader(applicationName);
		if (appCL == null) {
			debug.out("Null classloader for " + applicationName);
			return;
		}

		try {
			Class flusher = Class.forName("com.bea.p13n.cache.CacheManager", true, appCL);
			Method flush = flusher.getMethod(methodName, argTypes);

			Thread currentThread = Thread.currentThread();
			ClassLoader currentCL = currentThread.getContextClassLoader();
			try {
				// The thread's context loader is the application's only for the duration of the
				// call, and the finally block always restores it, even when flush throws.
				currentThread.setContextClassLoader(appCL);
				if (debug.ON) debug.out("Calling " + flush + " with Cache=" + cacheName + ", argValue=" + argValue + ", Application=" + applicationName);
				// A null target means the looked-up method must be static.
				flush.invoke(null, cacheName, argValue);
			} finally {
				currentThread.setContextClassLoader(currentCL);
			}

		} catch (ClassNotFoundException e) {
			// A missing CacheManager class means this server has no cache, and the method returns
			// quietly. Any other reflection failure becomes an IllegalStateException that carries
			// only the message.
			debug.out("No cache manager on this server: ", e.getMessage());
		} catch (NoSuchMethodException e) {
			debug.out(e);
			throw new IllegalStateException(e.getMessage());
		} catch (IllegalAccessException e) {
			debug.out(e);
			throw new IllegalStateException(e.getMessage());
		} catch (InvocationTargetException e) {
			debug.out(e);
			// The message is taken from the exception thrown inside flush, not from the reflection
			// wrapper.
			throw new IllegalStateException(e.getTargetException().getMessage());
		}
	}

	/**
	 * For every other server in this server's cluster, ask their <i>local</i> currently-active pluggable cache provider
	 * to flush the given key from their local cache.  Send failures are ignored.
	 * <p>Does nothing if this server is not in a cluster.</p>
	 * <p><b>This method must be called internally by a service.</b></p>
	 * <p><b>Caution:</b>Note that the <code>cacheKey</code> parameter must be a valid key type for the current cache provider.
	 * However, since this is an internal API, no check is made here.</p>
	 */

	public static void flushCluster(String applicationName, String cacheName, Serializable cacheKey) {
		debug.here();

		doFlushCluster( applicationName,  cacheName,  cacheKey, null);
	}

	public static void flushClusterKeys(String applicationName, String cacheName, IKeySelector keySelector){
		debug.here();
		doFlushCluster( applicationName,  cacheName, null, keySelector);
	}

	/**
	 * Callers set either the key or the selector. With no session this does nothing, and a failed
	 * send is only logged, so the cluster flush is best effort.
	 */
	private static void doFlushCluster(String applicationName, String cacheName, Serializable cacheKey, IKeySelector keySelector){
		debug.here();
		MulticastSession s = getSession();
		if (s == null) {
			debug.out("Not in cluster");
			return;
		}
		CacheClusterMessage msg = new CacheClusterMessage(applicationName, cacheName, cacheKey, keySelector);
		try {
			s.send(msg);
		} catch (IOException e) {
			debug.out(e);
		}
	}

	/**
	 * Created lazily on first use and then reused; it is read and written only inside the
	 * synchronized getSession.
	 */
	private static MulticastSession multicastSession = null;

	/**
	 * Synchronized so that concurrent first callers create only one session. When cluster services
	 * are absent, null is returned and not cached, so later calls try again.
	 */
	private synchronized static MulticastSession getSession() {
		if (multicastSession == null) {
			ClusterServices cluster = ClusterService.getServices();
			if (cluster == null) return null;

			multicastSession = cluster.createMulticastSession(null, -1, false);
		}
		return multicastSession;
	}
}
