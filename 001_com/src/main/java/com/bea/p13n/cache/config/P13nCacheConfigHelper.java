package com.bea.p13n.cache.config;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the cache configuration of the application from
 * <code>META-INF/p13n-cache-config.xml</code> on the application's class path:
 * <pre>
 * &lt;p13n-cache-config&gt;
 *   &lt;description&gt;...&lt;/description&gt;
 *   &lt;default-provider-id&gt;com.bea.p13n&lt;/default-provider-id&gt;
 *   &lt;cache&gt;
 *     &lt;name&gt;...&lt;/name&gt; &lt;description/&gt; &lt;enabled&gt;true&lt;/enabled&gt;
 *     &lt;time-to-live&gt;60000&lt;/time-to-live&gt; &lt;max-entries&gt;100&lt;/max-entries&gt;
 *     &lt;provider-id/&gt;
 *   &lt;/cache&gt;
 * &lt;/p13n-cache-config&gt;
 * </pre>
 * An application without that file has no cache configuration.
 * 
 */
public class P13nCacheConfigHelper {

	public static final String CACHE_CONFIG = "META-INF/p13n-cache-config.xml";

	private P13nCacheConfigHelper() {
	}

	/**
	 * @return the cache configuration, or null if the application has none
	 */
	public static P13nCacheConfigBean getP13nCacheConfig() {
		// The context class loader sees the application's own META-INF. This class's loader is the
		// fallback for threads that have none.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null)
			cl = P13nCacheConfigHelper.class.getClassLoader();
		InputStream in = cl.getResourceAsStream(CACHE_CONFIG);
		// A missing file means there is no configuration; it is not an error.
		if (in == null)
			return null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setExpandEntityReferences(false);
			Element root = dbf.newDocumentBuilder().parse(in).getDocumentElement();
			P13nCacheConfigBean config = new P13nCacheConfigBeanImpl();
			config.setDescription(text(root, "description"));
			config.setDefaultProviderId(text(root, "default-provider-id"));
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				// Only direct <cache> children count. Text, comments and other elements between
				// them are skipped.
				if (!(n instanceof Element) || !"cache".equals(((Element) n).getTagName()))
					continue;
				Element e = (Element) n;
				CacheBean cache = config.createCache(text(e, "name"));
				cache.setDescription(text(e, "description"));
				String value = text(e, "enabled");
				// An absent or empty element leaves the bean's default. Any text other than "true"
				// (case ignored) means false.
				if (value != null)
					cache.setEnabled(Boolean.valueOf(value).booleanValue());
				value = text(e, "time-to-live");
				if (value != null)
					cache.setTimeToLive(Long.parseLong(value));
				value = text(e, "max-entries");
				if (value != null)
					cache.setMaxEntries(Integer.parseInt(value));
				cache.setProviderId(text(e, "provider-id"));
			}
			return config;
		} catch (Exception e) {
			// Any parse or value failure becomes an IllegalArgumentException that names the file.
			throw new IllegalArgumentException("Invalid cache configuration " + CACHE_CONFIG + ": " + e, e);
		} finally {
			try {
				in.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * @return the configuration of the named cache, or null if it is not
	 *         configured
	 */
	public static CacheBean lookupCache(String name) {
		// Each lookup reads and parses the file again; nothing is kept between calls.
		P13nCacheConfigBean config = getP13nCacheConfig();
		return (config == null) ? null : config.lookupCache(name);
	}

	private static String text(Element parent, String tag) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && tag.equals(((Element) n).getTagName())) {
				// Only the first matching direct child counts. Text that is only whitespace reads
				// as absent, the same as a missing element.
				String text = n.getTextContent().trim();
				return text.length() == 0 ? null : text;
			}
		}
		return null;
	}
}
