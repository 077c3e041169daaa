/*
 * A Result that carries its cause, corrective action and stack trace as strings.
 */
package com.bea.p13n.management.data.repository;

public interface ResultUnexpected extends Result
{
	public String getCause();
	public String getCorrectiveAction();
	public String getStackTrace();
}
