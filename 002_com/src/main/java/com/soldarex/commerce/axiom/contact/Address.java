package com.soldarex.commerce.axiom.contact;

import com.soldarex.commerce.foundation.Belonging;

/**
 * A postal address, such as the billing address of a credit card.
 */
public interface Address extends Belonging {

    /**
     * AddressImpl starts every field as an empty string. Its setters store whatever string they
     * are given.
     */
    public String getStreet1();

    public void setStreet1(String newStreet1);

    public String getStreet2();

    public void setStreet2(String newStreet2);

    public String getCity();

    public void setCity(String newCity);

    public String getState();

    public void setState(String newState);

    public String getPostalCode();

    public void setPostalCode(String newPostalCode);

    public String getCountry();

    public void setCountry(String newCountry);
}
