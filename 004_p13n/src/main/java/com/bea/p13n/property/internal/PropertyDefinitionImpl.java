/*
 * Concrete property definition with no state or behaviour of its own; both constructors pass
 * straight to AbstractPropertyDefinition.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.AbstractPropertyDefinition;

import java.util.Collection;

/*
* The PropertyDefinitionImpl extends a public class that represents a 
* property definition.
*/

public class PropertyDefinitionImpl extends AbstractPropertyDefinition
{

   public PropertyDefinitionImpl()
   {
   }
	
   /**
    * Does no checking of its own; all six arguments go unchanged, in the same order, to the
    * superclass.
    */
   public PropertyDefinitionImpl(String descriptionArg, int typeArg, boolean multiValuedArg,
                                 boolean restrictedArg, Collection restrictedValuesArg,
                                 Object defaultValueArg)
	{
	   super(descriptionArg, typeArg, multiValuedArg, restrictedArg, 
		  restrictedValuesArg, defaultValueArg);
	}
}
