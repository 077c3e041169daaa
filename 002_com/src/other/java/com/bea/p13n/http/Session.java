package com.bea.p13n.http;

import com.bea.p13n.http.internal.Filter;
import com.bea.p13n.i18n.UtilitiesLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.AttributeLoaderMBean;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/**
 * This class is a concrete implementation of the component HttpSession.
 * It holds a snapshot of a web session's attributes; changes made to it are
 * not passed back to the web session.
 */
public class Session extends HttpConfigurableEntity implements HttpSession,
		Serializable {
	/*************************************************************************
	 * Constants **
	 ************************************************************************/

	/** PropertySet for session properties. */
	public static final String SESSION_PROPERTY_SET_TYPE = "SESSION";

	/** debug */
	private static final Debug debug = Debug.getInstance(Session.class);

	/*************************************************************************
	 * Member variables **
	 ************************************************************************/

	/** The collection of attributes. */
	private Map values = new HashMap();
	/**
	 * Stays null and the times stay -1 when no web session was loaded; the -1 values are reported
	 * as they are.
	 */
	private String id = null;
	private long createTime = -1;
	private long lastAccessTime = -1;
	private int maxInactiveInterval = -1;
	private boolean isNew = true;

	/*************************************************************************
	 * Constructors **
	 ************************************************************************/

	/**
	 * Construct an empty Session entity.
	 */
	public Session() {
		// The cast picks the HttpSession overload, since a bare null would match both load
		// methods. A null session leaves the values empty and runs no attribute loaders.
		load((HttpSession) null);
	}

	/**
	 * Construct a Session entity from a Request, and the copy in the Web
	 * session.
	 */
	public Session(HttpServletRequest request) {
		// request.getSession() is called with no argument, so building from a request creates a
		// web session if the request has none.
		load(request);
	}

	/**
	 * Construct a Session entity from a web Session.
	 */
	public Session(HttpSession session) {
		load(session);
	}

	/**
	 * Create a p13n Session object that includes attributes from the web
	 * session (if any) and those added by the configured attribute loaders.
	 */
	public static Session createP13NSession(HttpServletRequest request)
			throws IllegalArgumentException {
		Session session = null;
		if (request != null) {
			session = new Session(request);
		} else {
			// A null request is rejected here, although the request constructor itself would
			// accept one and return an empty Session.
			throw new IllegalArgumentException("Null request parameter");
		}
		return session;
	}

	/*************************************************************************
	 * Internal Methods **
	 ************************************************************************/

	/**
	 * For invoking attribute loaders.
	 */
	public interface AttributeLoader {
		public void loadAttributes(Session attributes, HttpSession ws);
	}

	/** The attribute loaders. */
	private static AttributeLoader[] loaders;

	/**
	 * The loader list is built once per class loader and shared by every Session. The double null
	 * check under the class lock keeps concurrent first calls from building it twice. A loader
	 * that fails to load is logged and skipped, never retried. If the MBean is missing, an empty
	 * array is cached, so later calls also run no loaders.
	 */
	private AttributeLoader[] getAttributeLoaders() {
		if (loaders == null) {
			synchronized (Session.class) {
				if (loaders == null) {
					List loaderList = new ArrayList();
					try {
						AttributeLoaderMBean mbean = (AttributeLoaderMBean) ApplicationHelper
								.getServiceConfigurationMBean("AttributeLoader");
						String[] loaderNames = mbean.getSessionLoaders();

						for (int i = 0; (loaderNames != null)
								&& (i < loaderNames.length); i++) {
							try {
								if (debug.ON) {
									debug.out("adding loader class: "
											+ loaderNames[i]);
								}
								// Each loader needs a public no-argument constructor. One loader
								// failing does not stop the others from being added.
								loaderList.add((AttributeLoader) Class.forName(loaderNames[i])
										.newInstance());
							} catch (ClassNotFoundException ex) {
								UtilitiesLogger.sessionLoaderClassNotFound(
										loaderNames[i]);
							} catch (ClassCastException ex) {
								UtilitiesLogger.invalidSessionLoaderClass(
										loaderNames[i]);
							} catch (Throwable ex) { // for robustness
								UtilitiesLogger.sessionLoaderError(
										loaderNames[i]);
							}
						}
					} catch (InstanceNotFoundException e) {
						UtilitiesLogger.attributeLoaderMBeanNotFound();
					}

					// This is assigned only after the list is complete, so another thread sees
					// either null or the finished array.
					loaders = (AttributeLoader[]) loaderList
							.toArray(new AttributeLoader[0]);
				}
			}
		}
		return loaders;
	}

	private void load(HttpServletRequest request) {
		if (request != null) {
			load(request.getSession());
		}
	}

	/**
	 * This clears any earlier contents first, so loading again replaces the snapshot rather than
	 * merging into it.
	 */
	private void load(HttpSession session) {
		if (values == null) {
			values = new HashMap();
		} else {
			values.clear();
		}

		//
		// Pull in data from the web session, keeping only the attribute
		// values the filter lets through.
		//
		if (session != null) {
			// If a session call fails part way, for example on an invalidated session, the fields
			// read so far are kept and the rest keep their previous values. Attribute loaders
			// still run afterwards.
			try {
				id = session.getId();
				createTime = session.getCreationTime();
				lastAccessTime = session.getLastAccessedTime();
				maxInactiveInterval = session.getMaxInactiveInterval();
				isNew = session.isNew();

				Enumeration names = session.getAttributeNames();
				String name = null;
				Object val = null;
				Filter filter = (Filter) new DefaultSessionFilter();
				while (names.hasMoreElements()) {
					try {
						name = (String) names.nextElement();
						// Attributes the filter maps to null are dropped. A failure on one
						// attribute skips only that attribute.
						val = filter.filter(session.getAttribute(name));
						if (val != null) {
							values.put(name, val);
						}
					} catch (RuntimeException safety) {
					}
				}
			} catch (RuntimeException safety) {
			}

			//
			// Process attribute loaders
			//
			AttributeLoader[] attributeLoaders = getAttributeLoaders();
			// Loaders run after the web attributes have been copied, so a loader can read them or
			// overwrite them through setAttribute. A failing loader is logged to debug and the
			// next one still runs.
			for (int i = 0; i < attributeLoaders.length; i++) {
				try {
					attributeLoaders[i].loadAttributes(this, session);
				} catch (Throwable ignore) {
					debug.out(ignore.getMessage());
				}
			}
		}
	}

	/*************************************************************************
	 * Entity Property Interface **
	 ************************************************************************/

	public Object getProperty(String propertySet, String propertyName) {
		Object value = null;
		if ((propertyName != null) && (propertyName.length() != 0)) {
			// A stored value wins over the default. The default is looked up with the "SESSION"
			// type and the caller's property set, and the default lookup is skipped for a null or
			// empty name.
			value = this.values.get(propertyName);
			if (value == null) {
				value = getPropertyDefault(SESSION_PROPERTY_SET_TYPE,
						propertySet, propertyName);
			}
		}
		return value;
	}

	/*************************************************************************
	 * Methods which grab session properties and bury them in the property set.
	 ************************************************************************/

	/**
	 * Get the time of creation.
	 * 
	 * @return the creation time.
	 */
	public long getCreationTime() {
		return createTime;
	}

	/**
	 * Return the session's unique id.
	 * 
	 * @return the session id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Get the last time of access.
	 * 
	 * @return the time of last access.
	 */
	public long getLastAccessedTime() {
		return lastAccessTime;
	}

	/**
	 * Set the maximum inactive interval.
	 * 
	 * @param interval
	 *            the timeout
	 */
	public void setMaxInactiveInterval(int interval) {
		// do nothing. This session isn't a proxy for the real
		// Session.
	}

	/**
	 * Return the maximum inactive interval.
	 */
	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	/**
	 * Get the Session context.
	 */
	public HttpSessionContext getSessionContext() {
		// can't support, since session is built from snapshot.
		return null;
	}

	/**
	 * Returns null.
	 */
	public ServletContext getServletContext() {
		return null;
	}

	/**
	 * Gets a named object from the session.
	 */
	public Object getAttribute(String name) {
		return values.get(name);
	}

	/**
	 * Get an object from the session.
	 * 
	 * @deprecated Replaced by getAttribute().
	 */
	public Object getValue(String name) {
		return getAttribute(name);
	}

	/**
	 * Returns an enumeration of the strings naming the values in this session.
	 */
	public Enumeration getAttributeNames() {
		// This enumeration is backed by the live key set, so changing attributes while enumerating
		// it fails fast.
		return Collections.enumeration(this.values.keySet());
	}

	/**
	 * Returns an array of the strings naming the values in this session.
	 * 
	 * @deprecated Replaced by getAttributeNames().
	 */
	public String[] getValueNames() {
		return (String[]) this.values.keySet().toArray(new String[0]);
	}

	/**
	 * Set a named attribute; no notification is sent.
	 */
	public void setAttribute(String name, Object val) {
		// A null value is stored as an entry. It still shows up in the attribute names, whereas
		// the standard servlet contract would remove the attribute.
		this.values.put(name, val);
	}

	/**
	 * Bind a value to the session.
	 * 
	 * @deprecated Replaced by setAttribute().
	 */
	public void putValue(String name, Object val) {
		setAttribute(name, val);
	}

	/**
	 * Remove a named attribute; no notification is sent.
	 */
	public void removeAttribute(String name) {
		this.values.remove(name);
	}

	/**
	 * Remove a value from the Session.
	 * 
	 * @deprecated Replaced by removeAttribute().
	 */
	public void removeValue(String name) {
		removeAttribute(name);
	}

	/**
	 * Do nothing.
	 */
	public void invalidate() {
		// Not supported; subclasses may override this method to
		// provide this functionality.
	}

	/**
	 * Return whether there is a new client.
	 */
	public boolean isNew() {
		return isNew;
	}
}
