/*
 * Snapshots an incoming servlet request into plain maps so it can be read, and serialized, apart
 * from the container. Construction runs load(), which fills four maps in turn: parameters,
 * attributes (filtered request attributes, then per-application AttributeLoader classes cached in
 * a static map), headers, and selected request-call results keyed by the constants below. The
 * servlet-style getters read these maps back. Property lookup searches the maps in a precedence
 * order fixed when the class loads, then tries a per-property-set successor, then a configured
 * default. A Session is attached separately, and calls that would need the live container return
 * null, false or empty values.
 */
package com.bea.p13n.http;

import com.bea.p13n.config.AttributeLoaderBean;
import com.bea.p13n.config.P13nConfigHelper;
import com.bea.p13n.http.internal.Filter;
import com.bea.p13n.i18n.UtilitiesLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.TypedProperties;
import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 *  A representation of an incoming HTTP request to be processed by
 *  the consuming Personalization services.  The parameters, attributes,
 *  headers and request method values of an <code>HttpServletRequest</code>
 *  are copied into this object at construction time.
 *
 *  <p>
 *  Getting a property by name checks, by default, headers first, then
 *  parameters, then attributes (such as from a custom AttributeLoader class)
 *  and finally the request method values.
 *
 *  <p>
 *  The system property <code>com.bea.p13n.http.Request.AttributeOverride</code>
 *  (values "Y" or "Yes") makes attributes take precedence, followed by
 *  parameters, headers and request method values.
 *  @see com.bea.p13n.http.SerializableRequest
 *
 */
public class Request extends HttpConfigurableEntity 
	implements SerializableRequest
{
	/**
	 * Property-set type passed to getPropertyDefault once neither the maps nor a successor yield a
	 * value.
	 */
	public static final String REQUEST_PROPERTY_SET_TYPE = "REQUEST";

	/**
	 * Key of the HTTP method in the methods map, so getProperty with the name "Request Method"
	 * finds it after headers, parameters and attributes miss.
	 */
	public static final String REQUEST_METHOD = "Request Method";

	/**
	 * Further keys of the methods map. A key is present only when loadMethods stored a value under
	 * it, so a null or disabled call leaves the matching getter returning null or 0.
	 */
	public static final String REQUEST_URI = "Request URI";
	public static final String REQUEST_URL = "Request URL";
	public static final String REQUEST_PROTOCOL = "Request Protocol";
	public static final String SERVLET_PATH = "Servlet Path";
	public static final String PATH_INFO = "Path Info";
	public static final String PATH_TRANSLATED = "Path Translated";
	public static final String CONTEXT_PATH = "Context Path";
	public static final String QUERY_STRING = "Query String";
	public static final String CONTENT_LENGTH = "Content Length";
	public static final String CONTENT_TYPE = "Content Type";
	public static final String SERVER_NAME = "Server Name";
	public static final String SERVER_PORT = "Server Port";
	public static final String REMOTE_USER = "Remote User";
	public static final String REMOTE_ADDRESS = "Remote Address";
	public static final String REMOTE_HOST = "Remote Host";
	public static final String REMOTE_PORT = "Remote Port";
	public static final String LOCAL_NAME = "Local Name";
	public static final String LOCAL_ADDR = "Local Addr";
	public static final String LOCAL_PORT = "Local Port";
	public static final String SCHEME = "Scheme";
	public static final String AUTHORIZATION_SCHEME = "Authorization Scheme";
	public static final String LOCALE = "Locale";
	public static final String CHAR_ENCODING = "Character Encoding";
	public static final String USER_PRINCIPAL = "User Principal";

	private static final Debug debug = Debug.getInstance(Request.class);

	/**
	 * Per-application cache of instantiated loaders, keyed by application name and guarded by the
	 * synchronized static getAttributeLoaders.
	 */
	private static Map<String, AttributeLoader[]> loadersMap = 
		new HashMap<String, AttributeLoader[]>();

    /**
     * If true, the request attributes shall override parameters, headers and other
     * default properties.  The default (false) is to override them in this order:
     * Headers, Parameters, Attributes.  Note that the override is on a per property 
     * (name) basis, not set based..
     */
    public static final boolean ATTRIBUTE_OVERRIDE =
	    ("Y".equalsIgnoreCase(System.getProperty("com.bea.p13n.http.Request.AttributeOverride") ) ||
	     "Yes".equalsIgnoreCase(System.getProperty("com.bea.p13n.http.Request.AttributeOverride") ) );

    // these cache whether certain calls on the request are disabled
    private static final boolean DISABLE_GET_REMOTE_ADDR;
    private static final boolean DISABLE_GET_REMOTE_HOST;
    private static final boolean DISABLE_GET_REMOTE_PORT;
    private static final boolean DISABLE_GET_LOCAL_NAME;
    private static final boolean DISABLE_GET_LOCAL_ADDR;
    private static final boolean DISABLE_GET_LOCAL_PORT;

    static {
    	// Runs once at class initialization, so later edits to the properties file have no effect
    	// on a loaded class.
    	TypedProperties properties;
		try {
			properties = new TypedProperties("p13n-request.properties", Request.class, false, false);
		} catch (IOException e) {
			// A failure to read the properties turns into a RuntimeException, which fails class
			// initialization and leaves Request unusable in that class loader.
			throw new RuntimeException(e.getMessage());
		}

	    // Each flag defaults to true, so the remote and local address, host, name and port calls
	    // are skipped unless the file sets the flag to false.
	    DISABLE_GET_REMOTE_ADDR = properties.getPropertyAsBoolean("p13n.request.disable.getRemoteAddr", true);
	    DISABLE_GET_REMOTE_HOST = properties.getPropertyAsBoolean("p13n.request.disable.getRemoteHost", true);
	    DISABLE_GET_REMOTE_PORT = properties.getPropertyAsBoolean("p13n.request.disable.getRemotePort", true);
	    DISABLE_GET_LOCAL_NAME = properties.getPropertyAsBoolean("p13n.request.disable.getLocalName", true);
	    DISABLE_GET_LOCAL_ADDR = properties.getPropertyAsBoolean("p13n.request.disable.getLocalAddr", true);
	    DISABLE_GET_LOCAL_PORT = properties.getPropertyAsBoolean("p13n.request.disable.getLocalPort", true);
    }

	/**  Default <tt>Request</tt> constructor, creating an empty request. */
	public Request()
	{
		// An empty request still gets its maps created, so getters return null or 0 rather than
		// throwing.
		load(null);
	}

	/** Utility method to create a <tt>Request</tt> from an
	 *  <code>HttpServletRequest</code>.
	 *
	 *  @param request             The <tt>HttpServletRequest</tt>.
	 *  @return                    The resulting <tt>Request</tt>.
	 *  @throws IllegalArgumentException if the request is <code>null</code>.
	 */
	public static Request createP13NRequest(HttpServletRequest request) throws IllegalArgumentException
	{
	    if (request != null)
	    {
	        return new Request(request);
	    }
	    else
	    {
	        throw new IllegalArgumentException("Null request parameter");
	    }
	}

	/** Constructor for constructing a <tt>Request</tt> from a <tt>HttpServletRequest</tt>.
	 *
	 *  @param request         The <tt>HttpServletRequest</tt>.
	 */
	public Request(HttpServletRequest request)
	{
		load(request);
	}

     /** Constructor for constructing a <tt>Request</tt> from a <tt>HttpServletRequest</tt>,
     *  optionally creating a session for it.
     *
     *  @param request         The <tt>HttpServletRequest</tt>.
     */
    public Request(HttpServletRequest request, boolean createSession)
    {
        this(request);
        if (createSession)
        {
            // Without createSession the session stays null, and getSession and getP13NSession
            // return null.
            this.setP13NSession(new Session(request));
        }
    }

	/**
	 * These null initializers run before the constructor body, so the maps that load() creates
	 * there are not overwritten.
	 */
	private Map<String, String> parameters = null;
	private Map attributes = null;
	private Map<String, String> headers = null;
	private Map methods = null;
	/**
	 * Transient, so it is null after deserialization; getProperty checks for that before using it.
	 */
	private transient Map<String, RequestSuccessor> successors = null;
	private Session session = null;
	/**
	 * Set at most once, by setPrincipal, to a name-only copy of the container's principal.
	 */
	private Principal principal = null;


	public void setP13NSession(Session session)
	{
		this.session = session;
	}

	public void setP13NSession(SerializableSession session)
	{
		if (session instanceof Session)
		{
			this.setP13NSession((Session) session);
		}
		else
		{
			// A foreign implementation is replaced by a new Session around its delegate, so the
			// field always holds this package's Session type.
			this.setP13NSession(new Session(session.getSessionDelegate()));
		}
	}

	public Session getP13NSession()
	{
		return session;
	}

	private void load(HttpServletRequest request)
	{
		// Maps are recreated on every call, so the earlier contents are dropped.
		parameters = new HashMap<String, String>();
		attributes = new HashMap();
		headers = new HashMap<String, String>();
		methods = new HashMap();
		successors = new HashMap<String, RequestSuccessor>();

		// With no request the maps stay empty and the attribute change state is not reset.
		if (request == null) return;

		// Each stage has its own catch, so a failing stage leaves its map partly filled but still
		// lets the later stages run.
		try
		{
			loadParameters(request);
		}
		catch (RuntimeException safety) {}

		try
		{
			loadAttributes(request);
		}
		catch (RuntimeException safety) {}

		try
		{
			loadHeaders(request);
		}
		catch (RuntimeException safety) {}

		try
		{
			loadMethods(request);
		}
		catch (RuntimeException safety) {}

		// Cleared last so that attributes set during loading, including any setAttribute calls
		// made by AttributeLoaders, do not count as changes.
		resetAttributeChangeState();
	}

	private void loadParameters(HttpServletRequest request)
	{
		// The servlet parameter map holds String[] values; they are stored as they come, and
		// getParameter unwraps them.
		parameters.putAll(request.getParameterMap());
	}

	private AttributeLoader[] getAttributeLoaders()
	{
		try {
		// The application name can be unavailable; the IllegalStateException is turned into a null
		// result.
		return getAttributeLoaders(ApplicationHelper.
			getNonVersionedAppName() );
		}
		catch (IllegalStateException ex)
		{
			return null;
		}
	}

	/**
	 * Builds the loaders for an application on its first request and caches them; synchronization
	 * keeps two threads from building and storing them at once.
	 */
	private static synchronized
	AttributeLoader[] getAttributeLoaders(String appName)
	{
		AttributeLoader[] loaders = loadersMap.get(appName);
		if (loaders != null)
			return loaders;

		List<AttributeLoader> l = new ArrayList<AttributeLoader>();
		AttributeLoaderBean bean = P13nConfigHelper.getAttributeLoader();

		if (bean != null)
		{
			String[] loaderNames = bean.getRequestLoaders();
			ClassLoader clLoader = ApplicationHelper.getApplicationClassLoader();
			// The loop runs only when a class loader and a name list are both present; otherwise
			// the result is an empty array.
			for (int i = 0; (clLoader != null) && (loaderNames != null) && (i < loaderNames.length); i++)
			{
				try {
					if (debug.ON)
					{
						debug.out("adding loader class: " + loaderNames[i]);
						debug.out("using classloader: " + clLoader);
					}
					// Each class is loaded through the application's class loader and instantiated
					// with its no-argument constructor. A class that is missing, fails to
					// instantiate, or is not an AttributeLoader is logged and skipped, and the
					// rest continue.
					l.add( (AttributeLoader) clLoader.loadClass(loaderNames[i]).newInstance() );
				}
				catch (ClassNotFoundException ex)
				{
					UtilitiesLogger.requestLoaderClassNotFound(loaderNames[i]);
				}
				catch (ClassCastException ex)
				{
					UtilitiesLogger.invalidRequestLoaderClass(loaderNames[i]);
				}
				catch (Throwable ex)
				{
					UtilitiesLogger.requestLoaderError(loaderNames[i]);
				}
			}
		}
		else
		{
			UtilitiesLogger.attributeLoaderMBeanNotFound();
		}

		// The result is cached even when empty, so later requests for the same application neither
		// reread the configuration nor retry failed classes.
		loaders = l.toArray(new AttributeLoader[0]);
		loadersMap.put(appName, loaders);
		return loaders;
	}

	private void loadAttributes(HttpServletRequest request)
	{
		String name = null;
		Object val = null;
		Enumeration names = request.getAttributeNames();
		// Each attribute value passes through the filter, and a null result drops that attribute.
		Filter filter = new DefaultRequestFilter();

		while (names.hasMoreElements())
		{
			// One failing attribute is logged and skipped; the loop goes on with the next name.
			try {
				name = (String) names.nextElement();
				val = filter.filter(request.getAttribute(name));
			    if (val != null)
				    attributes.put(name, val);
			}
			catch (RuntimeException safety)
			{
				debug.out("Runtime error from loading attribute with name: " + name, safety);
			}
		}

		// if there are some request attribute loaders for this specific application, load them
		getAttributeLoaders();

		// Loaders run after the copied attributes, in configured order, so they can overwrite
		// them; any Throwable from one loader is logged and the next still runs.
		for (AttributeLoader loader : getAttributeLoaders())
		{
			try {
				loader.loadAttributes(this, request);
			}
			catch (Throwable ignore)
			{
				debug.out("Error from " + loader.getClass().getName(), ignore);
			}
		}
	}

	private void loadHeaders(HttpServletRequest request)
	{
		String name;
		Enumeration names = request.getHeaderNames();

		while (names.hasMoreElements())
		{
			name = (String) names.nextElement();

			try {
				// getHeader returns only the first value of a repeated header, so the headers map
				// keeps one value per name.
				headers.put(name, request.getHeader(name));

			}

			catch (RuntimeException safety)
			{
				debug.out("Runtime error from loading header with name: " + name, safety);
			}
		}
	}

	private void loadMethods(HttpServletRequest request)
	{
		Object ob;

		// Null results are not stored, which leaves the key absent rather than mapped to null.
		if ((ob = request.getMethod()) != null)
			methods.put(REQUEST_METHOD, ob);

		if ((ob = request.getRequestURI()) != null)
			methods.put(REQUEST_URI, ob);

		if ((ob = request.getProtocol()) != null)
			methods.put(REQUEST_PROTOCOL, ob);

		if ((ob = request.getServletPath()) != null)
			methods.put(SERVLET_PATH, ob);

		if ((ob = request.getPathInfo()) != null)
			methods.put(PATH_INFO, ob);

		if ((ob = request.getPathTranslated()) != null)
			methods.put(PATH_TRANSLATED, ob);

		if ((ob = request.getQueryString()) != null)
			methods.put(QUERY_STRING, ob);

		// Stored unconditionally as a boxed Integer; the servlet API gives -1 when the length is
		// unknown, and that -1 is kept.
		methods.put(CONTENT_LENGTH, request.getContentLength());

		if ((ob = request.getContentType()) != null)
			methods.put(CONTENT_TYPE, ob);

		if ((ob = request.getServerName()) != null)
			methods.put(SERVER_NAME, ob);

		methods.put(SERVER_PORT, request.getServerPort());

		if ((ob = request.getRemoteUser()) != null)
			methods.put(REMOTE_USER, ob);

        // Logs each flag before its call, so debug output shows which lookups were skipped.
        debug.out("DISABLE_GET_REMOTE_ADDR", DISABLE_GET_REMOTE_ADDR);
		if (!DISABLE_GET_REMOTE_ADDR)
			if ((ob = request.getRemoteAddr()) != null)
				methods.put(REMOTE_ADDRESS, ob);

        debug.out("DISABLE_GET_REMOTE_HOST", DISABLE_GET_REMOTE_HOST);
		if (!DISABLE_GET_REMOTE_HOST)
			if ((ob = request.getRemoteHost()) != null)
				methods.put(REMOTE_HOST, ob);

        debug.out("DISABLE_GET_REMOTE_PORT", DISABLE_GET_REMOTE_PORT);
		// Ports are ints and cannot be null, so when enabled the value is always stored.
		if (!DISABLE_GET_REMOTE_PORT)
	        methods.put(REMOTE_PORT, request.getRemotePort());
        
		debug.out("DISABLE_GET_LOCAL_NAME", DISABLE_GET_LOCAL_NAME);
		if (!DISABLE_GET_LOCAL_NAME)
			if ((ob = request.getLocalName()) != null)
				methods.put(LOCAL_NAME, ob);

        debug.out("DISABLE_GET_LOCAL_ADDR", DISABLE_GET_LOCAL_ADDR);
		if (!DISABLE_GET_LOCAL_ADDR)
			if ((ob = request.getLocalAddr()) != null)
				methods.put(LOCAL_ADDR, ob);
	
        debug.out("DISABLE_GET_LOCAL_PORT", DISABLE_GET_LOCAL_PORT);
		if (!DISABLE_GET_LOCAL_PORT)
			methods.put(LOCAL_PORT, request.getLocalPort());
		
		if ((ob = request.getAuthType()) != null)
			methods.put(AUTHORIZATION_SCHEME, ob);

		if ((ob = request.getScheme()) != null)
			methods.put(SCHEME, ob);

		// Only the first locale of the enumeration is kept, so getLocales returns at most one
		// entry.
		ob = request.getLocales();
		ArrayList<Locale> locales = new ArrayList<Locale>();
		if (((Enumeration) ob).hasMoreElements())
			locales.add((Locale) ((Enumeration) ob).nextElement());

		methods.put(LOCALE, locales);		

		if ((ob = request.getContextPath()) != null)
			methods.put(CONTEXT_PATH, ob);

		if ((ob = request.getCharacterEncoding()) != null)
			methods.put(CHAR_ENCODING, ob);

		// Runs last; it also writes USER_PRINCIPAL into this map.
		setPrincipal(request);
	}
	
	/** A - arbitrary but consumer-defined - interface for loading additional
	 *  attributes of a <code>Request</code> from a raw <code>HttpServletRequest</code>.
	 *  Note that the new attributes may override existing attributes.
	 */
	public static interface AttributeLoader
	{
		public void loadAttributes(Request p13nRequest, HttpServletRequest httpRequest);
	}

	/**
	 * A name-only Principal that can be serialized with the request, whatever type the container's
	 * principal has.
	 */
	private static class DefaultPrincipal implements Principal, Serializable
	{
		private String name;
		DefaultPrincipal(String name) { this.name = name; }
		public String getName() { return name; }

		public boolean equals(Object o)
		{
			// Equal to any Principal with the same name, and two null names count as equal.
			if (o == null || !(o instanceof Principal)) return false;

			String name = ((Principal) o).getName();
			return this.name == null && name == null || this.name != null && this.name.equals(name);
		}

		public String toString()
		{
			return name;
		}

		public int hashCode() {
		// 17 for a null name keeps hashCode consistent with equals, where null names are equal.
		return (name != null) ? name.hashCode() : 17;
		}
	};

	/**
	 * Acts only while no principal is set. A later call, even with another request, changes
	 * nothing, and a principal with a null name is ignored.
	 */
	public void setPrincipal(HttpServletRequest request)
	{
		if (principal == null)
		{
			Principal p = request.getUserPrincipal();
			if (p != null && p.getName() != null)
			{
				this.principal = new DefaultPrincipal( p.getName() );
				methods.put(USER_PRINCIPAL, p.getName());
			}
		}
	}

	/** Fetch the first header, parameter, attribute, or method property value
	 *  with the name indicated.  Unlike the <tt>getXxxProperty</tt> methods, this
	 *  does not return a default value.
	 */
	public Object getPropertyNoDefault(String propertySet, String propertyName)
	{
		Object ob = null;

		// A null or empty name returns null without consulting any map.
		if ( (propertyName == null) || (propertyName.length() == 0) )
			return ob;

		// The first non-null value wins. By default a header named "x" hides a parameter "x". With
		// ATTRIBUTE_OVERRIDE an attribute "x" hides both, and method values come last either way.
		if (ATTRIBUTE_OVERRIDE)
		{
			ob = attributes.get(propertyName);
			if (ob == null) ob = parameters.get(propertyName);
			if (ob == null) ob = headers.get(propertyName);
			if (ob == null) ob = methods.get(propertyName);
		}
		else
		{
			ob = headers.get(propertyName);
			if (ob == null) ob = parameters.get(propertyName);
			if (ob == null) ob = attributes.get(propertyName);
			if (ob == null) ob = methods.get(propertyName);
		}

		// The methods map holds a list under "Locale", not a Locale, so in that case, and when a
		// header or parameter of that name is a plain string, the result becomes
		// getLocale().toString(), for example "en_US".
		if (propertyName.equals("Locale"))
		{
			if (ob instanceof Locale)
			{
				ob = ob.toString();
			}
			else
			{
				ob = getLocale().toString();
			}
		}
	    return ob;
	}

	public Object getProperty(String propertySet, String propertyName)
	{
		// propertySet plays no part in the map lookup; it only selects the successor and the
		// default.
		Object val = getPropertyNoDefault(propertySet, propertyName);
		if (val != null) return val;

		// Check the successor for this property set, if any.

		RequestSuccessor successor;
		// A successor is consulted only when this request has no value and one is registered for
		// the property set.
		if (successors != null && (successor = successors.get(propertySet)) != null)
		{
			val = successor.getProperty(propertySet, propertyName);
			if (val != null) return val;
		}

		// Finally, look for a default property value.

		return getPropertyDefault(REQUEST_PROPERTY_SET_TYPE, propertySet, propertyName);
	}

	/**
	 * Returns the stored value as text, so integer entries come back as strings, for example
	 * "8080" for "Server Port".
	 */
	public String getMethod(String name)
	{
		Object o = methods.get(name);
		return o != null ? o.toString() : null;
	}

	public Object getAttribute(String name)
	{
		return attributes.get(name);
	}

	public Enumeration getAttributeNames()
	{
		return Collections.enumeration(attributes.keySet());
	}

	public String getCharacterEncoding()
	{
		return (String) methods.get(CHAR_ENCODING);
	}

	public int getContentLength()
	{
		// Falls back to 0 when the key is absent, as it is for a request built with no servlet
		// request.
		Number n = (Number) methods.get(CONTENT_LENGTH);
		return n != null ? n.intValue() : 0;
	}

	public String getContentType()
	{
		return (String) methods.get(CONTENT_TYPE);
	}

	public ServletInputStream getInputStream()
	{
		// The body is not captured, so reads report end of stream at once.
		return new ServletInputStream()
		{
			public int read() { return -1; }
		};
	}

	public String getParameter(String name)
	{
		// Parameters copied from the servlet request are String[] and yield their first element;
		// an empty array yields null; a plain string is returned as is.
		Object o = ((Map) parameters).get(name);
		if (o instanceof String[])
		{
			String[] values = (String[]) o;
			return values.length > 0 ? values[0] : null;
		}
		return (String) o;
	}

	public Enumeration getParameterNames()
	{
		return Collections.enumeration(parameters.keySet());
	}

	/**
	 * At most one value is returned, the first string held for the name.
	 */
	public String[] getParameterValues(String name)
	{
		String s = getParameter(name);
		return s != null ? new String[] { s } : null;
	}

	public String getProtocol()
	{
		return (String) methods.get(REQUEST_PROTOCOL);
	}

	public String getScheme()
	{
		return (String) methods.get(SCHEME);
	}

	public String getServerName()
	{
		return (String) methods.get(SERVER_NAME);
	}

	public int getServerPort()
	{
		Number n = (Number) methods.get(SERVER_PORT);
		return n != null ? n.intValue() : 0;
	}

	public BufferedReader getReader()
	{
		// The body is not captured, so the reader is always empty.
		return new BufferedReader( new StringReader("") );
	}

	public String getRemoteAddr()
	{
		return (String) methods.get(REMOTE_ADDRESS);
	}

	public String getRemoteHost()
	{
		return (String) methods.get(REMOTE_HOST);
	}
	
	public int getRemotePort()
	{
		Number n = (Number) methods.get(REMOTE_PORT);
		return n != null ? n.intValue() : 0;
	}
	
	public String getLocalName()
	{
		return (String) methods.get(LOCAL_NAME);
	}
	
	public String getLocalAddr()
	{
		return (String) methods.get(LOCAL_ADDR);
	}

	public int getLocalPort()
	{
		Number n = (Number) methods.get(LOCAL_PORT);
		return n != null ? n.intValue() : 0;
	}

	public void setAttribute(String name, Object o)
	{
		// put returns the previous value, which is used to decide whether the attribute really
		// changed.
		Object oldValue = attributes.put(name, o);
		// The change flag is set only on a real change. Replacing "a" with an equal value does not
		// set it; storing null over a value does; storing null where nothing was stored does not.
		if ((o == null && oldValue != null) || (o != null && !o.equals(oldValue)))
			setAttributeChanged();
	}

	public void removeAttribute(String name)
	{
		Object o = attributes.remove(name);
		// Removing an absent or null-valued name does not mark a change.
		if (o != null)
			setAttributeChanged();
	}

	public Locale getLocale()
	{
		List locales = (ArrayList) methods.get(LOCALE);
		// Falls back to the JVM default locale when no locale list was stored or the list is
		// empty.
		return (locales != null && !locales.isEmpty()) ? (Locale) locales.get(0) : Locale.getDefault();
	}

	public Enumeration getLocales()
	{
		List<Locale> locales = (ArrayList) methods.get(LOCALE);
		if (locales == null)
		{
			// With no stored list the enumeration is empty rather than null.
			locales = Collections.emptyList();
		}
		return Collections.enumeration(locales);
	}

	public boolean isSecure()
	{
		// The comparison is case-sensitive, so only the exact scheme "https" counts as secure.
		return "https".equals( getScheme() );
	}

	public RequestDispatcher getRequestDispatcher(String uri)
	{
		return null;
	}

	public String getRealPath(String path)
	{
		return null;
	}

	public String getAuthType()
	{
		return (String) methods.get(AUTHORIZATION_SCHEME);
	}

	public Cookie[] getCookies()
	{
		return null;
	}

	public long getDateHeader(String name)
	{
		String hdr = getHeader(name);
		if (hdr == null) return -1;
		// date headers are not parsed
		return -1;
	}

	public String getHeader(String name)
	{
		return headers.get(name);
	}

	public Enumeration getHeaders(String name)
	{
		// Holds at most one value, because the headers map keeps one value per name.
		LinkedList l = new LinkedList();
		String hdr = getHeader(name);
		if (hdr != null) l.add(hdr);
		return Collections.enumeration(l);
	}

	public Enumeration getHeaderNames()
	{
		return Collections.enumeration( headers.keySet() );
	}

	public int getIntHeader(String name)
	{
		String hdr = getHeader(name);
		if (hdr == null) return -1;
		// Surrounding spaces are trimmed, but a non-numeric value throws NumberFormatException.
		return Integer.parseInt( hdr.trim() );
	}

	public String getMethod()
	{
		return (String) methods.get(REQUEST_METHOD);
	}

	public String getPathInfo()
	{
		return (String) methods.get(PATH_INFO);
	}

	public String getPathTranslated()
	{
		return (String) methods.get(PATH_TRANSLATED);
	}

	public String getContextPath()
	{
		return (String) methods.get(CONTEXT_PATH);
	}

	public String getQueryString()
	{
		return (String) methods.get(QUERY_STRING);
	}

	public String getRemoteUser()
	{
		return (String) methods.get(REMOTE_USER);
	}

	public boolean isUserInRole(String role)
	{
		return false;
	}

	public Principal getUserPrincipal()
	{
		return principal;
	}

	public String getRequestedSessionId()
	{
		return null;
	}

	public String getRequestURI()
	{
		return (String) methods.get(REQUEST_URI);
	}

	public String getServletPath()
	{
		return (String) methods.get(SERVLET_PATH);
	}

	/**
	 * The create flag is ignored; the attached session is returned, possibly null.
	 */
	public HttpSession getSession(boolean create)
	{
		return session;
	}

	public HttpSession getSession()
	{
		return session;
	}

	public boolean isRequestedSessionIdValid()
	{
		return false;
	}

	public boolean isRequestedSessionIdFromCookie()
	{
		return false;
	}

	public boolean isRequestedSessionIdFromURL()
	{
		return false;
	}

	public boolean isRequestedSessionIdFromUrl()
	{
		// REPLACED BY isRequestedSessionIdFromURL()
		return false;
	}

	// SUCCESSOR METHODS
	// Successors supply property values that this request does not hold.

	public void setSuccessor(String propertySet, RequestSuccessor successor)
	{
		// Replaces any successor already registered for the property set.
		successors.put(propertySet, successor);
	}

	public RequestSuccessor getSuccessor(String propertySet)
	{
		return successors.get(propertySet);
	}

	public Map getParameterMap()
	{
		// A read-only view over the live map, so it holds the String[] values described in
		// getParameter.
		return Collections.unmodifiableMap(parameters);
	}

	public void setCharacterEncoding(String anEncoding)
	{
		// Always throws; the encoding is only read from the snapshot.
		throw new UnsupportedOperationException("Request.setCharacterEncoding() - not yet implemented");
	}

	public StringBuffer getRequestURL()
	{
		StringBuffer buf = new StringBuffer();

		String scheme = getScheme();
		String serverName = getServerName();
		// Without a scheme or server name the buffer comes back empty.
		if (scheme == null || serverName == null) return buf;

		String uri = getRequestURI();

		buf.append(scheme).append("://");
		buf.append(serverName).append(':');
		if (getServerPort() > 0)
		    buf.append( getServerPort() );

		if (uri != null && uri.length() > 0)
		{
			// A leading slash is added only when the URI lacks one, so the host part and path stay
			// separated.
			if (!uri.startsWith("/"))
				buf.append('/');
			buf.append(uri);
		}

		return buf;
	}

}
