package com.bea.p13n.property.internal;

import com.bea.p13n.property.AbstractPropertyLocator;

/*
* The PropertyLocatorImpl extends a public class that represents a 
* property locator.
*/

public class PropertyLocatorImpl extends AbstractPropertyLocator 
{

	/**
	 * Adds nothing to AbstractPropertyLocator; it gives a concrete class to instantiate.
	 */
	public PropertyLocatorImpl()
	  {
	    super();
	  }

}
