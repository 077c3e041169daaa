package com.soldarex.commerce.bridge.bmp;

import com.soldarex.commerce.foundation.EntityImpl;
import com.soldarex.commerce.foundation.SmartKey;

import java.util.Enumeration;

/**
 * Row-level persistence for one level of a multi-level entity. SmartBMPFactory caches one instance
 * per class name, so a single instance serves every caller. It should keep no per-call state;
 * everything it works on arrives as the key and the entity data. Every operation reports failure
 * as BMPException, and an implementation needs a public no-argument constructor so the factory can
 * create it.
 */
public interface SmartBMP {

	/**
	 *
	 * Our smart interface is parameterised with two objects.  One of these is the
	 * smart key, which serves as the key for the entity we're trying to persist.
	 * The other
	 * is the actual object data from the entity.  In other words, create a row for
	 * the data in the corresponding level of the multi-level whole represented
	 * by the EJB.
	 *
	 * @param key The smart key for this BMP
	 * @param entity The actual data represented by EJB, which will be persisted
	 * @exception BMPException Indicates BMP lvl error
	 */
	public void create (SmartKey key, EntityImpl entity)
		throws BMPException;

	/**
	 *
	 * Refresh the data for the object passed in
	 *
	 * @param key The smart key for this BMP
	 * @param entity The data to be refreshed
	 * @exception BMPException Indicates BMP lvl error
	 */
	public void refresh (SmartKey key, EntityImpl entity)
		throws BMPException;

	/**
	 *
	 * Update the data for the object passed in
	 *
	 * @param key The smart key for this BMP
	 * @param entity The data to be used to update the row repr. this data
	 * @exception BMPException Indicates BMP lvl error
	 */
	public void update (SmartKey key, EntityImpl entity)
		throws BMPException;

	/**
	 *
	 * Delete a row representing the object corresponding to the key and data
	 * specified.
	 *
	 * @param key The smart key for this BMP
	 * @param entity The data to be used to search for the row repr. this data
	 * @exception BMPException Indicates BMP lvl error
	 */
	public void remove (SmartKey key, EntityImpl entity)
		throws BMPException;

	/**
	 *
	 * Check to see if the corresponding object exists in the database or not.
	 *
	 * @param key The smart key for this BMP
	 * @param entity The data to be used for the database search
	 * @exception BMPException Indicates BMP lvl error
	 */
	public boolean exists (SmartKey key, EntityImpl entity)
		throws BMPException;

	/**
	 *
	 * Return an enumeration of all existing objects
	 * of the type corresponding to the EJB this BMP supports.
	 *
	 * @param entity The entity data the search is based on
	 * @exception BMPException Indicates BMP Layer error
	 */
	public Enumeration findAll(EntityImpl entity) throws BMPException;
}
