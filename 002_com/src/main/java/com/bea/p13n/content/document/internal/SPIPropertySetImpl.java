/*
 * Property set passing its id, name and description to the base class.
 */
package com.bea.p13n.content.document.internal;

import com.bea.p13n.property.AbstractPropertySet;

public class SPIPropertySetImpl extends AbstractPropertySet {

  public SPIPropertySetImpl( String propId, String name, String description ) {
    super( propId, name, description );
  }

}
