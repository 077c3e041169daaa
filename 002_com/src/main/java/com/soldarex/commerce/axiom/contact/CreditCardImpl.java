package com.soldarex.commerce.axiom.contact;

import com.soldarex.commerce.foundation.Belonging;
import com.soldarex.commerce.foundation.BelongingImpl;
import com.soldarex.commerce.foundation.exception.InvalidArgumentException;
import com.soldarex.commerce.util.Validate;

import java.sql.Date;

/**
 * This class represents a credit card in an independent context.
 * <P>
 */
public class CreditCardImpl extends BelongingImpl implements CreditCard {
    /**
     * These labels repeat the values in CreditCardTypes, so both lists must change together.
     */
    String VISA = "Visa";
    String MASTERCARD = "MasterCard";
    String AMERICAN_EXPRESS = "American Express";
    String DINERS_CLUB = "Diner's Club";
    String CARTE_BLANCHE = "Carte Blanche";
    String DISCOVER = "Discover";
    String ENROUTE = "EnRoute";
    String JCB = "JCB";

    /**
     * CREDIT CARD NUMBER AS STRING
     *
     * @key $com.soldarex.commerce.axiom.contact.CreditCard.number$
     */
    public String number;

    /**
     * BILLING ADDRESS
     *
     * @key $com.soldarex.commerce.axiom.contact.CreditCard.billingAddress$
     */
    public Address billingAddress;

    /**
     * CREDIT CARD COMPANY
     *
     * @key $com.soldarex.commerce.axiom.contact.CreditCard.company$
     */
    public String company;

    /**
     * CREDIT CARD TYPE
     *
     * @key $com.soldarex.commerce.axiom.contact.CreditCard.type$
     */
    public String type;

    /**
     * EXPIRATION DATE
     *
     * @key $com.soldarex.commerce.axiom.contact.CreditCard.expirationDate$
     */
    public java.sql.Date expirationDate;

    /**
     * CC HOLDER'S NAME
     *
     * @key $com.soldarex.commerce.axiom.contact.CreditCard.name$
     */
    public String name;

    /**
     * CC NUMBER TO BE DISPLAYED (ASTRICKED)
     *
     * @key $com.soldarex.commerce.axiom.contact.CreditCard.displayNumber$
     */
    public String displayNumber;

    /**
     * Creates new CreditCardImpl
     */
    public CreditCardImpl() {
        // Every field starts non-null so that compareTo and validation can use them without null
        // checks.
        super();
        this.set__classIdentifier("com.soldarex.commerce.axiom.contact.CreditCardImpl");
        this.number = "";
        this.billingAddress = AddressHome.create();
        this.company = "";
        this.type = "";
        // The expiry starts at epoch zero rather than null.
        this.expirationDate = new Date(0);
        this.name = "";
        this.displayNumber = "";
    }

    /**
     * CREDIT CARD NUMBER AS STRING
     */
    public String getNumber() {
        return this.number;
    }

    public void setNumber(String newNumber) {
        this.number = newNumber;
    }

    /**
     * BILLING ADDRESS
     */
    public Address getBillingAddress() {
        // Returns a copy made by value(), so changing it does not change this card's address.
        Address value = (Address) billingAddress.value();
        return value;
    }

    public void setBillingAddress(Address newBillingAddress) {
        // Throws NullPointerException on a null argument; the stored address comes from the
        // relational binding, not from the caller's object.
        this.billingAddress = (Address) doRelationalBindingOnSingleton("com.soldarex.commerce.axiom.contact.CreditCard.billingAddress", newBillingAddress.value());
    }

    /**
     * CREDIT CARD COMPANY
     */
    public String getCompany() {
        return this.company;
    }

    public void setCompany(String newCompany) {
        this.company = newCompany;
    }

    /**
     * CREDIT CARD TYPE
     */
    public String getType() {
        return this.type;
    }

    public void setType(String newType) {
        this.type = newType;
    }

    /**
     * EXPIRATION DATE
     */
    public Date getExpirationDate() {
        // Returns a fresh Date so callers cannot change the stored expiry through it.
        return new Date(this.expirationDate.getTime());
    }

    public void setExpirationDate(Date newExpirationDate) {
        // Stores the caller's Date as given, so later changes to that object change this card.
        this.expirationDate = newExpirationDate;
    }

    /**
     * CC HOLDER'S NAME
     */
    public String getName() {
        return this.name;
    }

    public void setName(String newName) {
        this.name = newName;
    }

    /**
     * CC NUMBER TO BE DISPLAYED (ASTRICKED)
     */
    public String getDisplayNumber() {
        return this.displayNumber;
    }

    public void setDisplayNumber(String newDisplayNumber) {
        this.displayNumber = newDisplayNumber;
    }

    /**
     * Returns a shallow copy of this CreditCard. The billing address
     * object is not copied; the copy refers to the same address.
     */
    public Belonging value() {
        CreditCardImpl aCopy = new CreditCardImpl();
        aCopy.number = this.number;
        aCopy.billingAddress = this.billingAddress;
        aCopy.company = this.company;
        aCopy.type = this.type;
        aCopy.expirationDate = this.expirationDate;
        aCopy.name = this.name;
        aCopy.displayNumber = this.displayNumber;
        // The bookkeeping fields are copied too, so the copy keeps the same key, container and
        // position.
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
        return "CreditCard";
    }

    /**
     * Given some other instance of this Promise, set the values of its
     * attributes explicitly.
     *
     * @param aBelonging A reference to the promise to set attributes from
     */
    public void setByValue(Belonging aBelonging) {
        super.setByValue(aBelonging);
        if (aBelonging instanceof com.soldarex.commerce.axiom.contact.CreditCard) {
            com.soldarex.commerce.axiom.contact.CreditCard that =
                    (com.soldarex.commerce.axiom.contact.CreditCard) aBelonging;
            this.setNumber(that.getNumber());
            // Goes through setBillingAddress so the address is bound again rather than shared with
            // the source.
            this.setBillingAddress(that.getBillingAddress());
            this.setCompany(that.getCompany());
            this.setType(that.getType());
            this.setExpirationDate(that.getExpirationDate());
            this.setName(that.getName());
            this.setDisplayNumber(that.getDisplayNumber());
        }
    }

    /**
     * Compares this object with the specified object for order. Returns a
     * negative integer, zero, or a positive integer as this object is less
     * than, equal to, or greater than the specified object.
     * Compares values lexicographically.
     * @param o the Object to be compared.
     * @return a negative integer, zero, or a positive integer
     * @throws ClassCastException if the specified object's type
     * prevents it from being compared to this Object.
     */
    public int compareTo(Object o) {
        int result = 0;
        // Throws ClassCastException for anything that is not a CreditCard. Fields are compared in
        // a fixed order: number, address, company, type, expiry, name, display number.
        com.soldarex.commerce.axiom.contact.CreditCard that = (com.soldarex.commerce.axiom.contact.CreditCard) o;
        // compare all the attributes:
        result = this.number.compareTo(that.getNumber());
        if (result == 0) {
            result = this.billingAddress.compareTo(that.getBillingAddress());
            if (result == 0) {
                result = this.company.compareTo(that.getCompany());
                if (result == 0) {
                    result = this.type.compareTo(that.getType());
                    if (result == 0) {
                        // Compares the millisecond values of the dates; the earlier expiry sorts
                        // first.
                        result = (this.expirationDate.getTime() == that.getExpirationDate().getTime())?0:(this.expirationDate.getTime() < that.getExpirationDate().getTime())?-1:1;
                        if (result == 0) {
                            result = this.name.compareTo(that.getName());
                        }
                        if (result == 0) {
                            result = this.displayNumber.compareTo(that.getDisplayNumber());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * validate() - This method will be used to call private methods that will
     * validate the credit card information.
     *
     * @return returns true if card is valid
     */
    public boolean validate() {
        // Only the Luhn check on the number can fail; the expiry check always passes.
        if (!validateCreditCardNumber()) {
            return false;
        }
        if (!validateExpirationDate()) {
            return false;
        }
        return true;
    } // validate method

    /**
     * findCreditCardTypeFromNumber() - This method will return the credit card
     * form of payment type for the given credit card number.
     *
     * TODO - If additional credit card types are to be supported, then
     * this method will require modifications.
     *
     * @return string of credit card type
     */
    public String findCreditCardTypeFromNumber(String creditCardNumber)
            throws InvalidArgumentException {
        String cardType = "";
        String ccNumber;
        int firstDigit;
        int secondDigit;
        String firstFourDigits;

        // Only null is rejected here; numbers shorter than four digits after stripping throw
        // StringIndexOutOfBoundsException, and a non-digit in the first two places throws
        // NumberFormatException.
        if (!Validate.isNotNull(creditCardNumber)) {
            throw new InvalidArgumentException("axiom.contact", "null.creditcardnumber");
        }

        // If several card types match the same length and number range,
        // the last matching check below wins.
        ccNumber = stripNumber(creditCardNumber);
        firstDigit = Integer.parseInt(ccNumber.substring(0, 1));
        secondDigit = Integer.parseInt(ccNumber.substring(1, 2));
        firstFourDigits = ccNumber.substring(0, 4);

        // Returns an empty string when no rule matches. For example, "4111-1111-1111-1111" strips
        // to 16 digits starting with 4 and gives Visa.
        if ((ccNumber.length() == 16 || ccNumber.length() == 13)
                && firstDigit == 4) {
            cardType = VISA;
        }
        if (ccNumber.length() == 16
                && (firstDigit == 5 && (secondDigit >= 1 && secondDigit <= 5))) {
            cardType = MASTERCARD;
        }
        if (ccNumber.length() == 15
                && (firstDigit == 3 && (secondDigit == 4 || secondDigit == 7))) {
            cardType = AMERICAN_EXPRESS;
        }
        if (ccNumber.length() == 14
                && (firstDigit == 3 && (secondDigit == 0 || secondDigit == 6
                || secondDigit == 8))) {
            cardType = DINERS_CLUB;
        }
        if (ccNumber.length() == 16
                && (firstFourDigits.equals("6011"))) {
            cardType = DISCOVER;
        }
        if (ccNumber.length() == 15
                && (firstFourDigits.equals("2014") || firstFourDigits.equals("2149"))) {
            cardType = ENROUTE;
        }
        if (ccNumber.length() == 16
                && (firstFourDigits.equals("3088")
                || firstFourDigits.equals("3096")
                || firstFourDigits.equals("3112")
                || firstFourDigits.equals("3158")
                || firstFourDigits.equals("3337")
                || firstFourDigits.equals("3528"))) {
            cardType = JCB;
        }
        return cardType;
    }

    //******* Private Validation Methods *******
    /**
     * validateCreditCardNumber()
     *
     * simple algorithmic check on a credit card number
     *
     * Follows the MOD 10 algorithm devised by Hans Peter Luhn of IBM.  The numbers
     * are processed in reverse order, two at a time.  If the number previous to
     * the check digit is multiplied by 2 and that is between 0 and 9 that number
     * is added to the total.  If greater than 9 then the digits are summed up
     * first and if more than 19 then the first number must be a 1, therefore 1
     * is added to the next number up until there are no more numbers to process.
     *
     * Once a running total is created all odd number multipliers must be added
     * and divisible by 10.  This becomes the check digit.
     */
    private boolean validateCreditCardNumber() {
        // Luhn check: digits are read from the right, and every second digit is doubled. Example:
        // for "18", 8 adds 8 and 1*2 adds 2, giving 10, which passes.
        int sum, mul, l, i, tproduct;
        String digit, cardNumberString;

        // A leading minus is rejected before stripping, since stripping would remove it.
        if (this.number.startsWith("-")) {
            return false;
        }
        cardNumberString = stripNumber(this.number);
        sum = 0;
        mul = 1;

        // Anything over 19 digits fails. An empty number also fails.
        if (cardNumberString.length() > 19 || cardNumberString.length() == 0) {
            return false;
        }

        l = cardNumberString.length();
        for (i = 0; i < l; i++) {
            digit = cardNumberString.substring(l - i - 1, l - i);
            // Any character other than a digit throws NumberFormatException instead of returning
            // false.
            tproduct = Integer.parseInt(digit) * mul;
            if (tproduct >= 10) {
                // A doubled digit is 18 at most, so its two digits add up to (tproduct % 10) + 1;
                // for example, 7*2=14 adds 5.
                sum += (tproduct % 10) + 1;
            } else {
                sum += tproduct;
            }
            // The multiplier alternates 1, 2, 1, 2 starting from the check digit.
            if (mul == 1) {
                mul++;
            } else {
                mul--;
            }
        }
        if ((sum % 10) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * validateExpirationDate()
     *
     * The expiration date is not checked; always returns true.
     */
    private boolean validateExpirationDate() {
        return true;
    }

    /**
     * stripNumber() - library function for stripping out valid number qualifiers
     *                 ie. dashes from the credit card string.
     */
    private String stripNumber(String number) {
        int i;
        String ccNumber = "";

        // Builds the result by string concatenation; every character except '-' is kept in its
        // original order.
        for (i = 0; i < number.length(); i++) {
            if (number.charAt(i) != '-') {
                ccNumber += number.charAt(i);
            }
        }
        return ccNumber;
    }

}
