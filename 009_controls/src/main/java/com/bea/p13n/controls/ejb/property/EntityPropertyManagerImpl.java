/*
 * Adapts the EJB-backed entity property manager to the EntityPropertyManager control interface.
 * Each method forwards its arguments, unchanged and in order, to the entityPropertyManager field
 * and returns its result. Any Exception, checked or runtime, is rethrown as P13nControlException
 * with the original's toString() as message and the original as cause. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.bea.p13n.controls.ejb.property;

import com.bea.control.ControlContext;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.EntityPropertyCache;
import com.bea.p13n.property.PropertyLocator;

/**
 * A manager for storing and retrieving properties associated with an entity. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/property/EntityPropertyManagerEJBControl.html"> EntityPropertyManager </a>
 */
public class EntityPropertyManagerImpl implements EntityPropertyManager, ControlSource {

  /**
   * Fixed serialization id; changing it makes previously serialized instances fail to deserialize.
   */
  static final long serialVersionUID = 435017842146666094L;


	/**
	 * Target of every forwarded call; no method in this class assigns it, and if it is null the
	 * resulting NullPointerException is wrapped like any other failure.
	 */
	private EntityPropertyManagerEJBControl entityPropertyManager;
	
	/**
	 * Package-private and not read by any method in this class.
	 */
	ControlContext context;
	
	/**
	 * Parameter names differ from the interface's jndiName and propsSet, but the values pass
	 * through by position, so the first argument still goes first.
	 */
	public long createUniqueId( String entityNamespace, String scopedName )
		throws P13nControlException
	{
		try {
			return entityPropertyManager.createUniqueId( entityNamespace, scopedName );
		}
		catch( Exception ex ) {
			// Catching Exception rather than only RemoteException also converts runtime errors
			// from the EJB call, so callers see only P13nControlException.
			throw new P13nControlException( ex.toString(), ex);
		}
	}

	public String[] getDynamicProperties( PropertyLocator locator, String entityNamespace )
		throws P13nControlException
	{
		try {
			return entityPropertyManager.getDynamicProperties( locator, entityNamespace );
		}
		catch( Exception ex ) {
			throw new P13nControlException( ex.toString(), ex);
		}
	}

	public String[] getEntityNames( String scopedName )
		throws P13nControlException
	{
		try {
			return entityPropertyManager.getEntityNames( scopedName );
		}
		catch( Exception ex ) {
			throw new P13nControlException( ex.toString(), ex);
		}
	}
	
	public EntityPropertyCache getProperties( PropertyLocator locator )
		throws P13nControlException
	{
		try {
			return entityPropertyManager.getProperties( locator );
		}
		catch( Exception ex ) {
			throw new P13nControlException( ex.toString(), ex);
		}
	}

	public Object getProperty( PropertyLocator locator, String scopeName, String propertyName )
		throws P13nControlException
	{
		try {
			return entityPropertyManager.getProperty( locator, scopeName, propertyName );
		}
		catch( Exception ex ) {
			throw new P13nControlException( ex.toString(), ex);
		}
	}

	/**
	 * Passes the long straight through with no range check here, so zero or negative ids reach the
	 * EJB as given.
	 */
	public PropertyLocator getPropertyLocator( long uniqueId )
		throws P13nControlException
	{
		try {
			return entityPropertyManager.getPropertyLocator( uniqueId );
		}
		catch( Exception ex ) {
			throw new P13nControlException( ex.toString(), ex);
		}
	}

	public long getUniqueId( String entityNamespace, String scopedName )
		throws P13nControlException
	{
		try {
			return entityPropertyManager.getUniqueId( entityNamespace, scopedName );
		}
		catch( Exception ex ) {
			throw new P13nControlException( ex.toString(), ex);
		}
	}

	public void removeEntity( PropertyLocator locator )
		throws P13nControlException
	{
		try {
			entityPropertyManager.removeEntity( locator );
		}
		catch( Exception ex ) {
			throw new P13nControlException( ex.toString(), ex);
		}
	}
	
	public void removeProperties( PropertyLocator locator )
		throws P13nControlException
	{
		try {
			entityPropertyManager.removeProperties( locator );
		}
		catch( Exception ex ) {
			throw new P13nControlException( ex.toString(), ex);
		}
	}
	
	public Object removeProperty( PropertyLocator locator, String scopeName, String propertyName )
		throws P13nControlException
	{
		try {
			return entityPropertyManager.removeProperty( locator, scopeName, propertyName );
		}
		catch( Exception ex ) {
			throw new P13nControlException( ex.toString(), ex);
		}
	}
	
	/**
	 * propertyValue is forwarded as the same reference, with no null check or conversion.
	 */
	public void setProperty( PropertyLocator locator, String scopeName,
							 String propertyName, Object propertyValue )
		throws P13nControlException
	{
		try {
			entityPropertyManager.setProperty( locator, scopeName, propertyName, propertyValue );
		}
		catch( Exception ex ) {
			throw new P13nControlException( ex.toString(), ex);
		}
	}
}
