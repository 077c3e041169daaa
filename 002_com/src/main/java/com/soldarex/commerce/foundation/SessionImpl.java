package com.soldarex.commerce.foundation;

import com.soldarex.commerce.axiom.util.ToolkitConstants;

/**
 * Utility class for easy implementation of javax.ejb.SessionBean
 */
public abstract class SessionImpl implements javax.ejb.SessionBean {
	/**
	 * Set after the first successful license check so later instances skip it. The flag is static
	 * and unsynchronized, so two beans built at once may both run the check.
	 */
	private static boolean _ok = false;

	/**
	 * Throws from the license check propagate out of the constructor, so no bean of any subclass
	 * can be built until the check passes once.
	 */
	public SessionImpl () {
		if (!_ok) {
			com.bea.p13n.license.LicenseHelper.getInstance().checkLicense(com.bea.p13n.common.P13nProduct.CORE);
			_ok = true;
		}
	}

	protected transient boolean _isDirty;

	/** Ejb Activation policy:
	* <ol>
	* <li>Connections to JNDI environment objects should be invalidated with ejbPassivate
	* <li>Connections to JNDI environment objects should be recreated (if needed)
  *     with ejbActivate
	* <ol>
	*
	* <p>A preferred method of ensuring that connections made in {@link #setSessionContext}
	* used {@link SessionContext#getEnvironment} will need to be re-created if it is
	* necessary.
	*/
	public void ejbActivate() throws javax.ejb.EJBException {
		// Both caches are transient and are not restored after passivation, so they are cleared
		// here and rebuilt lazily on first use.
		_environmentNamingContext	= null;
		_environmentPropertyCache	= null;
	}

	/** Ejb creation policy:
	 * Set your initial values here.  Do not store values on any container managed resource reference.
	 */
	public void ejbCreate() throws javax.ejb.CreateException, javax.ejb.EJBException {
	}

	/** Ejb Passivation policy:
	* <ol>
	* <li>Connections to JNDI environment objects should be invalidated with ejbPassivate
	* <li>Connections to JNDI environment objects should be recreated (if needed)
  *     with ejbActivate
	* <ol>
	*/
	public void ejbPassivate() throws javax.ejb.EJBException {
		// Nothing to release if the environment context was never looked up.
		if (_environmentNamingContext != null) {
			try {
				_environmentNamingContext.close();
				// The property cache is dropped only when close succeeds; a failing close leaves
				// it as it was and surfaces as an EJBException.
				_environmentPropertyCache = null;
			}
			catch (javax.naming.NamingException ne) {
				com.soldarex.commerce.util.Logger.getInstance().log(ToolkitConstants.LOG_ERROR, ne.getMessage(), ne );
				throw new javax.ejb.EJBException(ne);
			}
		}
	}

	/** Ejb lifecycle policy:
	* <ul><li>Set values that are initialized by the container here.</ul>
	*/
	public void ejbPostCreate() throws javax.ejb.CreateException, javax.ejb.EJBException {
	}

	/** Ejb passivation policy:
	*<ul><li>remove an entry from the other session beans ejbPassivate policy if you added one</ul>
	*/
	public void ejbRemove() throws javax.ejb.EJBException {
	}

	/** Save the session context.
	*/
	public void setSessionContext(javax.ejb.SessionContext s) throws javax.ejb.EJBException {
			_ctx = s;
	}

	public javax.ejb.SessionContext getSessionContext() { return _ctx; }
	/**
	 * Public as well as exposed through the getter, so subclasses and callers may read or replace
	 * it directly.
	 */
	public javax.ejb.SessionContext _ctx;

	/**
	* java.naming.Context of comp/env
	* 
	* @see getEnvironmentPropertyCache
	*/
	protected transient javax.naming.Context _environmentNamingContext = null;

	/**
	* A cache for Properties obtained from the _environmentNamingContext
	* 
	* @see getEnvironmentNamingContext
	*/
	protected transient java.util.Hashtable _environmentPropertyCache = null;

	protected final javax.naming.Context getEnvironmentNamingContext ()
		throws javax.naming.NamingException
	{
		// Looked up once per activation; ejbActivate nulls it so the next call fetches a fresh
		// java:comp/env context.
		if (_environmentNamingContext == null) {
			_environmentNamingContext = (javax.naming.Context) com.soldarex.commerce.axiom.util.helper.JNDIHelper.getDefaultContext().lookup("java:comp/env");

		}
		return _environmentNamingContext;
	}

	protected final java.util.Hashtable getEnvironmentPropertyCache ()
	{
		// Created lazily because it is transient and nulled on activation and passivation.
		if (_environmentPropertyCache == null) {
			_environmentPropertyCache = new java.util.Hashtable();

		}
		return _environmentPropertyCache;
	}

	/** get a property from the EJB Container's JNDI Environment
	* 
	* This method has built-in caching
	* 
	* @param propertyName the name of the property to be looked up
	* @return the Object that the lookup resolves to
	* @exception javax.naming.NamingException a NamingException is thrown IF:
   * <ol>
   * <li>The context is not found
	* <li>The property specified could not be found
	* </ol>
	*/
	public final Object getEnvironmentProperty (String propertyName)
		throws javax.naming.NamingException
	{
		java.util.Hashtable propertyCache = getEnvironmentPropertyCache();
		Object property = propertyCache.get(propertyName);
		// A null entry means not yet cached, so a lookup that resolves to null is retried on every
		// call and never stored.
		if (property == null) {
			property = getEnvironmentNamingContext().lookup(propertyName);
			if (property != null) {
				propertyCache.put(propertyName, property);
			}
        }// end if
		return property;
	}

	/** get a property from the EJB Container's JNDI Environment
	* 
	* This method has built-in caching
	* 
	* @param propertyName the name of the property to be looked up
	* @param defaultValue the value returned if the property specified could not be found
	* @return the Object that the lookup resolves to
	* @exception javax.naming.NamingException a NamingException is thrown IF:
   * <ol>
   * <li>The context is not found
	* </ol>
	*/
	public final Object getEnvironmentProperty (String propertyName, Object defaultValue)
		throws javax.naming.NamingException
	{
		Object value = null;
		try  {
			value = getEnvironmentProperty(propertyName);
		} // end try
		catch (javax.naming.NameNotFoundException nnfe) {
			// Only NameNotFoundException selects the default; any other NamingException still
			// reaches the caller.
			value = defaultValue;
		} // end catch
		return value;
	}
	/**
	 * All doRelationalBinding, enumerateRelationalBinding and clearRelationalBinding overloads are
	 * no-ops that return their argument unchanged, so subclasses get identity behaviour.
	 */
	protected final java.lang.Object doRelationalBindingOnElement( java.lang.String attributeIdentifier, java.lang.Object element ) {
		return element;
	}
	protected final Belonging doRelationalBindingOnElement( java.lang.String attributeIdentifier, Belonging belongingData ) {
		return belongingData;
	}
	protected final javax.ejb.EJBObject doRelationalBindingOnElement( java.lang.String attributeIdentifier, javax.ejb.EJBObject ejbObject ) {
		return ejbObject;
	}
	protected final java.lang.Object doRelationalBindingOnSingleton( java.lang.String attributeIdentifier, java.lang.Object singleton) {
		return singleton;
	}
	protected final Belonging doRelationalBindingOnSingleton( java.lang.String attributeIdentifier, Belonging belonging ) {
		return belonging;
	}
	protected final javax.ejb.EJBObject doRelationalBindingOnSingleton( java.lang.String attributeIdentifier, javax.ejb.EJBObject ejbObject) {
		return ejbObject;
	}
	protected final java.lang.Object doRelationalBindingWithMapKey( java.lang.String attributeIdentifier, java.lang.Object singleton, java.lang.Object keyValue ) {
		return singleton;
	}  
	protected final javax.ejb.EJBObject doRelationalBindingWithMapKey( java.lang.String attributeIdentifier, javax.ejb.EJBObject entityReference, java.lang.Object keyValue) {
		return entityReference;
	}
	protected final java.lang.Object doRelationalBindingWithMapKey( java.lang.String attributeIdentifier, Belonging belongingData, java.lang.Object keyValue) {
		return belongingData;
	}
	protected final java.util.Collection doRelationalBinding( java.lang.String attributeIdentifier, java.util.Collection memento ) {
		return memento;
	}
	protected final java.util.Map doRelationalBinding( java.lang.String attributeIdentifier, java.util.Map memento ) {
		return memento;
	}
	protected final java.util.Collection enumerateRelationalBinding( java.lang.String attributeIdentifier, java.util.Collection collection) {
		return collection;
	}
	protected final java.util.Map enumerateRelationalBinding( java.lang.String attributeIdentifier, java.util.Map map) {
		return map;
	}
	public final void clearRelationalBinding( java.lang.String attributeIdentifier, java.util.Collection collection) {
	}
	public final void clearRelationalBinding( java.lang.String attributeIdentifier, java.util.Collection collection, java.lang.Object o) {
	}
	public final void clearRelationalBinding( java.lang.String attributeIdentifier, java.util.Map map, java.lang.Object key) {
	}
	public final void clearRelationalBinding( java.lang.String attributeIdentifier, java.util.Map map) {
	}

	/**
	 * Resolves the plugin class name from the bean environment first, then from the commerce
	 * properties. Returns null when neither names one.
	 */
	public final com.soldarex.commerce.util.PersistenceHelperPlugin getPersistenceHelperPlugin() {
		com.soldarex.commerce.util.PersistenceHelperPlugin plugin	= null;
		String																					pluginName	= null;
		try {
			pluginName = (String) getEnvironmentProperty("PersistenceHelperPlugin");
		} catch (javax.naming.NamingException namingException) {
			// A missing environment entry is not an error here; the commerce default is tried
			// next.
			com.soldarex.commerce.util.Logger.getInstance().debug("PersistenceHelperPlugin not found in the environment properties");
		} // end try-catch

		if (pluginName == null) {
			java.util.Properties commerceProperties = (java.util.Properties) com.soldarex.commerce.axiom.util.helper.CommercePropertiesHelper.getInstance();
			pluginName = commerceProperties.getProperty("DefaultPersistenceHelperPlugin");
		} // end if

		// Any failure to load or instantiate a named plugin is logged and rethrown as a
		// SystemException, so callers never receive a half-built plugin.
		try {
			if (pluginName != null) {
				plugin = com.soldarex.commerce.util.PersistenceHelperPluginFactory.createPlugin(pluginName);
			} // end if
		} // end try
		catch (ClassNotFoundException classNotFoundException) {
			com.soldarex.commerce.util.Logger.getInstance().log(ToolkitConstants.LOG_ERROR, "Error instantiating PersistenceHelperPlugin /" + pluginName + "/", classNotFoundException );
			throw new com.soldarex.commerce.foundation.exception.SystemException("foundation","classNotFoundException",classNotFoundException);
		} // end catch
		catch (InstantiationException instantiationException) {
			com.soldarex.commerce.util.Logger.getInstance().log(ToolkitConstants.LOG_ERROR, "Error instantiating PersistenceHelperPlugin /" + pluginName + "/", instantiationException );
			throw new com.soldarex.commerce.foundation.exception.SystemException("foundation","instantiationException", instantiationException);
		} // end catch
		catch (IllegalAccessException illegalAccessException) {
			com.soldarex.commerce.util.Logger.getInstance().log(ToolkitConstants.LOG_ERROR, "Error instantiating PersistenceHelperPlugin /" + pluginName + "/", illegalAccessException );
			throw new com.soldarex.commerce.foundation.exception.SystemException("foundation", "illegalAccessException", illegalAccessException);
		} // end catch

		return plugin;
	} // end getPersistenceHelperPlugin

}
