package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.BelongingImpl;
import com.soldarex.commerce.foundation.RelationalReference;

/**
 * This class is an implemenetation of a pairing of count and unit.
 */
public class QuantityImpl extends BelongingImpl implements Quantity, Cloneable
{
  public QuantityImpl()
  {
     super();
     
                  
     set__classIdentifier("com.soldarex.commerce.axiom.units.QuantityImpl");
    
     // The unit is never null after construction, so getUnit and compareTo can call into it
     // without a check.
     unit = UnitHome.create();
     // A fresh quantity counts zero of a default unit.
     count = 0.0;
  }

    /**
     * Fields
     */
    
                                                                                    
         public com.soldarex.commerce.axiom.units.Unit unit;
    
     public double count;
    
    /**
     * Get the unit for this Quantity. 
     * @return Unit
     */
    public Unit getUnit ( )
    {
       // Returns a copy made by value(), so changes to the returned unit do not reach this
       // quantity.
       return (Unit)unit.value();
    }

    /**
     * Set the unit for this Quantity. 
     * @param aUnit.
     */
    public void setUnit (Unit aUnit )
    {
      // Note, we must add the object to our relational
      // reference fields if it allowed to be mapped into us.
      // We may or may not actually allow it to be mapped,
      // but this handles that decision.
      unit = (Unit) doRelationalBindingOnSingleton("com.soldarex.commerce.axiom.units.Quantity.unit", (Object)aUnit.value());
    }
    
    /**
     * Get the count for this Quantity. 
     * @return double
     */
    public double getCount ( )
    {
       return count;
    }

    /**
     * Set the count for this Quantity. 
     * @param aCount.
     */
    public void setCount (double aCount )
    {
       count = aCount;
    }
    
    /**
    * Copy method
    * @return A Belonging with the values of this object in it.
    */
   public Belonging value()
   {
     // The copy is built through the home, so a registered custom home decides the concrete class.
     Quantity aCopy = QuantityHome.create();

      // setUnit copies the unit again through value() and binds it to the copy.
      aCopy.setUnit(unit);
      aCopy.setCount(count);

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
                                              return "Quantity";
                                                          }
   /**
    * Sets the values for this object in it.  
    * This is used to "strip off" nested references.
    * @param aBelonging theBelonging
    */
   public void setByValue(Belonging aBelonging)
   {
     // The superclass runs first. The unit and count are copied only when the source is a
     // Quantity, so other Belongings keep this object's own values.
     super.setByValue(aBelonging);

     if (aBelonging instanceof Quantity)
     {
       Quantity aSpecificObject = (Quantity) aBelonging;

        setUnit(aSpecificObject.getUnit());
        setCount(aSpecificObject.getCount());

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

     if (! (anObject instanceof Quantity))
       throw new ClassCastException();

     Quantity target = (Quantity) anObject;

     // Orders by unit first and by count only within equal units. For example, 5 of one unit and 2
     // of another compare by unit name alone. An equal count gives 0, and NaN counts compare as
     // greater.
     if ((result = unit.compareTo(target.getUnit())) == 0)
       result = (count == target.getCount()) ? 0 : ((count < target.getCount()) ? -1 : 1);

     return result;
   }
}
