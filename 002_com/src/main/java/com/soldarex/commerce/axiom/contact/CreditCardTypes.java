package com.soldarex.commerce.axiom.contact;

/**
 * This interface defines types of credit cards supported
 * by the axiom credit card infrastructure
 */

public interface CreditCardTypes {
    /**
     * The card type names returned by findCreditCardTypeFromNumber; CARTE_BLANCHE is never
     * returned there.
     */
    String VISA = "Visa";
    String MASTERCARD = "MasterCard";
    String AMERICAN_EXPRESS = "American Express";
    String DINERS_CLUB = "Diner's Club";
    String CARTE_BLANCHE = "Carte Blanche";
    String DISCOVER = "Discover";
    String ENROUTE = "EnRoute";
    String JCB = "JCB";
}
