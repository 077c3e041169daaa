package com.bea.p13n.descriptor.module;

import java.util.HashMap;
import java.util.Map;

import weblogic.descriptor.DescriptorBean;

/**
 * Keeps the configuration modules (descriptor beans) of the application, by web
 * application (null for the application itself) and descriptor type, as they are
 * registered when the application reads its descriptors.
 */
public class ConfigModuleFactory {

	/**
	 * Shared by all callers and guarded by the synchronized static methods.
	 */
	private static final Map<String, DescriptorBean> modules = new HashMap<String, DescriptorBean>();

	private ConfigModuleFactory() {
	}

	private static String key(String webAppId, Class<?> descriptorType) {
		// A null web app id maps to an empty prefix. For example, web app "shop" with type com.x.T
		// gives "shop|com.x.T".
		return (webAppId == null ? "" : webAppId) + "|" + descriptorType.getName();
	}

	/**
	 * Registers a descriptor of the application or of one of its web applications.
	 */
	public static synchronized void register(String webAppId, Class<?> descriptorType, DescriptorBean bean) {
		// A later registration of the same pair replaces the earlier bean.
		modules.put(key(webAppId, descriptorType), bean);
	}

	/**
	 * @return the descriptor of the given type, or null if the application or web
	 *         application has none
	 */
	public static synchronized DescriptorBean getDescriptorBean(String webAppId, Class<?> descriptorType) {
		return modules.get(key(webAppId, descriptorType));
	}
}
