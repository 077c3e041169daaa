package com.soldarex.commerce.foundation;

import java.io.Serializable;

/**  
 * All smart objects which represent a purely OO stateless value must extend this class
 * SmartValues have no methods, only attributes (properties). This makes
 * them ideal for performing actions within J2EE application containers.
 * It is very helpful in an
 * environment where you would like to avoid 'magic' method calls and would prefer to
 * implement context algorithms for dereferencing attributes across rich relational
 * associations as opposed to deeply coupled object method calls.
 * 
 * Example:
 * Say you are in the middle of processing LoanApplications for a credit card.
 * Imagine that you have several client teams, that verify financial history in parallel.
 * Each access to the database occurs through a different object.
 * You may want to have an 'intelligent' object bring back an object with all of its relational
 * data so that the evaluation teams are not context sensitive to the extra complexity of relational
 * database access.
 *
 */
public abstract class SmartValue implements Serializable {
}
