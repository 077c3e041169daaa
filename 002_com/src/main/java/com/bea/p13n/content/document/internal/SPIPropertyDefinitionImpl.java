/*
 * Property definition that passes all six settings straight to the abstract base class unchanged.
 */
package com.bea.p13n.content.document.internal;

import com.bea.p13n.property.AbstractPropertyDefinition;

import java.util.Collection;

public class SPIPropertyDefinitionImpl extends AbstractPropertyDefinition {

  public SPIPropertyDefinitionImpl( String description, int type, boolean multiValued, boolean restricted, Collection restrictedValues, Object defValue ) {
    super( description, type, multiValued, restricted, restrictedValues, defValue );
  }
}
