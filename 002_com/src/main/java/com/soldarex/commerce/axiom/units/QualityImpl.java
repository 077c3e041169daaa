package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.BelongingImpl;
import com.soldarex.commerce.foundation.RelationalReference;

/**
 * QUALITY IMPLEMENTATION
 * <P>
 * This class represents a Quality in an independent context.
 * This is a like a degree of quality such as first, second, or third quality.
 * A Quality is contained within a Unit and enables the handling of Quality in
 * axiom. For example, if handling first, second and third quality of concrete,
 * distinguishing between price, and potentially inventory. Can be used with
 * Price and Inventory implementations.
 * <P>
 * This example uses Quality of steel to describe the quality of steel. For a parking
 * space, you may wish to describe the quality of the site closest to the building,
 * near the building, far from the building, etc.
 * <P>
 * TBD: MUST be a Belonging to a Unit
 */
public class QualityImpl extends BelongingImpl implements Quality, Cloneable {

    public int degree;
    public String name;

    /**
     * Creates new QualityImpl
     */
    public QualityImpl() {
        super();
        this.set__classIdentifier("com.soldarex.commerce.axiom.units.QualityImpl");
        this.degree = 0;
        this.name = "";
    }

    public int getDegree() {
    	return this.degree;
    }
    public void setDegree(int val) {
    	this.degree = val;
    }

    public String getName() {
        return this.name;
    }
    public void setName(String val) {
        this.name = val;
    }

    public Belonging value() {
        // Built through the factory, so the copy must implement RelationalReference or the casts
        // below throw ClassCastException. The sequence number is not copied.
        Quality aCopy = QualityHome.create();
        aCopy.setDegree(this.degree);
        aCopy.setName(this.name);
        ((RelationalReference) aCopy).set__mapKey(this.get__mapKey());
        ((RelationalReference) aCopy).set__containingEntity(this.get__containingEntity());
        ((RelationalReference) aCopy).set__containingBelonging(this.get__containingBelonging());
        return aCopy;
    }

    public String interfaceName() {
        return "Quality";
    }

    public void setByValue(Belonging aBelonging) {
        super.setByValue(aBelonging);
        if (aBelonging instanceof Quality) {
            Quality that = (Quality) aBelonging;
            this.setDegree(that.getDegree());
            this.setName(that.getName());
        }
    }
    
    /** compare degrees numerically, and also names if degrees are same */
    public int compareTo(Object o) {
        int result = 0;
        // Anything that is not a Quality throws ClassCastException.
        if(!(o instanceof Quality))
            throw new ClassCastException();
        Quality that = (Quality) o;
        // compare all the attributes:
        result = this.degree == that.getDegree() ? 0 : (this.degree < that.getDegree() ? -1 : 1);
        if (result == 0) {
            result = this.name.compareTo(that.getName());
        }
        return result;
    }

}
