package com.bea.p13n.jobmanager.job;

import com.bea.p13n.jobmanager.JobContext;

/**
 * Job event listener for notification of a <code>Job</code> instance's
 * completion or error.
 *
 */
public interface JobListener
{

	/** Notification of <code>Job#executeWork</code> method completion. */
	public void onComplete(JobContext context);

	/** Notification of any <code>Job#executeWork</code> method errors. */
	public void onFailure(JobContext context, Throwable thrown);
	
}
