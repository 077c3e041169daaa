/*
 * Carries an application name, a cache name and either one cache key or a key selector to the
 * other servers of a cluster. On arrival, execute flushes the matching entries from that server's
 * local cache through SystemCacheManager. A received message is rebuilt with the no-argument
 * constructor followed by readExternal, so writeExternal and readExternal must handle the four
 * fields in the same order.
 */
package com.bea.p13n.cache.internal.system;

import com.bea.p13n.cache.IKeySelector;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import weblogic.cluster.GroupMessage;
import weblogic.rmi.spi.HostID;

/**
 *
 * A CacheClusterMessage instance will be multicast to all servers in a cluster.  It causes
 * those servers to flush a key from its cache(s).
 */

public class CacheClusterMessage implements GroupMessage {

	private static final Debug debug = Debug.getInstance(CacheClusterMessage.class);

	private String applicationName;
	private String cacheName;
	private Serializable cacheKey;
	private IKeySelector keySelector;

	public CacheClusterMessage() {}

	/**
	 * Both names are required, while the key and the selector may each be null.
	 */
	public CacheClusterMessage(String theApplicationName, String theCacheName, Serializable theKeyOrNull, IKeySelector keySelector) {
		if (debug.ON) debug.out("Creating with App=" + theApplicationName + ", Cache=" + theCacheName + ", Key=" + theKeyOrNull + ", keySelector=" + keySelector);

		if (theApplicationName == null || theCacheName == null)
			throw new IllegalArgumentException("Null applicationName or cacheName");

		applicationName = theApplicationName;
		cacheName = theCacheName;
		cacheKey = theKeyOrNull;
		this.keySelector = keySelector;
	}

	public void execute(HostID senderIgnored) {
		debug.here();
		// A selector takes precedence: when one is set, any key in the message is ignored.
		if(keySelector != null){
			SystemCacheManager.flushLocalKeys(applicationName, cacheName, keySelector);
		}else{
			SystemCacheManager.flushLocal(applicationName, cacheName, cacheKey);
		}
	}

	/**
	 * Reads the fields in exactly the order writeExternal writes them.
	 */
	public void readExternal(ObjectInput oi) throws ClassNotFoundException, IOException {
		applicationName = (String)oi.readObject();
		cacheName = (String)oi.readObject();
		cacheKey = (Serializable)oi.readObject();
		keySelector = (IKeySelector)oi.readObject(); // use readObject in case value is null
	}

	public void writeExternal(ObjectOutput oo) throws IOException {
		oo.writeObject(applicationName);
		oo.writeObject(cacheName);
		oo.writeObject(cacheKey); // use writeObject in case value is null
		oo.writeObject(keySelector);
	}

}
