package com.bea.p13n.property;

import java.rmi.RemoteException;

/**
 * Abstract hierarchical entity. HierarchicalEntity components should extend
 * this class. The existance of this class reduces the effort needed to
 * implement parent/child relationships.
 * 
 */
public abstract class AbstractHierarchicalEntity extends
		AbstractConfigurableEntity implements HierarchicalEntity {

	/*************************************************************************
	 * HierarchicalEntity interface implementation **
	 ************************************************************************/

	/**
	 * Get the named property from the supplied property set.
	 */
	public Object getProperty(String propertySet, String propertyName,
			ConfigurableEntity successor) throws RemoteException {
		Object result = getPropertyNoDefault(propertySet, propertyName, successor);
		if (result == null) {
			result = super.getProperty(propertySet, propertyName);
		}
		return result;
	}

	/**
	 * Get the named property from the supplied property set as a string.
	 * 
	 * @param propertyName
	 *            Name of property to get.
	 * @return current value of property indicated, or null
	 */
	public String getPropertyAsString(String propertySet, String propertyName,
			ConfigurableEntity successor) throws RemoteException {
		Object result = getProperty(propertySet, propertyName, successor);
		String str = null;
		if (result != null) {
			str = result.toString();
		}
		return str;
	}

	/**
	 * Get the property with the given name, trying an explicit getter first
	 * and then the cached properties and successors.
	 */
	public Object getPropertyNoDefault(String propertySet,
			String propertyName, ConfigurableEntity successor)
			throws RemoteException {
		Object result = null;
		if (hasExplicitGetter(propertyName)) {
			result = getExplicitProperty(propertyName);
		}
		if (result == null) {
			result = getImplicitProperty(propertySet, propertyName, successor);
		}
		return result;
	}

	/*************************************************************************
	 * Constructors **
	 ************************************************************************/

	/** Constructor. */
	public AbstractHierarchicalEntity() {
		super();
	}

	/*************************************************************************
	 * Internal Methods for Getting Properties **
	 ************************************************************************/

	/**
	 * Returns the named property value, looking in this configurable
	 * entity's cache and then in its successors.
	 * 
	 * @param propertySet
	 *            the propertySet to look in
	 * @param propertyName
	 *            the property name to get the value for
	 */
	protected Object getImplicitProperty(String propertySet, String propertyName)
			throws RemoteException {
		return getImplicitProperty(propertySet, propertyName, null);
	}

	/**
	 * Returns the named property value, looking in this configurable entity's
	 * cache first, then in the explicit successor, then in the successors set
	 * on this entity.
	 * 
	 * @param propertySet
	 *            the propertySet to look in
	 * @param propertyName
	 *            the property name to get the value for
	 */
	protected Object getImplicitProperty(String propertySet,
			String propertyName, ConfigurableEntity explicitSuccessor)
			throws RemoteException {
		Object result = null;

		// 1. get property from this entity's cache
		result = super.getImplicitProperty(propertySet, propertyName);

		// 2. try the successor that may have been set as an explicit param
		if (result == null) {
			if (explicitSuccessor != null) {
				// Successors are asked without the default step and without passing the explicit
				// successor along. Each successor then searches its own chain. A cycle of
				// successors would recurse without end.
				result = explicitSuccessor.getPropertyNoDefault(propertySet,
						propertyName);
			}

		}

		// 3. try the successor. First the one for the supplied propertySet,
		// then the one for the "global" propertySet.
		if (result == null) {
			ConfigurableEntity successor = null;
			if ((propertySet != null) && (propertySet.length() != 0)) {
				// try the successor in this entity added for this specific set
				successor = getSuccessor(propertySet);
				if (successor != null) {
					result = successor.getPropertyNoDefault(propertySet,
							propertyName);
				}
			}

			if (result == null) {
				// try a successor in this entity added for ALL property sets.
				successor = getSuccessor(null);
				if (successor != null) {
					result = successor.getPropertyNoDefault(propertySet,
							propertyName);
				}
			}
		}
		return result;
	}

	/*************************************************************************
	 * Internal Methods for Getting/Setting the Successor **
	 ************************************************************************/

	/**
	 * Gets the successor entity for this predecessor.
	 * 
	 * @param propertySet
	 *            Name of property set this succesor is associated with.
	 */
	public ConfigurableEntity getSuccessor(String propertySet)
			throws RemoteException {
		// Successors are stored as ordinary cached properties under a reserved name, one per
		// property set. A null set means the global successor.
		return ((ConfigurableEntity) getPropertyCache().get(
				createMapKey(propertySet, "_successor~")));
	}

	/**
	 * Remove the link between this entity and the successor for this entity.
	 * This is done one propertySet at a time.
	 * 
	 * @param propertySet
	 *            name of propertySet for which to remove the successor.
	 */
	public void removeSuccessor(String propertySet) throws RemoteException {
		// This only goes through the cache if no explicit getter named get_successor~ exists,
		// which no Java method name can be.
		removeProperty(propertySet, "_successor~");
	}

	/**
	 * Set the succesor entity for this entity.
	 * 
	 * @param propertySet
	 *            name of propertySet to set this succesor for.
	 * @param successor
	 *            successor entity for this entity
	 */
	public void setSuccessor(String propertySet, ConfigurableEntity successor)
			throws RemoteException {
		try {
			// A successor of a type that matches a set_successor~ setter is impossible, so this
			// always goes to the cache. The catch covers the checked exception in the signature.
			setProperty(propertySet, "_successor~", successor);
		} catch (PropertyValidationException e) {
			throw new ConfigurableEntitySystemException(e);
		}
	}
}
