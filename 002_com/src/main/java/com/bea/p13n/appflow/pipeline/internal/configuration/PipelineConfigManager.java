package com.bea.p13n.appflow.pipeline.internal.configuration;

import com.bea.p13n.appflow.common.internal.CacheManager;
import com.bea.p13n.appflow.common.internal.configuration.ConfigManager;
import com.bea.p13n.appflow.common.internal.configuration.ConfigParser;
import com.bea.p13n.appflow.pipeline.internal.PipelineCacheImpl;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

/**
 * Manages the retrieval of Pipeline configuration documents.  It uses the
 * cache manager for Pipeline elements such as the XML document and it is
 * also a handle to the beans used as components within the pipeline
 * definition.
 */
public class PipelineConfigManager implements ConfigManager {
	/**
	 * Same cached class-lookup idiom as the other pipeline classes; the failure is a
	 * NoClassDefFoundError during static initialization.
	 */
	private static Debug debug = Debug.getInstance( (PipelineConfigManager.
			debugClass == null ? (PipelineConfigManager.debugClass =
								  classForName(
									"com.bea.p13n.appflow.pipeline.internal.configuration.PipelineConfigManager")) :
			PipelineConfigManager.debugClass));

	/**
	 * Directory invariants.
	 */
	private static final String PIPELINE_URI_PREFIX = "/pipelines/";
	private static final String PIPELINE_URI_SUFFIX = ".pln";

	/**
	 * The single instance variable.
	 */
	private static ConfigManager configManager = null;
	/**
	 * These are static but set in the private constructor, so they stay null until
	 * getConfigManager has been called once.
	 */
	private static CacheManager cacheManager = null;
	private static ConfigParser configParser = null;

	/**
	 * Cached class used for the debug instance.
	 */
	static Class debugClass;

	/**
	 * Private constructor creates a cache manager and the config parser.
	 */
	private PipelineConfigManager() {
		cacheManager = PipelineCacheImpl.getCacheManager();
		configParser = PipelineConfigParser.getConfigParser();
		if (debug.ON) {
			debug.out("** Constructor: application name: " +
					  ApplicationHelper.getApplicationName());
		}
	}

	/**
	 * Lazily creates the single instance under the class lock; later calls return the same object.
	 */
	public static final synchronized ConfigManager getConfigManager() {
		if (configManager == null) {
			configManager = new PipelineConfigManager();
		}
		return configManager;
	}

	/**
	 * Returns the configuration document for a given namespace.  The
	 * cache manager is used to retrieve the configuration, in case it has
	 * already been parsed.
	 *
	 * @param namespace The namespace for the configuration to be retrieved.
	 * @return The configuration as a generic Object.
	 */
	public Object getConfig(String namespace) {
		StringBuffer keyBuf = new StringBuffer();
		// Builds the cache key from the namespace, e.g. "orders" gives "/pipelines/orders.pln". A
		// null namespace gives "/pipelines/null.pln".
		keyBuf.append(PIPELINE_URI_PREFIX).append(namespace).append(PIPELINE_URI_SUFFIX);
		String key = keyBuf.toString();
		Object document = cacheManager.getConfig(key);
		return (document);
	}

	/**
	 * Returns the instance of the component.  The cache manager is used to
	 * retrieve the interface for the component in case it already exists in
	 * the cache.
	 *
	 * @param name The name of the interface to be retrieved.
	 * @return The component interface as a generic Object.
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws ClassCastException
	 */
	public Object getInterface(String name) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException, ClassCastException {
		// Checked outside any lock, so two threads can both miss; createInterface is synchronized,
		// but it does not check the cache again, so both may create an instance and the last put
		// wins.
		Object pipelineComponent = cacheManager.getInterface(name);
		if (pipelineComponent == null) {
			pipelineComponent = createInterface(name);
		}
		return pipelineComponent;
	}

	/**
	 * Creates the component interface, stores it in the cache and returns it
	 * to the client.
	 *
	 * @param name The name of the component interface.
	 * @return The interface as a generic Object.
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws ClassCastException
	 */
	private final synchronized Object createInterface(String name) throws
			ClassNotFoundException, IllegalAccessException,
			InstantiationException, ClassCastException {
		// Needs a public no-argument constructor; each component is a single shared instance that
		// is reused across pipeline runs.
		Object pipelineComponent = Class.forName(name).newInstance();
		cacheManager.putInterface(name, pipelineComponent);
		return pipelineComponent;
	}

	/**
	 * Convenience method to get a class for a name as a NoClassDefFoundError
	 * (vs. the ClassNotFoundException the static method would throw)
	 * @param className
	 * @return Class
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
