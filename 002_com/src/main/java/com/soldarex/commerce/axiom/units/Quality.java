package com.soldarex.commerce.axiom.units;

import com.soldarex.commerce.foundation.Belonging;

/**
 * QUALITY MODEL
 * <P>
 * This interface defines the model for a Quality. This model is not
 * dealt with directly by commerce objects and Quality promise should
 * not be used directly in your code unless building a proprietary
 * object of your own.
 */
public interface Quality extends Belonging {

    /**
     * The degree is a quality rank; it is compared numerically before the name.
     */
    public int getDegree();
    public void setDegree(int val);

    public String getName();
    public void setName(String val);

}
