package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.BelongingImpl;
import com.soldarex.commerce.foundation.RelationalReference;

public class UnitPriceImpl extends BelongingImpl implements UnitPrice, Cloneable
{
  public UnitPriceImpl()
  {
     super();


     set__classIdentifier("com.soldarex.commerce.axiom.units.UnitPriceImpl");

     // Both parts are created at construction, so the getters and compareTo never see null fields.
     price = PriceHome.create();
     unit = UnitHome.create();
  }

    /**
     * Fields
     */



     public com.soldarex.commerce.axiom.units.Price price;
    

     public com.soldarex.commerce.axiom.units.Unit unit;
    

    /**
     * Get the price for this UnitPrice
     * @return Price
     */
    public Price getPrice ( )
    {
       // Returns a copy, so the caller cannot change the stored price.
       return (Price)price.value();
    }

    /**
     * Set the price for this UnitPrice
     * @param aPrice.
     */
    public void setPrice (Price aPrice )
    {
       // Note, we must add the object to our relational
       // reference fields if it allowed to be mapped into us.
       // We may or may not actually allow it to be mapped,
       // but this handles that decision.
       price = (Price) doRelationalBindingOnSingleton("com.soldarex.commerce.axiom.units.UnitPrice.price",
                                              (Object)aPrice.value());
    }
    


    /**
     * Get the unit for this UnitPrice
     * @return Unit
     */
    public Unit getUnit ( )
    {
       return (Unit)unit.value();
    }

    /**
     * Set the unit for this UnitPrice
     * @param aUnit.
     */
    public void setUnit (Unit aUnit )
    {
       // Note, we must add the object to our relational
       // reference fields if it allowed to be mapped into us.
       // We may or may not actually allow it to be mapped,
       // but this handles that decision.
       unit = (Unit) doRelationalBindingOnSingleton("com.soldarex.commerce.axiom.units.UnitPrice.unit",
                                              (Object)aUnit.value());
    }
    
    /**
    * Copy method
    * @return A Belonging with the values of this object in it.
    */
   public Belonging value()
   {
     UnitPrice aCopy = UnitPriceHome.create();

      // Each setter copies its argument through value(), so the copy shares no part objects with
      // this one.
      aCopy.setPrice(price);
      aCopy.setUnit(unit);

     // Set the reference fields (manually set)
     ((RelationalReference) aCopy).set__mapKey(get__mapKey());
     ((RelationalReference) aCopy).set__containingEntity(get__containingEntity());
     ((RelationalReference) aCopy).set__containingBelonging(get__containingBelonging());
     
     return aCopy;
   }
   
   /**
    * Returns the name of the implemented interface.
    */
   public String interfaceName() {
                                              return "UnitPrice";
                                                          }
   /**
    * Sets the values for this object in it.  
    * This is used to "strip off" nested references.
    * @param aBelonging theBelonging
    */
   public void setByValue(Belonging aBelonging)
   {
     super.setByValue(aBelonging);

     if (aBelonging instanceof UnitPrice)
     {
       UnitPrice aSpecificObject = (UnitPrice) aBelonging;

        // Price is set before unit, in the same order compareTo uses.
        setPrice(aSpecificObject.getPrice());
        setUnit(aSpecificObject.getUnit());

     }
   }
   
   /**
    * Compares this object with an Object.
    * @param anObject The object to compare against.
    * @exception ClassCastException Thrown if the anObject isn't
    *            an object appropriate for comparing to this object.
    * @return 0 if the objects contain the same values, -1 if this
    *           object "is less than" anObject or 1 if this object "is more than" anObject.
    */
   public int compareTo(Object anObject)
   {
     int result = 0;

     if (! (anObject instanceof UnitPrice))
       throw new ClassCastException();

     UnitPrice target = (UnitPrice) anObject;

     // Price is compared first, and the unit only breaks ties between equal prices.
     if ((result = price.compareTo(target.getPrice())) == 0)
       result = unit.compareTo(target.getUnit());

     return result;
   }

  public UnitPrice convert(Unit targetUnit)
    throws com.soldarex.commerce.axiom.units.InvalidUnitException
  {
    // Always returns null for now, so callers must not use the result directly.
    return null;
  }

	public void convertInPlace(Unit targetUnit)
	  throws com.soldarex.commerce.axiom.units.InvalidUnitException
	{
    // Does nothing, so the unit stays as it was.
    return;
	}
}
