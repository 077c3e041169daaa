/*
 * Locates and caches localized message bundles for JSP pages, reading .properties files through
 * the servlet context. getBundle derives a directory and a base name from either the page's
 * servlet name or an explicit bundle name, then consults a static cache keyed by page, base name
 * and locale parts. On a miss it calls findBundle, which probes candidate files from the most to
 * the least specific locale and wraps the first hit in a bundle that reports the locale actually
 * matched. Successful lookups are cached, and failures raise MissingResourceException listing
 * every path tried.
 */
package com.bea.p13n.taglib.i18n;

import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspPage;
import javax.servlet.jsp.PageContext;

public class JspMessageBundle extends PropertyResourceBundle {

    private static final Debug debug = Debug.getInstance(JspMessageBundle.class);
    private static final String HTTP_SEPARATOR = "/";
    protected String baseBundleName = null;
    /**
     * Locale of the file actually loaded, which can be less specific than the one requested, for
     * example plain "fr" when a fr_CA bundle was asked for but only name_fr.properties existed.
     */
    private Locale bundleLocale = null;
    // caches message bundle properties files
    private static HashMap bundleCache = new HashMap();

    /**
     * The superclass parses the stream as a properties file; the locale is stored only so that
     * getLocale can return it.
     */
    public JspMessageBundle( InputStream stream, Locale theLocale ) throws IOException {
    	super( stream );
        bundleLocale = theLocale;
    }

    /**
     * Passes a null charset, so any bundle loaded through this overload is built as a
     * JspMessageBundle.
     */
    public static ResourceBundle getBundle(PageContext pageContext, String baseBundleName,
				    String language, String country, String variant)
	throws MissingResourceException {
	return getBundle(pageContext, baseBundleName, language, country, variant, null);
    }

    /**
     * language, country and variant may be null or blank, and findBundle skips blank parts. The
     * result comes from the cache when possible; otherwise it is loaded and cached, so repeated
     * calls for the same page and locale return the same instance.
     */
    public static ResourceBundle getBundle(PageContext pageContext, String baseBundleName,
				    String language, String country, String variant,
				    String propCharset)
	throws MissingResourceException {
	
	HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
	// get the URI for this jsp
	String uri = getRealURI(pageContext);

	// if no base bundle name given, use the name of the jsp;
	// otherwise use the directory of the jsp
	String path = null;
	String repositoryPath = null;
	// With no name given, the bundle takes the page's name without its extension and lives in its
	// directory: "/app/pages/home.jsp" gives path "/app/pages/" and name "home", and "/app/readme"
	// gives name "readme". A uri with no "/" leaves path null and the name unchanged.
	if (baseBundleName == null || baseBundleName.length() < 1) {
	    // no base bundle name provided; use name of jsp
	    int index = uri.lastIndexOf(HTTP_SEPARATOR);
	    int dotIndex = uri.lastIndexOf(".");
	    if (index != -1) {
		path = uri.substring(0, index + 1);
		if (dotIndex != -1) {
		    baseBundleName = uri.substring(index + 1, dotIndex);
		} else {
		    // file has no extension
		    baseBundleName = uri.substring(index + 1, uri.length());
		}
	    }
	} else {
	    // A leading "/" marks an absolute name that is split at its last separator: "/msgs/common"
	    // gives path "/msgs/" and name "common".
	    if (baseBundleName.startsWith(HTTP_SEPARATOR)) {
		// baseBundleName is a "full path" specification
		int index = baseBundleName.lastIndexOf(HTTP_SEPARATOR);
		path = baseBundleName.substring(0, index + 1); 
		baseBundleName = baseBundleName.substring(index + 1);
	    } else {
		// baseBundleName is just the filename; append to uri dir
		int index = uri.lastIndexOf(HTTP_SEPARATOR);
		// A relative name is looked up beside the page: name "labels" with uri "/app/home.jsp"
		// gives path "/app/". A uri with no "/" gives index -1 and an empty path.
		path = uri.substring(0, index + 1);
	    }
	}

	// Ensures repositoryPath ends with a separator, treating null or blank as the root "/", so
	// findBundle can append the file name directly.
	if (repositoryPath == null || repositoryPath.trim().length() == 0) {
	    repositoryPath = HTTP_SEPARATOR;
	} else {
	    if (!repositoryPath.endsWith(HTTP_SEPARATOR)) {
		repositoryPath = repositoryPath + HTTP_SEPARATOR;
	    }
	}

	// The message is built only when debugging is on, which avoids string building on every
	// request.
	if (debug.ON) {
	    StringBuffer sb = new StringBuffer();
	    sb.append("baseBundleName = >" + baseBundleName + "<");
	    sb.append("\n\t");
	    sb.append("path           = >" + path + "<");
	    sb.append("\n\t");
	    sb.append("repositoryPath = >" + repositoryPath + "<");
	    debug.out(sb.toString());
	}

	ResourceBundle bundle = null;

	// try to find bundle in cache
	bundle = findInCache(uri, path + baseBundleName, language, country, variant);
	// The key uses the combined path and name along with the uri, so the same relative name used
	// from pages in different directories gets separate entries.
	if (bundle != null) return bundle;
	
	// Collects every candidate path that findBundle tried and missed, separated by spaces, for the
	// error message.
	StringBuffer exceptionDetails = new StringBuffer();
	
	bundle = findBundle(pageContext,
			    baseBundleName,
			    path, repositoryPath,
			    language, country, variant, 
	                                      propCharset,
			    exceptionDetails);

	if (bundle == null) {
	    // cannot find the properties file; report error
	    String message = "Cannot find properties file in these locations: " + 
		exceptionDetails;
	    // The combined path and name is passed as the missing class name, and no key is given.
	    throw new MissingResourceException(message, path + baseBundleName, null);
	} else {
	    // found a properties file; add it the cache
	    addToCache(uri, path + baseBundleName, language, country, variant, bundle);
	    // Only successful lookups are cached, so a missing file is probed again on every call
	    // until it appears.
	    return bundle;
	}
    }

    /**
     * Builds a MessageBundleKey from the five parts and reads the map under its lock, returning
     * null on a miss. Null parts are allowed and match only null parts.
     */
    protected static ResourceBundle findInCache(String uri, String baseBundleName,
					 String language, String country,
					 String variant) {
	// construct a bundle key based on given parameters
	MessageBundleKey key = new MessageBundleKey();
	key.uri = uri;
	key.baseBundleName = baseBundleName;
	key.language = language;
	key.country = country;
	key.variant = variant;
	
	debug.out(" key = ", key);
	// look for bundle with the given key
	synchronized (bundleCache) {
	    return (ResourceBundle)bundleCache.get(key);
	}
    }
    
    /**
     * Stores the bundle under the same five-part key that findInCache builds, and ignores a null
     * bundle. Concurrent misses for one key may each load the file; the later put replaces the
     * earlier entry.
     */
    protected static void addToCache(String uri, String baseBundleName,
			      String language, String country,
			      String variant, ResourceBundle bundle) {
	if (bundle == null) return;
	// construct a bundle key based on given parameters
	MessageBundleKey key = new MessageBundleKey();
	key.uri = uri;
	key.baseBundleName = baseBundleName;
	key.language = language;
	key.country = country;
	key.variant = variant;
	
	// add the key and bundle to the cache
	debug.out("key = ", key);
	synchronized (bundleCache) {
	    bundleCache.put(key, bundle);
	}
    }
    
    /**
     * Probes in a fixed order, trying each name first under path and then under repositoryPath:
     * name_lang_country_variant, name_lang_country and name_lang for the requested locale, the
     * same for the JVM default locale, then plain name.properties. A level is tried only when its
     * parts are non-blank, so language "de" with a blank country goes straight to name_de. Returns
     * null if nothing matches or the bundle cannot be built.
     */
    private static ResourceBundle findBundle( PageContext pageContext,
					      String baseBundleName,
					      String path,
					      String repositoryPath,
					      String language,
					      String country,
					      String variant, 
                                              String propCharset,
					      StringBuffer exceptionDetails) {
	if (debug.ON) {
	    debug.out(baseBundleName + ", " + path + ", " + repositoryPath +
			       ", " + language + ", " + country + ", " +
			       variant + "," + propCharset + ") ");
	}

	ServletContext servletContext = pageContext.getServletContext();
	// locale records how specific the match was and becomes the bundle's reported locale;
	// testStream holds the open stream of the hit.
	Locale locale = null;
	StringBuffer buf = null;
	InputStream testStream = null;
	boolean found = false;

	// Every later step is guarded by found, so the first hit stops all further probes.
	if (language != null && language.trim().length() > 0) {
	    if (country != null && country.trim().length() > 0) {
		if (variant != null && variant.trim().length() > 0) {

		    // try least abstract specification: baseName_lang_country_variant.properties
		    buf = new StringBuffer(path);
		    buf.append(baseBundleName);
		    buf.append("_").append(language);
		    buf.append("_").append(country);
		    buf.append("_").append(variant);
		    buf.append(".properties");
		    testStream =
			servletContext.getResourceAsStream(buf.toString());

		    if (testStream != null) {
			found = true;
			locale = new Locale(language, country, variant);
 
		    } else {
			exceptionDetails.append(buf).append(" ");
		    }
		    
		    if (!found) {
			// try just repositoryPath
			buf = new StringBuffer(repositoryPath);
			buf.append(baseBundleName);
			buf.append("_").append(language);
			buf.append("_").append(country);
			buf.append("_").append(variant);
			buf.append(".properties");

			testStream =
			    servletContext.getResourceAsStream(buf.toString());

			if (testStream != null) {
			    found = true;
			    locale = new Locale(language, country, variant);
			} else {
			    exceptionDetails.append(buf).append(" ");
			}
		    }
		}

		// Also reached when the variant is blank, so "en" and "US" with no variant start here at
		// name_en_US.
		if (!found) {
		    // try next most abstract spec: baseName_lang_country.properties
		    buf = new StringBuffer(path);
		    buf.append(baseBundleName);
		    buf.append("_").append(language);
		    buf.append("_").append(country);
		    buf.append(".properties");
		    testStream =
			servletContext.getResourceAsStream(buf.toString());
		    
		    if (testStream != null) {
			found = true;
			locale = new Locale(language, country, "");
		    } else {
			exceptionDetails.append(buf).append(" ");
		    }
		}

		if (!found) {
		    // try only repositoryPath
		    buf = new StringBuffer(repositoryPath);
		    buf.append(baseBundleName);
		    buf.append("_").append(language);
		    buf.append("_").append(country);
		    buf.append(".properties");
		    testStream =
			servletContext.getResourceAsStream(buf.toString());

		    if (testStream != null) {
			found = true;
			locale = new Locale(language, country, "");
		    } else {
			exceptionDetails.append(buf).append(" ");
		    }
		}
	    }
		
	    // Reached even when the country is blank, giving name_lang as the first candidate.
	    if (!found) {
		// try next most abstract spec: baseName_lang.properties
		buf = new StringBuffer(path);
		buf.append(baseBundleName);
		buf.append("_").append(language);
		buf.append(".properties");
		testStream =
		    servletContext.getResourceAsStream(buf.toString());

		if (testStream != null) {
		    found = true;
		    locale = new Locale(language, "", "");
		} else {
		    exceptionDetails.append(buf).append(" ");
		}
	    }

	    if (!found) {
		// try only repositoryPath
		buf = new StringBuffer(repositoryPath);
		buf.append(baseBundleName);
		buf.append("_").append(language);
		buf.append(".properties");
		
		testStream =
		    servletContext.getResourceAsStream(buf.toString());
		
		if (testStream != null) {
		    found = true;
		    locale = new Locale(language, "", "");
		} else {
		    exceptionDetails.append(buf).append(" ");
		}
	    }
	}

	// The parameters are overwritten with the JVM default locale so the probes below reuse the
	// same naming. If the default matches the request, the same paths are tried again and recorded
	// again in exceptionDetails.
	if (!found) {
	    // try the default locale on this system
	    debug.out("trying default locale...");

	    Locale defLocale = Locale.getDefault();
	    language = defLocale.getLanguage();
	    country = defLocale.getCountry();
	    variant = defLocale.getVariant();

	    if (language != null && language.trim().length() > 0) {
		if (country != null && country.trim().length() > 0) {
		    if (variant != null && variant.trim().length() > 0) {
			// try least abstract specification: baseName_lang_country_variant.properties
			buf = new StringBuffer(path);
			buf.append(baseBundleName);
			buf.append("_").append(language);
			buf.append("_").append(country);
			buf.append("_").append(variant);
			buf.append(".properties");
			testStream =
			    servletContext.getResourceAsStream(buf.toString());
			
			if (testStream != null) {
			    found = true;
			    locale = new Locale(language, country, variant);
			} else {
			    exceptionDetails.append(buf).append(" ");
			}

			if (!found) {
			    // try only repositoryPath
			    buf = new StringBuffer(repositoryPath);
			    buf.append(baseBundleName);
			    buf.append("_").append(language);
			    buf.append("_").append(country);
			    buf.append("_").append(variant);
			    buf.append(".properties");
			    testStream =
				servletContext.getResourceAsStream(buf.toString());
			    
			    if (testStream != null) {
				found = true;
				locale = new Locale(language, country, variant);
			    } else {
				exceptionDetails.append(buf).append(" ");
			    }
			}
		    }
		    
		    if (!found) {
			// try next most abstract spec: baseName_lang_country.properties
			buf = new StringBuffer(path);
			buf.append(baseBundleName);
			buf.append("_").append(language);
			buf.append("_").append(country);
			buf.append(".properties");
			testStream =
			    servletContext.getResourceAsStream(buf.toString());
			
			if (testStream != null) {
			    found = true;
			    locale = new Locale(language, country, "");
			} else {
			    exceptionDetails.append(buf).append(" ");
			}
		    }
		    if (!found) {
			// try only repositoryPath
			buf = new StringBuffer(repositoryPath);
			buf.append(baseBundleName);
			buf.append("_").append(language);
			buf.append("_").append(country);
			buf.append(".properties");
			testStream =
			    servletContext.getResourceAsStream(buf.toString());
			
			if (testStream != null) {
			    found = true;
			    locale = new Locale(language, country, "");
			} else {
			    exceptionDetails.append(buf).append(" ");
			}
		    }
		}
		if (!found) {
		    // try next most abstract spec: baseName_lang.properties
		    buf = new StringBuffer(path);
		    buf.append(baseBundleName);
		    buf.append("_").append(language);
		    buf.append(".properties");
		    testStream =
			servletContext.getResourceAsStream(buf.toString());
		    
		    if (testStream != null) {
			found = true;
			locale = new Locale(language, "", "");
		    } else {
			exceptionDetails.append(buf).append(" ");
		    }
		}
		if (!found) {
		    // try only repositoryPath
		    buf = new StringBuffer(repositoryPath);
		    buf.append(baseBundleName);
		    buf.append("_").append(language);
		    buf.append(".properties");
		    
		    testStream =
			servletContext.getResourceAsStream(buf.toString());
		    
		    if (testStream != null) {
			found = true;
			locale = new Locale(language, "", "");
		    } else {
			exceptionDetails.append(buf).append(" ");
		    }
		}
	    }
	}

	// The last resort carries no locale suffix, and a hit here gets the root locale with empty
	// language, country and variant.
	if (!found) {
	    // try most abstract specification: baseName.properties
	    buf = new StringBuffer(path);
	    buf.append(baseBundleName);
	    buf.append(".properties");
	    
	    testStream =
		servletContext.getResourceAsStream(buf.toString());

	    if (testStream != null) {
		locale = new Locale("", "", "");
		found = true;
	    } else {
		exceptionDetails.append(buf).append(" ");
	    }
	}
	if (!found) {
	    // try only repositoryPath
	    buf = new StringBuffer(repositoryPath);
	    buf.append(baseBundleName);
	    buf.append(".properties");
	    testStream =
		servletContext.getResourceAsStream(buf.toString());
	    
	    if (testStream != null) {
		locale = new Locale("", "", "");
		found = true;
	    } else {
		exceptionDetails.append(buf).append(" ");
	    }
	}
		    
	// if found, generate a ResourceBundle
	if (found) {
	    if (debug.ON) {
		debug.out("found properties file: ", buf.toString());
	    }
	    // A non-null propCharset selects I18nListResourceBundle, built from the same stream and
	    // locale with that charset; otherwise this class parses the stream as a standard
	    // properties file.
	    ResourceBundle msgBundle = null;
	    try {
		if (propCharset != null) {
		    msgBundle = new I18nListResourceBundle( propCharset, testStream, locale );
		} else {
		    msgBundle = new JspMessageBundle( testStream, locale );
		}
	    } catch ( IOException ioe ) {
		// A read failure is only logged and null is returned, so getBundle reports the bundle as
		// missing.
		debug.out("exception creating message bundle ", ioe);
	    }
	    return msgBundle;
	} else {
	    debug.out("could not find properties file!");
	    return null;
	}
    }

    /**
     * Overrides ResourceBundle.getLocale to return the locale that findBundle matched instead of
     * the one requested.
     */
    public Locale getLocale() {
	return bundleLocale;
    }
    
    /**
     * Returns the servlet name from the page's ServletConfig rather than the request URI;
     * getBundle parses it as a path, so bundle names and directories derive from whatever servlet
     * name the page has.
     */
    protected static String getRealURI(PageContext pageContext) {
        return ((JspPage) pageContext.getPage()).getServletConfig().getServletName();
    }

    /**
     * Value key for the cache whose fields are set directly by findInCache and addToCache; two
     * keys are equal when every field is either null in both or equal by String.equals.
     */
    protected static class MessageBundleKey {
	String uri;
	String baseBundleName;
	String language;
	String country; 
	String variant;

	public boolean equals(Object obj) {
	    if (obj == null || !(obj instanceof MessageBundleKey))
		return false;
	    MessageBundleKey other = (MessageBundleKey)obj;

	    // verify that all fields of both objects are null or not
	    if (uri == null && other.uri != null)
		return false;
	    if (baseBundleName == null && other.baseBundleName != null)
		return false;
	    if (this.language == null && other.language != null)
		return false;
	    if (this.country == null && other.country != null)
		return false;
	    if (this.variant == null && other.variant != null)
		return false;

	    // compare the values of the fields
	    if (uri != null && !uri.equals(other.uri))
		return false;
	    if (baseBundleName != null && !baseBundleName.equals(other.baseBundleName))
		return false;
	    if (language != null && !language.equals(other.language))
		return false;
	    if (country != null && !country.equals(other.country))
		return false;
	    if (variant != null && !variant.equals(other.variant))
		return false;

	    return true;
	}

	/**
	 * Sums the field hashes and skips nulls, so equal keys always hash equally.
	 */
	public int hashCode() {
	    int hashCode = 0;
	    if (uri != null)
		hashCode += uri.hashCode();
	    if (baseBundleName != null)
		hashCode += baseBundleName.hashCode();
	    if (language != null)
		hashCode += language.hashCode();
	    if (country != null)
		hashCode += country.hashCode();
	    if (variant != null)
		hashCode += variant.hashCode();

	    return hashCode;
	}

	/**
	 * Used in debug output and lists the fields in the same order as the key is built.
	 */
	public String toString() {
	    return getClass().getName() + " (" +
		uri + ", " +
		baseBundleName + ", " +
		language + ", " +
		country + ", " +
		variant + ")";
	}
    }
    
}
