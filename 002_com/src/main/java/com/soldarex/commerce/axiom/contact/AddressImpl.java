package com.soldarex.commerce.axiom.contact;

import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.BelongingImpl;

/**
 * This class represents a postal address in an independent context.
 * <P>
 */
public class AddressImpl extends BelongingImpl implements Address {

    /**
     * FIRST STREET LINE
     *
     * @key $com.soldarex.commerce.axiom.contact.Address.street1$
     */
    public String street1;

    /**
     * SECOND STREET LINE
     *
     * @key $com.soldarex.commerce.axiom.contact.Address.street2$
     */
    public String street2;

    /**
     * CITY
     *
     * @key $com.soldarex.commerce.axiom.contact.Address.city$
     */
    public String city;

    /**
     * STATE
     *
     * @key $com.soldarex.commerce.axiom.contact.Address.state$
     */
    public String state;

    /**
     * POSTAL CODE
     *
     * @key $com.soldarex.commerce.axiom.contact.Address.postalCode$
     */
    public String postalCode;

    /**
     * COUNTRY
     *
     * @key $com.soldarex.commerce.axiom.contact.Address.country$
     */
    public String country;

    /**
     * Creates new AddressImpl
     */
    public AddressImpl() {
        super();
        // Records the concrete class name; copies made by value() get it through this constructor
        // too.
        this.set__classIdentifier("com.soldarex.commerce.axiom.contact.AddressImpl");
        // The fields start empty rather than null, so compareTo works on a fresh address.
        this.street1 = "";
        this.street2 = "";
        this.city = "";
        this.state = "";
        this.postalCode = "";
        this.country = "";
    }

    public String getStreet1() {
        return this.street1;
    }

    public void setStreet1(String newStreet1) {
        this.street1 = newStreet1;
    }

    public String getStreet2() {
        return this.street2;
    }

    public void setStreet2(String newStreet2) {
        this.street2 = newStreet2;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String newCity) {
        this.city = newCity;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String newState) {
        this.state = newState;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public void setPostalCode(String newPostalCode) {
        this.postalCode = newPostalCode;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String newCountry) {
        this.country = newCountry;
    }

    /**
     * Returns a copy of this Address.
     */
    public Belonging value() {
        // The copy is built through the constructor, so its class identifier is set. The address
        // strings are shared, which is harmless since Java strings are immutable.
        AddressImpl aCopy = new AddressImpl();
        aCopy.street1 = this.street1;
        aCopy.street2 = this.street2;
        aCopy.city = this.city;
        aCopy.state = this.state;
        aCopy.postalCode = this.postalCode;
        aCopy.country = this.country;
        // The bookkeeping fields are copied as references, so the copy points at the same
        // containing entity and belonging as this address.
        aCopy.__mapKey = this.__mapKey;
        aCopy.__containingEntity = this.__containingEntity;
        aCopy.__containingBelonging = this.__containingBelonging;
        aCopy.__sequenceNumber = this.__sequenceNumber;
        return aCopy;
    }

    /**
     * Return the name of interface implemented by this Promise
     */
    public String interfaceName() {
        // The simple interface name, without the package.
        return "Address";
    }

    /**
     * Given some other instance of this Promise, set the values of its
     * attributes explicitly.
     *
     * @param aBelonging A reference to the promise to set attributes from
     */
    public void setByValue(Belonging aBelonging) {
        // Superclass state is applied first. The address fields are copied only when the argument
        // is an Address; otherwise only the superclass part changes.
        super.setByValue(aBelonging);
        if (aBelonging instanceof com.soldarex.commerce.axiom.contact.Address) {
            com.soldarex.commerce.axiom.contact.Address that =
                    (com.soldarex.commerce.axiom.contact.Address) aBelonging;
            // Copies through the setters, so a subclass overriding a setter sees these calls.
            this.setStreet1(that.getStreet1());
            this.setStreet2(that.getStreet2());
            this.setCity(that.getCity());
            this.setState(that.getState());
            this.setPostalCode(that.getPostalCode());
            this.setCountry(that.getCountry());
        }
    }

    /**
     * Compares the attributes lexicographically, in the order country, state, city, postal code,
     * street lines.
     * @throws ClassCastException if the specified object is not an Address.
     */
    public int compareTo(Object o) {
        // Keys are compared in the order country, state, city, postal code, street 1, street 2,
        // and the first non-zero String.compareTo decides. The comparison is case-sensitive: with
        // equal countries, state "ca" sorts after "TX", since lowercase letters follow uppercase
        // ones.
        com.soldarex.commerce.axiom.contact.Address that = (com.soldarex.commerce.axiom.contact.Address) o;
        // This side reads its fields directly, while the other side goes through getters. Both
        // sides need non-null values, or compareTo throws NullPointerException.
        int result = this.country.compareTo(that.getCountry());
        if (result == 0) {
            result = this.state.compareTo(that.getState());
        }
        if (result == 0) {
            result = this.city.compareTo(that.getCity());
        }
        if (result == 0) {
            result = this.postalCode.compareTo(that.getPostalCode());
        }
        if (result == 0) {
            result = this.street1.compareTo(that.getStreet1());
        }
        if (result == 0) {
            result = this.street2.compareTo(that.getStreet2());
        }
        return result;
    }
}
