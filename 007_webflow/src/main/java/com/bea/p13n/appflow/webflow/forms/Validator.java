/*
 * Contract for one validation rule: check the field named desc in vv, record its outcome there,
 * and return the value.
 */
package com.bea.p13n.appflow.webflow.forms;

public interface Validator extends WebflowFormConstants {

	public String validate (ValidatedValues vv, String desc, Object validatorInfo, String errorMessage);

}
