package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.repository.internal.ResultOkImpl;

/**
 *  Result of data manipulations or persistence requests.
 */
public interface Result {
	
	/**
	 * Shared success instance that all callers reuse for a successful outcome.
	 */
	public Result OK = new ResultOkImpl();

}
