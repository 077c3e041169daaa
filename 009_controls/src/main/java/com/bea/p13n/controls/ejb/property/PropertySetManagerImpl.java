package com.bea.p13n.controls.ejb.property;

import com.bea.control.ControlContext;
import com.bea.control.ControlSource;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.property.PropertySet;

import java.util.Map;

/**
 * The interface for an object that can access the property sets the P13N
 * system knows about. <br>
 * The underlying implementation of this class uses
 * <a href="{@docRoot}/com/bea/p13n/controls/ejb/property/PropertySetManagerEJBControl.html"> PropertySetManager </a>
 */

public class PropertySetManagerImpl 
	implements PropertySetManager, ControlSource
{

  /**
   * Fixed serialVersionUID so that serialized instances stay compatible.
   */
  static final long serialVersionUID = -8804864406460408209L;


	/**
	 * Set by the control container; the methods below call it without a null check.
	 * @common:control
	 */
	private PropertySetManagerEJBControl propertySetManagerEJB;

	ControlContext context;
	
	public PropertySet getPropertySet( String scopeName, String type )
		throws P13nControlException
	{
		// Wraps every exception, runtime ones included, so callers see only P13nControlException,
		// with the cause's toString as the message.
		try {
			return propertySetManagerEJB.getPropertySet( scopeName, type );
		}
		catch( Exception ex ){
			throw new P13nControlException( ex.toString(), ex);
		}
	}

	public String getPropertySetXml( String scopeName, String type )
		throws P13nControlException
	{
		try {
			return propertySetManagerEJB.getPropertySetXml( scopeName, type );
		}
		catch( Exception ex ) {
			throw new P13nControlException( ex.toString(), ex);
		}
	}

	public Map getPropertySets( String type )
		throws P13nControlException
	{
		try {
			return propertySetManagerEJB.getPropertySets( type );
		}
		catch( Exception ex ) {
			throw new P13nControlException( ex.toString(), ex);
		}
	}
}
