package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.BelongingImpl;
import com.soldarex.commerce.foundation.RelationalReference;

public class UnitImpl extends BelongingImpl implements Unit, Cloneable
{
  public UnitImpl()
  {
     super();
     
                  
     // The identifier names the implementation class, while interfaceName reports the interface.
     set__classIdentifier("com.soldarex.commerce.axiom.units.UnitImpl");
    
     // Starts empty rather than null so compareTo can run on a fresh unit.
     name = "";
  }

    /**
     * Fields
     */
    
     public String name;
    
    /**
     * Get the name for this Unit. 
     * @return String
     */
    public String getName ( )
    {
       return name;
    }

    /**
     * Set the name for this Unit. 
     * @param aName.
     */
    public void setName (String aName )
    {
       // A null name is stored as given and later makes compareTo throw NullPointerException.
       name = aName;
    }
    
    /**
    * Copy method
    * @return A Belonging with the values of this object in it.
    */
   public Belonging value()
   {
     // The copy also takes the map key and containing references, so it stays tied to the same
     // owner.
     Unit aCopy = UnitHome.create();

      aCopy.setName(name);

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
                                              return "Unit";
                                                          }
   /**
    * Sets the values for this object in it.  
    * This is used to "strip off" nested references.
    * @param aBelonging theBelonging
    */
   public void setByValue(Belonging aBelonging)
   {
     super.setByValue(aBelonging);

     // The name is copied only from a Unit. Other Belongings leave it unchanged.
     if (aBelonging instanceof Unit)
     {
       Unit aSpecificObject = (Unit) aBelonging;

        setName(aSpecificObject.getName());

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

     if (! (anObject instanceof Unit))
       throw new ClassCastException();

     Unit target = (Unit) anObject;

     // The natural string order is case sensitive and can return any int, not only -1, 0 or 1.
     result = name.compareTo(target.getName());

     return result;
   }
}
