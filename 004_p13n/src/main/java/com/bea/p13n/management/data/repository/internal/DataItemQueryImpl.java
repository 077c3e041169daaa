/*
 * A UriFilter built from a DataItemFilter that also records whether the query should return item
 * data, in a retrieveData flag fixed at construction.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataItemFilter;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.UriFilter;

public class DataItemQueryImpl extends UriFilter implements
												   DataItemQuery {
	boolean retrieveData = false;

	public DataItemQueryImpl(DataItemFilter filter, 
								boolean retrieveData) {
		super(filter);
		this.retrieveData = retrieveData;
	}				
	
	public boolean retrieveData() {
		return this.retrieveData;
		
	}

}
