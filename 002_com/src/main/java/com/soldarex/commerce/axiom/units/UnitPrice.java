package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;

/**
 * UnitPrice.  Object used to represent pricing by unit of quantity.
 *
 */
public  interface UnitPrice
                    extends Belonging
{

    /**
     * Get the price
     * @return Price
     */
    public Price getPrice ( );
    
    /**
     * Set the price
     * @param aPrice.
     */
    public void setPrice (Price aPrice );
    

    /**
     * Get the unit
     * @return Unit
     */
    public Unit getUnit ( );

    /**
     * Set the unit
     * @param anUnit
     */
    public void setUnit (Unit anUnit );

    /**
     * Returns a new price expressed in the target unit, leaving this one unchanged.
     */
    public UnitPrice convert(Unit targetUnit)
      throws com.soldarex.commerce.axiom.units.InvalidUnitException;

		/**
		 * Rewrites this price in place for the target unit.
		 */
		public void convertInPlace(Unit targetUnit)
		  throws com.soldarex.commerce.axiom.units.InvalidUnitException;

}
