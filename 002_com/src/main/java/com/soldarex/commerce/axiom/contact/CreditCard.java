package com.soldarex.commerce.axiom.contact;

import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.exception.InvalidArgumentException;

import java.sql.Date;

/**
 * A credit card held as a belonging of another object, with a billing address, expiry date and
 * separate display number.
 */
public interface CreditCard extends Belonging {

    /**
     * The full card number, which may contain dashes; the validation and type lookup in the
     * implementation strip them before use.
     */
    public String getNumber();

    public void setNumber(String newNumber);

    public Address getBillingAddress();

    public void setBillingAddress(Address newBillingAddress);

    public String getCompany();

    public void setCompany(String newCompany);

    public String getType();

    public void setType(String newType);

    public Date getExpirationDate();

    public void setExpirationDate(Date newExpirationDate);

    public String getName();

    public void setName(String newName);

    /**
     * The number meant for display, kept apart from the full number and never derived from it
     * here.
     */
    public String getDisplayNumber();

    public void setDisplayNumber(String newDisplayNumber);

    /**
     * validate() - This method will be used to call private methods that will
     * validate the credit card information.
     *
     * @return returns true if credit card information is valid
     */
    public boolean validate();

    /**
     * Returns credit card form of payment type for specified credit card
     * number.
     *
     * @param creditCardNumber credit card number
     * @exception InvalidArgumentException thrown if null credit card number
     * is provided.
     * @return credit card form of payment
     */
    public String findCreditCardTypeFromNumber(String creditCardNumber)
	    throws InvalidArgumentException;
}
