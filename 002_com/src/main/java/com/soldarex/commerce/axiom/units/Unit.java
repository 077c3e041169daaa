package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;

/**
 * Unit.  Object used to represent a unit of quantity.
 *
 */
public  interface Unit
                    extends Belonging
{
    /**
     * Get the name for this Unit. 
     * @return String
     */
    public String getName ( );
    
    /**
     * Set the name for this Unit. 
     * @param aName.
     */
    public void setName (String aName );
    

}
