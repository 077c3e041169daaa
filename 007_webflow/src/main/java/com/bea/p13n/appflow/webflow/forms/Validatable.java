/*
 * Contract for an object that checks its own values and records the results in the ValidatedValues
 * it is given.
 */
package com.bea.p13n.appflow.webflow.forms;

public interface Validatable extends WebflowFormConstants { 


 	public void validate(ValidatedValues vv);

}
